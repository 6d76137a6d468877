/*
 * Image view that draws its drawable as a circle with a ring border. onDraw centres the drawable
 * in a square of the shorter side inside an offscreen layer. It then blends a cached filled-circle
 * bitmap over it with DST_IN, so only pixels inside the circle survive, restores the layer and
 * strokes the border on top. onMeasure makes the view square when its width is exact.
 */
package com.zenronix.uidemo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.zenronix.uidemo.R;

public class CircleImageView extends ImageView {

	/** 用圆形遮罩裁剪已绘制图像的混合模式 */
	private static final Xfermode XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	private int borderWidth = 1;
	private int borderColor = Color.parseColor("#f2f2f2");

	/** 使用默认onDraw()方法，即无圆形化效果 */
	private boolean defaultDrawEnabled = false;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.circularImageViewAttrs);

		borderColor = a.getColor(R.styleable.circularImageViewAttrs_border_color, borderColor);
		// The default border is 2 dp rounded to whole pixels: at density 1.5, 2 * 1.5 + 0.5 = 3.5
		// becomes 3.
		borderWidth = a
				.getDimensionPixelOffset(
						R.styleable.circularImageViewAttrs_border_width,
						(int) (2 * context.getResources().getDisplayMetrics().density + 0.5f));

		a.recycle();

		init();
	}

	private void init() {
		paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setDither(true);
		// DST_IN keeps what is already in the layer only where the drawn bitmap is opaque, which
		// turns the circle bitmap into a mask.
		paint.setXfermode(XFERMODE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getId() == R.id.header) {
			Log.d("sss", "ass");
		}

		if (defaultDrawEnabled) {
			super.onDraw(canvas);
		} else {
			Drawable drawable = getDrawable();

			// With no drawable or a nine-patch nothing is drawn, the border included.
			if (drawable == null || (drawable instanceof NinePatchDrawable)) {
				return;
			}

			int vw = getWidth();
			int vh = getHeight();

			// The offscreen layer confines the DST_IN blend to the drawable, so the view's
			// background beneath it is not cut away.
			int count = canvas.saveLayer(0, 0, vw, vh, null,
					Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
							| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
							| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

			// 按短边居中绘制drawable
			if (vw > vh) {
				// For a 200 x 100 view the bounds are 50, 0, 150, 100.
				drawable.setBounds((vw - vh) / 2, 0, (vw + vh) / 2, vh);
			} else {
				drawable.setBounds(0, (vh - vw) / 2, vw, (vh + vw) / 2);
			}
			drawable.draw(canvas);

			// 画出目标圆形bitmap到内存
			if (cachedBitmap == null || cachedBitmap.isRecycled()) {
				// The mask is built once at the size of the first draw and reused until the bitmap
				// is recycled.
				cachedBitmap = Bitmap.createBitmap(vw, vh, Bitmap.Config.ARGB_8888);
				Canvas targetCanvas = new Canvas(cachedBitmap);
				Paint targetPaint = new Paint();
				targetPaint.setAntiAlias(true);
				targetPaint.setFilterBitmap(true);
				targetPaint.setDither(true);

				int centerX = vw >> 1;
				int centerY = vh >> 1;
				// Half the shorter side less the border: a 200 x 100 view with a 3 px border gives
				// 50 - 3 = 47.
				int radius = Math.min(centerX, centerY) + 0 - borderWidth;
				targetCanvas.drawCircle(centerX, centerY, radius, targetPaint);
			}

			// 裁剪之前的bitmap到目标圆形bitmap
			canvas.drawBitmap(cachedBitmap, 0, 0, paint);

			// 还原画布状态（移除图层）
			canvas.restoreToCount(count);

			// 绘制边框
			if (borderWidth != 0) {
				Paint borderPaint = new Paint();
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setAntiAlias(true);
				borderPaint.setFilterBitmap(true);
				borderPaint.setDither(true);
				borderPaint.setColor(borderColor);
				borderPaint.setStrokeWidth(borderWidth);

				// Minus binds tighter than the shift, so the radius is (vw - borderWidth) / 2; for
				// example, (200 - 3) >> 1 = 98.
				canvas.drawCircle(vw >> 1, vh >> 1, vw - borderWidth >> 1,
						borderPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY) {
			setMeasuredDimension(widthSize, widthSize);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private Bitmap cachedBitmap;
	private Paint paint;
}
