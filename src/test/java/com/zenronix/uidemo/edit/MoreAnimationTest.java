/*
 * Drives the link screen's more button into MoreAnimationActivity under Robolectric, where it
 * changes the transition effect, direction, duration and sound. It then hands the screen's result
 * back to the still-open link activity and checks what the box row holds afterwards. The link
 * activity is kept as a controller so that the back button's intent can be delivered to it with
 * newIntent.
 */
package com.zenronix.uidemo.edit;

import static com.zenronix.uidemo.edit.CommonEditTest.box;
import static com.zenronix.uidemo.edit.CommonEditTest.openCommonEdit;
import static com.zenronix.uidemo.edit.CommonEditTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.ScaleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 7.19: more transition options, from the link screen's 更多 button and back. */
@RunWith(RobolectricTestRunner.class)
public class MoreAnimationTest {

	@Test
	public void job7_19_effectDirectionDurationAndSoundGoBackToTheLink() {
		// The link screen is built on top of a common editor opened on page 0, so the link screen
		// edits that page's boxes.
		ActivityController<LinkPageActivity> link = LinkPageTest.openLinkPage(openCommonEdit(0).get());
		link.get().findViewById(R.id.more_bn).performClick();
		Intent more = started();
		assertEquals(1, more.getIntExtra("action_effect", -1)); // box 1 moves in, right to left
		// MoreAnimationActivity is built from the exact intent the more button started, so its
		// extras, such as action_effect 1, decide what the screen shows first.
		MoreAnimationActivity m = Robolectric.buildActivity(MoreAnimationActivity.class, more).setup().get();
		assertEquals("从右到左", ((TextView) m.findViewById(R.id.move_in_direction)).getText().toString());
		m.findViewById(R.id.flip_tr).performClick();
		m.findViewById(R.id.flip_info).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 从上到下
		((SeekBar) m.findViewById(R.id.keey_time_sb)).setProgress(150);
		m.findViewById(R.id.sound_effect_tr).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 接收
		assertEquals("1.5秒", ((TextView) m.findViewById(R.id.keey_time_tv)).getText().toString());
		m.findViewById(R.id.back_bn).performClick();

		// The intent started by back_bn is fed into the open link activity, so the chosen options
		// come in through its new-intent path rather than through a fresh activity.
		link.newIntent(started());
		((GridView) link.get().findViewById(R.id.page_gv)).performItemClick(null, 3, 3);
		// After the page pick, box(1, 1) must carry every choice made above: 1.5 matches the
		// progress of 150, and 接收 matches sound item 3.
		ScaleInfo row = box(1, 1);
		assertEquals(5, row.getWidth());
		assertEquals(2, row.getHeight());
		assertEquals(1.5, row.getScale(), 1e-9);
		assertEquals(3, row.getRotation());
		assertEquals("接收", row.getLabel());
	}
}
