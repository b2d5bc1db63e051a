/*
 * Drives list helpers against a three-row adapter: single and multiple selection through
 * MultiSelection and MultiSelection2, including bundle state, selected flags through
 * mySelectedList, swipe reporting through TouchHelperExt, and SQL where text that SearchFilter
 * builds from an EditText. shown measures and lays out a RecyclerView at a fixed 320 by 480 so
 * holders exist for adapter positions.
 */
package com.talronia.perfect.lib_inherit.myList;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talronia.perfect.lib_inherit.AdapterCommonList2;
import com.talronia.perfect.lib_inherit.Object_inherite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final Activity ac = Robolectric.buildActivity(Activity.class).setup().get();

    /** Three plain rows, each a TextView. */
    static class Rows extends AdapterCommonList2 {
        Rows() {
            super(android.R.layout.simple_list_item_1);
        }

        protected RecyclerView.ViewHolder defineViewHolder(View v) {
            return new RecyclerView.ViewHolder(v) { };
        }

        protected int sizeItem() {
            return 3;
        }

        /**
         * Each row's text names its position, for example "row 2".
         */
        protected void bindHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }
    }

    private RecyclerView shown(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        RecyclerView rv = new RecyclerView(ac);
        rv.setLayoutManager(new LinearLayoutManager(ac));
        rv.setAdapter(adapter);
        ac.setContentView(rv);
        // Measuring and laying out the view creates the holders that
        // findViewHolderForAdapterPosition returns for the swipe test.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 480);
        return rv;
    }

    @Test
    public void multiSelectionSelectsOneOrManyAndKeepsItsState() {
        Rows rows = new Rows();
        final List<String> said = new ArrayList<>();
        MultiSelection s = new MultiSelection() {
            protected void onSingleSelect(int pre, int curr) { said.add(pre + ">" + curr); }
            protected void onMultiSelect(android.util.SparseBooleanArray sparse) { said.add("multi " + sparse.size()); }
        };
        View v = new View(ac);
        // In single mode each select reports the previous and current rows, starting from -1, so
        // the calls log "-1>1" and then "1>2".
        s.setSelect(1, v, rows);
        s.setSelect(2, v, rows);
        assertEquals(2, s.pre);
        // This switches to multi mode with row 0 on and logs nothing. Selecting 2 then logs two
        // marked rows, and selecting 0 again drops it, leaving one.
        s.setMultiSelect(0, true, rows);
        s.setSelect(2, v, rows);
        s.setSelect(0, v, rows);
        // A toggled-off row is removed from the sparse array rather than stored as false, as the
        // size check after restore also shows.
        assertTrue(s.sparse.get(2) && !s.sparse.get(0));
        assertEquals("[-1>1, 1>2, multi 2, multi 1]", said.toString());
        Bundle state = new Bundle();
        s.saveStateSelect(state);
        MultiSelection back = new MultiSelection();
        back.restoreStateSelect(state);
        // The restored helper keeps multi mode and its single marked row, 2.
        assertTrue(back.onMulti && back.sparse.get(2) && back.sparse.size() == 1);

        MultiSelection2 s2 = new MultiSelection2(rows);
        RecyclerView.ViewHolder h = rows.onCreateViewHolder(new android.widget.FrameLayout(ac), 0);
        s2.setSelect(1);
        // One holder is reused to check each position's selected flag against the selection state.
        s2.reCheckBinder(h, 1);
        assertTrue(h.itemView.isSelected());
        s2.setMultiSelect(0, true, rows);
        s2.setSelect(2);
        s2.reCheckBinder(h, 0);
        assertTrue(h.itemView.isSelected());
        s2.reCheckBinder(h, 1);
        assertFalse(h.itemView.isSelected());
    }

    @Test
    public void selectedListKeepsSingleAndMultipleChoices() {
        Rows rows = new Rows();
        mySelectedList sel = new mySelectedList();
        View a = new View(ac), b = new View(ac);
        // Passing true selects row 1 as the single choice, and updateSelectedView then marks a
        // view only for that position.
        sel.setupSelected(rows, a, 1, true);
        sel.updateSelectedView(rows, b, 1, true);
        assertTrue(b.isSelected());
        sel.updateSelectedView(rows, b, 2, true);
        assertFalse(b.isSelected());
        // Passing false toggles row 2 in multi mode, so the second identical call unselects it.
        sel.setupSelected(rows, a, 2, false);
        assertTrue(a.isSelected());
        sel.setupSelected(rows, a, 2, false);
        assertFalse(a.isSelected());
        // arrayCheckAll marks rows 0 to 2, and resetArray clears them and sets singleSelected back
        // to -1.
        sel.arrayCheckAll(rows, 3);
        sel.updateSelectedView(rows, b, 0, false);
        assertTrue(b.isSelected());
        sel.resetArray(rows);
        sel.updateSelectedView(rows, b, 0, false);
        assertFalse(b.isSelected());
        assertEquals(-1, sel.singleSelected);
    }

    @Test
    public void swipeReportsItsRow() {
        Rows rows = new Rows();
        RecyclerView rv = shown(rows);
        final int[] swiped = {-1};
        // No drag directions and a left swipe only. onSwiped reports the swiped holder's adapter
        // position, and onMove returns false.
        TouchHelperExt helper = new TouchHelperExt(0, ItemTouchHelper.LEFT);
        helper.setOnListenerActionList(new TouchHelperExt.listernerOutputClick() {
            public void actionSwiped(int pos) { swiped[0] = pos; }
            public void outNitem(String msg) { }
            public void outClickItem(View view, int pos) { }
            public void outLongClickItem() { }
        });
        helper.setAttachClass(rv, rows);
        helper.onSwiped(rv.findViewHolderForAdapterPosition(2), ItemTouchHelper.LEFT);
        assertEquals(2, swiped[0]);
        assertFalse(helper.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1)));
    }

    @Test
    public void searchFilterBuildsTheWhereClause() {
        EditText edit = new EditText(ac);
        final List<String> wheres = new ArrayList<>();
        SearchFilter f = new SearchFilter() {
            @Override
            public void update(String str, ArrayList<Object_inherite> contentsFilter, AdapterCommonList2 adapter) {
                wheres.add(str);
            }
        };
        f.setupColumnSearch("title");
        f.setupSource(edit, new ArrayList<Object_inherite>(), new Rows());
        // Each append triggers update with the rebuilt where text, and only the latest result is
        // checked.
        edit.append("i");
        assertEquals("(  title like '%i%' )", wheres.get(wheres.size() - 1));
        for (char c : "t's".toCharArray()) edit.append(String.valueOf(c));
        // A single quote is doubled, so "it's" becomes it''s inside the like pattern.
        assertEquals("(  title like '%it''s%' )", wheres.get(wheres.size() - 1));
        edit.append(" on");
        // A space splits the text into words, each matched with like and joined with and, for
        // example "it's on" gives two terms.
        assertEquals("(title like '%it''s%' and title like '%on%'  ) ", wheres.get(wheres.size() - 1));
    }
}
