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

/**
 *
 * 自定义的ON/OFF按钮
 *
 */
public class SwitchButton extends CompoundButton {
    /**
     * X of the last ACTION_DOWN; every drag offset is measured from this point.
     */
    private float xMax = 0;
    private boolean on = false;
    private float xPosition = 0;
    private Rect mEventRect = null;
    private Rect mSrcRect = null;
    /**
     * Signed drag offset in px. It is clamped to [-mTouchSlop, mTouchSlop] and pinned to 0 when
     * dragging toward the side already selected.
     */
    private int mAlpha2;
    /**
     * Slide range, e.g. track 100 px minus button 60 px gives 40 px.
     */
    private int mTouchSlop = 0;
    private Paint mPainter = null;
    private CheckedListener listener = null;
    private boolean mNeedResetTrackState = false;
    private boolean enabled = true;
    private final int maxAlpha = 255;

    private int alpha = 255;

    private boolean dragging = false;

    private Bitmap mTrackBuffer;

    private Bitmap mNormalBuffer;

    private Bitmap mTrackButton;

    private Bitmap mNormalButton;

    private Bitmap mBgBuffer;

    private Bitmap currentBtn;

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

        mTrackBuffer = BitmapFactory.decodeResource(getResources(), 2130837588);
        mNormalBuffer = BitmapFactory.decodeResource(getResources(), 2130837589);
        mTrackButton = BitmapFactory.decodeResource(getResources(), 2130837587);
        mNormalButton = BitmapFactory.decodeResource(getResources(), 2130837590);
        mBgBuffer = BitmapFactory.decodeResource(getResources(), 2130837591);
        currentBtn = mNormalBuffer;
        // 滑块可移动的最大距离
        mTouchSlop = mTrackButton.getWidth() - mNormalButton.getWidth();
        // All drawing goes into the button bitmap's bounds; the view is measured to the same size.
        mEventRect = new Rect(0, 0, mNormalButton.getWidth(), mNormalButton.getHeight());
        mSrcRect = new Rect();

        mPainter = new Paint();
        mPainter.setAntiAlias(true);
        mPainter.setAlpha(255);
        // With DST_IN, the last bitmap keeps only the layer pixels where it is opaque, so it crops
        // everything drawn before it.
        mPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    }

    public final void setListener(CheckedListener l) {
        listener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Picks the visible window of the track. At rest it shows [slop, trackWidth] when off and
        // [0, normalWidth] when on. With slop 40, a full 40 px drag slides from one window to the
        // other.
        if (mAlpha2 > 0 || (mAlpha2 == 0 && !on)) {
            if (mSrcRect != null) {
                mSrcRect.set(mTouchSlop - mAlpha2, 0, mTrackButton.getWidth()
                        - mAlpha2, mNormalButton.getHeight());
            }
        } else if ((mAlpha2 < 0) || ((mAlpha2 == 0) && (on))) {
            if (mSrcRect != null) {
                mSrcRect.set(-mAlpha2, 0, mNormalButton.getWidth() - mAlpha2,
                        mNormalButton.getHeight());
            }
        }
        Log.d("mAlpha", "mAlpha:" + alpha);
        // The layer keeps DST_IN from touching pixels behind the view. Its alpha (255, or 127 when
        // disabled) fades the whole composite.
        canvas.saveLayerAlpha(new RectF(mEventRect), alpha,
                Canvas.ALL_SAVE_FLAG);
        // Order matters: track, then overlay, then button, and the mask must be last.
        canvas.drawBitmap(mTrackButton, mSrcRect, mEventRect, null);
        canvas.drawBitmap(currentBtn, mSrcRect, mEventRect, null);
        canvas.drawBitmap(mNormalButton, 0, 0, null);
        canvas.drawBitmap(mBgBuffer, 0, 0, mPainter);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size is fixed to the button bitmap; the measure specs are ignored.
        setMeasuredDimension(mNormalButton.getWidth(), mNormalButton.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed when disabled, so views underneath never get them.
        if (!enabled)
            return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentBtn = mTrackBuffer;
                xMax = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                xPosition = event.getX();
                mAlpha2 = (int) (xPosition - xMax);
                // Only a move more than 10 px to the right marks the gesture as a drag.
                if (mAlpha2 > 10) {
                    dragging = true;
                }

                // Movement toward the current side does not move the slider.
                if ((!on && mAlpha2 < 0) || (on && mAlpha2 > 0)) {
                    mNeedResetTrackState = true;
                    mAlpha2 = 0;
                }

                // With slop 40, an offset of 55 becomes 40 and -70 becomes -40.
                if (Math.abs(mAlpha2) > mTouchSlop) {
                    mAlpha2 = (mAlpha2 > 0) ? mTouchSlop : -mTouchSlop;
                }

                invalidate();

                break;

            case MotionEvent.ACTION_UP:
                currentBtn = mNormalBuffer;
                // Without a drag, the release counts as a tap and flips the state.
                if (!dragging) {
                    setChecked(!on);
                    if (listener != null) {
                        listener.onCheckedChanged(on);
                    }
                    invalidate();
                    mAlpha2 = 0;
                    break;
                }

                dragging = false;
                // With slop 40, under 20 px snaps back and 21 to 40 px flips the state.
                if (Math.abs(mAlpha2) > 0 && Math.abs(mAlpha2) < mTouchSlop / 2) {
                    mAlpha2 = 0;
                    invalidate();
                } else if (Math.abs(mAlpha2) > mTouchSlop / 2 && Math.abs(mAlpha2) <= mTouchSlop) {
                    setChecked(!on);
                    if (listener != null) {
                        listener.onCheckedChanged(on);
                    }
                    invalidate();
                    mAlpha2 = 0;
                } else {
                    if (mAlpha2 == 0 && mNeedResetTrackState) {
                        mAlpha2 = 0;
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
        // Disabled draws at half opacity.
        alpha = enabled ? 255 : 127;
        Log.d("enabled", enabled ? "true" : "false");
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so the listener is not notified here either.
        setChecked(!on);
    }
}
