/*
 * Launches the app the way a home screen would, from the manifest's MAIN and LAUNCHER entry, and
 * prints four text fields of the screen it shows instead of asserting on them.
 */
package com.velnelio.calendar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the host does: finds the launcher activity in the manifest, starts it and
 * prints what its main screen shows. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first matching activity; with no launcher entry, get(0) throws and the test
		// fails.
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0).activityInfo;
		launcher.setClassName(info.packageName, info.name);
		// The class is loaded by its manifest name, so whichever activity the manifest marks as
		// launcher is started; asSubclass throws if it is not an Activity.
		Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
		// setup runs create, start and resume before the views are read.
		Activity main = Robolectric.buildActivity(type, launcher).setup().get();

		System.out.println("month:   " + text(main, R.id.day_message));
		System.out.println("online:  " + text(main, R.id.textNetPhoneDate));
		System.out.println("window:  " + text(main, R.id.textWindowDate));
		System.out.println("sale at: " + text(main, R.id.main_text_sell_start));
	}

	private static CharSequence text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}
