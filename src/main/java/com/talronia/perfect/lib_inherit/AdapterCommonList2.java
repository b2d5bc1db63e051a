/*
 * Template adapter: it inflates idLayout for every row and hands the view to defineViewHolder.
 * Counting and binding go to sizeItem and bindHolder, so subclasses supply only the holder type,
 * the item count and the binding.
 */
package com.talronia.perfect.lib_inherit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdapterCommonList2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    int idLayout;
    //..for view layout



    protected Context context;


    public AdapterCommonList2(int idLayout) {
        this.idLayout = idLayout;


    }


    protected abstract RecyclerView.ViewHolder defineViewHolder(View v);

    protected abstract int sizeItem();

    protected abstract void bindHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context stays null until the first holder is created, so subclasses can only use it from
        // then on.
        this.context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout params of the row's root apply.
        View v = LayoutInflater.from(context).inflate(idLayout, parent, false);

        return defineViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position
    ) {
        bindHolder(holder, position);
    }



    @Override
    public int getItemCount() {
        return sizeItem();
    }


}
