/*
 * Turns the text typed into an EditText into a SQL condition over the columns given to
 * setupColumnSearch, and hands it to update together with keepObj and the adapter. update is empty
 * here and is meant to be overridden to run the query. setupColumnSearch must be called before any
 * text change, since the watcher loops over col. keepObj is a shallow copy taken in setupSource,
 * and refreshObject does not change it.
 */
package com.talronia.perfect.lib_inherit.myList;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talronia.perfect.lib_inherit.AdapterCommonList2;
import com.talronia.perfect.lib_inherit.Object_inherite;

import java.util.ArrayList;

public class SearchFilter {
    private AdapterCommonList2 adapter;
    private String[] col;
    private ArrayList<Object_inherite> object;
    private ArrayList<Object_inherite> keepObj;

    public void setupColumnSearch(String... column){
        this.col = column;
    }
    public void setupSource(EditText edit, ArrayList<Object_inherite> object, AdapterCommonList2 adapter) {
        edit.addTextChangedListener(new WatcherQuery());
        this.object = object;
        // ArrayList.clone copies the list but not its elements, so later changes to the list
        // passed in do not reach keepObj.
        keepObj = (ArrayList<Object_inherite>) this.object.clone();
        this.adapter = adapter;
    }

    public void refreshObject(ArrayList<Object_inherite> object){
        this.object=object;
    }

    public void update(String str,
                          ArrayList<Object_inherite> contentsFilter,
                          AdapterCommonList2 adapter) {

    }

    class WatcherQuery implements TextWatcher{
        private boolean skipNext;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skips the next afterTextChanged only when nothing was replaced or added.
            if (before == 0 && count == 0) {
                //ไม่ให้overtime
                //กรณี ไม่ลบ ข้อความ
                skipNext = true;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
           //ไม่ให้overtime
            //ไม่ให้ มี 2 fn แต่ทำงานเดียวกัน เอาแค่after
            if (skipNext) {
                skipNext = false;
                return;
            }

            String str = editable.toString();
            String strQuery = "";


            // A lone space counts as empty. The trim check below also treats any run of spaces as
            // an empty query, and "" is still passed to update.
            if (str.equals("") || str.equals(" ")) {
                //รสม ขั้นตอนtextเป็น จุดว่างด้วย
                str = "";
            }
            //ค้นหาการพิมพ์ด้วยspace ไม่งั้น null
            if (str.trim().equals("")) {
                strQuery = "";
            } else if (str.contains(" ")) {
                //กรณีมี space
                //ค้นหา space แล้วสร้างอาร์เรย์

                String[] split = str.split(" ");
                //found aray then for.finditem
                //and
                for (int j = 0; j < col.length; j++) {

                    // With columns name and code and text "ab cd", the result is roughly (name
                    // like '%ab%' and name like '%cd%') or (code like '%ab%' and code like
                    // '%cd%'). Every word must match within the same column.
                    strQuery += "(";
                    if (split.length > 0) {
                        for (int i = 0; i < split.length; i++) {
                            String end = "";
                            if (i == split.length - 1) {
                                end = "";
                            } else end = "and";

                            String what = split[i];
                            if (what.equals("")) continue;

                            // escape quotes so the term stays inside the SQL literal
                            strQuery += col[j] + " like '%" + what.replace("'", "''") + "%' " + end + " ";
                        }
                    }
                    strQuery += ") " + (j == col.length - 1 ? "" : " or ");
                }
            } else {
                //search Normal
                //NoSpace=nrm

                strQuery += "(";

                // Without spaces the whole text is matched against each column, joined by or, for
                // example (name like '%ab%' or code like '%ab%').
                for (int i = 0; i < col.length; i++) {
                    String end = "";
                    if (i == col.length - 1) {
                        end = "";
                    } else end = " or ";

                    strQuery += "  " + col[i] + " like '%" + str.replace("'", "''") + "%' " + end;
                }

                strQuery += ")";
            }
                update(strQuery,keepObj,adapter);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }
}
