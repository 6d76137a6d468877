/*
 * Touch handler for drawing a new box by dragging on the page. A press creates a view of the
 * activity's newBoxType and adds it to the page container. A move past a threshold resizes it to
 * the rectangle between the press point and the finger, and the release either commits or removes
 * it. A committed box is given a minimum size, shows its popup menu, is saved to get an id and is
 * recorded as an ADD operation, and newBoxType is reset. The shape and down fields carry state
 * from one event of a gesture to the next.
 */
package com.zenronix.uidemo.edit;

import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class ShapeDrawTouchListener implements View.OnTouchListener {
    final CommonEditActivity activity;
    EditableView shape;

    float moveX;
    float moveY;
    float downX;
    float downY;

    ShapeDrawTouchListener(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While an animation is pending no box is started, and returning false leaves the event to
        // the view itself.
        if (activity.animationPending) {
            return false;
        }
        int imageHeight = activity.pageSwitcher.getHeight();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            downX = event.getX();
            // The down point is kept, truncated to ints, in pressX and pressY. The
            // long-press menu and paste read it from there.
            activity.pressX = (int) downX;
            downY = event.getY();
            activity.pressY = (int) downY;
            Log.d("edit:", downX + " | " + downY);
            shape = CommonEditActivity.createSleepablePageView(activity, activity.screenWidth, imageHeight, activity.newBoxType, false);
            shape.setPageIndex(activity.pageIndex);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
            activity.pageContainer.addView(shape, params);
            activity.deselectOthers(shape);
            // shapeDragged stays false until the drag passes the threshold. It decides commit or
            // discard on up and blocks the long-press menu.
            activity.shapeDragged = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveX = event.getX() - downX;
            moveY = event.getY() - downY;

            // The drag must pass 10 pixels on both axes, so a purely horizontal or vertical drag
            // does not count; for example, moving 30 right and 5 down leaves the box unsized.
            if ((moveX > 10 || moveX < -10) && (moveY > 10 || moveY < -10)) {
                // When the drag goes left or up, the origin is the current finger position, downX
                // + moveX. The values named width and height are the right and bottom edges,
                // capped at the screen width and page height.
                float left = moveX > 0 ? downX : Math.abs(downX + moveX);
                float top = moveY > 0 ? downY : Math.abs(downY + moveY);
                float width = Math.min(left + Math.abs(moveX), activity.screenWidth);
                float height = Math.min(top + Math.abs(moveY), imageHeight);
                RectF layout = new RectF(left, top, width, height);

                shape.setRect(layout);

                activity.shapeDragged = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.shapeDragged) {
                moveX = event.getX() - downX;
                moveY = event.getY() - downY;

                // Enforce a minimum size in both directions
                if (moveX > 0 && moveX < activity.iconSize) {
                    moveX = activity.iconSize;
                } else if (moveX < 0 && moveX > -activity.iconSize) {
                    moveX = -activity.iconSize;
                }

                if (moveY > 0 && moveY < activity.iconSize) {
                    moveY = activity.iconSize;
                } else if (moveY < 0 && moveY > -activity.iconSize) {
                    moveY = -activity.iconSize;
                }

                float left = moveX > 0 ? downX : Math.abs(downX + moveX);
                float top = moveY > 0 ? downY : Math.abs(downY + moveY);
                float width = Math.min(left + Math.abs(moveX), activity.screenWidth);
                float height = Math.min(top + Math.abs(moveY), imageHeight);
                RectF layout = new RectF(left, top, width, height);

                shape.setRect(layout);
                shape.showPopupMenu();

                int entityId = CommonEditActivity.savePageView(activity, shape);
                shape.setId(entityId);
                OperationHistory item = new OperationHistory();
                item.setRedoItem(shape);
                item.operationType = ActionType.ADD;
                CommonEditActivity.recordOperation(activity, item);
                // newBoxType is reset after every committed shape.
                activity.newBoxType = 0;
                // Returning true consumes the committing up event; the other events return false,
                // so the view's own handling, such as long-click detection, still sees them.
                return true;
            } else {
                // A release without a drag removes the box added on press, so a plain tap or long
                // press adds nothing.
                activity.pageContainer.removeView(shape);
            }
        }
        return false;
    }
}
