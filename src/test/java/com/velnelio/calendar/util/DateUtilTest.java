/*
 * Checks that DateUtil turns a Gregorian date into Chinese lunar month-and-day text, a Gregorian
 * date string and a weekday name. The lunar cases cover leap months, the thirtieth day, the new
 * year and each way of writing a day number. The Robolectric runner lets the tests run on a plain
 * JVM.
 */
package com.velnelio.calendar.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

	private static String lunar(int year, int month, int day) {
		// The month is shifted because GregorianCalendar counts months from zero, so lunar(2013,
		// 4, 4) means April 4.
		return new DateUtil(new GregorianCalendar(year, month - 1, day)).getLunarDate();
	}

	@Test
	public void lunarTextsNameLeapMonthsAndEveryKindOfDay() {
		assertEquals("二月廿四", lunar(2013, 4, 4));
		// Set beside the next line, these show a leap month following the ordinary second month.
		assertEquals("闰二月初一", lunar(2023, 3, 22));
		assertEquals("二月三十", lunar(2023, 3, 21));
		assertEquals("腊月三十", lunar(2014, 1, 30));
		assertEquals("正月初一", lunar(2014, 1, 31));
		assertEquals("正月初十", lunar(2014, 2, 9));
		assertEquals("正月十一", lunar(2014, 2, 10));
		assertEquals("正月二十", lunar(2014, 2, 19));
		assertEquals("冬月廿一", lunar(2013, 12, 23));
		// toString gives only the day part, without the month name.
		assertEquals("廿四", new DateUtil(new GregorianCalendar(2013, Calendar.APRIL, 4)).toString());
	}

	@Test
	public void gregorianAndWeekdayTexts() {
		assertEquals("2013年4月4日", DateUtil.formatGregorian(new GregorianCalendar(2013, Calendar.APRIL, 4)));
		assertEquals("星期四", DateUtil.formatWeekday(new GregorianCalendar(2013, Calendar.APRIL, 4)));
		assertEquals("星期日", DateUtil.formatWeekday(new GregorianCalendar(2013, Calendar.APRIL, 7)));
		assertEquals("星期一", DateUtil.formatWeekday(new GregorianCalendar(2013, Calendar.APRIL, 8)));
	}
}
