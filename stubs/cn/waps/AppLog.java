/*
 * Stand-in for the waps ad SDK's AppLog (an ad service, not rebuilt here).
 */
package cn.waps;

public class AppLog {
	/**
	 * Empty body: the flag changes nothing here.
	 */
	public static void enableLogging(boolean enabled) {
	}
}
