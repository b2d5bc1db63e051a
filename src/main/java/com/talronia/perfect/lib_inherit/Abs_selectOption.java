/*
 * Builds a two-column grid RecyclerView of string options. A tap marks the item in a
 * mySelectedList and then reports "click" with the item's position to the listener. Binding asks
 * the selection to style each button before setting the button's label from arr. Callers attach
 * getview() to their layout and must call executeOnClick before any tap.
 */
package com.talronia.perfect.lib_inherit;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talronia.perfect.lib_inherit.myList.mySelectedList;

public class Abs_selectOption {

 public static final String UNITSPEED = "unitSpeed";
 public static final String UNITDISTANCE = "unitDistance";
 private final Context con;
 private InterfaceGeneralFm listener;
 private final RecyclerView rv;
 private final mySelectedList selection;
 private final String[] arr;

 public Abs_selectOption(Context c,String[] arr,int singleSelected
                         ,
                         int idLayout) {
  this.con = c;

  rv = new RecyclerView(con);
  rv.setLayoutManager(new GridLayoutManager(c, 2));
  // The inner adapter reads arr and selection through this outer instance when counting and binding
  // items, not when it is built.
  rv.setAdapter(this.new Adapter(idLayout));
  rv.setHasFixedSize(true);
  rv.setNestedScrollingEnabled(true);

  this.arr = arr;
  this.selection = new mySelectedList() ;
  // Passed straight into mySelectedList, which decides how selections are kept.
  selection.singleSelected = singleSelected;
 }


 public RecyclerView getview() {
  return rv;
 }

 /**
  * Must be called before the first click, because onClick calls listener directly.
  */
 public void executeOnClick(InterfaceGeneralFm listener) {
  this.listener = listener;
 }

 class Adapter extends AdapterCommonList2 {

  public Adapter(int idLayout) {
   super(idLayout);
  }


  @Override
  protected RecyclerView.ViewHolder defineViewHolder(View v) {
   return new Holder(v);
  }

  @Override
  protected int sizeItem() {
   return arr.length;
  }

  @Override
  protected void bindHolder(RecyclerView.ViewHolder holder, final int position) {
   Holder h = (Holder) holder;
   selection.updateSelectedView(this, h.button, position, true);
   h.button.setText(arr[position]);
  }


  //.. holder
  class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

   private final TextView button;

   public Holder(View v) {
    super(v);
    // The row layout passed as idLayout must contain a TextView with id text, or button is null
    // and setOnClickListener throws.
    this.button = v.findViewById(R.id.text);
    button.setOnClickListener(this);
    // The font is loaded from assets again for every holder the RecyclerView creates.
    Typeface tf = Typeface.createFromAsset(con.getAssets(), "font/freaddo.ttf");


    button.setTypeface(tf);

   }

   @Override
   public void onClick(View v) {
    //... callback selected
    selection.setupSelected(Adapter.this,v,getLayoutPosition(),true);
    listener.generalFlagFromFm("click",getLayoutPosition());

   }
  }
 }
}
