/*
 * Shows one text entry named by title and content resource ids in the launching intent, with a
 * back button that finishes the activity. onCreate sets the layout before initViews, because
 * initViews looks up its views by id. If AdManager returns an ad view, it is inserted at the top
 * of the container.
 */
package com.velnelio.calendar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelio.calendar.R;
import com.velnelio.calendar.core.AdManager;

public class TextActivity extends Activity implements View.OnClickListener {

  private String titleText;
  private String contentText;

  private LinearLayout container;

  private void readExtras() {
    Intent intent = getIntent();
    int titleResId = intent.getIntExtra("ui.textactivity.titleid", -1);
    int contentResId = intent.getIntExtra("ui.textactivity.contentid", -1);

    // An id of -1 marks a missing extra and gives empty text instead of a resource lookup.
    if (titleResId != -1) {
      titleText = getResources().getString(titleResId);
    } else {
      titleText = "";
    }

    if (contentResId != -1) {
      contentText = getResources().getString(contentResId);
    } else {
      contentText = "";
    }
  }

  private void initViews() {
    container = (LinearLayout) findViewById(R.id.tactics_text_linear_layout);

    TextView title = (TextView) findViewById(R.id.tactics_text_title);
    TextView content = (TextView) findViewById(R.id.tactics_text_content);
    View imgBack = findViewById(R.id.tactics_text_btn_back);

    title.setText(titleText);
    content.setText(contentText);
    imgBack.setOnClickListener(this);

    // Index 0 places the ad above the title and content; a null result leaves the layout
    // unchanged.
    LinearLayout adView = AdManager.inflateAdView(TextActivity.this, container);
    if (adView != null) {
      container.addView(adView, 0);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.tactics_text);

    readExtras();
    initViews();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tactics_text_btn_back: {
        this.finish();
        break;
      }

      default: {
        break;
      }
    }
  }

}
