/*
 * Circular progress indicator drawn from its width alone. It shows a translucent filled disc and a
 * ring whose arc from twelve o'clock in progressColor covers progress / max, with the rest of the
 * ring in backgroundColor, plus a centred percentage label. setProgress clamps the value and
 * requests a redraw, and onDraw recomputes every shape from the current fields.
 */
package com.zenronix.uidemo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zenronix.uidemo.R;

public class RoundProgressBar extends View {

	/** 底环的颜色 */
	private int backgroundColor;
	/** 进度条的颜色 */
	private int progressColor;
	/** 字体的颜色 */
	private int textColor;
	/** 字体的尺寸 */
	private float textSize;
	/** 圆环的宽度 */
	private float strokeWidth;
	/** 最大进度 */
	private int max;
	/** 当前进度 */
	private int progress;
	/** 是否显示进度百分比 */
	private boolean textVisible;
	private Paint paint;
	private RectF bounds;
	private int style;
	private int centerColor;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();

		TypedArray mTypedArray = context
				.obtainStyledAttributes(attrs, R.styleable.roundProgressBarAttrs);

		// 获取自定义属性和默认值
		backgroundColor = mTypedArray.getColor(R.styleable.roundProgressBarAttrs_roundColor, Color.RED);
		progressColor = mTypedArray.getColor(R.styleable.roundProgressBarAttrs_roundProgressColor, Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.roundProgressBarAttrs_textColor, Color.GREEN);
		// The fallbacks for text size and ring width are raw pixels, not dp.
		textSize = mTypedArray.getDimension(R.styleable.roundProgressBarAttrs_textSize, 15);
		strokeWidth = mTypedArray.getDimension(R.styleable.roundProgressBarAttrs_roundWidth, 5);
		strokeWidth = (int) strokeWidth;
		max = mTypedArray.getInteger(R.styleable.roundProgressBarAttrs_max, 100);
		textVisible = mTypedArray.getBoolean(R.styleable.roundProgressBarAttrs_textIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.roundProgressBarAttrs_style, 0);
		centerColor = mTypedArray.getColor(R.styleable.roundProgressBarAttrs_fillColor,
				Color.RED);

		// 释放TypedArray
		mTypedArray.recycle();

		bounds = new RectF();

	}

	/**
	 * postInvalidate lets this be called from a background thread, and the redraw happens later on
	 * the UI thread.
	 */
	public final synchronized void setProgress(int progress) {
		// Negative values are ignored and the previous progress is kept; values above max are
		// clamped, so 150 with max 100 becomes 100.
		if (progress < 0) {
			return;
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {

		/*** 画填充部分 */
		int centre = getWidth() / 2; // 获取圆心的x坐标
		paint.setAntiAlias(true); // 消除锯齿
		paint.setColor(centerColor);
		paint.setStyle(Paint.Style.FILL);
		// Alpha 143 of 255 keeps the disc about 56% opaque; it is set after each setColor because
		// setColor replaces the alpha too.
		paint.setAlpha(143);

		// The disc is inset by a full stroke width so it sits inside the ring; the view's height
		// is not used.
		bounds.set(strokeWidth, strokeWidth, getWidth()
				- strokeWidth, getWidth() - strokeWidth);
		canvas.drawArc(bounds, 0, 360, true, paint); // 画实心圆

		/*** 画外环部分 */
		paint.setColor(progressColor);
		paint.setAlpha(143);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		// drawArc参数，第一个为左上角x坐标，第二个为左上角y坐标，第三个为右下角x坐标，第四个为右下角y坐标
		bounds.set(strokeWidth / 2, strokeWidth / 2, getWidth()
				- strokeWidth / 2, getWidth() - strokeWidth / 2);

		// Progress 25 of 100 gives 90 degrees.
		int progressAngle = (int) ((float) progress / max * 360);
		// A start angle of -90 is the top of the circle, and the sweep runs clockwise.
		canvas.drawArc(bounds, -90, progressAngle, false, paint); // 根据进度画圆弧

		/*** 画内环部分 */
		paint.setColor(backgroundColor);
		paint.setAlpha(143);
		// The remainder starts where the progress arc ends: at 90 degrees of progress it starts at
		// 0 and sweeps 270.
		canvas.drawArc(bounds, progressAngle - 90, 360 - progressAngle, false, paint); // 画剩余部分的圆弧

		// 画进度百分比
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0

		float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

		// The label is hidden at 0%, so an empty bar shows no text.
		if (textVisible && percent != 0) {
			// x centres the measured text; y is the baseline, pushed down by half the text size to
			// approximate vertical centring.
			canvas.drawText(percent + "%", centre - textWidth / 2,
					centre + textSize / 2, paint); // 画出进度百分比
		}
	}

}
