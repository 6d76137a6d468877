/*
 * Collects the steps shared by the home tests, all driven from statics. `freshProcess` clears the
 * static state a real process start would clear. `startHome` builds `MainActivity` and waits until
 * the first grid page has cells. `cell`, `tap` and `longPress` find cells by the text they show,
 * through `texts`. `runServices` plays the host's part by handing queued service intents to a
 * single `SyncService`. Fixtures go through `HomePrototypeDao` in the current user's folder, and
 * server calls go through `TestSteps` with the user's token added. Everything from `userDir` on
 * needs a signed-in user.
 */
package com.zenronix.uidemo.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.TestSteps;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.entity.ChannelInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the home tests: the home grid, the host's part for SyncService, fixtures through the app's DAO. */
final class HomeTestKit {
	/**
	 * Created on the first intent by `runServices` and dropped by `freshProcess`, so each test
	 * gets a new service.
	 */
	private static SyncService service;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A fresh process: nobody logged in, no sync listeners of earlier screens. */
	static void freshProcess() {
		// Order does not matter here, but all four must be reset before any screen starts, or a
		// test sees the previous one's user, listeners or reload flag.
		EntityHolder.setCurrentEntity(null);
		SyncService.listeners.clear();
		MainActivity.reloadRequested = false;
		service = null;
	}

	static ActivityController<MainActivity> startHome() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// `setup()` returns before the grid is filled in, so callers would otherwise see empty
		// pages.
		TestServer.await(() -> main.get().scrollLayout.getChildCount() > 0 && grid(main.get(), 0).getChildCount() > 0);
		return main;
	}

	static GridView grid(MainActivity main, int page) {
		return (GridView) main.scrollLayout.getChildAt(page);
	}

	/** The grid cell showing that title, on any page. */
	static View cell(MainActivity main, String title) {
		// Pages are searched in order and the first cell whose visible texts include the title is
		// returned. The result is null when none does, and `tap` or `longPress` then fail on the
		// null.
		for (int page = 0; page < main.scrollLayout.getChildCount(); page++)
			for (int i = 0; i < grid(main, page).getChildCount(); i++)
				if (texts(grid(main, page).getChildAt(i)).contains(title))
					return grid(main, page).getChildAt(i);
		return null;
	}

	/** Taps the cell showing that title. */
	static void tap(MainActivity main, String title) {
		View cell = cell(main, title);
		GridView grid = (GridView) cell.getParent();
		int position = grid.indexOfChild(cell);
		// The position is passed as the item id as well.
		grid.performItemClick(cell, position, position);
	}

	static void longPress(MainActivity main, String title) {
		View cell = cell(main, title);
		GridView grid = (GridView) cell.getParent();
		int position = grid.indexOfChild(cell);
		// Calls the grid's long-click listener directly rather than simulating a held touch.
		grid.getOnItemLongClickListener().onItemLongClick(grid, cell, position, position);
	}

	/** The texts shown in a view tree. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// A view that is not visible hides its whole subtree, so hidden buttons and labels never
		// match a title.
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	/** The host's part: delivers each intent the app started to the one SyncService. */
	static void runServices() {
		Intent intent;
		// Drains every queued service intent. The first one also builds the service, and each is
		// then delivered with start id 1.
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			if (service == null)
				service = Robolectric.buildService(SyncService.class, intent).create().get();
			service.onStartCommand(intent, 0, 1);
		}
	}

	/** "Update only on Wi-Fi" switched off (job 3.2's key). */
	static void allowAnyNetwork() {
		app().getSharedPreferences("WiFi_preference", 0).edit().putBoolean("WiFi_preference", false).commit();
	}

	static String userDir() {
		// No trailing slash; the path needs a signed-in user, or `getCurrentEntity()` is null.
		return app().getFilesDir() + "/" + EntityHolder.getCurrentEntity().getUserId();
	}

	/** The current user's active home.db row of that name, or null. */
	static ChannelInfo row(String name) {
		HomePrototypeDao dao = new HomePrototypeDao(app().getAssets(), userDir());
		// The DAO is closed before the rows are scanned; the first active row with that name wins.
		List<ChannelInfo> rows = dao.getActivePrototypes();
		dao.close();
		for (ChannelInfo row : rows)
			if (row.getPrototypeName().equals(name))
				return row;
		return null;
	}

	/** A home.db row of the current user (no folder). */
	static ChannelInfo addRow(String name, long serverId, long owner) {
		ChannelInfo row = new ChannelInfo();
		row.setPrototypeName(name);
		// The path is relative to files/, as "<user id>/<name>", while the owner may be someone
		// else, as with owner 99 in the home grid tests.
		row.setPrototypePath(EntityHolder.getCurrentEntity().getUserId() + "/" + name);
		row.setServerPrototypeId(serverId);
		row.setUserId(owner);
		HomePrototypeDao dao = new HomePrototypeDao(app().getAssets(), userDir());
		dao.insertPrototype(row);
		dao.close();
		return row;
	}

	/** The sample unpacked as the current user's copy of server prototype serverId at that version. */
	static ChannelInfo ownCopy(long serverId, int version) {
		new File(userDir()).mkdirs();
		new DemoSampleInstaller(userDir(), app().getAssets()).install();
		HomePrototypeDao dao = new HomePrototypeDao(app().getAssets(), userDir());
		// Assumes the first active row is the sample just installed; an empty home.db makes
		// `get(0)` throw.
		ChannelInfo row = (ChannelInfo) dao.getActivePrototypes().get(0);
		row.setPrototypePath(EntityHolder.getCurrentEntity().getUserId() + "/样例");
		row.setServerPrototypeId(serverId);
		row.setVersion(version);
		row.setUserId(EntityHolder.getCurrentEntity().getUserId());
		dao.updatePrototype(row);
		dao.close();
		return row;
	}

	/** A form POST to the stand-in server as the current user. */
	static JSONObject post(String action, String... fields) throws Exception {
		// The token pair goes first: ("a", "b") becomes ["token", <token>, "a", "b"].
		String[] all = new String[fields.length + 2];
		all[0] = "token";
		all[1] = EntityHolder.getCurrentEntity().getToken();
		System.arraycopy(fields, 0, all, 2, fields.length);
		return TestSteps.post(action, all);
	}

	/** Uploads the sample's zip as the current user's new prototype (more form fields: name, value, ...); returns its server id. */
	static long upload(String name, int version, String... more) throws Exception {
		// The asset stream stays open for the whole upload and is closed afterwards.
		try (InputStream zip = app().getAssets().open("demo.zip")) {
			return TestSteps.upload(name, version, zip, more);
		}
	}
}
