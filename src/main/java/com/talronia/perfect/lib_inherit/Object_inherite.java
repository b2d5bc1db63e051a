/*
 * Abstract base for records that keep their column values in a raw HashMap keyed by column name.
 * It turns chosen keys into ContentValues for Android database writes. Subclass setters fill the
 * map. getArraySetOfKey and getArrayOfTypeValue walk the same keySet, so on an unchanged map their
 * entries line up except where a value type is skipped. convertToCValue then reads values back by
 * key.
 */
package com.talronia.perfect.lib_inherit;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public abstract class Object_inherite implements formObjectInherit {
 //..database need
 public long _id;

    /**
     * Raw map of column name to boxed value; subclasses write to it from their setters.
     */
    public HashMap hashMap = new HashMap();


    public void set_id(long _id) {
     this._id = _id;
   }

   /**
    * Copies only _id; the map and every other field stay as they are.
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
        Set keys = hashMap.keySet();
        ArrayList list = new ArrayList();
        for (Object k : keys){
            list.add(k);
        }
        return list;
    }

    /**
     * Values that are not Integer, String, Float or Long, such as byte[] or null, add no entry, so
     * this list can be shorter than the key list.
     */
    public ArrayList<String> getArrayOfTypeValue(){
        Set keys = hashMap.keySet();
        ArrayList<String> list = new ArrayList();
        for (String k : (Set<String>)keys){
            if(hashMap.get(k) instanceof Integer){
                list.add("int");
            }else if (hashMap.get(k) instanceof String){
                list.add("string");
            }else if (hashMap.get(k) instanceof Float){
                list.add("float");
            }else if (hashMap.get(k) instanceof Long){
                list.add("long");
            }
        }
        return list;

    }
    /**
     * Anything that is not Integer, Float or Long, including null and byte[], is reported as
     * "string".
     */
    public String convertToType(Object value){

        if(value instanceof Integer){
            return "int";
        }else if (value instanceof Float){
            return "float";
        }else if (value instanceof Long){
            return "long";
        }else {
            return "string";
        }
    }

    public void setDataToObject(String key, Object v){
       hashMap.put(key,v);
    }


    /**
     * Both lists are comma-separated and paired by index, so listType needs at least as many
     * entries as listKey. Each stored value must match its declared type, or the cast throws
     * ClassCastException. Missing numeric values become 0. A missing string is written as null.
     * ContentValues keeps one value per key, so repeating the same put for each j still leaves one
     * entry per key.
     */
    public ContentValues convertToCValue(String listKey,String listType){

     String[] keys = listKey.split("[,]");
     String[] types = listType.split("[,]");
     int size = keys.length,
             sizeType = types.length;

     ContentValues cv = new ContentValues();

        for (int i=0; i<size; i++){
            for (int j = 0; j < sizeType; j++) {



                switch (types[i]) {
                    case "int":
                        cv.put(keys[i], getKeyToValue(keys[i]) == null ?
                         0 : (int)getKeyToValue(keys[i]));
                        break;

                    case "string":

                        cv.put(keys[i], (String) getKeyToValue(keys[i]));
                        break;

                    case "stringU":

                        cv.put(keys[i], (String) getKeyToValue(keys[i]));

                        break;

                    case "boolean":
                        cv.put(keys[i], (Boolean) getKeyToValue(keys[i]));
                        break;


                    case "byte[]":
                        cv.put(keys[i], (byte[]) getKeyToValue(keys[i]));
                        break;

                    case "float":
                        cv.put(keys[i], getKeyToValue(keys[i]) == null ? 0f : (float)getKeyToValue(keys[i]));
                        break;

                    case "long":
                        cv.put(keys[i], getKeyToValue(keys[i]) == null ? 0L : (long)getKeyToValue(keys[i]));
                        break;

                    case "double":
                        cv.put(keys[i], getKeyToValue(keys[i]) == null ? 0d : (double)getKeyToValue(keys[i]));
                        break;


                    // An unknown type name stores the literal "error" as that column's value.
                    default:
                        cv.put(keys[i], "error");
                        break;
                }
            }
        }

      return cv;

    }



}
