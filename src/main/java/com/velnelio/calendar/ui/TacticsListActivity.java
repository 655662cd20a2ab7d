/*
 * Lists eleven tactic entries and opens a detail screen for the tapped one. onCreate builds the
 * shared item list once, hands it to a TacticsListAdapter, and routes taps to onItemClick, which
 * picks the target activity. The tactics_006 entry opens the station search, image items open
 * ImageActivity, and text items open TextActivity, with title and content resource ids passed as
 * intent extras. The back button finishes the activity.
 */
package com.velnelio.calendar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelio.calendar.R;
import com.velnelio.calendar.adapter.TacticItem;
import com.velnelio.calendar.adapter.TacticsListAdapter;

import java.util.ArrayList;

public class TacticsListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

  private TacticsListAdapter adapter = null;
  private ListView listView = null;

  /**
   * Static, so the list built by the first instance is reused by later instances of this activity
   * for the life of the process.
   */
  private static ArrayList items = null;

  /**
   * Eleven entries, in display order. contentResId holds a string id for text items and a drawable
   * id for image items. The first four are marked new.
   */
  private void initItems() {
    // Building is skipped once items is set. Every entry starts as a text item, and only indices 6
    // and 8 are switched to images.
    if (items == null) {
      items = new ArrayList(11);
      for (int i = 0; i < 11; i++) {
        TacticItem item = new TacticItem();
        // 1: text item, 2: image item
        item.type = 1;
        items.add(item);
      }

      ((TacticItem) items.get(0)).titleResId = R.string.tactics_007_title;
      ((TacticItem) items.get(0)).contentResId = R.string.tactics_007_content;
      ((TacticItem) items.get(0)).isNew = true;

      ((TacticItem) items.get(1)).titleResId = R.string.tactics_009_title;
      ((TacticItem) items.get(1)).contentResId = R.string.tactics_009_content;
      ((TacticItem) items.get(1)).isNew = true;

      ((TacticItem) items.get(2)).titleResId = R.string.tactics_008_title;
      ((TacticItem) items.get(2)).contentResId = R.string.tactics_008_content;
      ((TacticItem) items.get(2)).isNew = true;

      ((TacticItem) items.get(3)).titleResId = R.string.tactics_010_title;
      ((TacticItem) items.get(3)).contentResId = R.string.tactics_010_content;
      ((TacticItem) items.get(3)).isNew = true;

      ((TacticItem) items.get(4)).titleResId = R.string.tactics_000_title;
      ((TacticItem) items.get(4)).contentResId = R.string.tactics_000_content;

      ((TacticItem) items.get(5)).titleResId = R.string.tactics_001_title;
      ((TacticItem) items.get(5)).contentResId = R.string.tactics_001_content;

      ((TacticItem) items.get(6)).titleResId = R.string.tactics_002_title;
      ((TacticItem) items.get(6)).contentResId = R.drawable.tactics_002_img;
      ((TacticItem) items.get(6)).type = 2;

      ((TacticItem) items.get(7)).titleResId = R.string.tactics_003_title;
      ((TacticItem) items.get(7)).contentResId = R.string.tactics_003_content;

      ((TacticItem) items.get(8)).titleResId = R.string.tactics_004_title;
      ((TacticItem) items.get(8)).contentResId = R.drawable.tactics_004_img;
      ((TacticItem) items.get(8)).type = 2;

      ((TacticItem) items.get(9)).titleResId = R.string.tactics_005_title;
      ((TacticItem) items.get(9)).contentResId = R.string.tactics_005_content;

      ((TacticItem) items.get(10)).titleResId = R.string.tactics_006_title;
      ((TacticItem) items.get(10)).contentResId = R.string.tactics_006_content;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tactics_btn_back: {
        this.finish();
        break;
      }

      default: {
        break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.tactics_list);

    this.initItems();

    listView = (ListView) findViewById(R.id.tactics_list_view);
    // The adapter gets the same list object, so positions in onItemClick index straight into
    // items.
    adapter = new TacticsListAdapter(this, items);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);

    findViewById(R.id.tactics_btn_back).setOnClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id) {
    // Positions at or beyond the list size are ignored, as are null entries.
    if (position >= this.items.size()) {
      return;
    }

    TacticItem item = (TacticItem) this.items.get(position);
    if (item == null) {
      return;
    }

    // This is checked before the type, so this text-typed entry at index 10 opens the station
    // search instead of TextActivity.
    if (item.titleResId == R.string.tactics_006_title) {
      Intent intent = new Intent(TacticsListActivity.this, StationSearchActivity.class);
      startActivity(intent);
    } else if (item.type == 2) {
      Intent intent = new Intent(TacticsListActivity.this, ImageActivity.class);
      intent.putExtra("ui.imageactivity.titleid", item.titleResId);
      intent.putExtra("ui.imageactivity.contentid", item.contentResId);
      startActivity(intent);
    } else if (item.type == 1) {
      // Text items send string ids under the keys that TextActivity.readExtras reads. An item
      // whose type is neither 1 nor 2 opens nothing.
      Intent intent = new Intent(TacticsListActivity.this, TextActivity.class);
      intent.putExtra("ui.textactivity.titleid", item.titleResId);
      intent.putExtra("ui.textactivity.contentid", item.contentResId);
      startActivity(intent);
    }
  }

}
