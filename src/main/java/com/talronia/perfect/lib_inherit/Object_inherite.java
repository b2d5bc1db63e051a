package com.talronia.perfect.lib_inherit;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Base for stored objects: subclass setters put values into hashMap, and convertToCValue turns
 * selected keys into ContentValues. _id is never put in the map.
 */
public abstract class Object_inherite implements formObjectInherit {
 //..database need
 public long _id;

    public HashMap hashMap = new HashMap();


    public void set_id(long _id) {
     this._id = _id;
   }

   /**
    * Copies only _id; hashMap and subclass fields are not copied.
    */
   public void mClone(Object_inherite o){
    set_id(o._id);

   }

   int example;

    @Override
    public int getSize() {
        return hashMap.size();
    }

    @Override
    public Object getKeyToValue(String key) {
     return hashMap.get(key);
    }


    public int getExample() {
        return example;
    }

    public void setExample(int example) {
        this.example = example;
    }

    //.. return key
    public ArrayList<String> getArraySetOfKey(){
        // Order follows HashMap iteration, not insertion order.
        Set int_s = hashMap.keySet();
        ArrayList get_s = new ArrayList();
        for (Object k : int_s){
            get_s.add(k);
        }
        return get_s;
    }

    public ArrayList<String> getArrayOfTypeValue(){
        // Values that are not Integer, String, Float or Long add nothing, so this list can be
        // shorter than the key list and then no longer line up with it.
        Set int_s = hashMap.keySet();
        ArrayList<String> get_s = new ArrayList();
        for (String k : (Set<String>)int_s){
            if(hashMap.get(k) instanceof Integer){
                get_s.add("int");
            }else if (hashMap.get(k) instanceof String){
                get_s.add("string");
            }else if (hashMap.get(k) instanceof Float){
                get_s.add("float");
            }else if (hashMap.get(k) instanceof Long){
                get_s.add("long");
            }
        }
        return get_s;

    }
    /**
     * Anything not Integer, Float or Long, including null and byte[], is reported as "string".
     */
    public String convertToType(Object temp){

        if(temp instanceof Integer){
            return "int";
        }else if (temp instanceof Float){
            return "float";
        }else if (temp instanceof Long){
            return "long";
        }else {
            return "string";
        }
    }

    public void setDataToObject(String key, Object v){
       hashMap.put(key,v);
    }


    public ContentValues convertToCValue(String listKey,String listType){

     // Comma-separated lists paired by index, e.g. "x,y,text" with "float,float,string". Nothing
     // is trimmed, so spaces become part of the names. listType needs at least as many entries as
     // listKey.
     String[] k = listKey.split("[,]");
     String[] strType = listType.split("[,]");
     int size = k.length,
             sizeType = strType.length;

     ContentValues cv = new ContentValues();

        for (int i=0; i<size; i++){
            // put replaces by key, so each repeat leaves one entry per key.
            for (int j = 0; j < sizeType; j++) {



                switch (strType[i]) {
                    case "int":
                        // A missing value is written as 0. A present value must be an Integer, or
                        // the cast throws ClassCastException; the same applies to the float, long
                        // and double cases.
                        cv.put(k[i], getKeyToValue(k[i]) == null ?
                         Integer.parseInt("0") : (int)getKeyToValue(k[i]));
                        break;

                    case "string":

                        cv.put(k[i], (String) getKeyToValue(k[i]));
                        break;

                    case "stringU":

                        // Handled the same as "string"; a missing value is stored as null.
                        cv.put(k[i], (String) getKeyToValue(k[i]));

                        break;

                    case "boolean":
                        cv.put(k[i], (Boolean) getKeyToValue(k[i]));
                        break;


                    case "byte[]":
                        cv.put(k[i], (byte[]) getKeyToValue(k[i]));
                        break;

                    case "float":
                        cv.put(k[i], getKeyToValue(k[i]) == null ? Float.parseFloat("0") : (float)getKeyToValue(k[i]));
                        break;

                    case "long":
                        cv.put(k[i], getKeyToValue(k[i]) == null ? Long.parseLong("0") : (long)getKeyToValue(k[i]));
                        break;

                    case "double":
                        cv.put(k[i], getKeyToValue(k[i]) == null ? Double.parseDouble("0") : (double)getKeyToValue(k[i]));
                        break;


                    default:
                        // An unknown type name stores the text "error" under the key.
                        cv.put(k[i], "error");
                        break;
                }
            }
        }

      return cv;

    }



}
