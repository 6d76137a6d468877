/*
 * Checks two kinds of animation: the page transition used when the editor comes back from the link
 * screen, and a 3-D card flip. `link` drives the link screen so the test can read the animation on
 * the outgoing screen. The editor is then resumed with a new intent, as if returning from that
 * screen, and the test checks the animation on the incoming page. `startX` reads an animation's
 * first frame so a move-in can be checked by where it starts. The flip test builds a front/back
 * pair in a bare activity and flips it both ways.
 */
package com.zenronix.uidemo.edit;

import static com.zenronix.uidemo.TestSteps.idle;
import static com.zenronix.uidemo.edit.CommonEditTest.openCommonEdit;
import static com.zenronix.uidemo.edit.CommonEditTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageSwitcher;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.util.animation.Rotate3dAnimation;
import com.zenronix.uidemo.util.animation.Transition3d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1.12 (page transitions) and 1.13 (3-D card flip). */
@RunWith(RobolectricTestRunner.class)
public class TransitionTest {

	/** Where a move-in animation starts on a 320x568 page. */
	static float startX(Animation animation) {
		// The view and its parent are both 320x568, so any translation that depends on the page
		// width uses 320.
		animation.initialize(320, 568, 320, 568);
		animation.setStartTime(0);
		Transformation t = new Transformation();
		// With start time 0, sampling at time 0 gives the first frame; a move from the right edge
		// yields 320 here.
		animation.getTransformation(0, t);
		float[] values = new float[9];
		t.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	/** Links box 1 with the given effect button, then comes back to the editor as the link screen does. */
	static LinkPageActivity link(ActivityController<CommonEditActivity> editor, int effectButton) {
		// An `effectButton` of 0 skips the effect choice and keeps the link screen's current
		// effect.
		LinkPageActivity lp = LinkPageTest.openLinkPage(editor.get()).get();
		if (effectButton != 0)
			lp.findViewById(effectButton).performClick();
		((GridView) lp.findViewById(R.id.page_gv)).performItemClick(null, 2, 2);
		return lp;
	}

	@Test
	public void job1_12_linkScreenFlipsOutAndTheEditorFlipsIn() {
		ActivityController<CommonEditActivity> editor = openCommonEdit(0);
		LinkPageActivity lp = link(editor, R.id.animation_flip_right_bn);
		Animation out = lp.findViewById(R.id.project_page_ll).getAnimation();
		assertTrue(out instanceof Rotate3dAnimation);
		assertEquals(250, out.getDuration()); // half of box 1's 0.5 s
		// Lets the outgoing half-flip finish before the editor is brought back.
		idle(1000);
		// Delivering the intent and then pausing and resuming replays the editor's return from the
		// link screen.
		editor.newIntent(started()).pause().resume();
		CommonEditActivity a = editor.get();
		assertTrue(a.findViewById(R.id.edit_fragment).getAnimation() instanceof Rotate3dAnimation);
		// The incoming animation is still running here; after another second it has ended and the
		// editor shows the linked page, index 1.
		assertTrue(a.animationPending);
		idle(1000);
		assertFalse(a.animationPending);
		assertEquals(1, a.pageIndex);
	}

	/** Box 1 moves in from right to left (effect 1, direction 1) in both editors. */
	@Test
	public void moveInRightToLeftComesFromTheRightInBothEditors() {
		ActivityController<CommonEditActivity> editor = openCommonEdit(0);
		link(editor, 0);
		idle(1000);
		editor.newIntent(started()).pause().resume();
		// A start of 320, the full page width, means the page begins just off the right edge.
		assertEquals(320, startX(editor.get().findViewById(R.id.edit_fragment).getAnimation()), 0.5);

		// Undoes the link and switches to the advanced editor so the same box can be checked
		// there.
		editor.get().undoButton.performClick();
		editor.get().findViewById(R.id.toggle_button).performClick();
		AdvancedEditActivity a = Robolectric.buildActivity(AdvancedEditActivity.class, started()).setup().get();
		View page = a.findViewById(R.id.flip_view);
		long t = SystemClock.uptimeMillis();
		// A tap at (100, 440) with down and up 50 ms apart, after which the flip view is expected
		// to have run the linked move-in.
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 440, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 440, 0));
		idle(1000);
		assertEquals(320, startX(((ImageSwitcher) page).getInAnimation()), 0.5);
	}

	@Test
	public void job1_13_cardFlipsToItsBackAndToItsFront() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout card = new FrameLayout(host);
		View front = new View(host);
		View back = new View(host);
		back.setVisibility(View.GONE);
		card.addView(front);
		card.addView(back);
		host.setContentView(card);
		// Runs layout first, so the card and its two faces have sizes before the flip starts.
		idle(0);
		Transition3d transition = new Transition3d(card, front, back);
		// As the asserts show, `flip(0)` turns the card to its back and `flip(-1)` turns it to its
		// front; 1500 ms covers a whole turn.
		transition.flip(0);
		idle(1500);
		assertEquals(View.GONE, front.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());
		transition.flip(-1);
		idle(1500);
		assertEquals(View.VISIBLE, front.getVisibility());
		assertEquals(View.GONE, back.getVisibility());
	}
}
