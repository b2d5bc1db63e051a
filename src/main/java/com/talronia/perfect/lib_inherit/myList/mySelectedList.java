/*
 * Selection tracker for RecyclerView rows, with singleSelected holding one chosen position and
 * sparseBoo holding the positions chosen in multi mode. setupSelected reacts to a click by
 * updating the view at once and asking the adapter to rebind. updateSelectedView reapplies the
 * stored state while binding. arrayCheckAll and resetArray change every row and then refresh the
 * whole adapter.
 */
package com.talronia.perfect.lib_inherit.myList;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;

import com.talronia.perfect.lib_inherit.AdapterCommonList2;

public class mySelectedList {
    SparseBooleanArray sparseBoo = new SparseBooleanArray();
    public int singleSelected = -1;

    public void setupSelected(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, View view,
                              int pos, boolean isSingle) {
        if (isSingle) {
            // The previous row is rebound before singleSelected moves; before any selection this
            // passes -1.
            adapter.notifyItemChanged(singleSelected);
            view.setSelected(true);
            singleSelected = pos;
        } else {
            // Entries are removed instead of set to false, so sparseBoo only ever holds true
            // values.
            if (sparseBoo.get(pos, false)) {
                sparseBoo.delete(pos);
            } else {
                sparseBoo.put(pos, true);
            }
            view.setSelected(sparseBoo.get(pos,false));
        }

        adapter.notifyItemChanged(pos);
    }

    public void updateSelectedView(AdapterCommonList2 adapterCommon, View view, int pos, boolean isSingle) {
        if (isSingle) {
            view.setSelected(pos==singleSelected);
        } else {
            view.setSelected(sparseBoo.get(pos, false));
        }
    }

    /**
     * Marks positions 0 to count-1 and leaves any existing entry at or above count in place.
     */
    public void arrayCheckAll(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int count) {
        for (int i = 0; i < count; i++) {
            sparseBoo.put(i, true);
        }
        adapter.notifyDataSetChanged();
    }

    public void resetArray(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        sparseBoo.clear();

        singleSelected = -1;

        adapter.notifyDataSetChanged();
    }
}
