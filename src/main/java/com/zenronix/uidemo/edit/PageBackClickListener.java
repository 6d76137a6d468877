/*
 * Click handler that moves the page switcher back one page with push-right animations, unless an
 * animation is pending or the first page is shown.
 */
package com.zenronix.uidemo.edit;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.zenronix.uidemo.R;

final class PageBackClickListener implements View.OnClickListener {
    final CommonEditActivity activity;

    PageBackClickListener(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The index check keeps pageIndex at zero or above; for example, one click at index 2
        // refreshes the page at index 1.
        if (!activity.animationPending && activity.pageIndex != 0) {
            activity.pageSwitcher.setInAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_right_in));
            activity.pageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_right_out));
            activity.pageIndex--;
            CommonEditActivity.refreshPage(activity);
        }
    }

}
