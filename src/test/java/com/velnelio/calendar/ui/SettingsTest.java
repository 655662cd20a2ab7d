/*
 * Tests SetActivity: the defaults it shows, date picking, saving on the back button or key, how
 * bad day counts and unordered holidays are handled, and the ads switch with its confirm step.
 * Results reach the main screen through saved preferences, through CalendarActivity's static
 * netPhoneDays and windowDays, and through the result SetActivity sets when it finishes.
 */
package com.velnelio.calendar.ui;

import static com.velnelio.calendar.ui.MainScreenTest.open;
import static com.velnelio.calendar.ui.MainScreenTest.saleText;
import static com.velnelio.calendar.ui.MainScreenTest.start;
import static com.velnelio.calendar.ui.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velnelio.calendar.R;
import com.velnelio.calendar.core.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The back button, and the result handed to the main screen. */
	private static void back(CalendarActivity main, SetActivity set) {
		set.findViewById(R.id.set_btn_back).performClick();
		assertTrue(set.isFinishing());
		// Hands SetActivity's result code and data to the main screen as a finished request, so
		// the main screen's result handling runs as it would in the app.
		shadowOf(main).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
	}

	private static void pickDate(SetActivity set, int button, int year, int month, int day) {
		set.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months count from 0 here, so 4 is May.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the dialog posts on the main looper before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Enters the values and leaves the settings with the back key. */
	private void save(String netPhone, String window, String start, String end) {
		// The activity is built alone, not from the main screen, so only the saved preferences and
		// the static fields show the outcome.
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		((EditText) set.findViewById(R.id.set_edit_netphone)).setText(netPhone);
		((EditText) set.findViewById(R.id.set_edit_window)).setText(window);
		set.holidayStartView.setText(start);
		set.holidayEndView.setText(end);
		// Both the down and the up event of the back key are sent, as a real press delivers them.
		set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(set.isFinishing());
	}

	@Test
	public void settingsShowAndSaveWhatTheMainScreenUses() {
		CalendarActivity main = start();
		SetActivity set = open(main, R.id.main_btn_set, SetActivity.class);
		// The defaults are 20 and 18 days, holiday shown, a holiday from 2013-04-04 to 2013-04-06,
		// version 1.0 and ads on.
		assertEquals("20", text(set, R.id.set_edit_netphone));
		assertEquals("18", text(set, R.id.set_edit_window));
		assertTrue(((CheckBox) set.findViewById(R.id.set_check_display_holiday)).isChecked());
		assertEquals("2013-04-04", text(set, R.id.set_text_holiday_start));
		assertEquals("2013-04-06", text(set, R.id.set_text_holiday_end));
		assertEquals("1.0", text(set, R.id.set_text_cur_version));
		assertTrue(((CheckBox) set.findViewById(R.id.set_check_ads)).isChecked());

		pickDate(set, R.id.set_btn_change_start, 2013, 4, 1);
		pickDate(set, R.id.set_btn_change_end, 2013, 4, 5);
		// The picks (2013, 4, 1) and (2013, 4, 5) appear as May dates.
		assertEquals("2013-05-01", text(set, R.id.set_text_holiday_start));
		assertEquals("2013-05-05", text(set, R.id.set_text_holiday_end));
		((EditText) set.findViewById(R.id.set_edit_netphone)).setText("10");
		((EditText) set.findViewById(R.id.set_edit_window)).setText("7");
		back(main, set);

		assertEquals("2013-05-01", PrefUtil.get(app, "my_holiday_start", ""));
		assertEquals("2013-05-05", PrefUtil.get(app, "my_holiday_end", ""));
		// The today button redraws the sale dates with the new counts of 10 and 7.
		main.findViewById(R.id.main_btn_today).performClick();
		assertEquals(saleText(new Date(), 10), text(main, R.id.textNetPhoneDate));
		assertEquals(saleText(new Date(), 7), text(main, R.id.textWindowDate));
	}

	@Test
	public void backFallsBackOnBadDaysAndKeepsOnlyOrderedHolidays() {
		// Odd static values show whether saving writes the fields back.
		CalendarActivity.netPhoneDays = 5;
		CalendarActivity.windowDays = 4;
		save("", "", "2013-05-01", "2013-05-03");
		// Empty counts fall back to 20 and 18, both in the preferences and in the static fields.
		assertEquals(20, PrefUtil.get(app, "netphone_days", 0));
		assertEquals(18, PrefUtil.get(app, "window_days", 0));
		assertEquals(20, CalendarActivity.netPhoneDays);
		assertEquals(18, CalendarActivity.windowDays);
		assertEquals("2013-05-01", PrefUtil.get(app, "my_holiday_start", ""));
		assertEquals("2013-05-03", PrefUtil.get(app, "my_holiday_end", ""));

		// Zero and negative counts also fall back, and a one-day holiday is not saved, which
		// leaves May 1.
		save("0", "-3", "2013-06-01", "2013-06-01");
		assertEquals(20, PrefUtil.get(app, "netphone_days", 0));
		assertEquals(18, PrefUtil.get(app, "window_days", 0));
		assertEquals("2013-05-01", PrefUtil.get(app, "my_holiday_start", ""));

		// A holiday that ends before it starts is dropped as well, keeping the last ordered one.
		save("-1", "0", "2013-07-05", "2013-07-01");
		assertEquals(20, PrefUtil.get(app, "netphone_days", 0));
		assertEquals(18, PrefUtil.get(app, "window_days", 0));
		assertEquals("2013-05-01", PrefUtil.get(app, "my_holiday_start", ""));
		assertEquals("2013-05-03", PrefUtil.get(app, "my_holiday_end", ""));

		// A number beyond int range and a lone minus sign also give the defaults.
		save("99999999999", "-", "2013-07-05", "2013-07-01");
		assertEquals(20, PrefUtil.get(app, "netphone_days", 0));
		assertEquals(18, PrefUtil.get(app, "window_days", 0));

		// Valid counts are kept, while an unreadable start date resets the holiday to the
		// 2013-04-04 to 2013-04-06 default.
		save("15", "16", "no date", "2013-07-01");
		assertEquals(15, PrefUtil.get(app, "netphone_days", 0));
		assertEquals(16, CalendarActivity.windowDays);
		assertEquals("2013-04-04", PrefUtil.get(app, "my_holiday_start", ""));
		assertEquals("2013-04-06", PrefUtil.get(app, "my_holiday_end", ""));
	}

	@Test
	public void adsSwitchAsksBeforeClosingAndScreensFollowIt() {
		// Ads are on before the main screen starts, so its ad layout holds one view.
		PrefUtil.putBoolean(app, "enable_ads", true);
		CalendarActivity main = start();
		ViewGroup ads = main.findViewById(R.id.main_ad_layout);
		assertEquals(1, ads.getChildCount());

		SetActivity set = open(main, R.id.main_btn_set, SetActivity.class);
		CheckBox box = set.findViewById(R.id.set_check_ads);
		// Unchecking asks first, and the negative button leaves the box checked.
		box.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(box.isChecked());
		box.performClick();
		confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button confirms and unchecks the box.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(box.isChecked());
		back(main, set);
		// Back applies the switch: the main screen's ad view goes, and a new text screen holds two
		// children instead of three.
		assertEquals(0, ads.getChildCount());
		TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
		assertEquals(2, ((ViewGroup) text.findViewById(R.id.tactics_text_linear_layout)).getChildCount());

		set = open(main, R.id.main_btn_set, SetActivity.class);
		// The dialog record is reset so that the null below proves checking again shows no dialog.
		ShadowDialog.reset();
		((CheckBox) set.findViewById(R.id.set_check_ads)).performClick();
		assertEquals(null, ShadowDialog.getLatestDialog());
		back(main, set);
		// Turning ads back on restores the ad view and the text screen's third child.
		assertEquals(1, ads.getChildCount());
		text = Robolectric.buildActivity(TextActivity.class).setup().get();
		assertEquals(3, ((ViewGroup) text.findViewById(R.id.tactics_text_linear_layout)).getChildCount());
	}

	@Test
	public void updateAndFeedbackGoToTheSdk() {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		ShadowLog.clear();
		set.findViewById(R.id.set_btn_check).performClick();
		set.findViewById(R.id.set_btn_feedback).performClick();
		// Each button logs one SDK call under the AppConnect tag, in click order.
		assertEquals("checkUpdate", ShadowLog.getLogsForTag("AppConnect").get(0).msg);
		assertEquals("showFeedback", ShadowLog.getLogsForTag("AppConnect").get(1).msg);
	}
}
