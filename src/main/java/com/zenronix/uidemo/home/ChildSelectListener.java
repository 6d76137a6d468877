/*
 * Keeps MainActivity's page indicator dots in step with the selected page. The dot at the reported
 * index gets icon_point_sel, and every other ImageView dot gets icon_point_nor.
 */
package com.zenronix.uidemo.home;

import android.view.View;
import android.widget.ImageView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.widgets.ValueListener;

final class ChildSelectListener implements ValueListener {
    final MainActivity activity;

    ChildSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(int value) {
        // Non-ImageView children are skipped here, but the child at value is cast directly, so
        // value must be a valid index of an ImageView child.
        for (int i = 0; i < this.activity.pageIndicator.getChildCount(); i++) {
            View view = this.activity.pageIndicator.getChildAt(i);
            if ((view instanceof ImageView) && i != value)
                ((ImageView) view).setImageResource(R.drawable.icon_point_nor);
        }
        ((ImageView) this.activity.pageIndicator
         .getChildAt(value)).setImageResource(R.drawable.icon_point_sel);
    }
}
