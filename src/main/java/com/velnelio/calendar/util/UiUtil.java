/*
 * Small helpers that read display, package and resource values from a Context.
 */
package com.velnelio.calendar.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velnelio.calendar.R;

public class UiUtil {

	public static int dpToPx(Context c, float dp)
	{
		// Rounds to the nearest pixel, so 10 dp at density 1.5 gives 15.
		return Math.round(dp * c.getResources().getDisplayMetrics().density);
	}

	public static String getVersionName(Context c)
	{
		String name = "";
		// If the package is not found, the trace is printed and the empty name is returned.
		try
		{
			name = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return name;
	}

	public static boolean isAdsDefaultEnabled(Context c)
	{
		return c.getResources().getBoolean(R.bool.is_ads_default_enabled);
	}

	public static boolean isConfigSyncEnabled(Context c)
	{
		return c.getResources().getBoolean(R.bool.is_config_sync_enabled);
	}
}
