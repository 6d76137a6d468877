/*
 * Covers the home grid end to end through a real `MainActivity` under Robolectric, with a
 * `TestServer` rule standing in for the network. Each test resets process-wide static state, then
 * lays down fixtures as the signed-in or logged-out user. Fixtures are rows in home.db, sample
 * folders, or prototypes uploaded to the server. The test then starts home and waits for the grid
 * to fill. Interaction goes through the `HomeTestKit` helpers: `tap`, `longPress` and `cell` look
 * up grid cells by their visible title. Results are read back from started intents, dialogs,
 * toasts, shared preferences, files and home.db. Asynchronous work is awaited with
 * `TestServer.await`, not assumed to be done.
 */
package com.zenronix.uidemo.home;

import static com.zenronix.uidemo.home.HomeTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.edit.ProjectPageActivity;
import com.zenronix.uidemo.edit.ProjectPageNotEdActivity;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.settings.AboutActivity;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4.1-4.6 and 4.13-4.15: the home grid, opening, selecting, deleting, trash, back and the move into an account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HomeGridTest {
	@Rule
	public TestServer net = new TestServer();

	@Before
	public void setUp() {
		// Static state such as the current user, sync listeners and the reload flag would
		// otherwise carry over from one test to the next.
		freshProcess();
	}

	/** 4.1: with the four tiles and six prototypes, two pages of nine and two dots; a swipe turns the page and its dot. */
	@Test
	public void gridShowsPagesOfNineWithDots() {
		net.signIn("ann@mail.cn", "secret", "Ann");
		// Four fixed tiles plus six rows make ten cells: nine on page 0 and one on page 1, hence
		// two pages and two dots.
		for (int i = 1; i <= 6; i++)
			addRow("原型" + i, 0, EntityHolder.getCurrentEntity().getUserId());
		MainActivity main = startHome().get();
		assertEquals(2, main.scrollLayout.getChildCount());
		assertEquals(2, main.pageIndicator.getChildCount());
		// `containsAll` checks membership only; the order on page 0 is not pinned, beyond 原型6
		// being the one that spills over.
		assertTrue(texts(grid(main, 0)).containsAll(List.of("提示", "论坛", "通知", "废纸篓", "原型1", "原型5")));
		assertEquals(List.of("原型6"), texts(grid(main, 1)));
		assertEquals(R.drawable.icon_point_sel, dot(main, 0));
		int width = main.scrollLayout.getWidth();
		// The finger travels from `width - 1` to `width / 2 - 41`, a distance of `width / 2 + 40`.
		// That is just over half a page, in three 10 ms steps with a 20 ms hold.
		ListsKit.swipe(main.scrollLayout, width - 1, width / 2f - 41, main.scrollLayout.getHeight() / 2f, 3, 20); // quickly, half a page left
		assertEquals(1, main.scrollLayout.getCurrentScreen());
		assertEquals(R.drawable.icon_point_sel, dot(main, 1));
		assertEquals(R.drawable.icon_point_nor, dot(main, 0));
	}

	/** 4.2: the header shows my portrait, fetched from the server once and kept in files/<user id>.jpg. */
	@Test
	public void headerShowsMyPortrait() throws Exception {
		net.signIn("ann@mail.cn", "secret", "Ann");
		try (InputStream png = app().getResources().openRawResource(R.drawable.avatar)) {
			// The portrait is stored on the server before home starts, so home has to fetch it
			// rather than find it locally.
			post("userController/updatePortrait.action", "portrait", Base64.encodeToString(png.readAllBytes(), Base64.DEFAULT));
		}
		MainActivity main = startHome().get();
		ImageView header = main.findViewById(R.id.top_background_img);
		// The portrait loads asynchronously, so the test waits for a bitmap instead of checking
		// straight after setup.
		TestServer.await(() -> header.getDrawable() instanceof BitmapDrawable);
		// `userDir()` has no trailing slash, so this is files/<user id>.jpg, next to the user's
		// folder rather than inside it.
		assertTrue(new File(userDir() + ".jpg").exists());
	}

	/** 4.3: my prototype opens for editing; someone else's opens for viewing and loses its "new" mark. */
	@Test
	public void tapOpensOwnForEditingAndOthersForViewing() {
		net.signIn("ann@mail.cn", "secret", "Ann");
		for (int i = 1; i <= 6; i++)
			addRow("原型" + i, 0, EntityHolder.getCurrentEntity().getUserId());
		// Server id 77 and owner 99, which is not the signed-in user, so a tap should open this
		// prototype read-only.
		addRow("别人的", 77, 99);
		MainActivity.markNew(app(), 77);
		MainActivity main = startHome().get();
		assertNotNull(title(main, "别人的").getCompoundDrawables()[0]);
		tap(main, "别人的");
		Intent view = shadowOf(app()).getNextStartedActivity();
		assertEquals(ProjectPageNotEdActivity.class.getName(), view.getComponent().getClassName());
		assertEquals(77, view.getLongExtra("server_prototype_id", 0));
		// The mark is cleared in storage at once on tap; the title's drawable is updated later,
		// hence the await below.
		assertFalse(MainActivity.isMarkedNew(app(), 77));
		TestServer.await(() -> title(main, "别人的").getCompoundDrawables()[0] == null);
		tap(main, "原型1");
		Intent edit = shadowOf(app()).getNextStartedActivity();
		assertEquals(ProjectPageActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(row("原型1").getId(), edit.getLongExtra("prototype_id", 0));
		// The home path handed to the editor ends in "/".
		assertEquals(userDir() + "/", edit.getStringExtra("home_path"));
	}

	/** 4.4: the forum tile, and About's forum link, open the forum in the browser. */
	@Test
	public void forumOpensInBrowser() {
		MainActivity main = startHome().get();
		tap(main, "论坛");
		Intent forum = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, forum.getAction());
		assertEquals("http://bbs.forum.example/", forum.getDataString());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.licenseText).performClick();
		assertEquals("http://bbs.forum.example/", shadowOf(app()).getNextStartedActivity().getDataString());
	}

	/** 4.5: logged out, the selected prototype is deleted from the phone; the others stay. */
	@Test
	public void selectedPrototypeIsDeletedWhenLoggedOut() {
		// Installs the sample into the root files folder, the logged-out user's place, and below
		// adds a second row with no folder.
		new DemoSampleInstaller(app().getFilesDir().getPath(), app().getAssets()).install();
		ChannelInfo draft = new ChannelInfo();
		draft.setPrototypeName("草稿");
		draft.setPrototypePath("/草稿");
		HomePrototypeDao dao = new HomePrototypeDao(app().getAssets(), app().getFilesDir().getPath());
		dao.insertPrototype(draft);
		dao.close();
		MainActivity main = startHome().get();
		// A long press enters select mode, which shows `btn_cancel`; tapping 草稿 twice selects it
		// and then deselects it, so only 样例 stays selected.
		longPress(main, "样例");
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_cancel).getVisibility());
		tap(main, "草稿");
		tap(main, "草稿");
		main.findViewById(R.id.btn_cancel).performClick();
		// The sample's folder goes right away, while the grid and home.db are awaited or reread
		// afterwards.
		assertFalse(new File(app().getFilesDir(), "样例").exists());
		TestServer.await(() -> cell(main, "样例") == null && cell(main, "草稿") != null);
		dao = new HomePrototypeDao(app().getAssets(), app().getFilesDir().getPath());
		List<ChannelInfo> rows = dao.getActivePrototypes();
		dao.close();
		assertEquals(1, rows.size());
		assertEquals("草稿", rows.get(0).getPrototypeName());
		// Once the deletion is done, the screen returns to the normal bottom bar.
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottombar_normal).getVisibility());
	}

	/** 4.6: logged in, the selection goes to the trash on the server and in home.db; "不再提示" turns the tip off. */
	@Test
	public void selectedPrototypeGoesToTrashWhenLoggedIn() throws Exception {
		net.signIn("ann@mail.cn", "secret", "Ann");
		long id = upload("样例", 1);
		// Ties the local sample to the uploaded server id, so the deletion has a server prototype
		// to trash.
		ownCopy(id, 1);
		MainActivity main = startHome().get();
		longPress(main, "样例");
		main.findViewById(R.id.btn_cancel).performClick();
		// The negative button is "不再提示": it turns the tip off in preferences and the move to the
		// trash still goes ahead.
		ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_button_negative).performClick();
		assertFalse(app().getSharedPreferences("recycle_tip", 0).getBoolean("recycle_tip", true));
		TestServer.await(() -> cell(main, "样例") == null && row("样例") == null);
		assertEquals(id, post("prototypeController/checkTrashPrototype.action").getJSONArray("prototype").getJSONObject(0).getLong("prototype_id"));
		ImageView trash = cell(main, "废纸篓").findViewById(R.id.home_grid_item_thumbnail);
		// The trash tile's thumbnail changes to `trash3` once the trash holds something.
		assertEquals(R.drawable.trash3, shadowOf(trash.getDrawable()).getCreatedFromResId());
	}

	/** 4.13: a prototype gone from the server is announced on tap and removed on confirm. */
	@Test
	public void prototypeDeletedOnServerIsRemovedOnConfirm() {
		net.signIn("ann@mail.cn", "secret", "Ann");
		// Server id 99 was never uploaded, so the server has no such prototype.
		ownCopy(99, 1);
		// Without this, the "update only on Wi-Fi" setting could hold back the server check this
		// test relies on.
		allowAnyNetwork();
		MainActivity main = startHome().get();
		// The test waits for `updateAllowed` to drop to false before tapping.
		TestServer.await(() -> !main.updateAllowed);
		tap(main, "样例");
		// The tap starts no screen; it shows a dialog instead.
		assertNull(shadowOf(app()).getNextStartedActivity());
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_message);
		assertEquals("该原型已经被创建者从服务器删除。", ((TextView) dialog).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_button_positive).performClick();
		TestServer.await(() -> cell(main, "样例") == null);
		assertNull(row("样例"));
		assertFalse(new File(userDir(), "样例").exists());
	}

	/** 4.14: Back leaves select mode; in browse mode the first Back warns, the second within 2 s exits. */
	@Test
	public void backLeavesModeThenExitsOnSecondPress() {
		new DemoSampleInstaller(app().getFilesDir().getPath(), app().getAssets()).install();
		MainActivity main = startHome().get();
		longPress(main, "样例");
		// In select mode, the first Back only returns to browse mode, which is `currentMode` 1.
		back(main);
		TestServer.await(() -> main.findViewById(R.id.bottombar_normal).getVisibility() == View.VISIBLE);
		assertEquals(1, main.currentMode);
		back(main);
		// The first Back in browse mode only warns; the next one within the window finishes the
		// activity.
		assertEquals("再按一次退出【乎之原型】", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	/** 4.15: prototypes made while logged out move into the account's folder and home.db. */
	@Test
	public void loggedOutPrototypesMoveIntoAccount() {
		// The sample is installed while logged out; signing in and starting home moves it into the
		// user's folder and home.db, leaving the root home.db with no active rows.
		new DemoSampleInstaller(app().getFilesDir().getPath(), app().getAssets()).install();
		net.signIn("ann@mail.cn", "secret", "Ann");
		MainActivity main = startHome().get();
		assertNotNull(cell(main, "样例"));
		assertTrue(new File(userDir(), "样例/prototype.db").exists());
		assertFalse(new File(app().getFilesDir(), "样例").exists());
		assertEquals(EntityHolder.getCurrentEntity().getUserId(), row("样例").getUserId());
		HomePrototypeDao root = new HomePrototypeDao(app().getAssets(), app().getFilesDir().getPath());
		assertEquals(0, root.getActivePrototypes().size());
		root.close();
	}

	/** Sharing needs an account: logged out, the share button only says so. */
	@Test
	public void sharingWhileLoggedOutOnlyTellsToLogIn() {
		MainActivity main = startHome().get();
		// Logged out, the share button only shows a toast; the mode stays 1 and the edition bar
		// stays hidden.
		main.findViewById(R.id.menu_layout).performClick();
		assertEquals("您还没有登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, main.currentMode);
		assertEquals(View.GONE, main.findViewById(R.id.bottombar_edition).getVisibility());
	}

	private static int dot(MainActivity main, int page) {
		// Reads which drawable resource the dot was created from, either the selected or the
		// normal dot.
		return shadowOf(((ImageView) main.pageIndicator.getChildAt(page)).getDrawable()).getCreatedFromResId();
	}

	private static TextView title(MainActivity main, String name) {
		return cell(main, name).findViewById(R.id.home_grid_item_title);
	}

	/**
	 * Sends both a down and an up event, as a physical key press would.
	 */
	private static void back(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
