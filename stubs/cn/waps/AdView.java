/*
 * Stand-in for the waps ad SDK's banner AdView (an ad service, not rebuilt here): the layout it
 * is given keeps its own placeholder content.
 */
package cn.waps;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

public class AdView {
	/**
	 * Both arguments are ignored here.
	 */
	public AdView(Context context, LinearLayout layout) {
	}

	public void DisplayAd() {
		Log.i("AdView", "DisplayAd");
	}
}
