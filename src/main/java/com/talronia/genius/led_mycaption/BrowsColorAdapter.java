/*
 * Lists a fixed array of colours as buttons, each painted with its colour and labelled with the
 * colour's int value. A tapped position is reported with the kind "color" to the inherited
 * listener.
 */
package com.talronia.genius.led_mycaption;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

public class BrowsColorAdapter extends BrowsBase {
    int[] colors;

    public BrowsColorAdapter(int idLayoutItem,int[] colors) {
        super(idLayoutItem);
        this.colors=colors;
    }

    @Override
    protected RecyclerView.ViewHolder defineViewHolder(View itemView) {
        return new BrowsColorAdapter.Holder(itemView);
    }

    @Override
    protected int sizeItem() {
        return colors.length;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, final int position) {
        BrowsColorAdapter.Holder h = (BrowsColorAdapter.Holder) holder;
        h.button.setBackgroundColor(colors[position]);
        // The label is the signed decimal of the ARGB int, so opaque colours show negative
        // numbers, e.g. 0xFFFF0000 shows as -65536.
        h.button.setText(colors[position]+"");
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Button button;

        public Holder(@NonNull View view) {
            super(view);
            button = view.findViewById(R.id.button3);
            button.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {listener.outputBrowsSelect(BrowsColorAdapter.this,getAdapterPosition(),"color");}
    }


}
