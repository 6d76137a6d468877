/*
 * Robolectric tests of the trash screen against the TestServer rule's server: listing trashed
 * prototypes, restoring one, deleting for good, leaving a share, and the session check of three
 * list screens. trashedCopy seeds a trashed prototype on the server and in home.db with a folder.
 * openTrash opens the screen from the grid and waits for its rows. press taps a row button and,
 * for delete, the popup's confirm, then waits for the row to go.
 */
package com.zenronix.uidemo.home;

import static com.zenronix.uidemo.home.HomeTestKit.*;
import static com.zenronix.uidemo.home.ListsKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.entity.ChannelInfo;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5.6 (see the trash), 5.7 (restore), 5.2 from the trash (delete for good), 5.8 (leave a shared prototype); no session. */
@RunWith(RobolectricTestRunner.class)
public class TrashTest {
	@Rule
	public TestServer net = new TestServer();

	@Before
	public void setUp() {
		freshProcess();
	}

	/** A trashed prototype of the current user's: on the server and, with its folder, in home.db (trash_flag 1). */
	private File trashedCopy(long id, String name) throws Exception {
		// Trashes the prototype on the server first, then adds the home.db row and updates it to
		// trash flag 1.
		trash(id);
		ChannelInfo row = addRow(name, id, 0);
		row.setTrashFlag(1);
		HomePrototypeDao dao = new HomePrototypeDao(app().getAssets(), userDir());
		dao.updatePrototype(row);
		dao.close();
		File folder = new File(userDir(), name);
		// mkdirs returns false if the folder already exists, so a leftover folder fails the test
		// here.
		assertTrue(folder.mkdirs());
		return folder;
	}

	private ListView openTrash(int rows) {
		// Opens the trash from its grid tile and waits until the list holds that many rows.
		return rows(openFromGrid("废纸篓", TrashActivity.class), R.id.noticeListView, rows);
	}

	/** The row's button of that id, then (for a popup) the popup's btn_del; waits until the row is gone. */
	private void press(ListView list, int button, boolean popup) {
		list.getChildAt(0).findViewById(button).performClick();
		// The delete button opens a popup, and its btn_del confirms the action.
		if (popup)
			shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_del).performClick();
		// Each test has one row, so an empty list means that row is gone.
		TestServer.await(() -> list.getChildCount() == 0);
	}

	/** 5.6: the trash lists what I put there (checkTrashPrototype.action) with its home picture. */
	@Test
	public void trashListsTrashedPrototypesWithPicture() throws Exception {
		net.signIn("a@x.cn", "secret", "阿明");
		// The picture goes up as home_picture, so the trash row has one to load.
		trash(upload("废弃的", 1, "home_picture", picture()));
		ListView list = openTrash(1);
		assertEquals(List.of("废弃的", "还原", "删除"), texts(list.getChildAt(0)));
		ImageView icon = list.getChildAt(0).findViewById(R.id.channel_icon);
		// The icon starts from the channelbg resource; any other origin means the uploaded picture
		// replaced it.
		TestServer.await(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.channelbg);
	}

	/** 5.7: "还原" takes it out of the trash on the server (updateTrashFlag.action) and in home.db. */
	@Test
	public void restoreFromTrash() throws Exception {
		net.signIn("a@x.cn", "secret", "阿明");
		long id = upload("废弃的", 1);
		trashedCopy(id, "废弃的");
		// drag_handle is the row's restore button.
		press(openTrash(1), R.id.drag_handle, false);
		assertEquals(0, post("prototypeController/checkTrashPrototype.action").getJSONArray("prototype").length());
		assertNotNull(row("废弃的"));
		// Restoring asks MainActivity to reload its grid.
		assertTrue(MainActivity.reloadRequested);
	}

	/** 5.2: "删除" on my own prototype, then "彻底删除": gone from the server, home.db and the phone's folder. */
	@Test
	public void deleteForeverFromTrash() throws Exception {
		net.signIn("a@x.cn", "secret", "阿明");
		long id = upload("废弃的", 1);
		File folder = trashedCopy(id, "废弃的");
		// more_wrap is the row's delete button; together with the popup's confirm it deletes for
		// good.
		press(openTrash(1), R.id.more_wrap, true);
		assertEquals(0, post("prototypeController/check.action").getJSONArray("prototype").length());
		assertCopyGone(id, folder);
	}

	/** 5.8: "删除" on a prototype shared with me, then "退出共享": I am no longer its member (deleteMembers.action). */
	@Test
	public void leaveSharedPrototypeFromTrash() throws Exception {
		net.signIn("b@x.cn", "secret", "阿红");
		long id = upload("共享原型", 1);
		// Shared by the owner with the account that signs in next.
		shareWithMe(id);
		net.signIn("a@x.cn", "secret", "阿明");
		File folder = trashedCopy(id, "共享原型");
		press(openTrash(1), R.id.more_wrap, true);
		// Once the member has left, the check returns nothing for that account.
		assertEquals(0, post("prototypeController/check.action").getJSONArray("prototype").length());
		assertCopyGone(id, folder);
	}

	/** Logged out (session expired), my home, notices and trash each say so and close. */
	@Test
	public void listsNeedALogin() {
		for (Class<? extends Activity> screen : List.of(HomeActivity.class, NoticeActivity.class, TrashActivity.class)) {
			// With no session, each screen finishes during setup and shows the expired-session
			// toast.
			assertTrue(Robolectric.buildActivity(screen).setup().get().isFinishing());
			assertEquals("回话已过期。。。重新登录", ShadowToast.getTextOfLatestToast());
			// Reset so the next screen's check cannot pass on this screen's toast.
			ShadowToast.reset();
		}
	}

	private static void assertCopyGone(long id, File folder) {
		HomePrototypeDao dao = new HomePrototypeDao(app().getAssets(), userDir());
		// Looked up by server id as a string; null means the row was deleted.
		assertNull(dao.getPrototypeByServerId(String.valueOf(id)));
		dao.close();
		assertFalse(folder.exists());
	}
}
