/*
 * An abstract RecyclerView adapter that shows a month as a 7-column grid of 42 square day cells.
 * Each cell's side is 8% of the screen's shorter side. cFocus holds the month shown. Construction
 * and each month step rebuild arrDay and hand it to setEventDay so the subclass can attach events.
 * bindHolder then gives cells that have events the highlightDay background. Subclasses also locate
 * the text and background views inside each cell layout.
 */
package com.talronia.perfect.lib_inherit.myView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.talronia.perfect.lib_inherit.AdapterCommonList2;
import com.talronia.perfect.lib_inherit.Object_inherite;
import com.talronia.perfect.lib_inherit.R;
import com.talronia.perfect.lib_inherit.Util_date;
import com.talronia.perfect.lib_inherit.myTextRelative2;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class myCalendar extends AdapterCommonList2
{

	private int highlightDay = R.drawable.circle_trans;

	private Calendar cFocus = Calendar.getInstance();
	/**
	 * Field initializers run before the constructor body, so arrDay already holds the current
	 * month when setEventDay is called.
	 */
	private ArrayList<oDay> arrDay = createArrayMonthDay(cFocus);
	private final  RelativeLayout.LayoutParams params;

	public myCalendar(Context con,int viewHolder)
	{
		super(viewHolder);
		// This call happens inside the superclass constructor, before the subclass's own fields
		// are assigned.
		setEventDay(arrDay);
		DisplayMetrics dm = con.getResources().getDisplayMetrics();
		float width = dm.widthPixels;
		float height = dm.heightPixels;

		float shorterSide =(width < height ? width : height);
		// On a 1080 x 1920 screen the shorter side is 1080, so each cell is 86 px square.
		int cellSide = (int) (shorterSide *0.08f);

		params = new RelativeLayout.LayoutParams(cellSide,cellSide);
	}


	/**
	 * An inner class, so new oDay needs an enclosing myCalendar, and cells created by
	 * createArrayMonthDay belong to this adapter.
	 */
	public class oDay
	{
		int dayOfMonth;
		public long date;
		ArrayList<oEvent> events = new ArrayList<>();

		public void setDayOfMonth(int i)
		{
			dayOfMonth = i;
		}
		/**
		 * The arguments are swapped into oEvent's (date, text) order.
		 */
		public void addEvent(String s, long d)
		{

			events.add(new oEvent(d,s));

		}
		public void setDate(long s)
		{
			date =s;
		}
	}

	public class oEvent extends Object_inherite
	{
		long dateSave;
		String event;
		public oEvent(long dates,String s)
		{
			dateSave = dates;
			event = s;
		}
	}

	protected abstract void setEventDay(ArrayList<oDay> arr);




	protected abstract View setBGDay(View v);
	protected abstract myTextRelative2 setTextviewShowDay(View v);

	@Override
	protected RecyclerView.ViewHolder defineViewHolder(View v)
	{
		Holder h = new Holder(v);
		h. showDay = setTextviewShowDay(h.itemView);
		h.vBg = setBGDay(h.itemView);
		return h;
	}
	public void setBackupHighlightDay(int i)
	{
		highlightDay = i;
	}
	public void executeGridViewStyle(Context con,RecyclerView rc)
	{

		// Seven columns make one week per row, so the 42 cells fill six rows.
		rc.setLayoutManager(new GridLayoutManager(con,7));
		rc.setAdapter(this);
	}

	class Holder extends RecyclerView.ViewHolder
	{
		public Holder(View v)
		{
			super(v);
			// Every cell shares the one square LayoutParams built in the constructor.
			v.setLayoutParams(params);

		}


		public myTextRelative2 showDay;
		public View vBg;

	}

	@Override
	protected int sizeItem() {
		return arrDay.size();
	}

	@Override
	protected void bindHolder(RecyclerView.ViewHolder h, int position) {
		Holder holder = (Holder) h;
		oDay day = arrDay.get(position);
		// Days from the neighbouring months are shown with their own day numbers.
		holder.showDay.mySetText(day.dayOfMonth+"");
		// Only whether a day has events matters, not how many it has.
		if (day.events.size() > 0)
		{
			holder.vBg.setBackgroundResource(highlightDay);
			Log.i("showwssd","hight day="+day.dayOfMonth);


		}
		else
			holder.vBg.setBackgroundResource(0);

	}
	// builds a 6-week grid starting on the week that contains the first day of the month
	private ArrayList<oDay> createArrayMonthDay(Calendar  calendar)
	{
		ArrayList<oDay> arrDay = new ArrayList<>();

		int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
		int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
		int max_day_of_month = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		Util_date.setToFirstTime(calendar);
		Util_date.setToFirstDay(calendar);
		// DAY_OF_WEEK counts Sunday as 1, so atDay runs from 0 for Sunday to 6 for Saturday, and
		// the grid's first column is Sunday.
		int atDay = calendar.get(Calendar.DAY_OF_WEEK)-1;
		long timeCopy = calendar.getTimeInMillis();
		Calendar cellDate = Calendar.getInstance();
		// Always 42 cells, so a month spanning six weeks fits, with neighbouring-month days
		// filling the rest. Cell i gets offset i - atDay from timeCopy: with atDay 3, offsets
		// run from -3 to 38.
		for (int i = 0;i<42;i++)
		{
			myCalendar.oDay mDay = new myCalendar.oDay();
			Util_date.setNextDay(cellDate,timeCopy,i -atDay);
			int dayOfMonth = cellDate.get(Calendar.DAY_OF_MONTH);
			mDay.setDayOfMonth(dayOfMonth);
			mDay.setDate(cellDate.getTimeInMillis());
			arrDay.add(mDay);

		}

		return arrDay;
	}

	public void setPrevMonth()
	{
		int month = cFocus.get(Calendar.MONTH);

		// From January (0) it wraps to December (11) and first steps the year back, so January
		// 2024 becomes December 2023.
		int next = month - 1 == -1 ? 11 : month - 1;
		if (next == 11)
			cFocus.add(Calendar.YEAR, -1);
		cFocus.set(Calendar.MONTH,next);
		// Events are filled in before notifyDataSetChanged, so rebinding sees the new highlights.
		arrDay = createArrayMonthDay(cFocus);
		setEventDay(arrDay);
		notifyDataSetChanged();

	}
	public void setNextMonth()
	{
		int month = cFocus.get(Calendar.MONTH);

		// From December (11) it wraps to January (0) and steps the year forward.
		int next = month + 1 == 12 ? 0 : month + 1;
		if (next == 0)
			cFocus.add(Calendar.YEAR, 1);
		cFocus.set(Calendar.MONTH,next);
		arrDay = createArrayMonthDay(cFocus);
		setEventDay(arrDay);
		notifyDataSetChanged();
	}
}
