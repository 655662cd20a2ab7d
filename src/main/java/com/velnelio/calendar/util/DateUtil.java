/*
 * Turns one instant into display texts: a Gregorian date, a weekday, and the lunar month and day.
 * The constructor reads the lunar values once from an ICU ChineseCalendar set to the same instant.
 */
package com.velnelio.calendar.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Gregorian and lunar (Chinese calendar) texts of one day.
 */
public class DateUtil {

	private static final String[] LUNAR_MONTHS = { "正月", "二月", "三月", "四月", "五月", "六月",
			"七月", "八月", "九月", "十月", "冬月", "腊月" };
	private static final String[] LUNAR_TENS = { "初", "十", "廿", "三" };
	private static final String[] LUNAR_DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八",
			"九", "十" };
	private static final String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };

	private int lunarMonth; // 0 based
	private int lunarDay;   // 1 based
	private boolean isLeapMonth;

	public DateUtil(Calendar cal)
	{
		ChineseCalendar chinese = new ChineseCalendar();
		chinese.setTimeInMillis(cal.getTimeInMillis());
		lunarMonth = chinese.get(ChineseCalendar.MONTH);
		lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
		// IS_LEAP_MONTH is 1 in a leap month, which has the same MONTH value as the month before
		// it, so only the 闰 prefix tells the two apart.
		isLeapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	/**
	 * Lunar month and day, as 二月廿四, with 闰 before a leap month.
	 */
	public String getLunarDate()
	{
		return (isLeapMonth ? "闰" : "") + LUNAR_MONTHS[lunarMonth] + toString();
	}

	/**
	 * Lunar day alone: 初一 to 初十, 十一 to 十九, 二十, 廿一 to 廿九, 三十.
	 */
	@Override
	public String toString()
	{
		// Days 20 and 30 are special cases because the general rule below would give 十十 and 廿十.
		if (lunarDay == 20)
		{
			return "二十";
		}
		if (lunarDay == 30)
		{
			return "三十";
		}
		// The tens index is (day - 1) / 10 and the unit index is (day - 1) % 10. Day 24 gives 廿
		// and 四, and day 10 gives 初 and 十.
		return LUNAR_TENS[(lunarDay - 1) / 10] + LUNAR_DIGITS[(lunarDay - 1) % 10];
	}

	public static String formatGregorian(Calendar cal)
	{
		return cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月"
				+ cal.get(Calendar.DAY_OF_MONTH) + "日";
	}

	public static String formatWeekday(Calendar cal)
	{
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 matches the
		// array.
		return WEEKDAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
