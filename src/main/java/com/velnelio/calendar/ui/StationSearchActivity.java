/*
 * Shows a text listing of station entries grouped under start-time headers, and filters it by a
 * search word. onCreate reads an optional query from the launching intent. It then fills
 * stationTimes and builds the full listing, and either shows that listing or runs the query at
 * once. A search walks each time's resource text, keeps only the divider-separated chapters that
 * contain the query, and prints them under the same headers. The search button and the keyboard
 * search action repeat those steps, and an empty query restores the full listing.
 */
package com.velnelio.calendar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velnelio.calendar.R;

public class StationSearchActivity extends Activity implements View.OnClickListener, TextView.OnEditorActionListener {

  private String searchText;
  private String allStationsText;

  /**
   * Maps a string resource id (the key) to the time label printed in its header. SparseArray
   * iterates in ascending key order, so the listing follows resource-id order, not insertion
   * order.
   */
  private SparseArray stationTimes = new SparseArray(12);
  private TextView resultView;
  private EditText searchEdit;

  /**
   * Returns null for an empty query or when no time's text matches. Otherwise each matching time
   * adds a header line (prefix, time label, end marker), a line holding its matching chapters, and
   * a blank line.
   */
  private String searchStations(String searchWords) {
    if (searchWords == null || searchWords.length() <= 0) {
      return null;
    }

    String prefix = this.getString(R.string.station_search_chapter_pre);
    String last = this.getString(R.string.station_search_chapter_end);
    StringBuffer buf = new StringBuffer(256);
    int i = 0;

    for (i = 0; i < stationTimes.size(); i++) {
      String content = getString(stationTimes.keyAt(i));
      String res = this.extractMatches(content, searchWords);
      if (res == null) {
        continue;
      }

      buf.append(prefix).append(stationTimes.valueAt(i)).append(last).append("\n");
      buf.append(prefix).append(res).append("\n\n");
    }

    if (buf.length() <= 0) {
      return null;
    }

    return buf.toString();
  }

  /**
   * Collects every divider-delimited chapter of content that contains searchWord, joined by the
   * divider, or returns null when nothing matches. For example, with a one-character divider |,
   * content a|bc|d and word b, the hit is at 2, the chapter spans 2 to 4, and the method appends
   * bc plus the divider. The scan then resumes at 5, finds nothing more, and returns bc. Resuming
   * past the chapter end means a chapter with several hits is added only once.
   */
  private String extractMatches(String content, String searchWord) {
    if (content == null || searchWord == null || content.length() <= 0 || searchWord.length() <= 0) {
      return null;
    }

    int i = 0;
    int posStart = 0;
    int posEnd = 0;
    StringBuffer buf = new StringBuffer(128);
    String divide = this.getString(R.string.station_search_divide);

    do {
      int idx = content.indexOf(searchWord, i);
      if (idx == -1) {
        break;
      }
      // A hit's chapter runs from the last divider at or before the hit to the first divider at or
      // after it.
      posStart = content.lastIndexOf(divide, idx);
      posEnd = content.indexOf(divide, idx);
      if (posStart == -1 && posEnd == -1) { // only one chapter.
        return content;
      }
      if (posStart == -1 && posEnd != -1) { // first chapter
        buf.append(content.substring(0, posEnd)).append(divide);
      } else if (posStart != -1 && posEnd == -1) { // last chapter
        // A hit in the last chapter ends the scan, because nothing follows that chapter.
        buf.append(content.substring(posStart + 1, content.length())).append(divide);
        break;
      } else { // normal
        buf.append(content.substring(posStart + 1, posEnd)).append(divide);
      }

      // continue searching after the chapter just added
      i = posEnd + 1;
    } while (i < content.length());

    if (buf.length() <= 0) {
      return null;
    }

    // Removes the trailing divider after the final chapter. Like the posStart + 1 offsets above,
    // this treats the divider as one character long.
    buf.deleteCharAt(buf.length() - 1);

    return buf.toString();
  }

  private void initViews() {
    allStationsText = buildAllStationsText();

    resultView = (TextView) findViewById(R.id.station_search_text_result);
    searchEdit = (EditText) findViewById(R.id.station_search_edit);
    searchEdit.setOnEditorActionListener(this);

    // A query passed in the intent is searched at once and also placed in the edit box; without
    // one, the full listing is shown.
    if (searchText != null && searchText.length() > 0) {
      String searchResult = this.searchStations(searchText);
      if (searchResult != null && searchResult.length() > 0) {
        resultView.setText(searchResult);
      } else {
        resultView.setText(this.getString(R.string.station_search_empty));
      }
      searchEdit.setText(searchText);
    } else {
      resultView.setText(allStationsText);
    }

    findViewById(R.id.station_search_btn_back).setOnClickListener(this);
    Button btn = (Button) findViewById(R.id.station_search_btn);
    btn.setOnClickListener(this);
  }

  private void readIntentText() {
    Intent intent = getIntent();
    // searchText stays null when the extra is absent, and initViews treats that like an empty
    // query.
    searchText = intent.getStringExtra("ui.stationsearchactivity.searchtext");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.station_search);

    // fillStationTimes must run before initViews, since both buildAllStationsText and
    // searchStations iterate over stationTimes.
    readIntentText();
    fillStationTimes();
    this.initViews();
  }

  /**
   * Keys are the string resources whose text is listed and searched; values are only the header
   * labels.
   */
  private void fillStationTimes() {
    stationTimes.put(R.string.station_start_08_00, "8:00");
    stationTimes.put(R.string.station_start_09_00, "9:00");
    stationTimes.put(R.string.station_start_10_00, "10:00");
    stationTimes.put(R.string.station_start_11_00, "11:00");
    stationTimes.put(R.string.station_start_12_00, "12:00");
    stationTimes.put(R.string.station_start_13_00, "13:00");
    stationTimes.put(R.string.station_start_15_00, "15:00");
    stationTimes.put(R.string.station_start_16_00, "16:00");
    stationTimes.put(R.string.station_start_17_00, "17:00");
    stationTimes.put(R.string.station_start_18_00, "18:00");
  }

  /**
   * Built once per activity creation in the same header-plus-body layout as searchStations, then
   * reused whenever the query is empty.
   */
  private String buildAllStationsText() {
    String prefix = this.getString(R.string.station_search_chapter_pre);
    String last = this.getString(R.string.station_search_chapter_end);
    StringBuffer buf = new StringBuffer(800);
    int i = 0;

    for (i = 0; i < stationTimes.size(); i++) {
      buf.append(prefix).append(stationTimes.valueAt(i)).append(last).append("\n");
      buf.append(prefix).append(this.getString(stationTimes.keyAt(i))).append("\n\n");
    }

    return buf.toString();
  }

  @Override
  public void onClick(View v) {
    // The search button repeats the keyboard search logic in onEditorAction.
    switch (v.getId()) {
      case R.id.station_search_btn: {
        String searchStr = searchEdit.getText().toString();
        if (searchStr != null && searchStr.length() > 0) {
          String searchResult = this.searchStations(searchStr);
          if (searchResult != null && searchResult.length() > 0) {
            resultView.setText(searchResult);
          } else {
            resultView.setText(this.getString(R.string.station_search_empty));
          }
        } else {
          resultView.setText(allStationsText);
        }

        break;
      }

      case R.id.station_search_btn_back: {
        this.finish();
        break;
      }

      default: {
        break;
      }
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean ret = false;
    // The search action runs the query. IME_NULL, sent for the Enter key, is consumed without
    // searching. Any other action returns false, so default handling continues.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      String searchStr = searchEdit.getText().toString();
      if (searchStr != null && searchStr.length() > 0) {
        String searchResult = this.searchStations(searchStr);
        if (searchResult != null && searchResult.length() > 0) {
          resultView.setText(searchResult);
        } else {
          resultView.setText(this.getString(R.string.station_search_empty));
        }
      } else {
        resultView.setText(allStationsText);
      }

      ret = true;
    } else if (actionId == EditorInfo.IME_NULL) {
      ret = true;
    }

    return ret;
  }

}
