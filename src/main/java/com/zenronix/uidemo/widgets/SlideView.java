/*
 * Row that slides left to reveal a menu of menuWidth pixels on its right by scrolling its own
 * content. A down event records the start point and clears totalScrollX. Moves past the touch slop
 * cancel the parent's handling of the gesture and scroll the row within 0 to menuWidth. Release or
 * cancel snaps it fully open or closed, deciding first by fling velocity and then by drag
 * distance, and keeps opened in step.
 */
package com.zenronix.uidemo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zenronix.uidemo.R;

public class SlideView extends LinearLayout {

	private Context context;// 上下文引用
	private Scroller scroller;// Scroller
	private int lastX;// 上一次手指x坐标
	private int lastY;// 上一次手指y坐标
	private int touchSlop;// 最小的移动距离
	private VelocityTracker velocityTracker;// 速率追踪
	private int menuWidth;// 菜单的宽度
	private boolean opened = false;// 菜单是否显示
	private int totalScrollX;// 总的滚动值，多次滚动累加，手指按下时清零

	/***
	 * 构造方法
	 */
	public SlideView(Context context) {
		this(context, null);
	}

	/***
	 * 构造方法
	 */
	public SlideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/***
	 * 构造方法
	 */
	public SlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		this.context = context;
		scroller = new Scroller(context);// 初始化Scroller
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();//获取横向滑动阈值
		// A dimension resource gives the default, which the menu_width attribute replaces when the
		// layout sets it.
		menuWidth = context.getResources().getDimensionPixelSize(R.dimen.slideview_menu_width);

		// 获取自定义属性和默认值
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.slideViewAttrs);
		menuWidth = mTypedArray.getDimensionPixelSize(R.styleable.slideViewAttrs_menu_width, menuWidth);
		mTypedArray.recycle();// 释放属性数组
	}

	/***
	 * 关闭菜单
	 */
	public final void reset() {
		scrollTo(0, 0);
		invalidate();
	}

	/***
	 * 触摸事件的回调
	 * @param event 触摸事件
	 * @return 是否消费该事件
     */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// velocityTracker默认为null,确保只有一个Tracker实例
		if (velocityTracker == null) {
			// One tracker is obtained lazily and then reused, with each event added to it.
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		// 获取x坐标
		final float x = event.getX();
		// 获取y坐标
		final float y = event.getY();
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:// 按下
			{
				// While the scroller is still running, the new gesture is refused.
				if (!scroller.isFinished()) {
					return false;
				}
				lastX = (int) x;// 让最新的相对位置是现在的位置
				lastY = (int) y;

				// 清零总位移量
				totalScrollX = 0;
				break;
			}

			case MotionEvent.ACTION_CANCEL:// 取消事件
			case MotionEvent.ACTION_UP:// 松开
			{
				// 计算当前速率
				velocityTracker.computeCurrentVelocity(1000);// 检测的时间间隔，单位为毫秒
				// 获取x轴当前速率
				int xVelocity = (int) velocityTracker.getXVelocity();
				// 累计的滑动距离
				int scrollX = totalScrollX;

				// A fling is checked before distance, so a quick short flick still snaps;
				// xVelocity is negative for leftward motion.
				if (-xVelocity > 600 && !opened) {// 当向左速率大于600像素/秒，而且不打开时，打开菜单
					scrollTo(menuWidth, 0);// 滚动到菜单宽度位置
					opened = true;//已显示标志赋值为true
				} else if (xVelocity > 600 && opened) {// 当向右速率大于600像素/秒，而且是打开时，关闭菜单
					scrollTo(0, 0);// 滚动到0
					opened = false;//已显示标志赋值为false
				} else if (scrollX > menuWidth / 2) {// 当移动距离大于菜单宽度一半，直接打开
					opened = true;
					scrollTo(menuWidth, 0);
				} else {
					scrollTo(0, 0);// 滚动到0，即它的父容器的左边
					opened = false;
				}
				break;
			}

			case MotionEvent.ACTION_MOVE:// 滑动事件
			{
				// 计算上一次和现在相对移动的距离
				int deltaX = (int) (lastX - x);
				// 刷新总移动值
				totalScrollX += deltaX;
				// 仅当移动范围大于 touchslop 时滚动
				if (Math.abs(totalScrollX) > touchSlop) {

					// 创建并注入ACTION_CANCEL
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					// The cancel keeps the original pointer index bits and goes straight to the
					// parent's onTouchEvent, so the parent stops treating the gesture as its own
					// once the row slides.
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
					ViewParent parentObj = getParent();// 获取父容器
					((View) parentObj).onTouchEvent(cancelEvent);// 交给父容器处理取消事件
					lastX = (int) x;
					// 菜单已显示，查看菜单能否关闭
					if (opened) {
						if (totalScrollX < 0 && totalScrollX >= -menuWidth) {// 当向右滑动时(totalScrollX值为负数)，且总共滚动不超过右侧菜单的宽度
							scrollBy(deltaX, 0);
						}
					} else {// 菜单未显示，查看菜单是否能打开
						if (totalScrollX > 0 && totalScrollX <= menuWidth) {// 当向左滑动时(totalScrollX值为正数)，且总共滚动不超过右侧菜单的宽度
							scrollBy(deltaX, 0);
						}
					}
				} else {// 当在范围touchslop以内时，不处理该事件
					// Inside the slop the move is reported as not consumed, and nothing scrolls.
					return false;
				}
				break;
			}
		}

		return true;// 消费该事件
	}

}
