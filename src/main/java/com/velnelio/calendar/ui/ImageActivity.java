/*
 * Shows a title and an image chosen by resource ids passed as intent extras, with a back button
 * that finishes and an ad banner. readIntentExtras must run before initViews, which reads the
 * fields it sets.
 */
package com.velnelio.calendar.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelio.calendar.R;
import com.velnelio.calendar.core.AdManager;

/**
 * 显示图片的界面.
 *
 */
public class ImageActivity extends Activity 
	implements View.OnClickListener
{
	private String titleText; // 标题
	private int contentId;
	private LinearLayout contentLayout;
	
	/**
	 * 读取外部传入来的参数.
	 */
	private void readIntentExtras() {
		// -1 marks a missing extra: no title gives empty text, and no content id leaves whatever
		// image the layout already sets.
		int titleId = this.getIntent().getIntExtra("ui.imageactivity.titleid", -1);
		contentId = this.getIntent().getIntExtra("ui.imageactivity.contentid", -1);
		if (titleId != -1) {
			Resources res = this.getResources();
			titleText = res.getString(titleId);
		} else {
			titleText = "";
		}
	}
	
	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.tactics_image_linear_layout);
		
		TextView title = (TextView) findViewById(R.id.tactics_image_title);
		ImageView image = (ImageView) findViewById(R.id.tactics_image_view);
		findViewById(R.id.tactics_image_btn_back).setOnClickListener(this);
		
		title.setText(titleText);
		if (contentId != -1) {
			image.setImageResource(contentId);
		}
		
		// 添加广告
		LinearLayout adView = AdManager.inflateAdView(this, contentLayout);
		if (adView != null) {
			contentLayout.addView(adView, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tactics_image_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tactics_image);
		
		readIntentExtras();
		initViews();
	}
}
