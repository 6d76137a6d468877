/*
 * Tests the pages screen of the sample project: opening it from home, search, grid and list views,
 * the letter index, the editor used last, and the read-only variant. sampleIntent runs the first
 * start and builds the intent that the home grid would send. next drains the activity's queue of
 * started intents until one matches. Most tests build ProjectPageActivity from that intent. Some
 * keep its controller so that intents returning from other screens can be replayed through
 * newIntent. PageMenuTest and ProjectTest reuse these helpers.
 */
package com.zenronix.uidemo.edit;

import static com.zenronix.uidemo.TestSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.base.SingleData;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.entity.FileRecord;
import com.zenronix.uidemo.home.MainActivity;
import com.zenronix.uidemo.home.SplashActivity;
import com.zenronix.uidemo.show.ShowMainActivity;
import com.zenronix.uidemo.widgets.ScrollLayout;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 6.3-6.7 and 6.17 on the sample project the first start installs (files/样例, pages 首页, 列表, 详情).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectPagesTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedOut() {
		// Each test starts signed out, so the sample and its database sit directly under the files
		// folder.
		EntityHolder.setCurrentEntity(null);
	}

	/** First start (installs the sample), then the intent the home grid's tap builds for it. */
	static Intent sampleIntent(Class<? extends Activity> screen) {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(SplashActivity.class).setup();
		return new Intent(app, screen).putExtra("page_state", "home").putExtra("prototype_id", 1L)
				.putExtra("home_path", app.getFilesDir().getPath() + "/");
	}

	static ProjectPageActivity openSample() {
		return Robolectric.buildActivity(ProjectPageActivity.class, sampleIntent(ProjectPageActivity.class))
				.setup().get();
	}

	static GridView grid(Activity activity) {
		return activity.findViewById(R.id.gallery_grid);
	}

	static ListView list(Activity activity) {
		return activity.findViewById(R.id.slideIndexListView);
	}

	/**
	 * The next screen the activity started. Intents of another kind are passed over: threads of a
	 * home screen from an earlier test may still start screens of their own.
	 */
	static Intent next(Activity activity, String kind) {
		// Each started intent is removed from the queue whether it matches or not, so anything
		// passed over is gone for later calls. An explicit intent is matched by its component's
		// class name, an implicit one by its action. The method returns null once the queue is
		// empty.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
			if (kind.equals(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName()))
				return intent;
			else
				System.out.println("passed over " + intent);
		return null;
	}

	/**
	 * The same as above, but a missing screen fails the test with the class name as the message.
	 */
	static Intent next(Activity activity, Class<?> screen) {
		Intent intent = next(activity, screen.getName());
		assertNotNull(screen.getName(), intent);
		return intent;
	}

	/**
	 * Reads a laid-out child of the grid, so the position must be one the grid has drawn.
	 */
	static String title(GridView grid, int position) {
		return ((TextView) grid.getChildAt(position).findViewById(R.id.grid_item_title)).getText().toString();
	}

	/** First start, the home screen, then a tap on the sample's tile. */
	static ProjectPageActivity openFromHome() {
		// The home grid fills in later, so the first page of the ScrollLayout is polled until it
		// lists 样例. The one-slot array carries the found position out of the lambda, and the last
		// match wins.
		Robolectric.buildActivity(SplashActivity.class).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ScrollLayout homePages = main.findViewById(R.id.scrolllayout);
		int[] at = {-1};
		TestServer.await(() -> {
			GridView home = (GridView) homePages.getChildAt(0);
			for (int i = 0; home != null && i < home.getAdapter().getCount(); i++)
				if ("样例".equals(((ChannelInfo) home.getAdapter().getItem(i)).getPrototypeName()))
					at[0] = i;
			return at[0] >= 0;
		});
		GridView home = (GridView) homePages.getChildAt(0);
		home.performItemClick(home.getChildAt(at[0]), at[0], at[0]);
		// The pages activity is built from the intent the tile's tap started.
		return Robolectric.buildActivity(ProjectPageActivity.class, next(main, ProjectPageActivity.class)).setup().get();
	}

	@Test
	public void pagesFromHomeGrid() {
		ProjectPageActivity pages = openFromHome();
		assertEquals("样例", ((TextView) pages.findViewById(R.id.user_name)).getText().toString());
		GridView grid = grid(pages);
		assertEquals(4, grid.getAdapter().getCount()); // three pages and the import tile
		assertEquals("首页", title(grid, 0));
		assertEquals("详情", title(grid, 2));
		ImageView thumb = grid.getChildAt(1).findViewById(R.id.grid_item_image);
		// The thumbnail loads later, so the test waits for a drawable to appear.
		TestServer.await(() -> thumb.getDrawable() != null);

		click(pages, R.id.back_btn);
		Intent back = next(pages, MainActivity.class);
		// Back returns home with type 1 and the project's id, and the pages screen finishes.
		assertEquals(1, back.getIntExtra("type", 0));
		assertEquals(1L, back.getLongExtra("prototype_id", 0));
		assertTrue(pages.isFinishing());
	}

	@Test
	public void searchPagesByName() {
		ActivityController<ProjectPageActivity> controller =
				Robolectric.buildActivity(ProjectPageActivity.class, sampleIntent(ProjectPageActivity.class)).setup();
		ProjectPageActivity pages = controller.get();
		// back from the editor on 首页: it is the highlighted page
		controller.newIntent(new Intent().putExtra("page_state", "commonEdit").putExtra("index", 0));
		assertTrue(pages.allPages.get(0).highlighted);

		click(pages, R.id.search_box);
		assertEquals(View.VISIBLE, pages.findViewById(R.id.search_mode).getVisibility());
		((TextView) pages.findViewById(R.id.search_input)).setText("列");
		ListView results = list(pages);
		assertEquals(1, results.getAdapter().getCount());
		results.performItemClick(null, 0, 0);
		Intent edit = next(pages, CommonEditActivity.class);
		assertEquals(1, edit.getIntExtra("index", -1)); // 列表's place in the grid
		// Opening another page clears the highlight set by the returning intent.
		assertFalse(pages.allPages.get(0).highlighted);

		click(pages, R.id.search_mode_cancel);
		// Cancelling restores all three pages in the same list view and hides the search bar.
		assertEquals(3, results.getAdapter().getCount());
		assertEquals(View.GONE, pages.findViewById(R.id.search_mode).getVisibility());
	}

	@Test
	public void switchGridAndList() {
		ProjectPageActivity pages = openSample();
		click(pages, R.id.view_as_icon);
		assertEquals(View.GONE, pages.findViewById(R.id.noted_projects).getVisibility());
		assertEquals(View.VISIBLE, pages.findViewById(R.id.slideIndexLayout).getVisibility());
		assertEquals(3, list(pages).getAdapter().getCount());
		click(pages, R.id.view_as_icon);
		assertEquals(View.VISIBLE, pages.findViewById(R.id.noted_projects).getVisibility());
		assertEquals(View.GONE, pages.findViewById(R.id.slideIndexLayout).getVisibility());
	}

	@Test
	public void indexLetterJumpsToFirstPageOfLetter() throws IOException {
		Intent intent = sampleIntent(ProjectPageActivity.class);
		// Eight extra pages, all pointing at page1.png, are written before the activity opens.
		// Together with the three sample pages that makes 11, so the import tile sits at position
		// 11.
		PrototypeDao dao = new PrototypeDao(app.getAssets(), app.getFilesDir() + "/样例");
		for (String name : new String[] {"M1", "M2", "N1", "N2", "P1", "P2", "Q1", "Q2"}) {
			FileRecord page = new FileRecord();
			page.setPageName(name);
			page.setFileName("page1.png");
			dao.insertPhoto(page);
		}
		dao.close();
		ProjectPageActivity pages = Robolectric.buildActivity(ProjectPageActivity.class, intent).setup().get();
		grid(pages).performItemClick(null, 11, 11); // the import tile
		PageMenuTest.takePhoto(pages); // named by the time: letter #, added last
		click(pages, R.id.search_box); // shows the list
		((TextView) pages.findViewById(R.id.search_input)).setText("M");
		click(pages, R.id.search_mode_cancel);
		shadowOf(Looper.getMainLooper()).idle();
		// list: (photo) 列表 M1 M2 N1 N2 P1 P2 Q1 Q2 首页 详情; the bar's letter rows: # A .. Z
		View bar = pages.findViewById(R.id.letterBar);
		// The bar's rows run #, A, B, … Z, so N is row 14. Multiplying by 14.5 touches the middle
		// of that row.
		float y = pages.indexItemHeight * 14.5f; // N
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("N", ((TextView) pages.findViewById(R.id.searchLetter)).getText().toString());
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, y, 0));
		// The list scrolls later, so the test waits for the first visible position to move.
		TestServer.await(() -> list(pages).getFirstVisiblePosition() != 0);
		// In the list order (photo, 列表, M1, M2, N1, …), N1 is at index 4, the first page under N.
		assertEquals(4, list(pages).getFirstVisiblePosition());
		assertEquals("N1", pages.displayedPages.get(4).pageName);
	}

	@Test
	public void openPageInEditorUsedLast() {
		ActivityController<ProjectPageActivity> controller =
				Robolectric.buildActivity(ProjectPageActivity.class, sampleIntent(ProjectPageActivity.class)).setup();
		ProjectPageActivity pages = controller.get();
		GridView grid = grid(pages);
		grid.performItemClick(null, 2, 2);
		// By default a tap opens the common editor with the page's grid index and page_state
		// project_page.
		Intent edit = next(pages, CommonEditActivity.class);
		assertEquals(2, edit.getIntExtra("index", -1));
		assertEquals("project_page", edit.getStringExtra("page_state"));
		// The app-wide page list holds 4 entries, as many as the grid shows including the import
		// tile.
		assertEquals(4, ((SingleData) app).getAllPages().size());

		// Coming back from the advanced editor makes later taps open AdvancedEditActivity; coming
		// back from the player makes them open ShowMainActivity.
		controller.newIntent(new Intent().putExtra("page_state", "advancedEdit").putExtra("index", 2));
		assertTrue(pages.allPages.get(2).highlighted);
		grid.performItemClick(null, 0, 0);
		assertEquals(0, next(pages, AdvancedEditActivity.class).getIntExtra("index", -1));

		controller.newIntent(new Intent().putExtra("page_state", "show").putExtra("index", 0));
		grid.performItemClick(null, 1, 1);
		assertEquals(1, next(pages, ShowMainActivity.class).getIntExtra("index", -1));
		// the player started from this screen comes back to it, not to the read-only one
		click(pages, R.id.mehr);
		assertEquals(2, next(pages, ShowMainActivity.class).getIntExtra("from", 0));
	}

	@Test
	public void browseSomeoneElsesProject() {
		// The read-only variant hides the more control and has no import tile, so the grid shows
		// just the three pages.
		ProjectPageNotEdActivity pages = Robolectric.buildActivity(ProjectPageNotEdActivity.class,
				sampleIntent(ProjectPageNotEdActivity.class)).setup().get();
		assertEquals(View.INVISIBLE, pages.findViewById(R.id.more_view).getVisibility());
		GridView grid = grid(pages);
		assertEquals(3, grid.getAdapter().getCount()); // no import tile
		grid.performItemClick(null, 2, 2);
		Intent show = next(pages, ShowMainActivity.class);
		assertEquals(2, show.getIntExtra("index", -1));
		// Its player is started with from 1, whereas the editable screen uses 2.
		assertEquals(1, show.getIntExtra("from", 0));

		click(pages, R.id.view_as_icon);
		list(pages).performItemClick(null, 0, 0); // 列表, first in letter order
		assertEquals(1, next(pages, ShowMainActivity.class).getIntExtra("index", -1));
	}
}
