/*
 * Ad page activity that CalendarActivity registers with AppConnect; it adds nothing to
 * OffersWebView.
 */
package com.velnelio.calendar.ui;

import android.os.Bundle;

import cn.waps.OffersWebView;

/**
 * 点击广告后启动专门显示广告界面
 *
 */
public class SpcActivity extends OffersWebView {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
