/*
 * Treats null, empty and whitespace-only strings as blank; for example, "  " gives true.
 */
package com.velnelio.calendar.util;

public class StringUtil {

	public static boolean isBlank(String str)
	{
		boolean bRet = true;
		if (str != null)
		{
			str = str.trim();
			if (str.length() != 0)
			{
				bRet = false;
			}
		}
		return bRet;
	}
}
