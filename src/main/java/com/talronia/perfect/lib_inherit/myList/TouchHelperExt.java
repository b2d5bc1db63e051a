/*
 * ItemTouchHelper callback that turns off drag reordering and reports swipes to a listener as
 * adapter positions. setAttachClass builds an ItemTouchHelper around this callback and attaches it
 * to the RecyclerView. The listener must be set with setOnListenerActionList before the first
 * swipe. onChildDraw keeps the last drawn holder in onHolder after the default drawing.
 */
package com.talronia.perfect.lib_inherit.myList;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public class TouchHelperExt extends ItemTouchHelper.SimpleCallback {

    private RecyclerView.ViewHolder onHolder;
    private listernerOutputClick listener;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public TouchHelperExt(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every drag move, so only swipes have an effect.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item is gone from the
        // adapter, and that value is passed on unchanged.
        listener.actionSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        onHolder = viewHolder;
    }

    public void setOnListenerActionList(listernerOutputClick listener) {
        this.listener = listener;
    }

    public void setAttachClass(RecyclerView recyclerView, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;

        ItemTouchHelper helper = new ItemTouchHelper(this);
        helper.attachToRecyclerView(recyclerView);
    }

    /**
     * Only actionSwiped is called from this class.
     */
    public interface listernerOutputClick {
        void actionSwiped(int pos);

        void outNitem(String msg);

        void outClickItem(View view, int pos);

        void outLongClickItem();

    }
}
