/*
 * Tests the tactics list and the screens it opens. Text and image pages read their content from
 * intent extras and stay blank without them, and station search lists all stations or only the
 * matching ones. extractMatches is private, so the test reaches it through reflection.
 */
package com.velnelio.calendar.ui;

import static com.velnelio.calendar.ui.MainScreenTest.open;
import static com.velnelio.calendar.ui.MainScreenTest.start;
import static com.velnelio.calendar.ui.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelio.calendar.R;
import com.velnelio.calendar.core.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class TacticsTest {

	private static Intent tap(TacticsListActivity list, int position) {
		ListView view = list.findViewById(R.id.tactics_list_view);
		// Passes a freshly built row view with position and id both equal to the index, then
		// returns the intent the click started.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	private static String typeAndSearch(StationSearchActivity s, String word, boolean byKeyboard) {
		EditText edit = s.findViewById(R.id.station_search_edit);
		edit.setText(word);
		// The keyboard path sends IME_ACTION_SEARCH to the field itself and the other path clicks
		// the search button; both must give the same result text.
		if (byKeyboard) {
			edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		} else {
			s.findViewById(R.id.station_search_btn).performClick();
		}
		return text(s, R.id.station_search_text_result);
	}

	@Test
	public void tacticsListOpensTextImageAndStationScreens() {
		CalendarActivity main = start();
		TacticsListActivity list = open(main, R.id.main_btn_tactics, TacticsListActivity.class);
		ListView view = list.findViewById(R.id.tactics_list_view);
		// There are eleven rows, and only the first four carry the new mark.
		assertEquals(11, view.getAdapter().getCount());
		for (int i = 0; i < 11; i++) {
			View row = view.getAdapter().getView(i, null, view);
			assertEquals(i < 4 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.tactics_list_item_new).getVisibility());
		}
		TextView firstTitle = view.getAdapter().getView(0, null, view).findViewById(R.id.tactics_list_item_title);
		assertEquals(list.getString(R.string.tactics_007_title), firstTitle.getText().toString());

		Intent textIntent = tap(list, 0);
		assertEquals(TextActivity.class.getName(), textIntent.getComponent().getClassName());
		// Row 0 opens the text screen with the string id of its content as an int extra.
		assertEquals(R.string.tactics_007_content, textIntent.getIntExtra("ui.textactivity.contentid", -1));
		Intent imageIntent = tap(list, 6);
		assertEquals(ImageActivity.class.getName(), imageIntent.getComponent().getClassName());
		// Row 6 opens the image screen with a drawable id, and the last row opens station search.
		assertEquals(R.drawable.tactics_002_img, imageIntent.getIntExtra("ui.imageactivity.contentid", -1));
		assertEquals(StationSearchActivity.class.getName(), tap(list, 10).getComponent().getClassName());
	}

	@Test
	public void textAndImageScreensShowTheirExtrasOrBlank() {
		Intent withText = new Intent().putExtra("ui.textactivity.titleid", R.string.tactics_000_title)
				.putExtra("ui.textactivity.contentid", R.string.tactics_000_content);
		TextActivity t = Robolectric.buildActivity(TextActivity.class, withText).setup().get();
		assertEquals(t.getString(R.string.tactics_000_title), text(t, R.id.tactics_text_title));
		assertEquals(t.getString(R.string.tactics_000_content), text(t, R.id.tactics_text_content));
		t.findViewById(R.id.tactics_text_btn_back).performClick();
		assertTrue(t.isFinishing());
		// Without extras, both text fields stay empty.
		TextActivity blank = Robolectric.buildActivity(TextActivity.class).setup().get();
		assertEquals("", text(blank, R.id.tactics_text_title));
		assertEquals("", text(blank, R.id.tactics_text_content));

		// With ads on, the image page holds three children, and the first is not a text view.
		PrefUtil.putBoolean(RuntimeEnvironment.getApplication(), "enable_ads", true);
		Intent withImage = new Intent().putExtra("ui.imageactivity.titleid", R.string.tactics_004_title)
				.putExtra("ui.imageactivity.contentid", R.drawable.tactics_004_img);
		ImageActivity i = Robolectric.buildActivity(ImageActivity.class, withImage).setup().get();
		assertEquals(i.getString(R.string.tactics_004_title), text(i, R.id.tactics_image_title));
		ImageView image = i.findViewById(R.id.tactics_image_view);
		// getCreatedFromResId confirms the image came from the drawable id in the extra.
		assertEquals(R.drawable.tactics_004_img, shadowOf(image.getDrawable()).getCreatedFromResId());
		ViewGroup content = i.findViewById(R.id.tactics_image_linear_layout);
		assertEquals(3, content.getChildCount());
		assertFalse(content.getChildAt(0) instanceof TextView);
		i.findViewById(R.id.tactics_image_btn_back).performClick();
		assertTrue(i.isFinishing());
		ImageActivity noImage = Robolectric.buildActivity(ImageActivity.class).setup().get();
		assertEquals("", text(noImage, R.id.tactics_image_title));
		// Without an image extra, the image view has no drawable.
		assertNull(((ImageView) noImage.findViewById(R.id.tactics_image_view)).getDrawable());
	}

	@Test
	public void stationSearchListsAllOrTheMatchingStations() {
		CalendarActivity main = start();
		StationSearchActivity s = open(main, R.id.main_search_btn, StationSearchActivity.class);
		// With no search word, the result lists every station with its sale time.
		String all = text(s, R.id.station_search_text_result);
		assertTrue(all.contains("8:00") && all.contains("18:00") && all.contains("厦门") && all.contains("北京西"));

		String found = typeAndSearch(s, "厦门", false);
		// A match gives a sale time line, then a station line, each starting with ●, followed by a
		// blank line.
		assertEquals("● 16:00 起售\n● 厦门\n\n", found);
		assertEquals("● 9:00 起售\n● 合肥\n\n", typeAndSearch(s, "合肥", true));
		// No match shows the empty result string, and an empty word lists everything again.
		assertEquals(s.getString(R.string.station_search_empty), typeAndSearch(s, "不存在", true));
		assertEquals(all, typeAndSearch(s, "", false));

		// A word passed in the intent is searched at once and copied into the field.
		Intent withWord = new Intent().putExtra("ui.stationsearchactivity.searchtext", "厦门");
		StationSearchActivity passed = Robolectric.buildActivity(StationSearchActivity.class, withWord).setup().get();
		assertEquals(found, text(passed, R.id.station_search_text_result));
		assertEquals("厦门", text(passed, R.id.station_search_edit));
		passed.findViewById(R.id.station_search_btn_back).performClick();
		assertTrue(passed.isFinishing());
	}

	@Test
	public void chapterSearchTakesEachMatchingChapter() throws Exception {
		StationSearchActivity s = Robolectric.buildActivity(StationSearchActivity.class).setup().get();
		Method extract = StationSearchActivity.class.getDeclaredMethod("extractMatches", String.class, String.class);
		extract.setAccessible(true);
		String content = "青岛、烟台、厦门、泉州、汕头";
		// Each 、-separated item containing the word is kept, and several matches are joined by 、,
		// as 泉州、杭州 for 州.
		assertEquals("青岛", extract.invoke(s, content, "青岛"));
		assertEquals("厦门", extract.invoke(s, content, "厦门"));
		assertEquals("汕头", extract.invoke(s, content, "汕头"));
		assertEquals("泉州、杭州", extract.invoke(s, "青岛、泉州、烟台、杭州", "州"));
		// A text with no separator counts as one item.
		assertEquals("北京", extract.invoke(s, "北京", "京"));
		// When no item matches, the result is null, not an empty string.
		assertNull(extract.invoke(s, content, "北京"));
	}
}
