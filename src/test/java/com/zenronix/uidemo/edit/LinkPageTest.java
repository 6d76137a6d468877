/*
 * Tests the link screen opened from box 1's menu in the common editor. The grid and the list both
 * begin with a 上一页 entry, followed by the three sample pages. A pick writes box 1's row at once;
 * after a delay, the screen starts the editor again with the page to show. Results are checked
 * both in the stored row and in the intent taken with started().
 */
package com.zenronix.uidemo.edit;

import static com.zenronix.uidemo.TestSteps.idle;
import static com.zenronix.uidemo.edit.CommonEditTest.box;
import static com.zenronix.uidemo.edit.CommonEditTest.boxMenu;
import static com.zenronix.uidemo.edit.CommonEditTest.openCommonEdit;
import static com.zenronix.uidemo.edit.CommonEditTest.started;
import static com.zenronix.uidemo.edit.CommonEditTest.touch;
import static com.zenronix.uidemo.edit.CommonEditTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.ScaleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 7.15-7.18: the link screen opened from box 1 (page 1, linked to page2.png) in the common editor. */
@RunWith(RobolectricTestRunner.class)
public class LinkPageTest {

	/** Box 1's menu 编辑 in the editor. */
	static ActivityController<LinkPageActivity> openLinkPage(CommonEditActivity editor) {
		// The caller's editor stays in use, so job7_15 can open the link screen twice from the
		// same editor.
		boxMenu(view(editor, 1), R.id.add_page);
		return Robolectric.buildActivity(LinkPageActivity.class, started()).setup();
	}

	static LinkPageActivity openLinkPage() {
		return openLinkPage(openCommonEdit(0).get()).get();
	}

	@Test
	public void job7_15_previousPageEntryLinksBackBackKeyCancels() {
		CommonEditActivity editor = openCommonEdit(0).get();
		LinkPageActivity lp = openLinkPage(editor).get();
		GridView grid = lp.findViewById(R.id.page_gv);
		assertEquals(4, grid.getAdapter().getCount()); // 上一页 + 3 pages
		// Picking the 上一页 entry stores index 1 and page1.png. The pick in job7_16 stores index 0
		// instead. The intent started after the delay asks for page index 0.
		grid.performItemClick(null, 0, 0);
		ScaleInfo row = box(1, 1);
		assertEquals(1, row.getIndex());
		assertEquals("page1.png", row.getName());
		idle(1000);
		assertEquals(0, started().getIntExtra("index", -1));

		lp = openLinkPage(editor).get();
		// The back key does not pick anything. It starts the editor again with page_state cancel.
		lp.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("cancel", started().getStringExtra("page_state"));
	}

	@Test
	public void job7_16_findThePageByNameOrLetterCancelStaysOnTheScreen() {
		LinkPageActivity lp = openLinkPage();
		lp.findViewById(R.id.search2_ll).performClick();
		ListView list = lp.findViewById(R.id.page_lv);
		assertEquals(View.VISIBLE, lp.findViewById(R.id.list_fl).getVisibility());
		assertEquals(4, list.getAdapter().getCount());
		// A touch just past 24 letter heights falls into the 25th slot of the index strip, which
		// must show X.
		touch(lp.findViewById(R.id.index_layout), MotionEvent.ACTION_DOWN, 5, 24 * lp.letterHeight + 1);
		assertEquals("X", ((TextView) lp.findViewById(R.id.tv)).getText().toString());
		EditText keyword = lp.findViewById(R.id.search_et);
		keyword.setText("详情");
		assertEquals(1, list.getAdapter().getCount());
		// Cancelling the search starts no activity. It clears the keyword and brings back the full
		// list, including 上一页.
		lp.findViewById(R.id.cancel_search).performClick();
		assertNull(started());
		assertEquals(4, list.getAdapter().getCount()); // 上一页 is still there
		assertEquals("", keyword.getText().toString());
		assertEquals(View.VISIBLE, lp.findViewById(R.id.search2_ll).getVisibility());

		lp.findViewById(R.id.search2_ll).performClick();
		keyword.setText("详情");
		// While filtered, position 0 is the one match, page3.png, so the stored index is 0.
		list.performItemClick(null, 0, 0); // the one match, not the 上一页 entry
		assertEquals("page3.png", box(1, 1).getName());
		assertEquals(0, box(1, 1).getIndex());
	}

	@Test
	public void job7_17_switchBetweenGridAndList() {
		LinkPageActivity lp = openLinkPage();
		View toggle = lp.findViewById(R.id.view_way_iv);
		// The same toggle switches between the grid and the list, so two clicks restore the grid.
		toggle.performClick();
		assertEquals(View.GONE, lp.findViewById(R.id.page_gv).getVisibility());
		assertEquals(View.VISIBLE, lp.findViewById(R.id.list_fl).getVisibility());
		toggle.performClick();
		assertEquals(View.VISIBLE, lp.findViewById(R.id.page_gv).getVisibility());
		assertEquals(View.GONE, lp.findViewById(R.id.list_fl).getVisibility());
	}

	@Test
	public void job7_18_effectButtonPicksTheLinksTransition() {
		LinkPageActivity lp = openLinkPage();
		lp.findViewById(R.id.animation_flip_left_bn).performClick();
		((GridView) lp.findViewById(R.id.page_gv)).performItemClick(null, 2, 2);
		ScaleInfo row = box(1, 1);
		assertEquals(5, row.getWidth());
		assertEquals(1, row.getHeight());
		assertEquals("page2.png", row.getName());
	}
}
