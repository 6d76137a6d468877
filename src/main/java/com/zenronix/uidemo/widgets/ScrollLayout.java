/*
 * Horizontal pager that lays its children out in a row, each the size of this view, and shows one
 * by its scroll offset. A touch is intercepted once it passes the touch slop sideways, followed in
 * onTouchEvent, and on release settled by snapToScreen. The Scroller then advances one step per
 * redraw through computeScroll. currentScreen is the page shown or the page being moved to;
 * setToScreen jumps without animation, and onSizeChanged re-aligns the offset to it.
 */
package com.zenronix.uidemo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as large as this view. A sideways drag or fling moves to the next or
 * previous page; the screen-change listener hears the index of the page shown.
 */
public class ScrollLayout extends ViewGroup {

    /**
     * Pixels per second above which a fling turns the page whatever its distance.
     */
    private static final int SNAP_VELOCITY = 600;

    /**
     * Drives the animated settling; computeScroll applies its position.
     */
    private final Scroller scroller;

    /**
     * Distance in pixels, scaled for the screen, that a finger may move before the movement counts
     * as a drag.
     */
    private final int touchSlop;

    /**
     * Obtained on the first touch event and recycled on up or cancel, so each tracker covers one
     * gesture.
     */
    private VelocityTracker velocityTracker;

    /**
     * The page shown, or the target of a running snap.
     */
    private int currentScreen;

    /**
     * X of the last handled event; each move scrolls by the difference from it.
     */
    private float lastMotionX;

    /**
     * Whether onInterceptTouchEvent is taking the gesture from the children.
     */
    private boolean dragging;

    private ValueListener screenChangeListener;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setOnScreenChangeListener(ValueListener listener) {
        screenChangeListener = listener;
    }

    /**
     * Shows the page at once and tells the listener.
     */
    public void setToScreen(int screen) {
        // Stops any running snap first, so computeScroll cannot move the view away again.
        scroller.forceFinished(true);
        currentScreen = screen;
        // Page n starts at n times the width, e.g. page 2 of a 720 px layout is at scroll x 1440.
        // Before layout the width is 0, and onSizeChanged moves the offset later. Unlike
        // snapToScreen, the page number is not clamped here.
        scrollTo(screen * getWidth(), 0);
        if (screenChangeListener != null) {
            screenChangeListener.onValueChanged(screen);
        }
    }

    /**
     * Scrolls to the page, kept within the pages there are; the listener hears a changed page.
     */
    private void snapToScreen(int screen) {
        // Example: with 3 pages, -1 becomes 0 and 5 becomes 2; with no children the result is also
        // 0, the max of 0 and -1.
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));
        // Animates from the current offset over the remaining distance, with the Scroller's
        // default duration.
        scroller.startScroll(getScrollX(), 0, screen * getWidth() - getScrollX(), 0);
        // Compared before currentScreen is overwritten, so snapping back to the same page does not
        // call the listener.
        boolean changed = screen != currentScreen;
        currentScreen = screen;
        // invalidate starts the redraws that call computeScroll.
        invalidate();
        if (changed && screenChangeListener != null) {
            screenChangeListener.onValueChanged(screen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured exactly at this view's own size, whatever the child's layout
        // parameters ask for.
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Child i spans x from i * width to (i + 1) * width, e.g. at 720 px the second child spans
        // 720 to 1440.
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, bottom - top);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without this, a resize such as a rotation would leave the offset at a multiple of the
        // old width and show parts of two pages.
        scroller.forceFinished(true);
        scrollTo(currentScreen * w, 0);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the snap has finished, which ends the redraw
        // loop; postInvalidate asks for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Takes the touch from the pages once it moves sideways by more than the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = event.getX();
                // A down during a running snap is taken at once, so the user can catch the page in
                // mid-motion.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the sideways distance from the last recorded x counts; vertical movement
                // never starts a drag here.
                if (Math.abs(event.getX() - lastMotionX) > touchSlop) {
                    dragging = true;
                    // Resetting lastMotionX keeps the first scroll in onTouchEvent from jumping by
                    // the slop distance.
                    lastMotionX = event.getX();
                }
                break;
            default:
                // Up, cancel and all other actions end any drag.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This also sees touches that no child consumed, because it returns true for the down.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops a running snap where it is.
                scroller.forceFinished(true);
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Content follows the finger: moving right by 10 px scrolls x by -10. Edges are
                // not bounded while dragging; snapToScreen clamps on release.
                scrollBy((int) (lastMotionX - x), 0);
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                // A fast fling to the right (positive velocity) goes back one page, and a fast
                // fling to the left goes forward one page.
                if (velocityX > SNAP_VELOCITY) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY) {
                    snapToScreen(currentScreen + 1);
                } else {
                    // Otherwise the nearest page wins: at width 720 and scroll x 1000, (1000 +
                    // 360) / 720 = 1, so page 1; at 1100 the result is 2.
                    snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
                }
                // Recycled and cleared, so the next gesture obtains a fresh tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
            default:
                break;
        }
        // Always consumes the event, so this view receives the rest of the gesture even when no
        // child took the down.
        return true;
    }
}
