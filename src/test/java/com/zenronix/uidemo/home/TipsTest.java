/*
 * Robolectric tests of the tips screen's two ways to close: a fast right swipe on page 0 and a
 * pinch inward. pinch sends a full two-finger gesture straight to the pager, all with one down
 * time, so the pager's gesture handling sees a real event order; two builds the paired events
 * around one centre.
 */
package com.zenronix.uidemo.home;

import static com.zenronix.uidemo.TestSteps.twoFingers;
import static com.zenronix.uidemo.home.HomeTestKit.*;
import static com.zenronix.uidemo.home.ListsKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.zenronix.uidemo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5.9: the tips pager, closed by a fling right on its first page or by a pinch. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {
	TipsActivity tips;

	@Before
	public void setUp() {
		freshProcess();
		tips = openFromGrid("提示", TipsActivity.class);
	}

	/** Two fingers from gap0 to gap1 apart (centred at x 160, y 200), lifted one after the other. */
	private void pinch(float gap0, float gap1) {
		// Every event shares down time 1000. t grows by 10 ms and then by 20 ms per step, so the
		// event times always rise.
		long t = 1000;
		tips.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160 - gap0 / 2, 200, 0));
		// ACTION_POINTER_DOWN with pointer index 1 shifted into the action marks the second
		// finger's press.
		tips.pager.dispatchTouchEvent(two(t += 10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, gap0));
		for (int i = 1; i <= 5; i++)
			tips.pager.dispatchTouchEvent(two(t += 20, MotionEvent.ACTION_MOVE, gap0 + (gap1 - gap0) * i / 5));
		tips.pager.dispatchTouchEvent(two(t += 20, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, gap1));
		// The first finger lifts last, at its final spot 160 - gap1 / 2.
		tips.pager.dispatchTouchEvent(MotionEvent.obtain(1000, t + 20, MotionEvent.ACTION_UP, 160 - gap1 / 2, 200, 0));
	}

	/** Two fingers gap apart, centred at x 160, y 200. */
	private static MotionEvent two(long time, int action, float gap) {
		return twoFingers(1000, time, action, 160 - gap / 2, 160 + gap / 2, 200);
	}

	/** 5.9: three pages; a fast swipe to the right on the first one closes the tips. */
	@Test
	public void flingRightOnFirstPageCloses() {
		assertEquals(3, tips.pager.getAdapter().getCount());
		// From x 40 to 240 in 4 ms, a rightward move fast enough to count as a fling.
		swipe(tips.pager, 40, 240, 200, 4, 0);
		assertTrue(tips.isFinishing());
	}

	/** 5.9: pinching the fingers together closes the tips. */
	@Test
	public void pinchCloses() {
		pinch(300, 60);
		assertTrue(tips.isFinishing());
	}

	/** Harmless mistakes the tips check for: a fling right on a later page only pages back, and spreading the fingers does nothing. */
	@Test
	public void flingOnLaterPageOrSpreadingDoesNotClose() {
		// Jumps to page 1 without animation, so the same swipe can only page back.
		tips.pager.setCurrentItem(1, false);
		swipe(tips.pager, 40, 240, 200, 4, 0);
		// Spreading from 100 to 300 is the reverse of the closing pinch.
		pinch(100, 300);
		assertFalse(tips.isFinishing());
	}
}
