/*
 * Date helpers: compare two Dates by calendar day only, and format or parse yyyy-MM-dd strings
 * with one shared SimpleDateFormat that is created on first use.
 */
package com.velnelio.calendar.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Title: DateUtil2</>
 * <p>Description: 通用的处理日期的功能类</>
 */
public class DateUtil2 {

    private static String datePattern = "yyyy-MM-dd";
    private static SimpleDateFormat formatter = null;

    public static int compareDate(Date date1, Date date2)
    {
    	int iRet = -1;
    	// Rebuilding at midnight drops the time, so 10:00 and 23:00 on the same day compare as 0;
    	// the result is below 0, 0 or above 0 as date1 is before, on or after date2.
    	Date dateno1 = new Date(date1.getYear(), date1.getMonth(), date1.getDate());
    	Date dateno2 = new Date(date2.getYear(), date2.getMonth(), date2.getDate());
    	
    	iRet = dateno1.compareTo(dateno2);
    	
    	return iRet;
    }
	/**
     * 按照默认格式 YYYY-MM-DD 格式化给定的日期对象以生成一个字符串。
     *
     * @param date 要被格式化的日期对象
     * @return 按照默认格式格式化后的日期字符串
     */
    public static String formatDate(Date date) {
        if (formatter == null) {
            formatter = new SimpleDateFormat(datePattern);
        }
        String returnValue = null;
        // A null date gives null instead of a string.
        if (date != null) {
            returnValue = formatter.format(date);
        }
        return (returnValue);
    }

    /**
     * 按照默认格式 YYYY-MM-DD 将给定的字符串解析为一个日期对象。
     *
     * @param value 需要被解析的日期字符串
     * @return 如果解析成功的话则返回一个日期对象，如果解析失败则返回空
     */
    public static Date parseDate(String value) {
        if (formatter == null) {
            formatter = new SimpleDateFormat(datePattern);
        }
        Date returnValue = null;
        try {
            // Any parse failure, including a null value, is swallowed and null is returned.
            returnValue = formatter.parse(value);
        } catch (Exception e) {
        }
        return returnValue;
    }
}
