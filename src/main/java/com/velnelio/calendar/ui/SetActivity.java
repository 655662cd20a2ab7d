/*
 * Edits the app settings: bindViews fills the fields from PrefUtil with the same keys and defaults
 * CalendarActivity.loadSettings uses, and leaving by back key or back button saves them to
 * preferences and straight into CalendarActivity's static fields. The result sent back carries
 * only whether the ad choice changed. Date buttons open pickers whose listeners receive this
 * activity.
 */
package com.velnelio.calendar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.velnelio.calendar.R;
import com.velnelio.calendar.core.PrefUtil;
import com.velnelio.calendar.util.DateUtil2;
import com.velnelio.calendar.util.UiUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 程序全局设置.
 *
 */
public class SetActivity extends Activity 
	implements View.OnClickListener
{
	private EditText netPhoneEdit; // 网络开售日
	private EditText windowEdit;  // 窗口开售日
	private CheckBox holidayCheck; // 是否显示我的假期
	TextView holidayStartView; //假期开始日期
	TextView holidayEndView; //假期结束日期
	private TextView versionView;
	/**
	 * Its stored value is compared in onBackPressed before saving, to detect a change.
	 */
	CheckBox adsCheck;
	
	DatePickerDialog.OnDateSetListener startDateListener = new StartDateListener(this);
	DatePickerDialog.OnDateSetListener endDateListener = new EndDateListener(this);

	
	/**
	 * 初始化控件.
	 */
	private void bindViews() {
		netPhoneEdit = (EditText) findViewById(R.id.set_edit_netphone);
		windowEdit = (EditText) findViewById(R.id.set_edit_window);
		holidayCheck = (CheckBox) findViewById(R.id.set_check_display_holiday);
		holidayStartView = (TextView) findViewById(R.id.set_text_holiday_start);
		holidayEndView = (TextView) findViewById(R.id.set_text_holiday_end);
		versionView = (TextView) findViewById(R.id.set_text_cur_version);
		adsCheck = (CheckBox) findViewById(R.id.set_check_ads);
		
		findViewById(R.id.set_btn_back).setOnClickListener(this);

		Button startbtn = (Button) findViewById(R.id.set_btn_change_start);
		startbtn.setOnClickListener(this);
		Button endbtn = (Button) findViewById(R.id.set_btn_change_end);
		endbtn.setOnClickListener(this);

		final Button checkBtn = (Button) findViewById(R.id.set_btn_check);
		checkBtn.setOnClickListener(this);
		final Button feedbackBtn = (Button) findViewById(R.id.set_btn_feedback);
		feedbackBtn.setOnClickListener(this);
		
		adsCheck.setOnClickListener(this);
		
		// 设置控件内容
		netPhoneEdit.setText(String.valueOf(
				PrefUtil.get(this, "netphone_days", 20)));
		windowEdit.setText(String.valueOf(
				PrefUtil.get(this, "window_days", 18)));
		holidayCheck.setChecked(PrefUtil.get(this, "is_display_my_holiday", true));
		holidayStartView.setText(PrefUtil.get(this, "my_holiday_start", "2013-04-04"));
		holidayEndView.setText(PrefUtil.get(this, "my_holiday_end", "2013-04-06"));
		
		// 设置当前版本号
		versionView.setText(UiUtil.getVersionName(this));
		// 设置是否启用广告
		adsCheck.setChecked(PrefUtil.get(this, "is_user_display_ads", true));
	}
	
	/**
	 * 保存设置.
	 */
	private void saveSettings() {
		// Each day count is saved to preferences and copied into CalendarActivity's static field,
		// so updateDateTexts uses it without rereading preferences. Examples: empty text saves 20,
		// 15 saves 15, 0 saves 20.
		int ndays = -1;
		
		// 网络手机开售日
		final String ndaysString = netPhoneEdit.getText().toString();
		if (ndaysString.length() <= 0) {
			// 默认20日
			PrefUtil.put(this, "netphone_days", 20);
			CalendarActivity.netPhoneDays = 20;
		} else {
			try {
				ndays = Integer.valueOf(ndaysString);
			} catch (NumberFormatException e) {
				// Too long or a lone sign: stays -1 and falls back below.
			}
			// Zero, negative or unreadable input falls back to the 20-day default.
			if (ndays <= 0) {
				ndays = 20;
			}
			PrefUtil.put(this, "netphone_days", ndays);
			CalendarActivity.netPhoneDays = ndays;
		}
		
		// 窗口票开售日
		int wdays = -1;
		final String wdaysString = windowEdit.getText().toString();
		if (wdaysString.length() <= 0) {
			// 默认18日
			PrefUtil.put(this, "window_days", 18);
			CalendarActivity.windowDays = 18;
		} else {
			try {
				wdays = Integer.valueOf(wdaysString);
			} catch (NumberFormatException e) {
				// Too long or a lone sign: stays -1 and falls back below.
			}
			// Zero, negative or unreadable input falls back to the 18-day default.
			if (wdays <= 0) {
				wdays = 18;
			}
			
			PrefUtil.put(this, "window_days", wdays);
			CalendarActivity.windowDays = wdays;
		}
		
		// 是否在桌面显示假期
		final boolean display = holidayCheck.isChecked();
		PrefUtil.put(this, "is_display_my_holiday", display);
		CalendarActivity.isDisplayMyHoliday = display;
		
		// 是否显示广告
		PrefUtil.put(this, "is_user_display_ads", adsCheck.isChecked());
		
		// 从控件取
		final String startDateString = holidayStartView.getText().toString();
		final String endDateString = holidayEndView.getText().toString();
		// The range is read back from the text views, so whatever they show is what gets checked
		// and saved.
		Date startDate = DateUtil2.parseDate(startDateString); 
		Date endDate = DateUtil2.parseDate(endDateString); 

		// 数据有效性校验
		if (endDate == null || startDate == null) {
			PrefUtil.put(this, "my_holiday_start", "2013-04-04");
			PrefUtil.put(this, "my_holiday_end", "2013-04-06");
		} else {
			// The pair is saved only when compareDate returns a negative value; zero or positive
			// changes nothing, so the earlier stored pair stays.
			final int cpVal = DateUtil2.compareDate(startDate, endDate);
			if (cpVal < 0) {
				// Dates are formatted again before saving, so the stored text is in DateUtil2's
				// own format.
				final String startDateText = DateUtil2.formatDate(startDate);
				final String endDateText = DateUtil2.formatDate(endDate);
				
				PrefUtil.put(this, "my_holiday_start", startDateText);
				PrefUtil.put(this, "my_holiday_end", endDateText);
				CalendarActivity.myHolidayStart = startDate;
				CalendarActivity.myHolidayEnd = endDate;
			}
		}
	}

	@Override
	public void onBackPressed() {
		int ret = 0; // 不变化
		
		// Must run before saveSettings, which overwrites the stored flag: unchanged gives 0, newly
		// checked gives 2 (show ads), newly unchecked gives 1 (hide ads).
		if (this.adsCheck.isChecked() != PrefUtil.get(this, "is_user_display_ads", true)) {
			ret = this.adsCheck.isChecked() ? 2 : 1;
		}
		
		// 保存
		this.saveSettings();
		
		Intent i = new Intent();
		if (i != null) {
			// 返回是否显示广告
			i.putExtra("CalendarActivity.ret_extra_key_ads", ret);
			// CalendarActivity switches on the request code and reads only the extra, not this
			// result code.
			this.setResult(1, i);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		//当前的日期
		Date curDate;
		GregorianCalendar c;

		switch(v.getId()) {
		case R.id.set_btn_back:
			// Goes through onBackPressed, so the on-screen button saves and sets the result the
			// same way.
			onBackPressed(); // 无论如何都需要保存
			break;
		case R.id.set_btn_change_start: //设置假期开始
			// The picker opens on the date now shown; Calendar.MONTH is zero-based, as
			// DatePickerDialog expects.
			curDate = DateUtil2.parseDate(holidayStartView.getText().toString());
			c = new GregorianCalendar();
			c.setTime(curDate);
			new DatePickerDialog(this, 
					startDateListener, 
					c.get(Calendar.YEAR),
					c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.set_btn_change_end: //设置假期结束
			curDate = DateUtil2.parseDate(holidayEndView.getText().toString());
			c = new GregorianCalendar();
			c.setTime(curDate);
			new DatePickerDialog(this, 
					endDateListener, 
					c.get(Calendar.YEAR),
					c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.set_check_ads: // 显示/关闭广告
			// The confirm dialog appears only when the box was just unchecked; checking it again
			// needs no confirmation.
			if (!adsCheck.isChecked()) {
				// 关闭广告对话框
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.set_close_ads_content);
				builder.setTitle(R.string.set_close_ads_title);
				builder.setPositiveButton(R.string.set_close_ads_yes, new DismissDialogListener(this));
				builder.setNegativeButton(R.string.set_close_ads_no, new CheckAndDismissListener(this));
				// 获取对话框实例
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;
		case R.id.set_btn_feedback:
			// 意见反馈
            AppConnect.getInstance(this).showFeedback();
            
			break;
		case R.id.set_btn_check:
	        // 检查更新
	        AppConnect.getInstance(this).checkUpdate(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		bindViews();
	}
 
}
