/*
 * Reads and writes typed values by key in one private preferences file, so every screen sees the
 * same settings; getBoolean, putBoolean and saveString only forward to the matching get and put
 * overloads.
 */
package com.velnelio.calendar.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, all in one SharedPreferences file.
 */
public class PrefUtil {
	private static final String PREF_NAME = "ticketcalen";

	private static SharedPreferences prefs(Context c)
	{
		return c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String get(Context c, String key, String defValue)
	{
		// Reading a key that was stored with another type throws ClassCastException, so each key
		// must keep one type.
		return prefs(c).getString(key, defValue);
	}

	public static int get(Context c, String key, int defValue)
	{
		return prefs(c).getInt(key, defValue);
	}

	public static boolean get(Context c, String key, boolean defValue)
	{
		return prefs(c).getBoolean(key, defValue);
	}

	public static boolean getBoolean(Context c, String key, boolean defValue)
	{
		return get(c, key, defValue);
	}

	public static void put(Context c, String key, String value)
	{
		// commit writes before returning, so the next get sees the value at once; the success flag
		// it returns is dropped.
		prefs(c).edit().putString(key, value).commit();
	}

	public static void put(Context c, String key, int value)
	{
		prefs(c).edit().putInt(key, value).commit();
	}

	public static void put(Context c, String key, boolean value)
	{
		prefs(c).edit().putBoolean(key, value).commit();
	}

	public static void putBoolean(Context c, String key, boolean value)
	{
		put(c, key, value);
	}

	public static void saveString(Context c, String key, String value)
	{
		put(c, key, value);
	}
}
