/*
 * Forwards info messages to Android's Log.i and returns the bytes written.
 */
package com.velnelio.calendar.util;

import android.util.Log;

public class LogUtil {

	public static int logInfo(String tag, String info)
	{
		return Log.i(tag,info);
	}
}
