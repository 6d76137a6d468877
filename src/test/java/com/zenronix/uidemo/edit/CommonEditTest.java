/*
 * Helpers shared by the editor tests, plus tests of the common editor on the demo sample.
 * openCommonEdit follows the user's path: the first start installs the sample, then the project
 * page list opens, then page n is tapped, and the editor is built from the intent that tap
 * started. Box rows are read back through a new PrototypeDao on each call and matched by
 * getStartTime as the box id. Box views are found in pageContainer by that same id. Stored
 * positions are normalized, so a pixel value is divided by 320 for x and width, or by 568 for y
 * and height.
 */
package com.zenronix.uidemo.edit;

import static com.zenronix.uidemo.TestSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.entity.ScaleInfo;
import com.zenronix.uidemo.home.SplashActivity;
import com.zenronix.uidemo.widgets.StretchScrollView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 7.1-7.10 and 1.9 on the demo sample (3 pages of 360x640, shown 320x568; page 1 holds box 1 at
 * 80,426 160x56 linking page2.png, page 2 box 2, page 3 box 3).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonEditTest {

	static Application app() {
		// Every helper and test works against this one Robolectric application.
		return RuntimeEnvironment.getApplication();
	}

	/** First start (installs the sample), the sample's page list, then a tap on page n as the user does. */
	static ActivityController<CommonEditActivity> openCommonEdit(int n) {
		// OperationHistory holds undo and redo state outside any activity, so it is cleared before
		// each open to keep steps from leaking between tests.
		OperationHistory.clearAll();
		Robolectric.buildActivity(SplashActivity.class).setup();
		// These extras point the page list at the sample project, id 1 in the 样例 folder under the
		// files directory.
		Intent open = new Intent(app(), ProjectPageActivity.class).putExtra("page_state", "home")
				.putExtra("home_path", app().getFilesDir() + "/").putExtra("prototype_id", 1L)
				.putExtra("project_path", "/样例/");
		ProjectPageActivity pages = Robolectric.buildActivity(ProjectPageActivity.class, open).setup().get();
		// The queue is cleared so that the next started() returns the editor intent made by the
		// tap, not an earlier launch.
		shadowOf(app()).clearNextStartedActivities();
		((GridView) pages.findViewById(R.id.gallery_grid)).performItemClick(null, n, n);
		ActivityController<CommonEditActivity> editor = Robolectric
				.buildActivity(CommonEditActivity.class, started()).setup();
		// job7_1 expects the toolbars to be already hidden once this wait has passed.
		idle(1000);
		return editor;
	}

	static Intent started() {
		// Each call takes one intent from the queue and returns null once the queue is empty, as
		// LinkPageTest checks.
		return shadowOf(app()).getNextStartedActivity();
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Every event is followed by idling the main looper, so handlers and posted work run
		// before the next event.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drag in steps (one step for a box, whose own coordinates move with it). */
	static void drag(View v, float x0, float y0, float x1, float y1, int steps) {
		// With steps=4, a drag from 20,20 to 120,100 moves through (45,40), (70,60), (95,80) and
		// (120,100) before the UP.
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= steps; i++)
			touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
		touch(v, MotionEvent.ACTION_UP, x1, y1);
	}

	static void tap(View v) {
		// (5,5) is inside any view larger than a few pixels, which is enough for a box or the
		// overlay.
		touch(v, MotionEvent.ACTION_DOWN, 5, 5);
		touch(v, MotionEvent.ACTION_UP, 5, 5);
	}

	/** tb_edit_box rows of the sample page with photo_id id. */
	static List<ScaleInfo> boxes(long photoId) {
		PrototypeDao dao = new PrototypeDao(app().getAssets(), app().getFilesDir() + "/样例");
		// The DAO takes the photo id as a string and is closed before the rows are returned.
		List<ScaleInfo> rows = dao.getEditBoxes("" + photoId);
		dao.close();
		return rows;
	}

	static ScaleInfo box(long photoId, long ebId) {
		// A linear search by box id over the page's rows. It returns null when the box is gone,
		// which the delete tests rely on.
		for (ScaleInfo row : boxes(photoId))
			if (row.getStartTime() == ebId)
				return row;
		return null;
	}

	static EditableView view(CommonEditActivity a, long ebId) {
		// Box views use their box id, cast to int, as the view id, so this is null after a delete
		// or undo removes the view.
		return (EditableView) a.pageContainer.findViewById((int) ebId);
	}

	/** Taps a box and presses one of its menu buttons (add_page, copy_page, delete_page). */
	static void boxMenu(EditableView box, int button) {
		// The tap must open the box's popup before the button can be clicked.
		tap(box);
		assertTrue(box.popupWindow.isShowing());
		box.popupWindow.getContentView().findViewById(button).performClick();
		idle(0);
	}

	static ScaleInfo lastRow(long photoId) {
		// The tests treat the last row as the newest one. A page with no rows makes get(-1) throw.
		List<ScaleInfo> rows = boxes(photoId);
		return rows.get(rows.size() - 1);
	}

	@Test
	public void job7_1_opensPageWithItsBoxesTapTogglesBarsBackReturns() {
		CommonEditActivity a = openCommonEdit(0).get();
		EditableView box = view(a, 1);
		// Box 1 is stored at 80,426 and is 160 wide. It must be laid out at exactly those pixels.
		assertEquals(80, box.getLeft());
		assertEquals(426, box.getTop());
		assertEquals(160, box.getWidth());
		View toolbar = a.findViewById(R.id.toolbar);
		assertEquals(View.GONE, toolbar.getVisibility()); // ToggleTask hid the bars
		// Clicking the page shows the bars, and a tap on the overlay hides them again.
		a.pageSwitcher.performClick();
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		tap(a.findViewById(R.id.layer_overlay));
		assertEquals(View.GONE, toolbar.getVisibility());
		a.findViewById(R.id.page_jumpto_left).performClick();
		Intent back = started();
		assertEquals(ProjectPageActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("commonEdit", back.getStringExtra("page_state"));
	}

	@Test
	public void job7_2_nextAndPreviousPageStopBeforeTheImportTile() {
		CommonEditActivity a = openCommonEdit(0).get();
		// Two clicks on next reach page 3. Next then hides, because the item after the last page
		// is the import tile.
		a.findViewById(R.id.page_nav_next).performClick();
		assertNotNull(view(a, 2));
		a.findViewById(R.id.page_nav_next).performClick();
		assertEquals(2, a.pageIndex);
		assertNotNull(view(a, 3));
		assertEquals(View.GONE, a.findViewById(R.id.page_nav_next).getVisibility());
		a.findViewById(R.id.page_nav_prev).performClick();
		assertEquals(1, a.pageIndex);
		assertNotNull(view(a, 2));
	}

	@Test
	public void job7_3_paletteGestureIsTheToolForTheNextBox() {
		CommonEditActivity a = openCommonEdit(0).get();
		a.findViewById(R.id.mode_button).performClick();
		assertTrue(a.gridPopup.isShowing());
		GridView grid = a.gridPopup.getContentView().findViewById(R.id.editGrid);
		// Choosing the palette item does not add a box. The item only sets the action stored on
		// the next box drawn.
		grid.performItemClick(null, 3, 3); // 下拉
		assertFalse(a.gridPopup.isShowing());
		drag(a.pageSwitcher, 20, 20, 120, 100, 4);
		assertEquals(3, lastRow(1).getFrameCount());
	}

	@Test
	public void job7_4_dragOnThePageDrawsASavedBox() {
		CommonEditActivity a = openCommonEdit(0).get();
		// The drag covers 100 by 80 pixels. It becomes a second row with normX 20/320 and
		// normHeight 80/568, and a view 100 wide.
		drag(a.pageSwitcher, 20, 20, 120, 100, 4);
		ScaleInfo row = lastRow(1);
		assertEquals(2, boxes(1).size());
		assertEquals(20 / 320.0, row.getNormX(), 1e-6);
		assertEquals(80 / 568.0, row.getNormHeight(), 1e-6);
		assertEquals(100, view(a, row.getStartTime()).getWidth());
	}

	@Test
	public void job7_5_paletteAddsAnEdgeSwipeBoxOnlyOnce() {
		CommonEditActivity a = openCommonEdit(0).get();
		GridView grid = a.gridPopup.getContentView().findViewById(R.id.editGrid);
		// The second click with the same item adds nothing: page 1 still has its original box plus
		// one new one. The box's default x of 20 and width of 44 are in display pixels.
		grid.performItemClick(null, 6, 6); // 左边缘滑动
		grid.performItemClick(null, 6, 6);
		assertEquals(2, boxes(1).size());
		ScaleInfo row = lastRow(1);
		assertEquals(6, row.getFrameCount());
		assertEquals(20 / 320.0, row.getNormX(), 1e-6);
		assertEquals(44 / 320.0, row.getNormWidth(), 1e-6);
		a.findViewById(R.id.page_nav_next).performClick(); // the next page gets its own
		grid.performItemClick(null, 6, 6);
		assertEquals(6, lastRow(2).getFrameCount());
	}

	@Test
	public void job7_6_dragMovesThenCornerResizesTheSavedBox() {
		CommonEditActivity a = openCommonEdit(0).get();
		// The drag is one step in the box's own coordinates. Moving by (+40,-100) shifts the box
		// from 80,426 to 120,326.
		drag(view(a, 1), 10, 10, 50, -90, 1);
		assertEquals(120 / 320.0, box(1, 1).getNormX(), 1e-6);
		assertEquals(326 / 568.0, box(1, 1).getNormY(), 1e-6);
		// In box coordinates, (155,50) is near the bottom-right corner of the 160x56 box. Dragging
		// it 20 px to the right makes the width 180.
		drag(view(a, 1), 155, 50, 175, 60, 1); // bottom-right corner of the selected box
		assertEquals(180 / 320.0, box(1, 1).getNormWidth(), 1e-6);
	}

	@Test
	public void job7_7_copyThenLongPressPastesACopyWithTheLink() {
		CommonEditActivity a = openCommonEdit(0).get();
		boxMenu(view(a, 1), R.id.copy_page);
		// Holding for idle(1000) on an empty spot is a long press, and the menu popup appears
		// after the UP.
		touch(a.pageSwitcher, MotionEvent.ACTION_DOWN, 160, 100);
		idle(1000);
		touch(a.pageSwitcher, MotionEvent.ACTION_UP, 160, 100);
		assertTrue(a.menuPopup.isShowing());
		a.menuPopup.getContentView().findViewById(R.id.copypaste_menu).performClick();
		ScaleInfo copy = lastRow(1);
		assertEquals(2, boxes(1).size());
		// The paste keeps the copied link and x but gets a new id. Box 1 keeps id 1.
		assertEquals("page2.png", copy.getName());
		assertEquals(80 / 320.0, copy.getNormX(), 1e-6);
		assertEquals(1, view(a, 1).getScaleInfo().getStartTime());
		a.undoButton.performClick();
		assertEquals(1, boxes(1).size());
	}

	@Test
	public void job7_8_deleteRemovesTheBox() {
		CommonEditActivity a = openCommonEdit(0).get();
		boxMenu(view(a, 1), R.id.delete_page);
		// The delete is polled with TestServer.await rather than checked at once.
		TestServer.await(() -> boxes(1).isEmpty());
		assertEquals(null, view(a, 1));
	}

	@Test
	public void job7_9_undoAndRedoADrawnBox() {
		CommonEditActivity a = openCommonEdit(0).get();
		drag(a.pageSwitcher, 20, 20, 120, 100, 4);
		long id = lastRow(1).getStartTime();
		// Undo removes both the row and the view. Redo then becomes enabled until it is used.
		a.undoButton.performClick();
		assertEquals(1, boxes(1).size());
		assertEquals(null, view(a, id));
		assertTrue(a.redoButton.isEnabled());
		a.redoButton.performClick();
		assertEquals(2, boxes(1).size());
		assertNotNull(view(a, lastRow(1).getStartTime()));
		assertFalse(a.redoButton.isEnabled());
	}

	/** Undo and redo of drags restore the stored positions, also after redo then a new drag. */
	@Test
	public void undoRedoOfDragsKeepsEachRecordedPosition() {
		CommonEditActivity a = openCommonEdit(0).get();
		// Trace: the drag moves x from 80 to 120, undo goes back to 80, and redo returns to 120.
		// The second drag reaches 160. Two undos go back through 120 to 80, and redo brings back
		// 120.
		drag(view(a, 1), 10, 10, 50, 10, 1);
		a.undoButton.performClick();
		assertEquals(80 / 320.0, box(1, 1).getNormX(), 1e-6);
		a.redoButton.performClick();
		drag(view(a, 1), 10, 10, 50, 10, 1);
		assertEquals(160 / 320.0, box(1, 1).getNormX(), 1e-6);
		a.undoButton.performClick();
		a.undoButton.performClick();
		assertEquals(80 / 320.0, box(1, 1).getNormX(), 1e-6);
		a.redoButton.performClick();
		assertEquals(120 / 320.0, box(1, 1).getNormX(), 1e-6);
	}

	/** Undoing a delete from another page puts the box back on its own page, where it can go again. */
	@Test
	public void undoneDeleteComesBackOnItsPageAndCanBeDeletedAgain() {
		CommonEditActivity a = openCommonEdit(0).get();
		boxMenu(view(a, 1), R.id.delete_page);
		TestServer.await(() -> boxes(1).isEmpty());
		// The undo happens while page 2 is showing. It must switch back to page index 0 and
		// restore the row and view there.
		a.findViewById(R.id.page_nav_next).performClick();
		a.undoButton.performClick();
		assertEquals(0, a.pageIndex);
		assertEquals(1, boxes(1).size());
		// The restored box is taken by child position because its view may come back under a
		// different id.
		EditableView back = (EditableView) a.pageContainer.getChildAt(1);
		boxMenu(back, R.id.delete_page);
		TestServer.await(() -> boxes(1).isEmpty());
	}

	@Test
	public void job7_10_linkABoxThenCancelDropsTheStep() {
		ActivityController<CommonEditActivity> c = openCommonEdit(0);
		CommonEditActivity a = c.get();
		// The menu's add_page button opens the link screen for box 1, with from=commonEdit and
		// ed_id 1.
		boxMenu(view(a, 1), R.id.add_page);
		Intent link = started();
		assertEquals("commonEdit", link.getStringExtra("from"));
		assertEquals(1, link.getIntExtra("ed_id", 0));
		LinkPageActivity lp = Robolectric.buildActivity(LinkPageActivity.class, link).setup().get();
		((GridView) lp.findViewById(R.id.page_gv)).performItemClick(null, 3, 3);
		assertEquals("page3.png", box(1, 1).getName());
		idle(2000); // the exit transition, then the editor is started
		c.newIntent(started()).pause().resume();
		idle(2000);
		assertEquals(2, a.pageIndex);
		// Undoing restores the previous link, page2.png.
		a.undoButton.performClick();
		assertEquals("page2.png", box(1, 1).getName());

		boxMenu(view(a, 1), R.id.add_page);
		// The undo stack is measured after the menu is pressed. Cancelling on the link screen and
		// delivering its intent must remove exactly one step.
		int steps = OperationHistory.getUndoStack().size();
		lp = Robolectric.buildActivity(LinkPageActivity.class, started()).setup().get();
		lp.findViewById(R.id.cancel_bn).performClick();
		c.newIntent(started());
		assertEquals(steps - 1, OperationHistory.getUndoStack().size());
	}

	@Test
	public void job1_9_pullPastTheTopSpringsBack() {
		CommonEditActivity a = openCommonEdit(0).get();
		StretchScrollView scroll = a.findViewById(R.id.scrollView);
		touch(scroll, MotionEvent.ACTION_DOWN, 100, 50);
		// The pull goes from y=50 down to 350 in 30 px moves and must stretch the content more
		// than 100 px above its top.
		for (int y = 80; y <= 350; y += 30)
			touch(scroll, MotionEvent.ACTION_MOVE, 100, y);
		assertTrue(scroll.getChildAt(0).getScrollY() < -100);
		touch(scroll, MotionEvent.ACTION_UP, 100, 350);
		idle(1000);
		assertEquals(0, scroll.getChildAt(0).getScrollY());
		// a pull that ends a few pixels from where it started springs back too
		touch(scroll, MotionEvent.ACTION_DOWN, 100, 50);
		// The net pull is only 10 px (50 to 80, then back to 60), which leaves the content at
		// scrollY -7 before the release.
		touch(scroll, MotionEvent.ACTION_MOVE, 100, 80);
		touch(scroll, MotionEvent.ACTION_MOVE, 100, 60);
		assertEquals(-7, scroll.getChildAt(0).getScrollY());
		touch(scroll, MotionEvent.ACTION_UP, 100, 60);
		idle(1000);
		assertEquals(0, scroll.getChildAt(0).getScrollY());
	}
}
