/*
 * Pads to at least two digits: 7 gives "07", and 123 stays "123".
 */
package com.velnelio.calendar.util;

public class NumberUtil 
{
	public static String formatTwoDigits(int number)
	{
		return new java.text.DecimalFormat("00").format(number);
	}
}
