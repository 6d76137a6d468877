/*
 * Scrolls effectScroll horizontally to pushBtn's left edge, read when the runnable runs; before
 * layout that value is 0.
 */
package com.zenronix.uidemo.edit;

/** 将工具栏滚动到按钮所在位置 */
final class ScrollToLeftRunnable implements Runnable {
    final LinkPageActivity activity;

    ScrollToLeftRunnable(LinkPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.effectScroll.scrollTo(activity.pushBtn.getLeft(), 0);
    }
}
