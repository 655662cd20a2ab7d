package com.velnelio.calendar.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnelio.calendar.R;
import com.velnelio.calendar.util.DateUtil;
import com.velnelio.calendar.util.DateUtil2;
import com.velnelio.calendar.ui.CalendarActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Adapter for one month view: 42 Date cells, six weeks of seven days, built once in the
 * constructor.
 */
public class CalendarGridAdapter extends BaseAdapter {

	private java.util.Calendar monthCalendar = java.util.Calendar.getInstance();
	private Calendar selectedDate = Calendar.getInstance();
	private Calendar today = Calendar.getInstance();
	private Activity activity;
	ArrayList dates;
	Resources resources;
	private LayoutInflater inflater;
	private int currentMonth = 0;

	public CalendarGridAdapter(Activity paramActivity, Calendar paramCalendar) {
		// The caller's Calendar is kept, not copied, and buildDates moves it, so afterwards it
		// points 42 days past the first cell.
		this.monthCalendar = paramCalendar;
		this.activity = paramActivity;
		this.resources = this.activity.getResources();
		this.dates = buildDates();
		this.inflater = ((LayoutInflater) this.activity
				.getSystemService("layout_inflater"));

	}

	/**
	 * Compares calendar day only (year, month, day in the default time zone), so the time of day
	 * is ignored.
	 */
	private Boolean isSameDay(Date paramDate1, Date paramDate2) {
		Boolean localBoolean = Boolean.valueOf(false);
		if ((paramDate1.getYear() == paramDate2.getYear())
				&& (paramDate1.getMonth() == paramDate2.getMonth())
				&& (paramDate1.getDate() == paramDate2.getDate()))
			localBoolean = Boolean.valueOf(true);
		return localBoolean;
	}

	// moves the calendar back so the grid starts on the day before the first week's Monday
	private void alignToWeekStart() {
		this.monthCalendar.set(java.util.Calendar.DATE, 1);
		// Read the month before stepping back, since the first cell usually falls in the previous
		// month.
		this.currentMonth = this.monthCalendar.get(java.util.Calendar.MONTH);
		// Calendar.SUNDAY is 1 and MONDAY is 2, so this counts days since Monday, and Sunday's -1
		// maps to 6. Example: a 1st on Wednesday gives 2, back to Monday, then one more day to
		// Sunday; a 1st on Sunday steps back seven days.
		int i = this.monthCalendar.get(java.util.Calendar.DAY_OF_WEEK) - 2;
		if (i < 0)
			i = 6;
		this.monthCalendar.add(java.util.Calendar.DAY_OF_WEEK, -i);
		this.monthCalendar.add(java.util.Calendar.DATE, -1);
	}

	private ArrayList buildDates() {
		alignToWeekStart();
		ArrayList localArrayList = new ArrayList();
		// 42 cells hold at most 7 leading days plus 31 days of the month.
		for (int i = 1;; i++) {
			if (i > 42)
				return localArrayList;
			localArrayList.add(this.monthCalendar.getTime());
			this.monthCalendar.add(java.util.Calendar.DATE, 1);
		}
	}

	/**
	 * Takes effect on the next getView; call notifyDataSetChanged to redraw.
	 */
	public void setSelectedDate(Calendar paramDate) {
		this.selectedDate = paramDate;
	}

	@Override
	public int getCount() {
		return this.dates.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return this.dates.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localView = paramView;
		if (localView == null)
			localView = this.inflater.inflate(R.layout.calendar_grid_item,
					paramViewGroup, false);
		localView.setId(paramInt + 5000);
		// Background and holiday tag are reset first because a recycled view keeps the previous
		// cell's state.
		localView.setBackgroundColor(this.resources
				.getColor(R.color.calen_grid_bg));

		// add holiday tag which may not be visible
		View localHolidayView = localView
				.findViewById(R.id.calen_grid_tag_holiday);
		localHolidayView.setVisibility(View.INVISIBLE);

		Date localDate1 = (Date) getItem(paramInt);
		java.util.Calendar localCalendar = java.util.Calendar.getInstance();
		localCalendar.setTime(localDate1);
		int i = localCalendar.get(java.util.Calendar.MONTH);
		// today is fixed when the adapter is created, so a grid left open past midnight keeps the
		// old day. The selection colour wins when selection and today are the same cell.
		Date localDate2 = this.today.getTime();

		// check whether highlight myholiday
		if (CalendarActivity.isDisplayMyHoliday
				&& (DateUtil2.compareDate(
						localDate1,
						CalendarActivity.myHolidayStart) >= 0)
				&& (DateUtil2.compareDate(localDate1,
						CalendarActivity.myHolidayEnd) <= 0))
			localHolidayView.setVisibility(View.VISIBLE);

		// check weather highlight today or selected date
		if (isSameDay(this.selectedDate.getTime(), localDate1))
			localView.setBackgroundColor(this.resources
					.getColor(R.color.calen_grid_selection_bg));
		else if (isSameDay(localDate2, localDate1))
			localView.setBackgroundColor(this.resources
					.getColor(R.color.calen_grid_today_bg));

		TextView localTextGlobal = (TextView) localView
				.findViewById(R.id.calen_grid_day_global);
		TextView localTextChinese = (TextView) localView
				.findViewById(R.id.calen_grid_day_chinese);

		localTextGlobal.setText(String.valueOf(localDate1.getDate()));
		// The cell carries its Date so it can be read back from the view.
		localView.setTag(localDate1);

		// Display chinese calendar for every day, if needed, control display by here
		DateUtil localDateUtil = new DateUtil(localCalendar);
		if (isSameDay(localDate2, localDate1))
			localTextChinese.setText(localDateUtil.toString());
		else
			localTextChinese.setText(localDateUtil.toString());

		// Cells from the neighbouring months share one dimmed colour.
		if (i == this.currentMonth) {
			localTextGlobal
					.setTextColor(this.resources
							.getColor(R.color.calen_text_day_global));
			localTextChinese.setTextColor(this.resources
					.getColor(R.color.calen_text_day_chinese));
		} else {
			localTextGlobal.setTextColor(this.resources
					.getColor(R.color.calen_text_no_cur_month));
			localTextChinese.setTextColor(this.resources
					.getColor(R.color.calen_text_no_cur_month));
		}

		return localView;
	}

	/**
	 * Only notifies; dates are not rebuilt, so another month needs a new adapter.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
