/*
 * State lives only in a Provider's rows; every other helper works on its arguments and asserts
 * inline, so a failing step fails the calling test at that point. upload builds its URL from
 * AppConstants.SERVER_URL and needs a logged-in user, which TestServer's before and signIn
 * provide.
 */
package com.zenronix.uidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.TextView;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.HttpHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Steps the tests of several areas share: typing and pressing on a screen, following the screen it
 * started, running the main looper, requests to the stand-in server (TestServer), and a device
 * table (media store, phone book) as a content provider.
 */
public final class TestSteps {

	/**
	 * A device table for Robolectric.setupContentProvider: the rows put in by insert, each query
	 * answering the columns it asks for.
	 */
	public static class Provider extends ContentProvider {
		/**
		 * Kept in insert order. Every query returns all rows in that order and ignores uri,
		 * selection, arguments and sort order.
		 */
		final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Column names come from the projection, so callers must pass one.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows) {
				// A column that a row lacks is answered with null, e.g. projection {a, b} over a
				// row that holds only a gives (a value, null).
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++)
					values[i] = row.get(projection[i]);
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// The returned uri ends with the row count, e.g. the third insert returns uri/3.
			return Uri.withAppendedPath(uri, "" + rows.size());
		}

		// nothing else is asked of the table
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Sets the text directly, with no key events or input method.
	 */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		// performClick returns true only when a click listener ran, so clicking a view without one
		// fails the test.
		assertTrue(activity.findViewById(id).performClick());
	}

	/** The next screen that from started, checked against type and started itself. */
	public static <T extends Activity> T open(Activity from, Class<T> type) {
		// getNextStartedActivity also removes the intent from the shadow's queue, so each started
		// screen can be opened only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start, post-create, resume and makes the screen visible, so it is
		// ready for clicks.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Takes the VelocityTracker pool's two trackers before a fling: under Robolectric one that an
	 * earlier test class left there can give wrong velocities, and the fling would not count.
	 */
	public static void freshVelocityTrackers() {
		// The trackers are dropped without recycle, so they do not return to the pool and the next
		// obtain creates a new one.
		VelocityTracker.obtain();
		VelocityTracker.obtain();
	}

	/** Runs the main looper for that long on its clock. */
	public static void idle(long ms) {
		// Runs everything due within that time on the looper's clock, without waiting for
		// background threads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A two-finger event: pointer 0 at (x0, y), pointer 1 at (x1, y). */
	public static MotionEvent twoFingers(long downTime, long eventTime, int action, float x0, float x1, float y) {
		// Pointer ids 0 and 1 let the gesture's later move and up events match the same fingers.
		PointerProperties[] ids = { new PointerProperties(), new PointerProperties() };
		PointerCoords[] at = { new PointerCoords(), new PointerCoords() };
		for (int i = 0; i < 2; i++) {
			ids[i].id = i;
			ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i].x = i == 0 ? x0 : x1;
			at[i].y = y;
		}
		// After the coordinates come meta state 0, button state 0, precision 1 by 1, device 0,
		// edge flags 0, source 0 and flags 0. A pointer down or up action must already carry its
		// pointer index.
		return MotionEvent.obtain(downTime, eventTime, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** A form POST to the server as the app makes it (HttpHelper); key, value, key, value... */
	public static JSONObject post(String action, String... fields) {
		Map<String, String> params = new HashMap<String, String>();
		// Fields pair up by position, e.g. post(a, "k1", "v1", "k2", "v2") sends k1=v1 and k2=v2;
		// an odd count throws on the last key.
		for (int i = 0; i < fields.length; i += 2)
			params.put(fields[i], fields[i + 1]);
		try {
			// A reply that is not a JSON object fails the test with the parse error.
			return new JSONObject(new HttpHelper().post(action, params));
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Uploads the zip as the logged-in user's new prototype of that name and version, with more
	 * form fields (name, value, ...); returns its server id.
	 */
	public static long upload(String name, int version, InputStream zip, String... more) throws IOException {
		// The fixed boundary must not appear in the zip bytes or in the field values.
		String boundary = "b0undary";
		StringBuilder form = new StringBuilder();
		String[] fields = { "token", EntityHolder.getCurrentEntity().getToken(), "prototype_id", "0",
				"prototype_name", name, "version", String.valueOf(version) };
		// The base fields come first, then more, each as its own form-data part ending in CRLF.
		for (String[] pairs : new String[][] { fields, more })
			for (int i = 0; i < pairs.length; i += 2)
				form.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pairs[i] + "\"\r\n\r\n" + pairs[i + 1] + "\r\n");
		// The file part comes last: its header ends the text and the raw zip bytes follow.
		form.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.demo\"\r\n\r\n");
		HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.SERVER_URL + AppConstants.UPLOAD_ACTION).openConnection();
		// With output enabled, the connection sends a POST once the body is written.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Closing the stream finishes the body before the reply is read.
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			out.write(zip.readAllBytes());
			// The closing boundary ends with two dashes.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// An error status makes getInputStream throw an IOException, which passes to the caller.
		connection.getInputStream().transferTo(reply);
		try {
			// Anything other than JSON with a prototype_id fails the test and shows the reply.
			return new JSONObject(reply.toString("UTF-8")).getLong("prototype_id");
		} catch (JSONException e) {
			throw new AssertionError(reply.toString("UTF-8"), e);
		}
	}
}
