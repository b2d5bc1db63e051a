package com.talronia.perfect.lib_inherit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

public class SearchFilter {

    private String[] col;
    private ArrayList<Object_inherite> object;
    private AdapterCommonList2 adapter;
    private ArrayList<Object_inherite> keepObj;


    public void setupColumnSearch(String... col) {
        this.col = col;
    }

    public void setupSource(EditText edtSearch, ArrayList<Object_inherite> ob, AdapterCommonList2 adp) {
        edtSearch.addTextChangedListener(new WatcherQuery());
        this.object = ob;
        keepObj = (ArrayList<Object_inherite>) object.clone();  // once init
        this.adapter = adp;
    }

    public void refreshObject(ArrayList<Object_inherite> ob) {
        this.object = ob;
    }

    class WatcherQuery implements TextWatcher {
        private boolean notdo;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only a call that changed nothing is skipped.
            if (before == 0 && count == 0) {
                notdo = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (notdo) {
                notdo = false;
                return;
            }

            String what = s.toString();
            // Escape quotes so the text stays inside the SQL string literal
            what = what.replace("'", "''");
            if (what.equals("") || what.equals(" ")) {
                what = "";
            }

            String where = "";
            if (what.trim().equals("")) {

                where = "";


            } else {

                if (what.contains(" ") == true) {
                    // Every word must match within a column; columns are combined with "or"
                    String[] whatSplit = what.split(" ");
                    for (int i = 0; i < col.length; i++) {
                        where = where + "(";
                        if (whatSplit.length > 0) {
                            for (int i1 = 0; i1 < whatSplit.length; i1++) {
                                String plusChar = "";
                                int getWhatLength = whatSplit.length;
                                int sizeMinä = getWhatLength - 1;
                                if (i1 == sizeMinä) {

                                } else {
                                    plusChar = "and";
                                }
                                String getWhat = whatSplit[i1];
                                if (!getWhat.equals("")) {
                                    where = where + col[i] + " like " + "'%" + getWhat + "%' " + plusChar + " ";
                                }
                            }
                        }

                        String plusChar2 = (i == col.length - 1) ? "" : " or ";
                        where = where + ") " + plusChar2;
                    }
                } else {

                where = where + "(";
                for (int i2 = 0; i2 < col.length; i2++) {
                    String plusOr = (i2 == col.length - 1) ? "" : " or ";
                    where = where + "  " + col[i2] + " like " + "'%" + what + "%' " + plusOr;
                }
                where = where + ")";
                }
            }
            update(where, keepObj, adapter);
        }
    }

    // Receives the built where clause; override to fill or update the list
    public void update(String whereCol, ArrayList<Object_inherite> ob, AdapterCommonList2 adp) {
    }

}
