/*
 * Stand-in for the waps ad SDK's OffersWebView (an ad service, not rebuilt here): a plain
 * activity that shows nothing.
 */
package cn.waps;

import android.app.Activity;

/**
 * No members; behaves as a bare Activity.
 */
public class OffersWebView extends Activity {
}
