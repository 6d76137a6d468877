/*
 * Adds steps for the list screens on top of `HomeTestKit`. `openFromGrid` goes through the home
 * grid and builds whichever screen it started. `rows` waits for a list to fill, and `trash` and
 * `shareWithMe` set up server state as the signed-in user. `swipe` plays a one-finger gesture with
 * fixed timing, so fling speed is the same from run to run.
 */
package com.zenronix.uidemo.home;

import static com.zenronix.uidemo.home.HomeTestKit.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.TestSteps;

import java.io.InputStream;

import org.robolectric.Robolectric;

/** Shared steps of the my-home, notice, trash, tips and row-swipe tests; the rest is HomeTestKit's. */
final class ListsKit {
	/** Taps the grid's tile of that name (or, with null, the header) and starts the screen it opens. */
	static <T extends Activity> T openFromGrid(String tile, Class<T> screen) {
		MainActivity main = startHome().get();
		// A null tile taps the header image instead of a grid cell.
		if (tile == null)
			main.findViewById(R.id.top_background_img).performClick();
		else
			tap(main, tile);
		// Builds the next screen from the intent the tap started; this fails if the tap started
		// nothing.
		return Robolectric.buildActivity(screen, shadowOf(app()).getNextStartedActivity()).setup().get();
	}

	/** The screen's list once it shows that many rows. */
	static ListView rows(Activity screen, int listId, int count) {
		ListView list = screen.findViewById(listId);
		// Waits for exactly `count` rows to be shown, not at least that many.
		TestServer.await(() -> list.getChildCount() == count);
		return list;
	}

	/** A home picture for upload's form (drawable app, base64). */
	static String picture() throws Exception {
		try (InputStream png = app().getResources().openRawResource(R.drawable.app)) {
			return Base64.encodeToString(png.readAllBytes(), Base64.DEFAULT);
		}
	}

	/** The current user moves a server prototype to the trash, as MainActivity.moveSelectedToTrash does. */
	static void trash(long id) throws Exception {
		// The ids go as a list in which each id ends with a comma.
		post("shareController/updateTrashFlag.action", "prototype_ids", id + ",", "trash_flag", "1");
	}

	/** The current user adds a@x.cn as a member (addMembers.action, as ShareMembersAddActivity.addMembers does). */
	static void shareWithMe(long id) throws Exception {
		post("shareController/addMembers.action", "prototype_id", String.valueOf(id), "email", "a@x.cn", "mobile", "");
	}

	/** One finger from x0 to x1 along y, in steps 10 ms apart, with a pause of pauseMs before lifting. */
	static void swipe(View view, float x0, float x1, float y, int steps, long pauseMs) {
		// All events share down time 1000 and are 10 ms apart. For 100 to 160 in 3 steps, the
		// moves are at x 120, 140 and 160, at t 1010 to 1030, and the up comes at 1030 +
		// `pauseMs`.
		long t = 1000;
		// Called before the down event, so the gesture starts from fresh velocity trackers.
		TestSteps.freshVelocityTrackers();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		for (int i = 1; i <= steps; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(1000, t += 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(1000, t + pauseMs, MotionEvent.ACTION_UP, x1, y, 0));
	}
}
