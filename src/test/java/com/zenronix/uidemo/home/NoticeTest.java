/*
 * Tests the notices screen. In setup, one user uploads two prototypes and shares the second with a
 * member address, then a second user signs in with that address and opens 通知 from the grid. The
 * list therefore holds exactly one notice. The tests read that row, download it through
 * `runServices`, or delete it through the row's popup.
 */
package com.zenronix.uidemo.home;

import static com.zenronix.uidemo.home.HomeTestKit.*;
import static com.zenronix.uidemo.home.ListsKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.util.AppConstants;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5.3-5.5: my notices (prototypes shared with me), downloading one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	@Rule
	public TestServer net = new TestServer();
	/**
	 * The server id of the shared prototype, set in setup.
	 */
	long shared;
	NoticeActivity notices;
	ListView list;

	/** 阿红 shares the second of her prototypes with me; I log in and open Notices from the grid. */
	@Before
	public void setUp() throws Exception {
		freshProcess();
		net.signIn("b@x.cn", "secret", "阿红");
		// This prototype is not shared, so only the second one should appear as a notice.
		upload("她自己的", 1);
		// A home picture is attached so the notice has a picture to fetch.
		shared = upload("共享原型", 1, "home_picture", picture());
		shareWithMe(shared);
		// Signs in as the member added by `shareWithMe`.
		net.signIn("a@x.cn", "secret", "阿明");
		notices = openFromGrid("通知", NoticeActivity.class);
		list = rows(notices, R.id.noticeListView, 1);
	}

	/** 5.3: the notice names the prototype and who shared it, offers the download and gets its picture; back closes. */
	@Test
	public void noticeListsPrototypeSharedWithMe() {
		assertEquals(List.of("共享原型", "阿红", "下载"), texts(list.getChildAt(0)));
		// The picture is saved in the files folder as <server id>_icon_UIDemoHome.png.
		TestServer.await(() -> new File(app().getFilesDir(), shared + "_icon_UIDemoHome.png").exists());
		notices.findViewById(R.id.title_back).performClick();
		assertTrue(notices.isFinishing());
		// Back finishes the screen and starts `MainActivity`.
		assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	/** 5.4: "下载" hands it to SyncService; once it is in home.db the row says "已下载". */
	@Test
	public void downloadFromNotice() {
		list.getChildAt(0).findViewById(R.id.button_hide).performClick();
		// The click only queues a service intent; this delivers it to `SyncService`.
		runServices();
		TestServer.await(() -> texts(list.getChildAt(0)).contains("已下载"));
		assertEquals("原型《共享原型》下载完成", ShadowToast.getTextOfLatestToast());
		HomePrototypeDao dao = new HomePrototypeDao(app().getAssets(), userDir());
		assertNotNull(dao.getPrototypeByServerId(String.valueOf(shared)));
		dao.close();
	}

	/** 5.5: tapping the notice opens the popup; "删除消息" deletes it on the server and from the list. */
	@Test
	public void deleteNotice() throws Exception {
		list.getChildAt(0).findViewById(R.id.click_area).performClick();
		assertTrue(notices.popupDialog.isShowing());
		notices.popupDialog.getContentView().findViewById(R.id.dialog_delete).performClick();
		TestServer.await(() -> list.getChildCount() == 0);
		// The server has no messages left for me.
		assertEquals(0, post(AppConstants.GET_MESSAGES_ACTION).getJSONArray("messages").length());
	}
}
