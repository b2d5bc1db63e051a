/*
 * Keeps list-row selection state for an AdapterCommonList2 in one of two modes. In multi mode
 * sparse holds the toggled positions; in single mode pre remembers the last clicked row so both it
 * and the new one are redrawn. After each click setSelect calls onMultiSelect or onSingleSelect,
 * which are empty here for a subclass to override. saveStateSelect and restoreStateSelect carry
 * sparse, pre and onMulti across a Bundle under the keys "bb", "index", "select" and "multi".
 */
package com.talronia.perfect.lib_inherit.myList;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import com.talronia.perfect.lib_inherit.AdapterCommonList2;

public class MultiSelection {
    public boolean onMulti;
    public SparseBooleanArray sparse = new SparseBooleanArray();
    public int pre = -1;

    public void setSelect(int pos, View v, AdapterCommonList2 adapterCommon) {
        if (onMulti) {
            //multi
            boolean state = !sparse.get(pos, false);
            //เมื่อ กดครั้งแรกเป็น true ต่อจากนั้น false เข้า else
            if (sparse.get(pos)) {
                // Deselecting removes the key instead of storing false, so after this path sparse
                // holds only selected positions and its size is the selection count.
                sparse.delete(pos);
            } else {
                sparse.put(pos, state);
            }

            v.setSelected(state);
            adapterCommon.notifyItemChanged(pos);
            onMultiSelect(sparse);
        } else {
            //single
            if (sparse.size() > 0) sparse.clear();//กันการMulti
            v.setSelected(true);
            adapterCommon.notifyItemChanged(pos);
            // On the first single click pre is still -1, which is what gets passed here and to
            // onSingleSelect. pre is updated only after the hook so the hook sees the previous
            // row.
            adapterCommon.notifyItemChanged(pre);
            onSingleSelect(pre,pos);
            pre = pos;//สำหรับปิด ตัวเดิม
        }
    }

    protected void onMultiSelect(SparseBooleanArray sparse) {
    }

    protected void onSingleSelect(int pre, int curr) {
    }

    public void setMultiSelect(int pos,boolean multi, AdapterCommonList2 adapterCommon) {
        //สำหรับเมื่อ กดlongpress แล้ว เลือกตัวแรกไว้เลย แล้วpost ตัวอื่นๆ
        pre = -1;
        onMulti = multi;
        sparse.clear();
        sparse.put(pos,true);
        adapterCommon.notifyDataSetChanged();
    }

    public void clearAllMulti() {
        sparse.clear();
    }

    public void saveStateSelect(Bundle outState) {
        // Keys and values are written as parallel arrays, matched by index on restore.
        boolean[] values = new boolean[sparse.size()];
        int[] keys = new int[sparse.size()];
        for (int i = 0; i < sparse.size(); i++) {
            int key = sparse.keyAt(i);
            values[i] = sparse.get(key);
            keys[i] = key;
        }
        outState.putBooleanArray("bb", values);
        outState.putIntArray("index", keys);
        outState.putInt("select", pre);
        //เพิ่มเข้ามา เพื่อ ให้multiที่กดlongแล้ว เก็บstate+restore
        outState.putBoolean("multi", onMulti);
    }

    public void restoreStateSelect(Bundle savedInstanceState) {
        // Without saved keys nothing changes. Otherwise entries are added to whatever sparse
        // already holds rather than replacing it.
        int[] savedKeys = savedInstanceState.getIntArray("index");
        if (savedKeys == null) return;

        boolean[] savedValues = savedInstanceState.getBooleanArray("bb");
        int curr = savedInstanceState.getInt("select");

        int j = 0;
        for (int i : savedKeys) {
            sparse.put(i, savedValues[j]);
            j++;
        }
        pre = curr;
        onMulti = savedInstanceState.getBoolean("multi");
    }
}
