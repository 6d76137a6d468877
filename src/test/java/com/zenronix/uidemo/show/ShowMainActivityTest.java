/*
 * Robolectric tests of playing the installed sample full screen from its project page while logged
 * out: page changes from taps, swipes, arrows, a pinch, shaking, rotation and a timer, plus hiding
 * the bars and dragging the picture. Each test starts the player through playing(), which takes
 * the intent the project page's play button fires. Input is raw MotionEvents timed from
 * SystemClock.uptimeMillis, with idle advancing time so delayed callbacks run. Some tests change
 * the hotspot boxes in elementsByPage after start, and the next tap already uses the changed
 * values.
 */
package com.zenronix.uidemo.show;

import static com.zenronix.uidemo.TestSteps.freshVelocityTrackers;
import static com.zenronix.uidemo.TestSteps.idle;
import static com.zenronix.uidemo.TestSteps.twoFingers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.CommonEditActivity;
import com.zenronix.uidemo.edit.ProjectPageNotEdActivity;
import com.zenronix.uidemo.entity.ScaleInfo;
import com.zenronix.uidemo.home.MainActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8.1-8.7 and 1.10: the sample played full screen from its project page (logged out). */
@RunWith(RobolectricTestRunner.class)
public class ShowMainActivityTest extends ShowTestBase {

	@Before
	public void sample() throws Exception {
		// Every test needs the sample's pages, so it is installed before each one.
		installSample();
	}

	/** The project page's play button (mehr), and the screen it starts, not yet created. */
	private ActivityController<ShowMainActivity> playing() {
		ProjectPageNotEdActivity page = projectPage();
		page.findViewById(R.id.mehr).performClick();
		// Returning the controller before setup lets a test add sensors before the activity is
		// created; the intent carries the same extras the button set.
		return Robolectric.buildActivity(ShowMainActivity.class, shadowOf(page).getNextStartedActivity());
	}

	private ShowMainActivity play() {
		return playing().setup().get();
	}

	/** One touch event on a view; the times are the looper clock's plus an offset. */
	private static void touch(View v, int action, float x, float y, long downTime, long at) {
		// Down time and event time both come from downTime, with at as the offset in ms and meta
		// state 0.
		v.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + at, action, x, y, 0));
	}

	/** A tap on the page, then the double-tap wait after which it counts as a single tap. */
	private static void tap(ShowMainActivity show, float x, float y) {
		long t = SystemClock.uptimeMillis();
		touch(show.pageSwitcher, MotionEvent.ACTION_DOWN, x, y, t, 0);
		touch(show.pageSwitcher, MotionEvent.ACTION_UP, x, y, t, 50);
		// idle(400) outlasts the double-tap timeout, so the detector reports a confirmed single
		// tap.
		idle(400);
	}

	@Test
	public void playsTheProjectFullScreenAndLeaves() {
		ShowMainActivity show = play();
		// The sample has three pages and playback starts on the first.
		assertEquals(3, show.pages.size());
		assertEquals(0, show.currentIndex);
		assertNotNull(((ImageView) show.pageSwitcher.getCurrentView()).getDrawable());
		assertEquals("首页", ((android.widget.Button) show.findViewById(R.id.center_button)).getText().toString());
		show.findViewById(R.id.edit_button).performClick();
		// Logged out, the edit button shows a login toast instead of opening an editor.
		assertEquals("登录之后才能发表评论哦。", ShadowToast.getTextOfLatestToast());

		// pinch in: home screen
		long t = SystemClock.uptimeMillis();
		show.pageSwitcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		// POINTER_DOWN combined with index 1 shifted into the pointer-index bits marks the second
		// finger going down.
		show.pageSwitcher.dispatchTouchEvent(twoFingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 310, 300));
		show.pageSwitcher.dispatchTouchEvent(twoFingers(t + 10, t + 20, MotionEvent.ACTION_MOVE, 30, 290, 300));
		// The finger gap shrinks from 300 to 260 to 200 px, which the player reads as a pinch in
		// and starts the home screen.
		show.pageSwitcher.dispatchTouchEvent(twoFingers(t + 20, t + 30, MotionEvent.ACTION_MOVE, 60, 260, 300));
		Intent home = shadowOf(show).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

		// title button: back to the project page at the current page
		show.findViewById(R.id.center_button).performClick();
		Intent back = shadowOf(show).getNextStartedActivity();
		assertEquals(ProjectPageNotEdActivity.class.getName(), back.getComponent().getClassName());
		// The project page gets the current page index, 0 here, and the player finishes.
		assertEquals(0, back.getIntExtra("index", -1));
		assertTrue(show.isFinishing());

		// opened from the editor (only an index): its back icon returns to the editor
		ShowMainActivity fromEditor = Robolectric.buildActivity(ShowMainActivity.class,
				new Intent(app, ShowMainActivity.class).putExtra("index", 2)).setup().get();
		// An intent with only an index means the player was opened from the editor, so back
		// returns there with the same index.
		fromEditor.findViewById(R.id.back).performClick();
		Intent editor = shadowOf(fromEditor).getNextStartedActivity();
		assertEquals(CommonEditActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(2, editor.getIntExtra("index", -1));

		// an index past the last page opens the first one
		assertEquals(0, Robolectric.buildActivity(ShowMainActivity.class,
				new Intent(app, ShowMainActivity.class).putExtra("index", 3)).setup().get().currentIndex);
	}

	/** Sets a field of every hotspot of every page, as the editor would have saved it. */
	private static void everyHotspot(ShowMainActivity show, java.util.function.Consumer<ScaleInfo> change) {
		// Walks the sparse array by internal index; each element is cast to ScaleInfo, so any
		// other type would throw ClassCastException.
		for (int i = 0; i < show.elementsByPage.size(); i++)
			for (Object box : show.elementsByPage.valueAt(i))
				change.accept((ScaleInfo) box);
	}

	@Test
	public void hotspotsFollowTapsSwipesAndGoBack() {
		hotspot(2, 6, "page1.png");
		ShowMainActivity show = play();
		// Lets the start-up timers run, including bar hiding, so the taps below reach the
		// hotspots.
		idle(600);
		tap(show, 160, 450);
		assertEquals(1, show.currentIndex);
		// A transition with a direction sets an in-animation; without one it stays null, as the
		// next test checks.
		assertNotNull(show.pageSwitcher.getInAnimation());
		tap(show, 160, 450);
		assertEquals(2, show.currentIndex);
		// page 3: its "back to the previous page" hotspot
		tap(show, 50, 50);
		assertEquals(1, show.currentIndex);
		// a tap that hits nothing stays
		tap(show, 300, 10);
		assertEquals(1, show.currentIndex);

		// a swipe from the left edge (gesture 6) on page 2
		long t = SystemClock.uptimeMillis();
		freshVelocityTrackers();
		// Starts 5 px from the left edge and moves 175 px in 30 ms, a fast rightward swipe that
		// the page's edge hotspot maps to index 0.
		touch(show.pageSwitcher, MotionEvent.ACTION_DOWN, 5, 300, t, 0);
		touch(show.pageSwitcher, MotionEvent.ACTION_MOVE, 60, 300, t, 10);
		touch(show.pageSwitcher, MotionEvent.ACTION_MOVE, 120, 300, t, 20);
		touch(show.pageSwitcher, MotionEvent.ACTION_UP, 180, 300, t, 30);
		assertEquals(0, show.currentIndex);

		// every hotspot "back": back to page 2, and back again to page 1
		everyHotspot(show, box -> box.setIndex(1));
		tap(show, 160, 450);
		assertEquals(1, show.currentIndex);
		// A second tap goes back again, so the player keeps a history of visited pages, not just
		// the last one.
		tap(show, 160, 450);
		assertEquals(0, show.currentIndex);
	}

	@Test
	public void transitionsWithoutADirectionSwitchWithoutAnimation() {
		ShowMainActivity show = play();
		idle(600);
		everyHotspot(show, box -> { box.setWidth(2); box.setHeight(-1); }); // move out, no direction
		tap(show, 160, 450);
		assertEquals(1, show.currentIndex);
		// No direction means the switcher changes page with no in-animation.
		assertNull(show.pageSwitcher.getInAnimation());
		everyHotspot(show, box -> box.setWidth(5)); // turn, no direction
		tap(show, 160, 450);
		assertEquals(2, show.currentIndex);
		assertNull(show.pageSwitcher.getInAnimation());
	}

	@Test
	public void shakingRunsTheShakeHotspots() throws Exception {
		hotspot(1, 8, "page3.png");
		ActivityController<ShowMainActivity> controller = playing();
		// The sensor is added before setup so the accelerometer exists when the activity registers
		// its listener.
		ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		ShowMainActivity show = controller.setup().get();
		// The two readings swing 120 on every axis with opposite signs, large enough to count as a
		// shake.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 60, -60, 60 }).build());
		// the detector compares readings at least 100 ms apart
		Thread.sleep(110);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { -60, 60, -60 }).build());
		// The shake hotspot moved playback to index 2.
		assertEquals(2, show.currentIndex);
		controller.pause().stop().destroy();
		// Destroying the activity leaves no sensor listener registered.
		assertTrue(sensors.getListeners().isEmpty());
	}

	@Test
	public void turningThePhoneRunsLandscapeAndPortraitHotspots() {
		hotspot(1, 9, "page2.png");
		hotspot(2, 10, "page1.png");
		ActivityController<ShowMainActivity> controller = playing();
		ShowMainActivity show = controller.setup().get();
		// A copy of the running configuration with only the orientation changed;
		// configurationChange delivers it to the live activity.
		Configuration config = new Configuration(show.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		assertEquals(1, show.currentIndex);
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		// Back to portrait runs the portrait hotspot, which goes to index 0.
		assertEquals(0, show.currentIndex);
	}

	@Test
	public void autoLoadHotspotsRunOneSecondAfterThePageShows() {
		hotspot(1, 11, "page3.png");
		ShowMainActivity show = play();
		// At 900 ms the auto-load hotspot has not fired; after 1100 ms it has.
		idle(900);
		assertEquals(0, show.currentIndex);
		idle(200);
		assertEquals(2, show.currentIndex);
	}

	@Test
	public void barsHideAfterHalfASecondAndComeBackOnLongPress() {
		ShowMainActivity show = play();
		View topBar = show.findViewById(R.id.top_bar);
		assertEquals(View.VISIBLE, topBar.getVisibility());
		idle(600);
		// After 600 ms the top bar, bottom bar and right arrow are all gone.
		assertEquals(View.GONE, topBar.getVisibility());
		assertEquals(View.GONE, show.findViewById(R.id.bottom_bar).getVisibility());
		assertEquals(View.GONE, show.findViewById(R.id.arrow_right).getVisibility());
		long t = SystemClock.uptimeMillis();
		touch(show.pageSwitcher, MotionEvent.ACTION_DOWN, 300, 10, t, 0);
		// Holding the finger down for 800 ms of looper time makes it a long press, at a spot with
		// no hotspot.
		idle(800);
		touch(show.pageSwitcher, MotionEvent.ACTION_UP, 300, 10, t, 800);
		assertEquals(View.VISIBLE, topBar.getVisibility());
		assertEquals(View.VISIBLE, show.findViewById(R.id.arrow_right).getVisibility());
		// a tap while they show hides them again, and runs no hotspot
		tap(show, 160, 450);
		assertEquals(View.GONE, topBar.getVisibility());
		assertEquals(0, show.currentIndex);
	}

	@Test
	public void arrowsGoToThePreviousAndNextPage() {
		ShowMainActivity show = play();
		View prev = show.findViewById(R.id.arrow_left);
		// The left arrow is invisible on the first page; after two clicks on the last page the
		// right arrow is gone.
		assertEquals(View.INVISIBLE, prev.getVisibility());
		show.findViewById(R.id.arrow_right).performClick();
		show.findViewById(R.id.arrow_right).performClick();
		assertEquals(2, show.currentIndex);
		assertEquals(View.GONE, show.findViewById(R.id.arrow_right).getVisibility());
		prev.performClick();
		assertEquals(1, show.currentIndex);
		assertEquals(View.VISIBLE, prev.getVisibility());
	}

	@Test
	public void dragMovesThePictureWithTheFinger() {
		ShowMainActivity show = play();
		View container = show.findViewById(R.id.page_container);
		long t = SystemClock.uptimeMillis();
		touch(container, MotionEvent.ACTION_DOWN, 200, 300, t, 0);
		touch(container, MotionEvent.ACTION_MOVE, 150, 300, t, 100);
		idle(20);
		// A 50 px drag to the left moves the switcher by -50 through its left margin; on release
		// it snaps back to 0.
		assertEquals(-50, show.pageSwitcher.getLeft());
		touch(container, MotionEvent.ACTION_MOVE, 120, 300, t, 200);
		idle(20);
		assertEquals(-80, ((FrameLayout.LayoutParams) show.pageSwitcher.getLayoutParams()).leftMargin);
		assertEquals(-80, show.pageSwitcher.getLeft());
		touch(container, MotionEvent.ACTION_UP, 120, 300, t, 300);
		idle(20);
		assertEquals(0, show.pageSwitcher.getLeft());
	}
}
