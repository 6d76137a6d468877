/*
 * Robolectric tests that drive the app's start, each from the reset done in setUp: the splash
 * chooses between the guide and the home grid, the guide pages through to home, the first start
 * unpacks the bundled sample and records it in home.db, and start-up logs reach the
 * crash-reporting and session tags. The first SplashActivity built in a test counts as a first
 * start, since the guide test expects the guide from it. Tests that need a later start therefore
 * build the splash twice and drop the first start's intent.
 */
package com.zenronix.uidemo.home;

import static com.zenronix.uidemo.home.HomeTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.login.GuidActivity;
import com.zenronix.uidemo.settings.AboutActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1.1-1.4: the start through the splash, the guide, the sample, crash reporting and analytics. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		// Every test here relies on this reset, because the first splash built below must behave
		// as a first start.
		freshProcess();
	}

	/** 1.1: after a first start that installed the sample, a later start waits a second on the splash, then shows the home grid with the sample's tile. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the README's start: the tile decodes the sample's thumbnail file
	public void laterStartGoesThroughSplashToHomeGrid() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Consumes the guide intent queued by the first start, so the next check sees only what
		// the second splash starts.
		shadowOf(app()).getNextStartedActivity(); // the first start's guide
		Robolectric.buildActivity(SplashActivity.class).setup();
		// A later start queues nothing during setup. The move to home waits on the main looper
		// until a full second has been run.
		assertNull(shadowOf(app()).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Hands the splash's intent to MainActivity, so home sees the same extras it would in the
		// app.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		// Tiles load off the main thread, so this polls until the sample's tile sits beside the
		// two fixed tiles.
		TestServer.await(() -> texts(main.get().scrollLayout).containsAll(List.of("样例", "提示", "论坛")));
	}

	/** 1.2: the first start opens the guide; five pages, the last one's enter leads home; About opens it again. */
	@Test
	public void guideIsSwipedThroughAndEntered() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent guide = shadowOf(app()).getNextStartedActivity();
		assertEquals(GuidActivity.class.getName(), guide.getComponent().getClassName());
		// Opening the guide clears firststart in the phone preferences; the default of true
		// applies when the key is missing. With it false, the next start skips the guide, which
		// the first test relies on.
		assertFalse(app().getSharedPreferences("phone", 0).getBoolean("firststart", true));
		GuidActivity activity = Robolectric.buildActivity(GuidActivity.class, guide).setup().get();
		ViewPager pager = activity.findViewById(R.id.viewpager);
		View enter = activity.findViewById(R.id.enter);
		assertEquals(5, pager.getAdapter().getCount());
		// Four swipes move from page 0 to page 4. Before each swipe, enter must not be both shown
		// and enabled, so it becomes usable only on the fifth page.
		for (int page = 1; page <= 4; page++) {
			assertFalse(enter.isShown() && enter.isEnabled());
			// one page width to the left, too slowly for a fling, so the pager settles on the next page
			ListsKit.swipe(pager, pager.getWidth() - 1, -41, pager.getHeight() / 2f, 1000, 0);
			// Half a second of looper time lets the pager's settle animation end before its
			// current item is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals(page, pager.getCurrentItem());
		}
		// Shown and enabled are not enough while the button is faded out, so its alpha must be
		// above zero too.
		assertTrue(enter.isShown() && enter.isEnabled() && enter.getAlpha() > 0);
		enter.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// Entering finishes the guide as well as starting home.
		assertTrue(activity.isFinishing());

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The website text in About starts the same GuidActivity again.
		about.findViewById(R.id.websiteText).performClick();
		assertEquals(GuidActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	/** 1.3: the first start unpacks the sample into files/样例 and lists it in files/home.db. */
	@Test
	public void firstStartInstallsSample() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		File folder = new File(app().getFilesDir(), "样例");
		assertTrue(new File(folder, "page1.png").exists() && new File(folder, "page3.png").exists());
		// No demo.zip may be left in the files folder once the sample is unpacked.
		assertFalse(new File(app().getFilesDir(), "demo.zip").exists());
		PrototypeDao prototypeDao = new PrototypeDao(app().getAssets(), folder.getPath());
		assertEquals("样例", prototypeDao.getPrototype().getPrototypeName());
		prototypeDao.close();
		HomePrototypeDao homeDao = new HomePrototypeDao(app().getAssets(), app().getFilesDir().getPath());
		List<ChannelInfo> rows = homeDao.getActivePrototypes();
		homeDao.close();
		assertEquals(1, rows.size());
		assertEquals("样例", rows.get(0).getPrototypeName());
		// The home row keeps the path relative to the files folder with a leading slash, and the
		// sample's first page as its picture.
		assertEquals("/样例", rows.get(0).getPrototypePath());
		assertEquals("page1.png", rows.get(0).getHomePicture());
	}

	/** 1.4: the app's start initialises crash reporting; the home screen reports its sessions. */
	@Test
	public void crashReportingAndAnalyticsAreReached() {
		// The crash-reporting set-up runs with the application, before any activity is built, so
		// exactly one log under that tag already exists.
		assertEquals(1, ShadowLog.getLogsForTag("Bugly").size());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Setup and then a pause give one resume log and one pause log, read in that order as the
		// first two entries under the session tag.
		main.pause();
		List<ShadowLog.LogItem> sessions = ShadowLog.getLogsForTag("Umeng");
		assertTrue(sessions.get(0).msg.startsWith("onResume MainActivity"));
		assertTrue(sessions.get(1).msg.startsWith("onPause MainActivity"));
	}
}
