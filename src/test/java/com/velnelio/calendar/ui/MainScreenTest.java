/*
 * Drives CalendarActivity under Robolectric, covering the month grid and its colors, month flips,
 * tapped days with their sale dates, the sale time picker, the outgoing buttons, the ad view and
 * the ticking service. The static helpers start, open, text and saleText are shared with the
 * settings and tactics tests. Steps share state through saved preferences and the activity's
 * adapter, grid and animationListener fields, which the tests read directly.
 */
package com.velnelio.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnelio.calendar.R;
import com.velnelio.calendar.adapter.CalendarGridAdapter;
import com.velnelio.calendar.core.AdManager;
import com.velnelio.calendar.core.PrefUtil;
import com.velnelio.calendar.sevices.CalendarService;
import com.velnelio.calendar.util.DateUtil;
import com.velnelio.calendar.util.DateUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTimePickerDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup runs create, start and resume, and idling the main looper afterwards runs anything
	 * posted during startup so the views are final before they are read.
	 */
	static CalendarActivity start() {
		CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Clicks a main screen button and builds the screen that it started, which must be of that type. */
	static <T extends Activity> T open(CalendarActivity main, int button, Class<T> type) {
		main.findViewById(button).performClick();
		// getNextStartedActivity returns the oldest started intent, or null when the click started
		// nothing, and a null fails on the next line.
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(type, opened).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The sale text for a travel day that opens days - 1 days after the given day. */
	static String saleText(Date day, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		// Adds days - 1 calendar days and rolls over month and year ends. For example, days 20
		// from 2013-01-01 gives 2013年1月20日 星期日 农历 followed by the lunar date.
		c.add(Calendar.DATE, days - 1);
		return DateUtil.formatGregorian(c) + " " + DateUtil.formatWeekday(c) + " 农历 " + new DateUtil(c).getLunarDate();
	}

	private static String month(Date d) {
		return new SimpleDateFormat("yyyy-MM").format(d);
	}

	private static int background(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	private static View cell(CalendarActivity a, int position) {
		// Builds a fresh view with nothing to recycle, so it shows the adapter's current state
		// rather than what is on screen.
		return a.currentAdapter.getView(position, null, a.currentMonthGrid);
	}

	private static int position(CalendarGridAdapter adapter, Date day) {
		// Matches where compareDate gives 0; -1 means no cell matched.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (DateUtil2.compareDate((Date) adapter.getItem(i), day) == 0) {
				return i;
			}
		}
		return -1;
	}

	private static void flip(CalendarActivity a, int button) {
		a.findViewById(button).performClick();
		// The flip is completed by calling the animation listener by hand with a null animation,
		// so that listener must not use its argument.
		a.animationListener.onAnimationEnd(null);
	}

	private static void touch(CalendarActivity a, int action, float x, float y, long time) {
		a.currentMonthGrid.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	@Test
	public void mainScreenShowsMonthGridAndTodaysSaleDates() {
		Date today = new Date();
		// A holiday from today to tomorrow, 86400000 ms later, puts today's cell inside the
		// holiday range.
		PrefUtil.put(app, "my_holiday_start", DateUtil2.formatDate(today));
		PrefUtil.put(app, "my_holiday_end", DateUtil2.formatDate(new Date(today.getTime() + 86400000L)));
		CalendarActivity a = start();

		assertEquals(month(today), text(a, R.id.day_message));
		assertEquals(7, a.currentMonthGrid.getNumColumns());
		assertEquals(42, a.currentAdapter.getCount());
		Calendar first = Calendar.getInstance();
		first.setTime((Date) a.currentAdapter.getItem(0));
		assertEquals(Calendar.SUNDAY, first.get(Calendar.DAY_OF_WEEK));

		View todayCell = cell(a, position(a.currentAdapter, today));
		// At start, today is the selected day, so it has the selection background rather than the
		// today background.
		assertEquals(a.getColor(R.color.calen_grid_selection_bg), background(todayCell));
		assertEquals(String.valueOf(today.getDate()), ((TextView) todayCell.findViewById(R.id.calen_grid_day_global)).getText());
		Calendar now = Calendar.getInstance();
		assertEquals(new DateUtil(now).toString(), ((TextView) todayCell.findViewById(R.id.calen_grid_day_chinese)).getText());
		// The holiday tag shows because today lies in the seeded range.
		assertEquals(View.VISIBLE, todayCell.findViewById(R.id.calen_grid_tag_holiday).getVisibility());
		assertEquals(a.getColor(R.color.calen_text_day_global),
				((TextView) todayCell.findViewById(R.id.calen_grid_day_global)).getCurrentTextColor());
		// The first cell always falls in the previous month.
		View otherMonth = cell(a, 0);
		assertEquals(a.getColor(R.color.calen_text_no_cur_month),
				((TextView) otherMonth.findViewById(R.id.calen_grid_day_global)).getCurrentTextColor());
		assertEquals(View.INVISIBLE, otherMonth.findViewById(R.id.calen_grid_tag_holiday).getVisibility());

		// The default counts are 20 days for the net and phone date and 18 for the window date.
		assertEquals(saleText(today, 20), text(a, R.id.textNetPhoneDate));
		assertEquals(saleText(today, 18), text(a, R.id.textWindowDate));
		// With no saved sale time, the field shows the prompt string.
		assertEquals(a.getString(R.string.main_prompt_sell_start), text(a, R.id.main_text_sell_start));
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.main_ad_layout)).getChildCount());
	}

	@Test
	public void arrowsAndFlingChangeMonthAcrossTheYearEnd() {
		CalendarActivity a = start();
		// Flips forward until the header ends in -12, which takes at most eleven flips.
		while (!text(a, R.id.day_message).endsWith("-12")) {
			flip(a, R.id.main_btn_right);
		}
		String december = text(a, R.id.day_message);
		int year = Integer.parseInt(december.substring(0, 4));

		flip(a, R.id.main_btn_right);
		assertEquals((year + 1) + "-01", text(a, R.id.day_message));
		// Day 1 sits at index 1 to 7, so index 14 is always between the 8th and the 14th of the
		// shown month.
		assertEquals(0, ((Date) a.currentAdapter.getItem(14)).getMonth());

		flip(a, R.id.main_btn_left);
		assertEquals(december, text(a, R.id.day_message));
		assertEquals(11, ((Date) a.currentAdapter.getItem(14)).getMonth());

		// a leftward fling on the grid shows the next month
		touch(a, MotionEvent.ACTION_DOWN, 300, 20, 0);
		// The finger moves 200 px left in 40 ms, which the grid reads as a fling.
		touch(a, MotionEvent.ACTION_MOVE, 200, 20, 20);
		touch(a, MotionEvent.ACTION_UP, 100, 20, 40);
		// The fling animates like the arrows, so it is also ended by hand.
		a.animationListener.onAnimationEnd(null);
		assertEquals((year + 1) + "-01", text(a, R.id.day_message));
	}

	@Test
	public void todayButtonShowsTheCurrentMonthAgain() {
		Date today = new Date();
		CalendarActivity a = start();
		flip(a, R.id.main_btn_right);
		flip(a, R.id.main_btn_right);

		a.findViewById(R.id.main_btn_today).performClick();
		a.findViewById(R.id.main_btn_today).performClick();
		assertEquals(month(today), text(a, R.id.day_message));
		assertEquals(saleText(today, 20), text(a, R.id.textNetPhoneDate));
		assertEquals(saleText(today, 18), text(a, R.id.textWindowDate));
		// Only the new flipper and its divider stay.
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.calendar_main)).getChildCount());
	}

	@Test
	public void tappedDayIsSelectedInEveryGridAndGivesItsSaleDates() {
		CalendarActivity a = start();
		// The last cell always lies after today, the first before it.
		View last = a.currentMonthGrid.findViewById(41 + 5000);
		// Cells carry the id 5000 plus their position, so this lookup found the 42nd and last
		// cell.
		assertNotNull(last);
		Date lastDay = (Date) a.currentAdapter.getItem(41);
		// Pressing 2 px inside the cell's corner, with down and up 10 ms apart, makes a tap rather
		// than a fling.
		touch(a, MotionEvent.ACTION_DOWN, last.getLeft() + 2, last.getTop() + 2, 0);
		touch(a, MotionEvent.ACTION_UP, last.getLeft() + 2, last.getTop() + 2, 10);

		assertEquals(saleText(lastDay, 20), text(a, R.id.textNetPhoneDate));
		assertEquals(saleText(lastDay, 18), text(a, R.id.textWindowDate));
		int selection = a.getColor(R.color.calen_grid_selection_bg);
		assertEquals(selection, background(cell(a, 41)));
		assertEquals(a.getColor(R.color.calen_grid_today_bg), background(cell(a, position(a.currentAdapter, new Date()))));
		int inNext = position(a.nextAdapter, lastDay);
		// The last cell is a day of the next month, so the next month's grid must also show it
		// selected.
		assertEquals(selection, background(a.nextAdapter.getView(inNext, null, a.currentMonthGrid)));

		View first = a.currentMonthGrid.findViewById(5000);
		// Times start at 1000 ms so this tap is not joined to the earlier one.
		touch(a, MotionEvent.ACTION_DOWN, first.getLeft() + 2, first.getTop() + 2, 1000);
		touch(a, MotionEvent.ACTION_UP, first.getLeft() + 2, first.getTop() + 2, 1010);
		// The first cell is before today, so both sale fields show the below-today text instead of
		// dates.
		assertEquals(a.getString(R.string.main_below_today), text(a, R.id.textNetPhoneDate));
		assertEquals(a.getString(R.string.main_below_today), text(a, R.id.textWindowDate));
	}

	@Test
	public void saleStartTimeIsPickedSavedAndKept() {
		CalendarActivity a = start();
		a.findViewById(R.id.main_btn_sell_start).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		ShadowTimePickerDialog shadow = shadowOf(picker);
		assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), shadow.getHourOfDay());

		// Sets 7:05 and confirms, and the field pads both parts to two digits.
		picker.updateTime(7, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("07:05", text(a, R.id.main_text_sell_start));

		// A new activity must read the saved time back and open the picker on it.
		CalendarActivity again = start();
		assertEquals("07:05", text(again, R.id.main_text_sell_start));
		again.findViewById(R.id.main_btn_sell_start).performClick();
		shadow = shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog());
		assertEquals(7, shadow.getHourOfDay());
		assertEquals(5, shadow.getMinute());
	}

	@Test
	public void shareSendsTheShareText() {
		CalendarActivity a = start();
		a.findViewById(R.id.main_btn_share).performClick();
		Intent sent = shadowOf(a).getNextStartedActivity();
		// The started intent is the plain text ACTION_SEND itself, not a chooser around it.
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals(a.getString(R.string.main_share_content), sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void siteAndAppsButtonsOpenTheSiteOrTheSdkLists() {
		CalendarActivity a = start();
		a.findViewById(R.id.main_btn_site).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(a.getString(R.string.main_site_url), view.getDataString());

		ShadowLog.clear();
		// The log was cleared above, so the press before enable_my_apps is stored is entry 0
		// (offers) and the press after it is entry 1 (more apps).
		a.findViewById(R.id.main_btn_apps).performClick();
		PrefUtil.putBoolean(a, "enable_my_apps", true);
		a.findViewById(R.id.main_btn_apps).performClick();
		assertEquals("showOffers", ShadowLog.getLogsForTag("AppConnect").get(0).msg);
		assertEquals("showMore", ShadowLog.getLogsForTag("AppConnect").get(1).msg);

		// With the app's pid listed as a store name, the apps button is hidden, and a click on it
		// still opens the site.
		AdManager.appStoreNames.add(a.getString(R.string.waps_app_pid));
		try {
			CalendarActivity store = start();
			View apps = store.findViewById(R.id.main_btn_apps);
			assertEquals(View.GONE, apps.getVisibility());
			apps.performClick();
			assertEquals(a.getString(R.string.main_site_url), shadowOf(store).getNextStartedActivity().getDataString());
		} finally {
			AdManager.appStoreNames.remove(a.getString(R.string.waps_app_pid));
		}
	}

	@Test
	public void adViewIsRetriedUntilAddedAndNotAfterDestroy() {
		// This first screen is destroyed at once, and its ad layout must stay empty while the
		// second screen retries.
		ActivityController<CalendarActivity> gone = Robolectric.buildActivity(CalendarActivity.class).setup();
		ViewGroup goneAds = gone.get().findViewById(R.id.main_ad_layout);
		gone.pause().stop().destroy();

		CalendarActivity a = start();
		ViewGroup ads = a.findViewById(R.id.main_ad_layout);
		assertEquals(0, ads.getChildCount());
		// Five seconds of main looper time with ads off add nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, ads.getChildCount());

		PrefUtil.putBoolean(a, "enable_ads", true);
		// Once the flag is stored, the retries on the main looper add exactly one ad view within
		// five seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, ads.getChildCount());
		assertEquals(0, goneAds.getChildCount());
	}

	@Test
	public void mainScreenStartsTheTickingService() {
		start();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(new ComponentName(app, CalendarService.class), service.getComponent());

		ServiceController<CalendarService> ticker = Robolectric.buildService(CalendarService.class, service).create().startCommand(0, 1);
		ShadowLog.clear();
		// One minute of looper time produces the first tick log, Count1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals("CalendarService Count1", ShadowLog.getLogsForTag("CalendarService").get(0).msg);

		ticker.destroy();
		ShadowLog.clear();
		// After destroy, two minutes pass with no tick logged, so the ticking stops with the
		// service.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertTrue(ShadowLog.getLogsForTag("CalendarService").isEmpty());
	}

	@Test
	public void adScreenIsTheSdkActivityNamedToTheSdk() {
		ShadowLog.clear();
		start();
		// Starting the main screen names SpcActivity to the SDK as its ad view class.
		assertEquals("setAdViewClassName " + SpcActivity.class.getName(), ShadowLog.getLogsForTag("AppConnect").get(0).msg);
		Intent ad = new Intent().setClassName(app, SpcActivity.class.getName());
		// The manifest must declare SpcActivity, and it must be a subclass of the SDK's offers web
		// view.
		assertNotNull(app.getPackageManager().resolveActivity(ad, 0));
		assertTrue(Robolectric.buildActivity(SpcActivity.class, ad).setup().get() instanceof cn.waps.OffersWebView);
	}
}
