/*
 * Backs a month grid of 42 day cells, six weeks of seven. The constructor moves the given Calendar
 * to the Sunday before the first of its month, records that month, and fills the date list once
 * from there. getView then draws each cell from that list. It picks the background (selected date
 * over today over plain) and shows the holiday tag when the day lies in CalendarActivity's static
 * holiday range. It sets the day number and the lunar text from DateUtil, and greys days outside
 * the recorded month.
 */
package com.velnelio.calendar.adapter;

import android.app.Activity;
import android.content.Context;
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

public class CalendarGridAdapter extends BaseAdapter {

	private Calendar monthCalendar = Calendar.getInstance();
	private Calendar selectedDate = Calendar.getInstance();
	/**
	 * Taken once at construction, so the today highlight marks the day the adapter was built.
	 */
	private Calendar today = Calendar.getInstance();
	private Activity activity;
	ArrayList dates;
	Resources resources;
	private LayoutInflater inflater;
	/**
	 * Month of the grid's own month, set in alignToWeekStart; getView compares each cell's month
	 * against it.
	 */
	private int currentMonth = 0;

	public CalendarGridAdapter(Activity activity, Calendar calendar) {
		// The reference is stored, not copied, so building the dates moves the caller's own
		// Calendar to 42 days past the grid start.
		this.monthCalendar = calendar;
		this.activity = activity;
		this.resources = this.activity.getResources();
		this.dates = buildDates();
		this.inflater = ((LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

	}

	/**
	 * Compares local year, month and day only, so two Dates at different times of the same day
	 * match.
	 */
	private boolean isSameDay(Date date1, Date date2) {
		return (date1.getYear() == date2.getYear())
				&& (date1.getMonth() == date2.getMonth())
				&& (date1.getDate() == date2.getDate());
	}

	// moves the calendar back so the grid starts on the day before the first week's Monday
	private void alignToWeekStart() {
		// Worked case: if the 1st is a Wednesday (4), the Calendar goes back 2 days to Monday,
		// then 1 more to Sunday, so the grid opens with 3 days of the previous month.
		this.monthCalendar.set(Calendar.DATE, 1);
		// Read after moving to day 1 but before stepping back, so it holds the displayed month,
		// not the previous one.
		this.currentMonth = this.monthCalendar.get(Calendar.MONTH);
		// MONDAY is 2, so a Sunday 1st gives 1 - 2 = -1, mapped to 6; with the extra day back, the
		// grid then starts 7 days early and the whole first row is the previous month.
		int daysSinceMonday = this.monthCalendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (daysSinceMonday < 0)
			daysSinceMonday = 6;
		this.monthCalendar.add(Calendar.DAY_OF_WEEK, -daysSinceMonday);
		this.monthCalendar.add(Calendar.DATE, -1);
	}

	private ArrayList buildDates() {
		alignToWeekStart();
		ArrayList dates = new ArrayList();
		for (int i = 0; i < 42; i++) {
			// getTime returns a new Date on each call, so every list entry keeps its own day while
			// the Calendar keeps moving.
			dates.add(this.monthCalendar.getTime());
			this.monthCalendar.add(Calendar.DATE, 1);
		}
		return dates;
	}

	public void setSelectedDate(Calendar date) {
		// Cells already drawn keep their look until the grid redraws them, for example after
		// notifyDataSetChanged.
		this.selectedDate = date;
	}

	@Override
	public int getCount() {
		return this.dates.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cellView = convertView;
		if (cellView == null)
			cellView = this.inflater.inflate(R.layout.calendar_grid_item,
					parent, false);
		// The id is the position offset by 5000, so the first cell gets 5000.
		cellView.setId(position + 5000);
		// A recycled view may still carry the selection or today colour, so the plain background
		// is set first.
		cellView.setBackgroundColor(this.resources
				.getColor(R.color.calen_grid_bg));

		// add holiday tag which may not be visible
		View holidayView = cellView
				.findViewById(R.id.calen_grid_tag_holiday);
		// Hidden by default for the same reason; only the holiday check below shows it again.
		holidayView.setVisibility(View.INVISIBLE);

		Date date = (Date) getItem(position);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int month = calendar.get(Calendar.MONTH);
		// The holiday range check below is inclusive at both ends and compares whole days through
		// DateUtil2.compareDate.
		Date todayDate = this.today.getTime();

		// check whether highlight myholiday
		if (CalendarActivity.isDisplayMyHoliday
				&& (DateUtil2.compareDate(
						date,
						CalendarActivity.myHolidayStart) >= 0)
				&& (DateUtil2.compareDate(date,
						CalendarActivity.myHolidayEnd) <= 0))
			holidayView.setVisibility(View.VISIBLE);

		// check weather highlight today or selected date
		if (isSameDay(this.selectedDate.getTime(), date))
			cellView.setBackgroundColor(this.resources
					.getColor(R.color.calen_grid_selection_bg));
		else if (isSameDay(todayDate, date))
			cellView.setBackgroundColor(this.resources
					.getColor(R.color.calen_grid_today_bg));

		TextView dayText = (TextView) cellView
				.findViewById(R.id.calen_grid_day_global);
		TextView lunarText = (TextView) cellView
				.findViewById(R.id.calen_grid_day_chinese);

		dayText.setText(String.valueOf(date.getDate()));
		// Stores the cell's Date on the view, so code that holds the view can get the date back
		// with getTag.
		cellView.setTag(date);

		// Display chinese calendar for every day, if needed, control display by here
		DateUtil lunarDate = new DateUtil(calendar);
		if (isSameDay(todayDate, date))
			lunarText.setText(lunarDate.toString());
		else
			lunarText.setText(lunarDate.toString());

		// Days of the leading and trailing weeks fall outside currentMonth and get the shared
		// greyed colour for both texts.
		if (month == this.currentMonth) {
			dayText
					.setTextColor(this.resources
							.getColor(R.color.calen_text_day_global));
			lunarText.setTextColor(this.resources
					.getColor(R.color.calen_text_day_chinese));
		} else {
			dayText.setTextColor(this.resources
					.getColor(R.color.calen_text_no_cur_month));
			lunarText.setTextColor(this.resources
					.getColor(R.color.calen_text_no_cur_month));
		}

		return cellView;
	}

	/**
	 * Only redraws; the date list is built only in the constructor, so a different month takes a
	 * new adapter.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
