/*
 * Hosts the main calendar screen: a ViewFlipper of three seven-column GridViews for the previous,
 * current and next month, moved by arrow buttons or swipes, plus two lines showing dates a set
 * number of days ahead. onCreate binds views, loads saved settings into the public static fields
 * that SetActivity also writes, resets the month, builds flipper and grids, then sets up
 * animations, gestures and date texts. The shown month is held both in currentDate and in the
 * currentMonth/currentYear pair. An ad banner goes into adLayout and, if none appears, is retried
 * every five seconds through a Handler that runs this activity.
 */
package com.velnelio.calendar.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.waps.AppConnect;
import cn.waps.AppLog;

import com.velnelio.calendar.R;
import com.velnelio.calendar.adapter.CalendarGridAdapter;
import com.velnelio.calendar.core.AdManager;
import com.velnelio.calendar.core.PrefUtil;
import com.velnelio.calendar.sevices.CalendarService;
import com.velnelio.calendar.util.DateUtil;
import com.velnelio.calendar.util.DateUtil2;
import com.velnelio.calendar.util.NumberUtil;
import com.velnelio.calendar.util.UiUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 桌面日历窗口.
 *
 */
public class CalendarActivity extends Activity 
	implements View.OnClickListener, View.OnTouchListener, Runnable
{

	/**
	 * Days counted from the start date for the first sale line; loadSettings reads it from
	 * preferences and SetActivity overwrites it on save, so the next updateDateTexts call uses the
	 * new value.
	 */
	public static int netPhoneDays = 20;
	/**
	 * Same as netPhoneDays, for the second (window) line.
	 */
	public static int windowDays = 18;
	/**
	 * onCreate replaces this initial value with the stored preference, whose default there is
	 * true.
	 */
	public static boolean isDisplayMyHoliday = false; // 是否在桌面显示我的节假日
	/**
	 * Both holiday bounds are parsed by DateUtil2 from stored text in loadSettings; SetActivity
	 * replaces them only when it saves a pair that passes its order check.
	 */
	public static Date myHolidayStart = null;		// 我的假期开始日期
	public static Date myHolidayEnd = null;			// 我的假期结束日期
	
	// 静态实例对象
	public static CalendarActivity instance = null; 
	
	/**
	 * An empty layout (no children) is the signal addAdView, run and scheduleAdRefresh use to mean
	 * no banner is shown yet.
	 */
	private LinearLayout adLayout;
	/**
	 * Rebuilt by setupFlipper, which puts the flipper and a one-pixel divider in it.
	 */
	private RelativeLayout mainLayout;

	// UI控件
	ViewFlipper flipper;
	/**
	 * Created in onCreate; onTouch forwards every grid touch to it, so swipes go to
	 * CalendarGestureListener.
	 */
	GestureDetector gestureDetector = null;
	private GridView prevMonthGrid;
	GridView currentMonthGrid;
	private GridView nextMonthGrid;
	TextView netPhoneDateView;
	TextView windowDateView;
	private TextView dayMessageView;
	TextView sellStartView;

	// 动画
	Animation slideLeftInAnim;
	Animation slideLeftOutAnim;
	Animation slideRightInAnim;
	Animation slideRightOutAnim;
	Animation.AnimationListener animationListener = new CalendarAnimationListener(this); 
	TimePickerDialog.OnTimeSetListener timeSetListener = new SellTimeSetListener(this); // 开售时间监听器
	
	// 日期部分
	private Context context = this;
	/**
	 * prepareCurrentCalendar returns this same object, so a caller that changes the returned
	 * Calendar changes this field.
	 */
	private Calendar currentDate = Calendar.getInstance();
	CalendarGridAdapter currentAdapter;
	CalendarGridAdapter prevAdapter;
	CalendarGridAdapter nextAdapter;
	/**
	 * Start date for the sale-date texts; prepareCurrentCalendar treats a time of zero millis as
	 * unset and uses the clock instead.
	 */
	Calendar selectedDate = Calendar.getInstance();
	private Calendar nowCalendar = Calendar.getInstance();
	/**
	 * Week start used by resetToWeekStart and set on the calendars; fixed to Monday here.
	 */
	private int firstDayOfWeek = Calendar.MONDAY;
	
	/**
	 * Zero-based like Calendar.MONTH, 0 to 11; showNextMonth and showPreviousMonth step it
	 * together with currentYear and wrap at the year boundary.
	 */
	private int currentMonth = 0;  // current displayed month
	private int currentYear = 0;  // current displayed year

	/**
	 * Set in onPause so onResume refreshes the grid only on a return from the background, not on
	 * the first resume after onCreate.
	 */
	private boolean paused = false;     // package goes background
	
	/**
	 * Created lazily by scheduleAdRefresh; non-null means a retry chain was started, which blocks
	 * a second one. Cleared in onDestroy.
	 */
	private Handler handler = null; // 获取广告异步机制 

	/**
	 * 返回附加返回参数的数据.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the settings screen; its extra says whether the ad choice changed: 1
		// removes the banner, 2 adds it back, 0 leaves it.
		switch (requestCode) {
		case 1: // 返回数据
			// 返回的数据
			Bundle b = data.getExtras();
			int ret = b.getInt("CalendarActivity.ret_extra_key_ads", 0);
			if (ret == 1) {
				if (adLayout != null && adLayout.getChildCount() > 0) {
					adLayout.removeAllViews();
				}
			} else if (ret == 2) {
				// addAdView only inflates into an empty layout, so repeated results cannot stack
				// banners.
				this.addAdView(); // 重新添加
			}
			
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Children are ordered current, next, previous, so from the current grid showPrevious
		// wraps round to the last child, the previous-month grid.
		case R.id.main_btn_left:
			flipper.setInAnimation(slideRightInAnim);
			flipper.setOutAnimation(slideRightOutAnim);
			flipper.showPrevious();
			showPreviousMonth();
			break;
		// Mirrors the left arrow: from the current grid showNext moves to the next-month grid.
		case R.id.main_btn_right:
			flipper.setInAnimation(slideLeftInAnim);
			flipper.setOutAnimation(slideLeftOutAnim);
			flipper.showNext();
			showNextMonth();
			break;
		case R.id.main_btn_tactics:
			// 启动新的界面
			Intent newIntent = new Intent(this, TacticsListActivity.class);
			startActivity(newIntent);
			
			break;
		case R.id.main_btn_apps:
			// 启动应用精灵
			if (AdManager.isPreinstalledStore(this)) {
				this.openUrl(this.getResources().getString(R.string.main_site_url));
			} else if (AdManager.isMyAppsEnabled(this)) {
				AppConnect.getInstance(this).showMore(this);
			} else {
				AppConnect.getInstance(this).showOffers(this);
			}
			
			
			break;
		case R.id.main_search_btn:
			// 搜索车次
			Intent searchIntent = new Intent(this, StationSearchActivity.class);
			startActivity(searchIntent);
			
			
			break;
		case R.id.main_btn_sell_start:
			// 选择开售时间
			String startTime = PrefUtil.get(this, "sell_start_time", "");
			int hours, minutes;
			if (startTime.length() <= 0) {
				// 显示当前时间
				Calendar cur = Calendar.getInstance(Locale.CHINA);
				hours = cur.get(Calendar.HOUR_OF_DAY);
				minutes = 0;
			} else {
				hours = Integer.valueOf(startTime.substring(0, 2));
				minutes = Integer.valueOf(startTime.substring(3, 5));
			}
			new TimePickerDialog(this, timeSetListener, hours, minutes, true).show();
			break;
		case R.id.main_btn_today:
			// 快速返回今天
			currentDate = Calendar.getInstance();
			selectedDate = Calendar.getInstance();
			resetToWeekStart();
			// 重新创建
			setupFlipper(mainLayout);
			// 更新文本
			updateDateTexts(selectedDate);
			break;
		case R.id.main_btn_set:
			// 进入设置界面
			Intent settingIntent = new Intent(this, SetActivity.class);
			startActivityForResult(settingIntent, 1);
			
			break;
		case R.id.main_btn_share:
			// 分享给好友
			Intent it = new Intent(Intent.ACTION_SEND);
			it.setType("text/plain");
			it.putExtra(Intent.EXTRA_SUBJECT, "选择分享方式");
			it.putExtra(Intent.EXTRA_TEXT, getString(R.string.main_share_content));
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);

			break;
		case R.id.main_btn_site:
			openUrl(this.getResources().getString(R.string.main_site_url));
			
			break;
		default:
			break;
		}
	}

	
	/**
	 * Loads the currentDate field from selectedDate, or from the clock when selectedDate holds
	 * zero millis, and returns that field itself rather than a copy; nowCalendar is refreshed to
	 * the present as a side effect.
	 */
	private Calendar prepareCurrentCalendar() {
		// 设置 firstDayOfWeek
		nowCalendar.setTimeInMillis(System.currentTimeMillis());
		nowCalendar.setFirstDayOfWeek(firstDayOfWeek);
		
		if (selectedDate.getTimeInMillis() == 0) {
			currentDate.setTimeInMillis(System.currentTimeMillis());
			currentDate.setFirstDayOfWeek(firstDayOfWeek);
			
		} else {
			currentDate.setTimeInMillis(selectedDate.getTimeInMillis());
			currentDate.setFirstDayOfWeek(firstDayOfWeek);
		}
		
		return currentDate;
	}

	/**
	 * Binds views and click listeners, shows the stored sale start time or a prompt when none is
	 * stored, and tries once to add the banner; it must run before anything that uses the view
	 * fields.
	 */
	private void initViews() {
		dayMessageView = (TextView) findViewById(R.id.day_message);
		mainLayout = (RelativeLayout) findViewById(R.id.calendar_main);
		netPhoneDateView = (TextView) findViewById(R.id.textNetPhoneDate);
		windowDateView = (TextView) findViewById(R.id.textWindowDate);
		sellStartView = (TextView) findViewById(R.id.main_text_sell_start);
		adLayout = (LinearLayout) findViewById(R.id.main_ad_layout);

		findViewById(R.id.main_btn_tactics).setOnClickListener(this);
		View w = findViewById(R.id.main_btn_apps);
		if (AdManager.isPreinstalledStore(this)) {
			w.setVisibility(View.GONE);
		}
		w.setOnClickListener(this);
		findViewById(R.id.main_btn_today).setOnClickListener(this);
		findViewById(R.id.main_btn_set).setOnClickListener(this);
		findViewById(R.id.main_btn_site).setOnClickListener(this);
		findViewById(R.id.main_btn_share).setOnClickListener(this);
		findViewById(R.id.main_search_btn).setOnClickListener(this);
		// 选择开售时间
		findViewById(R.id.main_btn_sell_start).setOnClickListener(this);
		ImageView leftBtn = (ImageView) findViewById(R.id.main_btn_left);
		leftBtn.setOnClickListener(this);
		
		ImageView rightBtn = (ImageView) findViewById(R.id.main_btn_right);
		rightBtn.setOnClickListener(this);
		
		
		String startTime = PrefUtil.get(this, "sell_start_time", "");
		if (startTime.length() <= 0) {
			// 如果没有设置则显示默认提示文本
			sellStartView.setText(R.string.main_prompt_sell_start);
		} else {
			sellStartView.setText(startTime);
		}
		
		this.addAdView();
	}

	/**
	 * Create a new adapter and bind it to its GridView.
	 */
	final void setupMonthGrids() {
		// define calendars for updating the month grids
		Calendar prevMonth = Calendar.getInstance();
		// All three start from copies of currentDate, so shifting prevMonth and nextMonth leaves
		// currentDate unchanged; this local currentMonth is a Calendar and hides the int field of
		// the same name.
		Calendar currentMonth = Calendar.getInstance();
		Calendar nextMonth = Calendar.getInstance();

		prevMonth.setTime(currentDate.getTime());
		currentMonth.setTime(currentDate.getTime());
		nextMonth.setTime(currentDate.getTime());

		// GRID VIEW: PREVIOUS MONTH
		prevMonthGrid = new GridView(context);
		configureGridView(prevMonthGrid);
		prevMonth.add(Calendar.MONTH, -1);
		prevAdapter = new CalendarGridAdapter(this, prevMonth);
		prevMonthGrid.setAdapter(prevAdapter);
		// Ids 56-58 mark the grids; 55 belongs to the flipper, which the divider rule in
		// setupFlipper refers to.
		prevMonthGrid.setId(56);
		// GRID VIEW: CURRENT MONTH
		currentMonthGrid = new GridView(context);
		configureGridView(currentMonthGrid);
		currentAdapter = new CalendarGridAdapter(this, currentMonth);
		currentMonthGrid.setAdapter(currentAdapter);
		currentMonthGrid.setId(57);
		// GRID VIEW: NEXT MONTH
		nextMonthGrid = new GridView(context);
		configureGridView(nextMonthGrid);
		nextMonth.add(Calendar.MONTH, 1);
		nextAdapter = new CalendarGridAdapter(this, nextMonth);
		nextMonthGrid.setAdapter(nextAdapter);
		nextMonthGrid.setId(58);

		currentMonthGrid.setOnTouchListener(this);
		prevMonthGrid.setOnTouchListener(this);
		nextMonthGrid.setOnTouchListener(this);
		// REMOVE ALL PREPARSED VIEWS
		if (flipper.getChildCount() != 0) {
			flipper.removeAllViews();
		}
		// ADD SPARE VIEWS
		flipper.addView(currentMonthGrid);
		flipper.addView(nextMonthGrid);
		flipper.addView(prevMonthGrid);

		// Header is the year, a dash and the one-based month in two digits: Calendar.MONTH 2 plus
		// 1 gives the suffix 03.
		final String message = currentDate.get(Calendar.YEAR) + "-" + NumberUtil.formatTwoDigits(currentDate.get(Calendar.MONTH) + 1);
		dayMessageView.setText(message);
	}

	
	
	/**
	 * Clears rl, creates a flipper with id 55, reloads currentDate, fills the flipper with the
	 * three grids, then lays a one-pixel line in the background colour under it via
	 * RelativeLayout.BELOW on id 55.
	 */
	private void setupFlipper(RelativeLayout rl) {
		rl.removeAllViews(); // 去掉旧的月份视图和分隔线
		flipper = new ViewFlipper(this);
		flipper.setId(55);
		
		// currentDate is reloaded from selectedDate here, so any shift made to it before this call
		// is replaced; currentMonth/currentYear keep their values.
		currentDate = prepareCurrentCalendar();

		setupMonthGrids();

		RelativeLayout.LayoutParams flipperParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addView(flipper, flipperParams);
		
		LinearLayout layout = new LinearLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 1);
		layoutParams.addRule(RelativeLayout.BELOW, 55);
		layout.setBackgroundColor(this.getResources().getColor(R.color.calen_bg));
		rl.addView(layout, layoutParams);
	}


	/**
	 * Steps only the month fields and currentDate; no grid is rebuilt here. Day 1 is set first so
	 * a 31st cannot roll into the following month when the new month is shorter. Example: month 11
	 * plus one is 12, which wraps to 0 and raises the year by one.
	 */
	final void showNextMonth() {
		this.currentMonth++;
		if (this.currentMonth == 12) {
			currentMonth = 0;
			currentYear++;
		}
		
		currentDate.set(Calendar.DAY_OF_MONTH, 1);
		currentDate.set(Calendar.MONTH, currentMonth);
		currentDate.set(Calendar.YEAR, currentYear);
	}

	/**
	 * Mirror of showNextMonth: month 0 minus one is -1, which wraps to 11 and lowers the year by
	 * one.
	 */
	final void showPreviousMonth() {
		this.currentMonth--;
		if (this.currentMonth == -1) {
			currentMonth = 11;
			currentYear--;
		}
		
		currentDate.set(Calendar.DAY_OF_MONTH, 1);
		currentDate.set(Calendar.MONTH, currentMonth);
		currentDate.set(Calendar.YEAR, currentYear);
	}

	/**
	 * 将日期重置到一周的第一天,并设置日期文本显示.
	 * 
	 */
	private void resetToWeekStart() {
		
		// Goes to the first of the month, records that month and year in the int fields and the
		// header, then steps back to the week start. With Monday first and DAY_OF_WEEK running
		// Sunday 1 to Saturday 7, a Wednesday (4) goes back 4 - 2 = 2 days; a Sunday gives -1,
		// replaced by 6, so it goes back to the Monday before.
		currentDate.set(Calendar.DAY_OF_MONTH, 1);
		this.currentMonth = currentDate.get(Calendar.MONTH);
		this.currentYear = currentDate.get(Calendar.YEAR);
		final String message = currentDate.get(Calendar.YEAR) + "-" + NumberUtil.formatTwoDigits(currentDate.get(Calendar.MONTH) + 1);
		dayMessageView.setText(message);
		// 设置至开始日期
		int dd = currentDate.get(Calendar.DAY_OF_WEEK) - this.firstDayOfWeek;
		if (dd < 0) {
			dd = 6;
		}
		currentDate.add(Calendar.DAY_OF_WEEK, -dd);
	}
	
	/**
	 * 根据网络和窗口的开售天数更新开售日期文本.
	 * @param cal 起始日期
	 */
	void updateDateTexts(Calendar cal) {
		// Each target is start plus days minus one, counting the start as day one: with 20 days
		// the line shows the start plus 19. Each add is undone at once with 1 - days, so cal,
		// which may be the currentDate or selectedDate field, ends as it began.
		cal.add(Calendar.DATE, netPhoneDays - 1);
		String t1 = DateUtil.formatGregorian(cal) + " " + DateUtil.formatWeekday(cal) + " 农历 " + new DateUtil(cal).getLunarDate();
		cal.add(Calendar.DATE, 1 - netPhoneDays);
		
		cal.add(Calendar.DATE, windowDays - 1);
		String t2 = DateUtil.formatGregorian(cal) + " " + DateUtil.formatWeekday(cal) + " 农历 " + new DateUtil(cal).getLunarDate();
		cal.add(Calendar.DATE, 1 - windowDays);
		netPhoneDateView.setText(t1);
		windowDateView.setText(t2);
	}
	
	/**
	 * Configure GridView's properties.
	 */
	private void configureGridView(GridView gridView) {
		// Cell width is the screen width divided by 7 in integer arithmetic and the remainder is
		// split as side padding: 720 px gives 102, 7 × 102 = 714, so 3 px on each side.
		int gridSpc = UiUtil.dpToPx(this, 0.8f);
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		gridView.setNumColumns(7);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setVerticalSpacing(gridSpc);
		gridView.setHorizontalSpacing(gridSpc);
		gridView.setBackgroundColor(this.getResources().getColor(R.color.calen_bg));
		int screenW = this.getWindowManager().getDefaultDisplay().getWidth();
		int width = screenW / 7;
		final int pad = (screenW - width * 7) / 2;
		gridView.setPadding(pad, 0, pad, 1);
	}

    /**
     * 打开一个URL地址
     */
    public void openUrl(String url) {
        // A null or empty URL does nothing; anything else goes to whichever app handles
        // ACTION_VIEW.
        if (url == null || url.length() <= 0) {
            return;
        }
         
        Intent i = new Intent(Intent.ACTION_VIEW);

        Uri u = Uri.parse(url);
        i.setData(u);
        startActivity(i);
    }


	/**
	 * 从保存的数据中读取设置.
	 *
	 */
	private void loadSettings() {
		// Keys and defaults match those in SetActivity, so both screens read the same values.
		netPhoneDays = PrefUtil.get(this, "netphone_days", 20);
		windowDays = PrefUtil.get(this, "window_days", 18);
		isDisplayMyHoliday = PrefUtil.get(this, "is_display_my_holiday", true);
		
		myHolidayStart = DateUtil2.parseDate(PrefUtil.get(this, "my_holiday_start", "2013-04-04"));
		myHolidayEnd = DateUtil2.parseDate(PrefUtil.get(this, "my_holiday_end", "2013-04-06"));
	}


	private void addAdView() {
		// 如果未显示广告则加入广告
		if (adLayout != null && adLayout.getChildCount() <= 0) {
			// 创建广告
			LinearLayout adView = AdManager.inflateAdView(this, adLayout);
			if (adView != null) {
				adLayout.addView(adView, 0);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_main);
		
        AppLog.enableLogging(false); // 禁用日志输出
        // AppConnect is set up with this app's id and pid here; onClick and onDestroy later fetch
        // the same instance with getInstance(this), and SpcActivity is registered as its ad view
        // class.
        final String appId = AdManager.getAppId(this);
        final String pid = AdManager.getAppPid(this);
        AppConnect.getInstance(appId, pid, this);
        AppConnect.getInstance(this).setAdViewClassName("com.velnelio.calendar.ui.SpcActivity");
        // 初始化设置后台
        AdManager.initConfigSync(this);
        
		initViews();
		loadSettings();
		
		// Sets currentMonth/currentYear, which the arrow buttons step from, before setupFlipper
		// builds the grids.
		resetToWeekStart();
		setupFlipper(mainLayout); // 初始化布局控件

		slideLeftInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideRightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideRightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		slideLeftInAnim.setAnimationListener(animationListener);
		slideLeftOutAnim.setAnimationListener(animationListener);
		slideRightInAnim.setAnimationListener(animationListener);
		slideRightOutAnim.setAnimationListener(animationListener);
		
		gestureDetector = new GestureDetector(this,
				new CalendarGestureListener(this));

		// This is the currentDate field itself; updateDateTexts undoes its temporary adds.
		final Calendar calendar = prepareCurrentCalendar();
		updateDateTexts(calendar);
		
		// Starts the five-second retry only when the first addAdView in initViews left the layout
		// empty.
		scheduleAdRefresh();
		startService(new Intent(this, CalendarService.class));

		// Set last; run checks it, so a retry after onDestroy does nothing.
		instance = this;
	}

	@Override
	protected void onDestroy() {
		// Nulled first, then pending retries are removed so the Handler holds no queued reference
		// to this activity.
		instance = null;

		// 清除加载广告的句柄
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

    	AppConnect.getInstance(this).finalize();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (paused) {
			paused = false;
			// Redraws the current month's cells after a return from the background.
			currentAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	/**
	 * 屏幕触摸监听器
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	
	// 定时器添加广告
	@Override
	public void run() {
		// Posted on the Handler created in scheduleAdRefresh; re-posts itself every 5000 ms while
		// no banner is in place, and the chain stops once one is added.
		if (instance != null) {
			instance.addAdView();
			if (adLayout.getChildCount() <= 0) {
				handler.postDelayed(this, 5000L);
			}
		}
	} // end run

	/**
	 * 启动定时获取广告的任务.
	 */
	public void scheduleAdRefresh() {
		// Allows one retry chain only: no handler yet and no banner already shown.
		if (handler == null && adLayout != null && adLayout.getChildCount() <= 0) {
			handler = new Handler();
			handler.postDelayed(this, 5000L);
		}
	} // end scheduleAdRefresh

}
