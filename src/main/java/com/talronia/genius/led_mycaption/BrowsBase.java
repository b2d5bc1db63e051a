/*
 * Base adapter for the picker lists: subclasses' item clicks report the adapter, position and a
 * kind string to its one onOutput listener. Its own overrides define an empty list.
 */
package com.talronia.genius.led_mycaption;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talronia.perfect.lib_inherit.AdapterCommonList2;

public class BrowsBase extends AdapterCommonList2 {

    /**
     * Must be set through setListenerOutput before items are clicked, because subclass holders
     * call it directly.
     */
    protected BrowsBase.onOutput listener;
    public void setListenerOutput(BrowsBase.onOutput listener){this.listener=listener;}

    public interface onOutput {
        void outputBrowsSelect(BrowsBase browses, int pos, String what);
    }
    public BrowsBase(int idLayoutItem) {super(idLayoutItem);}

    @Override
    protected RecyclerView.ViewHolder defineViewHolder(View itemView) {return null;}

    @Override
    protected int sizeItem() {return 0;}

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, final int position) {}
}
