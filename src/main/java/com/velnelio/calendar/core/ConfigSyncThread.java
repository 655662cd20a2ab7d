/*
 * Runs once in the background, fetching two remote switches through AppConnect and storing them as
 * the boolean preferences that AdManager reads.
 */
package com.velnelio.calendar.core;

import cn.waps.AppConnect;

class ConfigSyncThread extends Thread {
	
	@Override
	public void run() {
		
		AppConnect connect = null;
		String switchValue;
		
		if (AdManager.appContext!= null)
		{
			connect = AppConnect.getInstance(AdManager.appContext);
		}
		if ( connect != null)
		{
			switchValue = connect.getConfig_Sync("Calen_enableMyApps");
			if (switchValue != null)
			{
				// Only the exact string "1" stores true; any other value stores false, and a null
				// reply leaves the stored value as it was.
				if (switchValue.compareTo("1") == 0)
				{
					PrefUtil.putBoolean(AdManager.appContext, "enable_my_apps", true);
				}
				else
				{
					PrefUtil.putBoolean(AdManager.appContext, "enable_my_apps", false);
				}
			}
			
			if (AdManager.appContext != null)
			{
				connect = AppConnect.getInstance(AdManager.appContext);
			}
			if (connect != null)
			{
				// Same rule as above, applied to the ads switch.
				switchValue = connect.getConfig_Sync("Calen_enableAds");
				if (switchValue != null)
				{
					if (switchValue.compareTo("1") == 0)
					{
						PrefUtil.putBoolean(AdManager.appContext, "enable_ads", true);
					}
					else
					{
						PrefUtil.putBoolean(AdManager.appContext, "enable_ads", false);
					}
				}
			}
		}
	}
}
