/*
 * Tests the advanced editor's gestures, auto-load boxes and sensors on the sample's first page.
 * openAdvancedEdit reaches the editor the way the user does, through the common editor's toggle
 * button, so the editor is built from the intent that click really started. fling turns a straight
 * finger path into a short touch stream. Each result is read back from the stored box rows through
 * lastRow and boxes, or from the editor's pageIndex. The tests share the sample that
 * openCommonEdit installs and one queue of started intents, so each started() call takes the
 * oldest launch not yet read.
 */
package com.zenronix.uidemo.edit;

import static com.zenronix.uidemo.TestSteps.freshVelocityTrackers;
import static com.zenronix.uidemo.TestSteps.idle;
import static com.zenronix.uidemo.edit.CommonEditTest.app;
import static com.zenronix.uidemo.edit.CommonEditTest.boxes;
import static com.zenronix.uidemo.edit.CommonEditTest.lastRow;
import static com.zenronix.uidemo.edit.CommonEditTest.openCommonEdit;
import static com.zenronix.uidemo.edit.CommonEditTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.entity.ScaleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Jobs 7.11-7.14: the advanced editor on the demo sample's first page. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedEditTest {

	/** The common editor's 高级编辑 button on page 1. */
	static ActivityController<AdvancedEditActivity> openAdvancedEdit() {
		// Opening page 1 and clicking the toggle queues the advanced editor's intent, which
		// started() then takes from the queue.
		CommonEditActivity common = openCommonEdit(0).get();
		common.findViewById(R.id.toggle_button).performClick();
		ActivityController<AdvancedEditActivity> c = Robolectric.buildActivity(AdvancedEditActivity.class, started())
				.setup();
		idle(0);
		return c;
	}

	/** A linked box of the given action on the page with photo_id 1 (what the link screen leaves). */
	static void addLinkedBox(int action, long photoId, String target) {
		// ScaleInfo carries the row's columns: the end time takes the photo id, the frame count
		// takes the action, and the name takes the linked page file. The name is what
		// lastRow(..).getName() and getFrameCount() read back in the other tests.
		ScaleInfo box = new ScaleInfo();
		box.setEndTime(photoId);
		box.setFrameCount(action);
		box.setOffsetX(1);
		box.setName(target);
		box.setScale(0.5);
		// The DAO is opened on the installed sample folder and closed right after the insert,
		// before the caller builds the activity that reads the row.
		PrototypeDao dao = new PrototypeDao(app().getAssets(), app().getFilesDir() + "/样例");
		dao.insertEditBox(box);
		dao.close();
	}

	/**
	 * A horizontal fling keeps y fixed by passing it as both the start and the end y.
	 */
	static void fling(View v, float x0, float x1, float y) {
		fling(v, x0, y, x1, y);
	}

	/**
	 * Sends four events 10 ms apart: DOWN at step 0, MOVE at steps 1 and 2, and UP at step 3, at
	 * points spaced evenly along the line. For example, x0=100 and x1=250 give x = 100, 150, 200
	 * and 250 over 30 ms. idle(1000) then lets whatever the gesture started run its course.
	 */
	static void fling(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		freshVelocityTrackers();
		for (int i = 0; i <= 3; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, x0 + (x1 - x0) * i / 3, y0 + (y1 - y0) * i / 3, 0));
		}
		idle(1000);
	}

	@Test
	public void job7_11_tapOnALinkedBoxPlaysItsPageLongPressGoesBack() {
		AdvancedEditActivity a = openAdvancedEdit().get();
		View page = a.findViewById(R.id.flip_view);
		long t = SystemClock.uptimeMillis();
		// On the 320x568 display, box 1 covers 80..240 by 426..482, so (100,440) falls inside it.
		// Its link page2.png is page index 1.
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 440, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 440, 0));
		idle(1000);
		assertEquals(1, a.pageIndex); // box 1 opens page2.png
		assertFalse(a.animating);
		// The long press gets a new down time and no UP, so the finger is still held while
		// idle(1000) runs. The returned intent carries the page that is showing now as its index.
		t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		idle(1000);
		Intent back = started();
		assertEquals(CommonEditActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("advancedEdit", back.getStringExtra("page_state"));
		assertEquals(1, back.getIntExtra("index", 0));
	}

	@Test
	public void job7_12_gestureOnEmptySpaceMakesABoxToLinkCancelDropsIt() {
		ActivityController<AdvancedEditActivity> c = openAdvancedEdit();
		View page = c.get().findViewById(R.id.flip_view);
		// The right swipe starts on empty space, so instead of playing a link it stores a new box
		// with action 1 and opens the link screen.
		fling(page, 100, 250, 100); // 向右滑动
		ScaleInfo made = lastRow(1);
		assertEquals(1, made.getFrameCount());
		Intent link = started();
		assertEquals("advancedEdit", link.getStringExtra("from"));
		// The fade effect is chosen before the pick. Grid position 3 is page3.png, because the
		// grid lists 上一页 and then the three pages.
		LinkPageActivity lp = Robolectric.buildActivity(LinkPageActivity.class, link).setup().get();
		lp.findViewById(R.id.animation_fade_bn).performClick();
		((GridView) lp.findViewById(R.id.page_gv)).performItemClick(null, 3, 3);
		assertEquals("page3.png", lastRow(1).getName());
		idle(2000);
		// The link screen's intent is handed back to the same controller. The enter transition
		// must run before animating turns false.
		c.newIntent(started()).pause().resume();
		assertEquals(2, c.get().pageIndex);
		assertTrue(c.get().animating); // the enter transition runs, then EditAnimationListener
		idle(2000);
		assertFalse(c.get().animating);

		// page is still the first activity's flip view, but page index 2 now shows photo 3. Photo
		// 3 already holds box 3, so the new box makes the count 2.
		fling(page, 100, 250, 100);
		assertEquals(2, boxes(3).size());
		// The cancel intent drops the unlinked box at once, without a pause or resume.
		c.newIntent(new Intent().putExtra("page_state", "cancel"));
		assertEquals(1, boxes(3).size());
	}

	/** Edge swipes start within a tenth of the screen width from the edge; others are plain swipes. */
	@Test
	public void swipesFromTheEdgesAreEdgeGestures() {
		AdvancedEditActivity a = openAdvancedEdit().get();
		View page = a.findViewById(R.id.flip_view);
		// On a 320 px wide page the edge band is 32 px. A start at x=10 is a left-edge swipe
		// (action 6), 310 is a right-edge swipe (7), and 280 is outside both bands, so it counts
		// as a plain left swipe (2).
		fling(page, 10, 200, 100);
		assertEquals(6, lastRow(1).getFrameCount());
		fling(page, 310, 120, 200);
		assertEquals(7, lastRow(1).getFrameCount());
		fling(page, 280, 100, 300);
		assertEquals(2, lastRow(1).getFrameCount());
	}

	/** A box made by a swipe down starts at the finger, one made by a swipe up ends there. */
	@Test
	public void upAndDownSwipesMakeBoxesFromTheTouchPoint() {
		AdvancedEditActivity a = openAdvancedEdit().get();
		View page = a.findViewById(R.id.flip_view);
		fling(page, 100, 200, 100, 350);
		assertEquals(3, lastRow(1).getFrameCount());
		// Dividing by the page height turns normY back into pixels. The box's top must sit at
		// y=200, where the downward swipe began.
		assertEquals(200, lastRow(1).getNormY() * page.getHeight(), 0.5);
		fling(page, 100, 300, 100, 150);
		ScaleInfo up = lastRow(1);
		assertEquals(4, up.getFrameCount());
		// For the upward swipe, the bottom edge, normY + normHeight, must sit at y=300, where it
		// began.
		assertEquals(300, (up.getNormY() + up.getNormHeight()) * page.getHeight(), 0.5);
	}

	@Test
	public void job7_13_autoLoadBoxPlaysAfterOpening() {
		// Here openCommonEdit only resets history and installs the sample. The editor it opens is
		// not used.
		openCommonEdit(0);
		addLinkedBox(11, 1, "page3.png");
		ActivityController<AdvancedEditActivity> c = Robolectric
				.buildActivity(AdvancedEditActivity.class, new Intent().putExtra("page_state", "commonEdit")).setup();
		idle(1500);
		assertEquals(2, c.get().pageIndex);
	}

	/** An auto-load box not yet linked to a page (as the palette adds it) does nothing. */
	@Test
	public void unlinkedAutoLoadBoxDoesNothing() {
		CommonEditActivity common = openCommonEdit(0).get();
		((GridView) common.gridPopup.getContentView().findViewById(R.id.editGrid)).performItemClick(null, 11, 11);
		common.findViewById(R.id.toggle_button).performClick();
		AdvancedEditActivity a = Robolectric.buildActivity(AdvancedEditActivity.class, started()).setup().get();
		idle(2000);
		assertEquals(0, a.pageIndex);
	}

	@Test
	public void job7_14_shakeAndRotationPlayTheirBoxes() throws InterruptedException {
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer must be added to the shadow sensor manager before the editor is built,
		// or the editor would have nothing to register with.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		openCommonEdit(0);
		// Each page gets a different action: 8 on photo 1 goes to page 2, 9 on photo 2 to page 3,
		// and 10 on photo 3 back to page 1. This way, each step below proves which trigger fired.
		addLinkedBox(8, 1, "page2.png");
		addLinkedBox(9, 2, "page3.png");
		addLinkedBox(10, 3, "page1.png");
		ActivityController<AdvancedEditActivity> c = Robolectric
				.buildActivity(AdvancedEditActivity.class, new Intent().putExtra("page_state", "commonEdit")).setup();
		for (float v : new float[] { 0, 100000 }) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { v, 0, 0 }).build());
			// The sleep spends real time on the test thread between the two x readings. idle(200)
			// then runs the work they posted.
			Thread.sleep(110);
			idle(200);
		}
		assertEquals(1, c.get().pageIndex);
		RuntimeEnvironment.setQualifiers("+land");
		// Each change is applied with the configuration of the new qualifiers. c.get() is read
		// again after it rather than being held.
		c.configurationChange(new Configuration(app().getResources().getConfiguration()));
		assertEquals(2, c.get().pageIndex);
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange(new Configuration(app().getResources().getConfiguration()));
		assertEquals(0, c.get().pageIndex);
		c.pause().stop().destroy();
		// Destroying the editor must leave no listener registered with the sensor manager.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}
}
