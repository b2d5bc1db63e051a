/*
 * Tracks single or multi selection for the adapter it is given, and leaves the highlighting to
 * reCheckBinder, which the adapter calls while binding each row. setSelect updates state and asks
 * the adapter to rebind the rows involved. click records the last position in both modes and is
 * what single mode compares against.
 */
package com.talronia.perfect.lib_inherit.myList;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

import com.talronia.perfect.lib_inherit.AdapterCommonList2;

public class MultiSelection2 {
    //เอามาแทน MultiSelect
    private final AdapterCommonList2 adapter;

    public SparseBooleanArray sparse;
    private boolean onMulti;
    public int click;
    /**
     * Starts at 0, so the first single click also rebinds row 0.
     */
    private int pre;

    public MultiSelection2(AdapterCommonList2 adapter) {
        sparse = new SparseBooleanArray();
        this.adapter = adapter;
    }

    public void setSelect(int pos) {
        this.click = pos;
        if (onMulti) {
            boolean state = !sparse.get(pos, false);
            if (sparse.get(pos)) sparse.delete(pos);
            else sparse.put(pos, state);

            adapter.notifyItemChanged(pos);
        } else {
            if (sparse.size() > 0) sparse.clear();

            // The old row is rebound before pre moves, so its highlight is cleared by
            // reCheckBinder.
            adapter.notifyItemChanged(pre);
            pre = pos;
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Notifies the adapter passed in, not the one held in the field.
     */
    public void setMultiSelect(int pos, boolean isMulti, AdapterCommonList2 adapter) {
        pre = -1;
        onMulti = isMulti;
        sparse.clear();
        sparse.put(pos, true);
        adapter.notifyDataSetChanged();
    }

    public void reCheckBinder(RecyclerView.ViewHolder holder, int pos) {
            if (!onMulti) {
                //reCheckSingle
                holder.itemView.setSelected(click == pos);
            } else {
                holder.itemView.setSelected(sparse.get(pos));
            }
    }
}
