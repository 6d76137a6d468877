/*
 * Pixel sizes for MainActivity's layout, resolved once in the constructor. The item margin comes
 * from resources, and three paddings are converted from 10, 15 and 30 dp.
 */
package com.zenronix.uidemo.home;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.util.DensityUtil;

final class LayoutMetrics {
    final MainActivity activity;
    
    final int defaultMargin;
    final int smallPadding;
    final int largePadding;
    final int mediumPadding;
    /**
     * pageIndex and scrollOffset are the only fields that can change after construction.
     */
    int pageIndex;
    int scrollOffset;
    
    public LayoutMetrics(MainActivity activity) {
        this.activity = activity;
        this.defaultMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.item_margin);
        this.smallPadding = DensityUtil.dpToPx(this.activity.context, 10.0F);
        this.largePadding = DensityUtil.dpToPx(this.activity.context, 30.0F);
        this.mediumPadding = DensityUtil.dpToPx(this.activity.context, 15.0F);
    }
}
