/*
 * Draws an on/off switch from five bitmaps and lets the user tap or drag it. Touch events update a
 * signed dragOffset and invalidate. onDraw turns that offset and the current state into a source
 * window on the track bitmaps and composites them through a mask inside an alpha layer. A tap, or
 * a drag past half the slide range, flips the state through setChecked and then notifies the
 * CheckedListener; setChecked and toggle called from code do not notify.
 */
package com.zenronix.uidemo.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import com.zenronix.uidemo.R;

/**
 *
 * 自定义的ON/OFF按钮
 *
 */
public class SwitchButton extends CompoundButton {
    /**
     * X of the last ACTION_DOWN; move offsets are measured from it.
     */
    private float touchDownX = 0;
    /**
     * Drawn state, kept in step with the base checked state by setChecked.
     */
    private boolean on = false;
    private float xPosition = 0;
    private Rect frameRect = null;
    private Rect mSrcRect = null;
    /**
     * Signed drag offset in px. It is clamped to [-slideRange, slideRange] and pinned to 0 when
     * dragging toward the side already selected.
     */
    private int dragOffset;
    /**
     * Track width minus frame width, computed once in the constructor from the bitmaps.
     */
    private int slideRange = 0;
    private Paint mPainter = null;
    private CheckedListener listener = null;
    /**
     * Set when a drag toward the current side was pinned to 0; only the final branch of ACTION_UP
     * clears it.
     */
    private boolean mNeedResetTrackState = false;
    /**
     * Kept apart from the base enabled state; onTouchEvent ignores all input while it is false.
     */
    private boolean enabled = true;
    private final int maxAlpha = 255;

    /**
     * Opacity of the whole drawn layer: 255 when enabled, 127 when disabled.
     */
    private int alpha = 255;

    /**
     * True once a move exceeds 10 px to the right; on release it separates a drag from a tap.
     */
    private boolean dragging = false;

    private Bitmap pressedButton;

    private Bitmap unpressedButton;

    private Bitmap bottomBitmap;

    private Bitmap frameBitmap;

    private Bitmap maskBitmap;

    /**
     * The pressed bitmap between down and up, otherwise the unpressed one.
     */
    private Bitmap currentButton;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The base constructor set the layout's checked attribute before the fields were initialised.
        on = isChecked();

        // Decoded once per instance; slideRange, frameRect and the measured size all come from
        // these bitmap sizes.
        pressedButton = BitmapFactory.decodeResource(getResources(), R.drawable.checkswitch_btn_pressed);
        unpressedButton = BitmapFactory.decodeResource(getResources(), R.drawable.checkswitch_btn_unpressed);
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkswitch_bottom);
        frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkswitch_frame);
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkswitch_mask);
        currentButton = unpressedButton;
        // 滑块可移动的最大距离
        slideRange = bottomBitmap.getWidth() - frameBitmap.getWidth();
        frameRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
        mSrcRect = new Rect();

        mPainter = new Paint();
        mPainter.setAntiAlias(true);
        mPainter.setAlpha(255);
        // DST_IN keeps pixels already drawn only where the mask is opaque, trimming the composite
        // to the mask's shape.
        mPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    }

    public final void setListener(CheckedListener l) {
        listener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Picks the visible window of the track. At rest it shows [range, bottomWidth] when off and
        // [0, frameWidth] when on. With range 40, a full 40 px drag slides from one window to the
        // other.
        if (dragOffset > 0 || (dragOffset == 0 && !on)) {
            if (mSrcRect != null) {
                // Off with drag 15 and range 40: the window becomes [25, bottomWidth - 15],
                // shifting the track 15 px toward the on position.
                mSrcRect.set(slideRange - dragOffset, 0, bottomBitmap.getWidth()
                        - dragOffset, frameBitmap.getHeight());
            }
        } else if ((dragOffset < 0) || ((dragOffset == 0) && (on))) {
            if (mSrcRect != null) {
                // On with drag -15: the window becomes [15, frameWidth + 15], moving back toward
                // the off window.
                mSrcRect.set(-dragOffset, 0, frameBitmap.getWidth() - dragOffset,
                        frameBitmap.getHeight());
            }
        }
        Log.d("mAlpha", "mAlpha:" + alpha);
        // Everything below draws into an offscreen layer, and restore composites it at alpha, so a
        // disabled switch appears half transparent.
        canvas.saveLayerAlpha(new RectF(frameRect), alpha,
                Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(bottomBitmap, mSrcRect, frameRect, null);
        canvas.drawBitmap(currentButton, mSrcRect, frameRect, null);
        canvas.drawBitmap(frameBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, mPainter);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs; the view is always exactly the size of the frame bitmap.
        setMeasuredDimension(frameBitmap.getWidth(), frameBitmap.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes the events, so a disabled switch swallows touches rather
        // than passing them on.
        if (!enabled)
            return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentButton = pressedButton;
                touchDownX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                xPosition = event.getX();
                dragOffset = (int) (xPosition - touchDownX);
                // Only a rightward move sets the drag flag; a leftward offset leaves dragging
                // false.
                if (dragOffset > 10) {
                    dragging = true;
                }

                if ((!on && dragOffset < 0) || (on && dragOffset > 0)) {
                    mNeedResetTrackState = true;
                    dragOffset = 0;
                }

                // With range 40, an offset of 55 becomes 40 and -70 becomes -40.
                if (Math.abs(dragOffset) > slideRange) {
                    dragOffset = (dragOffset > 0) ? slideRange : -slideRange;
                }

                invalidate();

                break;

            case MotionEvent.ACTION_UP:
                // With dragging false the release counts as a tap: the state flips and the
                // listener hears the new value.
                currentButton = unpressedButton;
                if (!dragging) {
                    setChecked(!on);
                    if (listener != null) {
                        listener.onCheckedChanged(on);
                    }
                    invalidate();
                    dragOffset = 0;
                    break;
                }

                dragging = false;
                // With range 40, under 20 px snaps back and 21 to 40 px flips the state.
                if (Math.abs(dragOffset) > 0 && Math.abs(dragOffset) < slideRange / 2) {
                    dragOffset = 0;
                    invalidate();
                } else if (Math.abs(dragOffset) > slideRange / 2 && Math.abs(dragOffset) <= slideRange) {
                    setChecked(!on);
                    if (listener != null) {
                        listener.onCheckedChanged(on);
                    }
                    invalidate();
                    dragOffset = 0;
                } else {
                    if (dragOffset == 0 && mNeedResetTrackState) {
                        dragOffset = 0;
                        mNeedResetTrackState = false;
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void setChecked(boolean state) {
        // The drawn and the base checked state change; the listener is not called.
        on = state;
        super.setChecked(state);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Stored for onDraw's saveLayerAlpha; 127 is about half of maxAlpha.
        alpha = enabled ? 255 : 127;
        Log.d("enabled", enabled ? "true" : "false");
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so the drawn state flips together with the base checked state.
        setChecked(!on);
    }
}
