/*
 * Lists the files in one folder as image thumbnails loaded with Glide, and reports a tapped
 * position with the kind "image" to the inherited listener. The names are read once in the
 * constructor; refresh rereads the folder and redraws the list.
 */
package com.talronia.genius.led_mycaption;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class BrowserImageAdater extends BrowsBase {
    public File location;
    public String[] fileNames;

    public BrowserImageAdater(int idLayoutItem,File location) {
        super(idLayoutItem);
        this.location=location;
        // File.list gives bare names in no guaranteed order, so bindHolder joins each name back
        // onto location to build the full path.
        this.fileNames = location.list();
    }

    public void refresh(){this.fileNames = location.list();notifyDataSetChanged();}


    @Override
    protected RecyclerView.ViewHolder defineViewHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    protected int sizeItem() {
        // A folder that is missing or unreadable lists nothing.
        return fileNames == null ? 0 : fileNames.length;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, final int position) {
        BrowserImageAdater.Holder h = (BrowserImageAdater.Holder) holder;
        if (location==null)return;
        Glide.with(context).load(new File(location, fileNames[position])).into( h.image);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;

        public Holder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.imageView2);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {listener.outputBrowsSelect(BrowserImageAdater.this,getAdapterPosition(),"image");}
    }

}
