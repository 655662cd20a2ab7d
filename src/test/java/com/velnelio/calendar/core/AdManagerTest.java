/*
 * Checks how the ad and app-list switches reach the preferences and how AdManager combines them.
 * The switches are given as JVM system properties, which the After method clears so that one
 * test's values do not reach the next.
 */
package com.velnelio.calendar.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velnelio.calendar.ui.CalendarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void clearOnlineSwitches() {
		System.clearProperty("Calen_enableAds");
		System.clearProperty("Calen_enableMyApps");
	}

	@Test
	public void mainScreenStoresTheOnlineSwitches() throws Exception {
		System.setProperty("Calen_enableAds", "1");
		System.setProperty("Calen_enableMyApps", "1");
		Robolectric.buildActivity(CalendarActivity.class).setup();
		// The flag may be stored after setup returns, so the loop polls up to 100 times at 50 ms,
		// about five seconds, before asserting.
		for (int i = 0; i < 100 && !PrefUtil.getBoolean(app, "enable_ads", false); i++) {
			Thread.sleep(50);
		}
		assertTrue(AdManager.isAdsEnabled(app));
		assertTrue(AdManager.isMyAppsEnabled(app));
	}

	@Test
	public void syncTakesOnlyOneAsOnAndLeavesMissingSwitches() {
		// run is called directly on the test thread, so the context it needs is set by hand first.
		AdManager.appContext = app;
		System.setProperty("Calen_enableAds", "1");
		System.setProperty("Calen_enableMyApps", "true");
		PrefUtil.putBoolean(app, "enable_my_apps", true);
		new ConfigSyncThread().run();
		assertTrue(PrefUtil.getBoolean(app, "enable_ads", false));
		// Only "1" turns a switch on: "true" writes false over the stored true.
		assertFalse(PrefUtil.getBoolean(app, "enable_my_apps", true));

		clearOnlineSwitches();
		// With the properties gone, a second run leaves both stored values as they were.
		new ConfigSyncThread().run();
		assertTrue(PrefUtil.getBoolean(app, "enable_ads", false));
		assertFalse(PrefUtil.getBoolean(app, "enable_my_apps", true));
	}

	@Test
	public void adsNeedTheSyncedFlagAndTheUsersConsent() {
		// Ads start off. The synced flag turns them on, and a stored false under
		// is_user_display_ads turns them off again.
		assertFalse(AdManager.isAdsEnabled(app));
		PrefUtil.putBoolean(app, "enable_ads", true);
		assertTrue(AdManager.isAdsEnabled(app));
		PrefUtil.put(app, "is_user_display_ads", false);
		assertFalse(AdManager.isAdsEnabled(app));
	}

	@Test
	public void onlyAnExactStoreNameIsPreinstalled() {
		String pid = AdManager.getAppPid(app);
		assertFalse(AdManager.isPreinstalledStore(app));
		// A name equal to the pid without its first character must not match, and it is removed in
		// finally so the static list is left as it was.
		AdManager.appStoreNames.add(pid.substring(1));
		try {
			assertFalse(AdManager.isPreinstalledStore(app));
		} finally {
			AdManager.appStoreNames.remove(pid.substring(1));
		}
	}
}
