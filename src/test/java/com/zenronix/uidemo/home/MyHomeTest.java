/*
 * Tests my home, which is opened from the grid's header through `openFromGrid`. Each test starts
 * signed in as the same user. Prototypes are uploaded to the test server first, so the list comes
 * from the server. Deleting is then checked on the server, in home.db, on disk, and in the flag
 * that asks the grid to reload.
 */
package com.zenronix.uidemo.home;

import static com.zenronix.uidemo.home.HomeTestKit.*;
import static com.zenronix.uidemo.home.ListsKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.util.AppConstants;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5.1 (my home page) and 5.2 from my home (delete my prototype for good). */
@RunWith(RobolectricTestRunner.class)
public class MyHomeTest {
	@Rule
	public TestServer net = new TestServer();

	@Before
	public void setUp() {
		freshProcess();
		// Every test starts as 阿明, so the uploads and queries below are his.
		net.signIn("a@x.cn", "secret", "阿明");
	}

	/**
	 * 5.1: the header opens my home, which lists the prototypes I created (queryPrototypeInfo.action);
	 * one named ".." would have my folder's parent as its folder and is left out; back closes it.
	 */
	@Test
	public void myHomeListsMyPrototypes() throws Exception {
		upload("我的原型", 1);
		// The ".." upload must not appear, so exactly one row is expected.
		upload("..", 1);
		HomeActivity home = openFromGrid(null, HomeActivity.class);
		ListView list = rows(home, R.id.homeActivityList, 1);
		// A row shows the prototype's name and its delete button, and nothing else that is
		// visible.
		assertEquals(List.of("我的原型", "删除"), texts(list.getChildAt(0)));
		home.findViewById(R.id.title_back).performClick();
		assertTrue(home.isFinishing());
	}

	/** 5.2: a row's delete button opens the popup; its "删除" deletes on the server, then the phone's row and folder. */
	@Test
	public void deleteFromMyHomeDeletesOnServerAndOnThePhone() throws Exception {
		long id = upload("要删的", 1);
		// A local row and folder for the same server id, so the phone-side deletion can be
		// observed.
		addRow("要删的", id, EntityHolder.getCurrentEntity().getUserId());
		File folder = new File(userDir(), "要删的");
		assertTrue(folder.mkdirs());
		HomeActivity home = openFromGrid(null, HomeActivity.class);
		ListView list = rows(home, R.id.homeActivityList, 1);

		list.getChildAt(0).findViewById(R.id.more_wrap).performClick();
		assertTrue(home.popupDialog.isShowing());
		ViewGroup buttons = home.popupDialog.getContentView().findViewById(R.id.bottompopup_container);
		// The first button in the popup's container is "删除".
		buttons.getChildAt(0).performClick();

		TestServer.await(() -> list.getChildCount() == 0);
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
		assertFalse(home.popupDialog.isShowing());
		// The server no longer lists anything created by me.
		assertEquals(0, post(AppConstants.QUERY_PROTOTYPE_ACTION, "me_create", "是").getJSONArray("prototype").length());
		assertNull(row("要删的"));
		assertFalse(folder.exists());
		// Home is flagged to reload its grid after the deletion.
		assertTrue(MainActivity.reloadRequested);
	}
}
