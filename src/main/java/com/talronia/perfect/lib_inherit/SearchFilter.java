/*
 * Turns the text typed into an EditText into an SQL where clause that matches the typed words
 * against the configured columns with like patterns. setupColumnSearch sets the columns and
 * setupSource attaches a TextWatcher; after each edit the watcher builds the clause and passes it,
 * with the list copy taken at setup, to update, which does nothing unless overridden.
 */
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
        // Must be set before the first non-blank edit, since clause building reads col.length.
        this.col = col;
    }

    public void setupSource(EditText edit, ArrayList<Object_inherite> objects, AdapterCommonList2 adapter) {
        edit.addTextChangedListener(new WatcherQuery());
        this.object = objects;
        keepObj = (ArrayList<Object_inherite>) object.clone();  // once init
        this.adapter = adapter;
    }

    public void refreshObject(ArrayList<Object_inherite> objects) {
        this.object = objects;
    }

    class WatcherQuery implements TextWatcher {
        private boolean skipNext;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only a call that changed nothing is skipped.
            if (before == 0 && count == 0) {
                // The flag makes the following afterTextChanged return without building a clause
                // or calling update.
                skipNext = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (skipNext) {
                skipNext = false;
                return;
            }

            String what = s.toString();
            // Escape quotes so the text stays inside the SQL string literal
            what = what.replace("'", "''");
            // After quote doubling, a lone space becomes empty; any blank text yields an empty
            // clause, which update still receives.
            if (what.equals("") || what.equals(" ")) {
                what = "";
            }

            String where = "";
            if (what.trim().equals("")) {

                where = "";


            } else {

                if (what.contains(" ")) {
                    // Every word must match within a column; columns are combined with "or"
                    String[] whatSplit = what.split(" ");
                    for (int i = 0; i < col.length; i++) {
                        where = where + "(";
                        if (whatSplit.length > 0) {
                            for (int j = 0; j < whatSplit.length; j++) {
                                String plusChar = "";
                                if (j != whatSplit.length - 1) {
                                    plusChar = "and";
                                }
                                String word = whatSplit[j];
                                if (!word.equals("")) {
                                    where = where + col[i] + " like " + "'%" + word + "%' " + plusChar + " ";
                                }
                            }
                        }

                        String plusChar2 = (i == col.length - 1) ? "" : " or ";
                        where = where + ") " + plusChar2;
                    }
                } else {

                where = where + "(";
                // A single word may match in any column: "ab" gives "(  name like '%ab%'  or
                // city like '%ab%' )".
                for (int i = 0; i < col.length; i++) {
                    String plusOr = (i == col.length - 1) ? "" : " or ";
                    where = where + "  " + col[i] + " like " + "'%" + what + "%' " + plusOr;
                }
                where = where + ")";
                }
            }
            // The hook gets the shallow copy taken in setupSource, not the list set later by
            // refreshObject.
            update(where, keepObj, adapter);
        }
    }

    // Receives the built where clause; override to fill or update the list
    public void update(String whereCol, ArrayList<Object_inherite> objects, AdapterCommonList2 adapter) {
    }

}
