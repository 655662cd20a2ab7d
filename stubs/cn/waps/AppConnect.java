/*
 * Stand-in for the waps ad SDK's AppConnect (an ad service, not rebuilt here): it shows no ads and
 * sends nothing. Each request is only logged; online parameters are read from system properties.
 */
package cn.waps;

import android.content.Context;
import android.util.Log;

public class AppConnect {
	private static final String TAG = "AppConnect";
	private static AppConnect instance = null;

	/**
	 * appId and pid are dropped here, while the SDK uses the app id to identify the app.
	 */
	public static AppConnect getInstance(String appId, String pid, Context context) {
		return getInstance(context);
	}

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setAdViewClassName(String className) {
		Log.i(TAG, "setAdViewClassName " + className);
	}

	public void showMore(Context context) {
		Log.i(TAG, "showMore");
	}

	public void showOffers(Context context) {
		Log.i(TAG, "showOffers");
	}

	public void showFeedback() {
		Log.i(TAG, "showFeedback");
	}

	public void checkUpdate(Context context) {
		Log.i(TAG, "checkUpdate");
	}

	/**
	 * The SDK's online parameter of that name; here the system property, null when unset.
	 */
	public String getConfig_Sync(String key) {
		return System.getProperty(key);
	}

	@Override
	public void finalize() {
		Log.i(TAG, "finalize");
	}
}
