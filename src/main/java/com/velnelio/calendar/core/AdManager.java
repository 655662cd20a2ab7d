/*
 * Static helpers that decide whether ads are shown and build the ad view. inflateAdView inflates
 * the ad layout and starts an AdView only when isAdsEnabled holds; otherwise it returns null.
 * initConfigSync stores a context in appContext and starts ConfigSyncThread, which refreshes the
 * enable_ads and enable_my_apps preferences that the checks here read. isPreinstalledStore matches
 * the configured pid against a fixed list of store names.
 */
package com.velnelio.calendar.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.waps.AdView;

import com.velnelio.calendar.R;
import com.velnelio.calendar.util.UiUtil;

import java.util.ArrayList;

public class AdManager {
	static Context appContext = null;
	/**
	 * Cached from the context of the first call that shows an ad, and reused for later calls.
	 */
	private static LayoutInflater inflater = null;
	
	public static ArrayList appStoreNames = new ArrayList(10);
	static 
	{		
		appStoreNames.add("hiapk");
		appStoreNames.add("nduo");
		appStoreNames.add("appchina");
		appStoreNames.add("anzhi");
		appStoreNames.add("lenovo");
		appStoreNames.add("baidu");
		appStoreNames.add("huawei");
	}

	public static LinearLayout inflateAdView(Context context, ViewGroup parent)
	{
		LinearLayout layoutView = null;
		if (isAdsEnabled(context) == true)
		{
				if (inflater == null)
				{
					inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}
				layoutView = (LinearLayout)inflater.inflate(R.layout.spc_layout, parent,false);
				
				AdView adv = new AdView(context,layoutView);
				adv.DisplayAd();
		}
		 return layoutView;
	}
	
	public static boolean isPreinstalledStore(Context context)
	{
		boolean bRet = false;
		String pid = AdManager.getAppPid(context);
		// A null or empty pid is never a match.
		if (pid != null && pid.length() > 0)
		{
			// The pid is lowercased and then must equal an entry exactly, so entries must be
			// lowercase; a pid "ABC" matches only "abc".
			pid = pid.toLowerCase();
			for(int i=0; i< AdManager.appStoreNames.size(); i++)
			{
				if (pid.compareTo((String)AdManager.appStoreNames.get(i)) == 0)
				{
					bRet = true;
					break;
				}
			}
		}
		
		return bRet;
	}
	
	public static String getAppId(Context c)
	{
		return c.getString(R.string.waps_app_id);
	}
	
	public static String getAppPid(Context c)
	{
		return c.getString(R.string.waps_app_pid);
	}
	
	public static boolean isMyAppsEnabled(Context c)
	{
		return PrefUtil.getBoolean(c, "enable_my_apps", false);
	}

	public static boolean isAdsEnabled(Context c)
	{	
		boolean bSwitch = PrefUtil.getBoolean(c, "enable_ads", false);
		
		// The user switch must be on; then either the synced flag or the default decides. With no
		// stored preferences, the result equals UiUtil.isAdsDefaultEnabled.
		bSwitch = PrefUtil.getBoolean(c, "is_user_display_ads", true) && (bSwitch || UiUtil.isAdsDefaultEnabled(c));
		
		return bSwitch;
	}

	public static void initConfigSync(Context c)
	{
		if ( UiUtil.isConfigSyncEnabled(c) == true)
		{
			// Set before start, so the new thread sees this context.
			appContext = c;
			ConfigSyncThread t = new ConfigSyncThread();
			t.start();
		}
	}
}
