/*
 * Checks a my-home row sliding sideways, using real touch sequences from `swipe`. One upload gives
 * one row, and the width of its button area is the scroll of a fully open row. Four gestures cover
 * a slow drag past half, a flick right, a flick right on an already shut row, and a short flick
 * left. Each gesture must leave the row either fully open or fully shut.
 */
package com.zenronix.uidemo.home;

import static com.zenronix.uidemo.home.HomeTestKit.*;
import static com.zenronix.uidemo.home.ListsKit.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1.8: a list row (widgets.SlideView, here my home's) slides sideways to show its buttons and back. */
@RunWith(RobolectricTestRunner.class)
public class SlideViewTest {
	@Rule
	public TestServer net = new TestServer();

	@Test
	public void rowSlidesOpenAndShut() throws Exception {
		freshProcess();
		net.signIn("a@x.cn", "secret", "阿明");
		upload("我的原型", 1);
		View row = rows(openFromGrid(null, HomeActivity.class), R.id.homeActivityList, 1).getChildAt(0);
		// A fully open row is scrolled by exactly this width.
		int menu = row.findViewById(R.id.more_wrap).getWidth();

		swipe(row, 250, 150, 30, 10, 500); // slowly left, past half the buttons
		assertEquals(menu, row.getScrollX());
		swipe(row, 100, 160, 30, 3, 0); // a quick flick right shuts it
		assertEquals(0, row.getScrollX());
		swipe(row, 100, 160, 30, 3, 0); // and leaves a shut row shut
		assertEquals(0, row.getScrollX());
		swipe(row, 250, 200, 30, 3, 0); // a quick, short flick left opens it
		assertEquals(menu, row.getScrollX());
	}
}
