/*
 * Draws a box over a page image that can be dragged and resized, with an effect icon centred in
 * it, and reports user actions as Handler messages that carry the view id under "eb_id". On
 * ACTION_DOWN the view picks a mode: a corner zone resizes the box when the view is selected and
 * enabled, and anywhere else drags it. Each move rewrites bounds, which setRect turns into
 * FrameLayout margins and copies into data. Message codes are 5 on down, 4 after a moving gesture,
 * and 1, 2 or 3 from the popup buttons. Touches need bounds set through setBounds or setRect
 * first.
 */
package com.zenronix.uidemo.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.ScaleInfo;
import com.zenronix.uidemo.util.DensityUtil;

public final class EditableView extends ImageView {
    /**
     * Icon for each effectId. The constructor indexes this array directly, so effectId must be 0
     * to 11, and onDraw draws the icon only when effectId is above 0.
     */
    public static final int[] iconIds = new int[] { R.drawable.icon_flip, R.drawable.scan, R.drawable.change, R.drawable.flip,
            R.drawable.shake, R.drawable.slope, R.drawable.tag, R.drawable.stamp, R.drawable.push, R.drawable.spin, R.drawable.sweep,
            R.drawable.enter };
    /** 是否可编辑 */
    private boolean editable;
    /** 是否可操作 */
    private boolean enabled = true;
    /** 高亮显示状态 */
    private boolean selected;
    /** 显示的动作特效Id */
    int effectId = 0;
    /**
     * True from ACTION_DOWN until a move passes 4 px on either axis; on ACTION_UP it chooses
     * between tap handling and message 4.
     */
    private boolean stillTap;
    /**
     * Set on each ACTION_DOWN and used unchanged by every later ACTION_MOVE until the next down.
     */
    private int touchMode = -1;
    /** 最小尺寸 */
    private int minBoxSize;
    /**
     * Pixel size of bounds, recomputed by setRect. The drag branch keeps it fixed, and the corner
     * test on down measures against it.
     */
    private int width;
    private int height;
    /** ImageView最大右边界 */
    private int maxRight;
    /** ImageView最大底边界 */
    private int maxBottom;
    /**
     * Icon size that onDraw uses to centre the effect bitmap.
     */
    int bitmapWidth;
    int bitmapHeight;
    /**
     * Box in the parent's pixel coordinates. The caller's RectF is kept by reference and changed
     * in place by onTouchEvent.
     */
    private RectF bounds;
    /**
     * Receives every message from this view, including those sent by the popup listeners through
     * this package-visible field.
     */
    Handler handler;
    /**
     * Most recent message sent; each send first replaces it with a new one from Message.obtain.
     */
    Message message;
    /** 所在页序号 */
    private int boxPageIndex;
    /**
     * Mirrors the box: setRect writes the fixed position and size, setScaleInfo copies timing and
     * transform values, and setData swaps the whole object.
     */
    private ScaleInfo data;
    private Context context;
    private LayoutInflater inflater;
    PopupWindow popupWindow;
    private float downX;
    private float downY;
    private Bitmap effectBitmap;
    private SelectionListener listener;

    public EditableView(Context context) {
        super(context);
    }

    /**
     * Decodes the effect icon at once, so effectId also chooses the bitmap. minBoxSize is dip2px
     * of 44. data gets effectId as its frame count and offsetX 1 when editable, else 0.
     */
    public EditableView(Context context, Handler handler, int maxRight, int maxBottom, int effectId, boolean editable,
            boolean highlighted) {
        super(context);

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
        data = new ScaleInfo();
        minBoxSize = DensityUtil.dip2px(this.context, 44);
        message = new Message();
        this.effectId = effectId;
        data.setFrameCount(effectId);
        this.editable = editable;
        data.setOffsetX(editable ? 1 : 0);
        // 设置特效Image
        effectBitmap = BitmapFactory.decodeResource(getResources(), iconIds[effectId]);
        bitmapWidth = effectBitmap.getWidth();
        bitmapHeight = effectBitmap.getHeight();
        this.maxRight = maxRight;
        this.maxBottom = maxBottom;
        selected = highlighted;
    }

    public final void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public final void setData(ScaleInfo data) {
        this.data = data;
    }

    public final boolean isEditable() {
        return editable;
    }

    public final int getType() {
        return effectId;
    }

    /**
     * With enabled false the view draws its unselected background and never enters a corner mode,
     * and a tap on it while selected clears the selection.
     */
    public final void initFrame() {
        enabled = false;
    }

    public final ScaleInfo getScaleInfo() {
        return data;
    }

    public final int getPageIndex() {
        return boxPageIndex;
    }

    public final void setPageIndex(int boxPageIndex) {
        this.boxPageIndex = boxPageIndex;
    }

    public final RectF getRect() {
        return bounds;
    }

    /**
     * Layout and data both follow the new box. Width and height are cut to int, so a box from 10.7
     * to 110.2 gets width 99, and the margins are the truncated left and top.
     */
    public final void setRect(RectF bounds) {
        this.bounds = bounds;
        width = (int) Math.abs(bounds.right - bounds.left);
        height = (int) Math.abs(bounds.bottom - bounds.top);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.width, this.height,
                Gravity.LEFT);
        params.leftMargin = (int) bounds.left;
        params.topMargin = (int) bounds.top;
        setLayoutParams(params);
        data.setFixedX(this.bounds.left);
        data.setFixedY(this.bounds.top);
        data.setFixedWidth(this.width);
        data.setFixedHeight(this.height);
    }

    /**
     * Picks one of four backgrounds from editable and whether the view is both selected and
     * enabled, then centres the icon in the clip bounds; a 200x100 clip at 0,0 with a 40x40 icon
     * draws at 80,30.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = canvas.getClipBounds();
        int startX = rect.left;
        int endX = rect.right;
        int endY = rect.bottom;
        int startY = rect.top;
        if (editable) {
            if (selected && enabled) {
                setBackgroundResource(R.drawable.scale_handler_selected);
            } else {
                setBackgroundResource(R.drawable.scale_handler);
            }
        } else {
            if (selected && enabled) {
                setBackgroundResource(R.drawable.scale_handler_selected_b);
            } else {
                setBackgroundResource(R.drawable.scale_handler_b);
            }
        }
        if (effectId > 0) {
            // 特效图标居中绘制
            Paint paint = new Paint();
            int x = startX + (endX - startX) / 2 - bitmapWidth / 2;
            int y = startY + (endY - startY) / 2 - bitmapHeight / 2;
            canvas.drawBitmap(effectBitmap, x, y, paint);
        }
    }

    /**
     * The start time, cast to int, becomes the view id that every message sends under "eb_id". The
     * other values are copied one setter at a time into the existing data object.
     */
    public final void setScaleInfo(ScaleInfo info) {
        setId((int) info.getStartTime());
        data.setStartTime(info.getStartTime());
        data.setEndTime(info.getEndTime());
        data.setWidth(info.getWidth());
        data.setHeight(info.getHeight());
        data.setScale(info.getScale());
        data.setRotation(info.getRotation());
        data.setLabel(info.getLabel());
        data.setName(info.getName());
        data.setIndex(info.getIndex());
        data.setOnRoll(info.getOnRoll());
        data.setScaleFactor(info.getScaleFactor());
    }

    /**
     * Returns true for every event, so this view receives the whole gesture. Down sets the mode
     * and sends 5. Each move adjusts bounds within the mode's limits and lays the view out again.
     * Up handles a tap or sends 4, then shows the popup.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            stillTap = true;
            // 缩放模式标志位（0-3为四角拉伸，-1拖动或不可编辑）
            int mode = -1;
            if (!selected || !enabled) {
                // 当前不可编辑
                mode = -1;
            } else {
                // The corner zones are margin-sized squares inside the view's own width and
                // height. With a 48 px margin and a 300x200 box, x must be at most 48 or at least
                // 252, and y at most 48 or at least 152.
                int margin = DensityUtil.dip2px(context, 16);
                float left = margin;
                float top = margin;
                float right = width - margin;
                float bottom = height - margin;
                Log.d("point", downX + " | " + downY + " left:" + left + " top:" + top + " right:" + right + " bottom:" + bottom);
                if (downX <= left && downY <= top) {
                    // 左上
                    mode = 0;
                } else if (downX >= right && downY <= top) {
                    // 右上
                    mode = 1;
                } else if (downX >= right && downY >= bottom) {
                    // 右下
                    mode = 2;
                } else if (downX <= left && downY >= bottom) {
                    // 左下
                    mode = 3;
                } else {
                    // 拖动
                    mode = -1;
                }
            }
            touchMode = mode;
            // 通知主线程修改event
            message = Message.obtain();
            message.what = 5;
            Bundle bundle = new Bundle();
            bundle.putInt("eb_id", getId());
            message.setData(bundle);
            handler.sendMessage(message);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Offsets from the recorded down point in view coordinates, cut to int.
            int moveX = (int) (event.getX() - downX);
            int moveY = (int) (event.getY() - downY);
            // Jitter of 4 px or less still counts as a tap on ACTION_UP.
            if (Math.abs(moveX) > 4 || Math.abs(moveY) > 4) {
                stillTap = false;
            }
            if (touchMode > 0) {
                // 编辑操作前需要对downX和downY更新，不然会取到拖动缓冲区的数值
                downX = event.getX();
                downY = event.getY();
            }

            switch (touchMode) {
                case 0:
                    // left-top
                    float l = bounds.left + moveX;
                    float t = bounds.top + moveY;
                    float fixedRight = bounds.right;
                    float fixedBottom = bounds.bottom;
                    // Keeps left in [0, right - minBoxSize] and top in [0, bottom - minBoxSize].
                    // The right and bottom edges stay fixed.
                    if (!(l <= fixedRight - minBoxSize && l >= 0 && t <= fixedBottom - minBoxSize && t >= 0)) {
                        // 修正越界坐标
                        if (l < 0) {
                            l = 0;
                        }
                        if (t < 0) {
                            t = 0;
                        }
                        if (l > fixedRight - minBoxSize) {
                            l = fixedRight - minBoxSize;
                        }
                        if (t > fixedBottom - minBoxSize) {
                            t = fixedBottom - minBoxSize;
                        }
                    }
                    // With minBoxSize 132, bounds 100,100,400,400 and a step of -150,+250, l is
                    // clamped from -50 to 0 and t from 350 to 268, giving 0,268,400,400.
                    bounds.set(l, t, fixedRight, fixedBottom);
                    break;
                case 1:
                    // right-top
                    float l1 = bounds.left;
                    float t1 = bounds.top + moveY;
                    float r1 = bounds.right + moveX;
                    float b1 = bounds.bottom;
                    // Keeps right in [left + minBoxSize, maxRight] and top in [0, bottom -
                    // minBoxSize].
                    if (!(r1 <= maxRight && r1 >= l1 + minBoxSize && t1 <= b1 - minBoxSize
                            && t1 >= 0)) {
                        // The minimum-width check comes after the maxRight clamp, so the minimum
                        // width wins when both limits cannot be met.
                        if (t1 < 0) {
                            t1 = 0;
                        }
                        if (r1 > maxRight) {
                            r1 = maxRight;
                        }
                        // 修正坐标
                        if (r1 < l1 + minBoxSize) {
                            r1 = l1 + minBoxSize;
                        }
                        if (t1 > b1 - minBoxSize) {
                            t1 = b1 - minBoxSize;
                        }
                    }
                    bounds.set(l1, t1, r1, b1);
                    break;
                case 2:
                    // right-bottom
                    float l2 = bounds.left;
                    float t2 = bounds.top;
                    float r2 = bounds.right + moveX;
                    float b2 = bounds.bottom + moveY;
                    // Keeps right in [left + minBoxSize, maxRight] and bottom in [top +
                    // minBoxSize, maxBottom]. The top-left corner stays fixed.
                    if (!(r2 <= maxRight && r2 >= l2 + minBoxSize && b2 <= maxBottom
                            && b2 >= t2 + minBoxSize)) {
                        if (r2 > maxRight) {
                            r2 = maxRight;
                        }
                        if (b2 > maxBottom) {
                            b2 = maxBottom;
                        }
                        // 修正坐标
                        if (r2 < l2 + minBoxSize) {
                            r2 = l2 + minBoxSize;
                        }
                        if (b2 < t2 + minBoxSize) {
                            b2 = t2 + minBoxSize;
                        }
                    }
                    // With minBoxSize 132, maxRight 500, bounds 100,100,300,300 and a step of
                    // +300,-150, r2 is clamped from 600 to 500 and b2 from 150 to 232.
                    bounds.set(l2, t2, r2, b2);
                    break;
                case 3:
                    // left-bottom
                    float l3 = bounds.left + moveX;
                    float t3 = bounds.top;
                    float r3 = bounds.right;
                    float b3 = bounds.bottom + moveY;
                    // Keeps left in [0, right - minBoxSize] and bottom in [top + minBoxSize,
                    // maxBottom]. The minBoxSize checks below test the unclamped sums.
                    if (!(l3 <= r3 - minBoxSize && l3 >= 0 && b3 <= maxBottom && b3 >= t3 + minBoxSize)) {
                        if (l3 < 0) {
                            l3 = 0;
                        }
                        if (b3 > maxBottom) {
                            b3 = maxBottom;
                        }
                        // 修正坐标
                        if (bounds.left + moveX > bounds.right - minBoxSize) {
                            l3 = bounds.right - minBoxSize;
                        }
                        if (bounds.bottom + moveY < bounds.top + minBoxSize) {
                            b3 = bounds.top + minBoxSize;
                        }
                    }
                    // The top and right edges stay fixed while the bottom-left corner moves.
                    bounds.set(l3, t3, r3, b3);
                    break;
                default:
                    // 确定拖动边界值
                    if (edgeMargin == 0) {
                        // Computed on the first drag and cached in the field. The box may overhang
                        // each edge of the area by this many pixels.
                        edgeMargin = DensityUtil.dip2px(context, 8);
                    }
                    // With edgeMargin 24, maxRight 1000 and width 200, left may range from -24 to
                    // 824, so a step that would put left at 900 stops at 824.
                    float x = 0;
                    float y = 0;
                    // view可以移到到超出ImageView部分的边距
                    if (bounds.left + moveX >= -edgeMargin && bounds.left + moveX <= maxRight + edgeMargin - width) {
                        x = bounds.left + moveX;
                    } else if (bounds.left + moveX < -edgeMargin) {
                        x = -edgeMargin;
                    } else if (bounds.left + moveX > maxRight + edgeMargin - width) {
                        x = maxRight + edgeMargin - width;
                    }
                    // y uses the same range as x, from -edgeMargin to maxBottom + edgeMargin -
                    // height, but checks it with separate ifs.
                    if (bounds.top + moveY >= -edgeMargin && bounds.top + moveY <= maxBottom + edgeMargin - height) {
                        y = bounds.top + moveY;
                    }
                    // 防止在边界值停顿
                    if (bounds.top + moveY < -edgeMargin) {
                        y = -edgeMargin;
                    }
                    if (bounds.top + moveY > maxBottom + edgeMargin - height) {
                        y = maxBottom + edgeMargin - height;
                    }
                    // Right and bottom are rebuilt from the cached width and height, so a drag
                    // moves the box without resizing it.
                    bounds.left = x;
                    bounds.top = y;
                    bounds.right = bounds.left + width;
                    bounds.bottom = bounds.top + height;
                    break;
            }
            // Lays the view out at the new box, updates data, and selects the view. setHighlighted
            // notifies the listener only on the first change.
            setRect(bounds);
            setHighlighted(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A selected, enabled view stays selected; a selected, disabled view is deselected; an
            // unselected view becomes selected. A view that was already selected reports to the
            // listener twice with the same value.
            if (stillTap) {
                if (selected) {
                    if (!enabled) {
                        // 不可编辑不可选择
                        selected = false;
                    } else {
                        selected = true;
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(selected, this);
                    }
                } else {
                    selected = true;
                }
                invalidate();
                if (listener != null) {
                    listener.onSelectionChanged(selected, this);
                }
            } else {
                // 拖动结束
                message = Message.obtain();
                // Sent after any gesture that moved past the tap threshold, whether it was a drag
                // or a resize.
                message.what = 4;
                Bundle bundle = new Bundle();
                bundle.putInt("eb_id", getId());
                message.setData(bundle);
                handler.sendMessage(message);
            }
            // The popup appears after every ACTION_UP, tap or not.
            showPopupMenu();
        }
        return true;
    }

    /**
     * Drag overhang in pixels; stays 0 until the first drag fills it in.
     */
    private int edgeMargin;

    /**
     * Repaints and notifies the listener only when the value changes, so repeated calls during
     * moves do nothing.
     */
    public final void setHighlighted(boolean highlighted) {
        if (selected != highlighted) {
            selected = highlighted;
            invalidate();
            if (listener != null) {
                listener.onSelectionChanged(selected, this);
            }
        }
    }

    public final void setSelectionListener(SelectionListener l) {
        listener = l;
    }

    /**
     * Builds the popup on first use and reuses it afterwards. The first button's label depends on
     * editable, and its click sends 1; copy sends 2 and delete sends 3. The popup sits 5dp above
     * the view, or 5dp below it when y would be negative.
     */
    public final void showPopupMenu() {
        if (popupWindow == null) {
            View popContent = inflater.inflate(R.layout.popup_menu, null, false);
            popupWindow = new PopupWindow(popContent, DensityUtil.dip2px(context, 180), DensityUtil.dip2px(context, 45));
            popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Button addPage = (Button) popContent.findViewById(R.id.add_page);
            addPage.setText("加载页面");
            if (editable) {
                addPage.setText("编辑");
            }
            addPage.setOnClickListener(new LoadPageClickListener(this));
            Button copyPage = (Button) popContent.findViewById(R.id.copy_page);
            copyPage.setText("拷贝");
            copyPage.setOnClickListener(new CopyClickListener(this));
            Button deletePage = (Button) popContent.findViewById(R.id.delete_page);
            deletePage.setOnClickListener(new DeleteClickListener(this));
        }

        int[] location = new int[2];
        getLocationOnScreen(location);
        Log.d("location: ", location[0] + " | " + location[1] + " | " + getHeight());
        int x = 0;
        int offsetW = popupWindow.getWidth();
        if (offsetW > width) {
            // Centres the popup on the box width; a 540 px popup over a 300 px box at screen x 100
            // starts at 100 - 120 = -20.
            x = location[0] - (offsetW - width) / 2;
        } else {
            x = location[0] + (width - offsetW) / 2;
        }
        int y = 0;
        y = location[1] - popupWindow.getHeight() - DensityUtil.dip2px(context, 5);
        if (y < 0) {
            // 上方显示不全，移到下方显示
            y = location[1] + getHeight() + DensityUtil.dip2px(context, 5);
        }
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
}
