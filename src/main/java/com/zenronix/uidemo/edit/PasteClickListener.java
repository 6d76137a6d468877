/*
 * Handles the paste item of the popup menu: it closes the menu and places a copy of the copied
 * view centered on the last press point. The copy gets the source's type, editability and scale
 * info. It is saved through the activity to get its id and is recorded as an ADD operation in the
 * history. If the page already holds a view of that type, the source only plays an alpha animation
 * and nothing is added.
 */
package com.zenronix.uidemo.edit;

import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.ScaleInfo;

final class PasteClickListener implements View.OnClickListener {
    final CommonEditActivity activity;

    PasteClickListener(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.menuPopup.dismiss();
        EditableView pageSource = activity.copiedView;
        // If nothing has been copied, the click only closes the menu.
        if (pageSource != null) {
            // pageViews is checked by view type, so a type already on the page is not pasted a
            // second time.
            if (activity.pageViews.containsKey(pageSource.getType())) {
                pageSource.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.anim_alpha));
            } else {
                int sourceId = pageSource.getType();
                int height = activity.pageSwitcher.getHeight();
                EditableView pageTarget = CommonEditActivity.createSleepablePageView(activity, activity.screenWidth, height, sourceId, pageSource.isEditable());
                activity.deselectOthers(pageSource);
                // The copy is added with zero-size params; its position and size come from setRect
                // below.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                activity.pageContainer.addView(pageTarget, params);
                int targetWidth = pageSource.getWidth();
                int targetHeight = pageSource.getHeight();
                // Center the copy on the long-press point, clamped to the page
                float targetX = activity.pressX - targetWidth / 2;
                float targetY = activity.pressY - targetHeight / 2;
                float adjX = targetX + targetWidth;
                float adjY = targetY + targetHeight;
                // For example, with width 100 and pressX 20, targetX is 20 - 50 = -30, so it snaps
                // to 0 and the right edge to 100. With screenWidth 720 and pressX 700, the 650 to
                // 750 span becomes 620 to 720. targetWidth / 2 is integer division, so a width of
                // 101 halves to 50.
                if (targetX < 0) {
                    targetX = 0;
                    adjX = targetWidth;
                }
                if (adjX > activity.screenWidth) {
                    targetX = activity.screenWidth - targetWidth;
                    adjX = activity.screenWidth;
                }
                if (targetY < 0) {
                    targetY = 0;
                    adjY = targetHeight;
                }
                // The vertical bound is the page switcher's current height, which plays the part
                // screenWidth plays on the horizontal axis.
                if (adjY > activity.pageSwitcher.getHeight()) {
                    targetY = activity.pageSwitcher.getHeight() - targetHeight;
                    adjY = activity.pageSwitcher.getHeight();
                }
                RectF layout = new RectF(targetX, targetY, adjX, adjY);
                pageTarget.setRect(layout);
                pageTarget.setScaleInfo(pageSource.getScaleInfo());
                // savePageView returns the id that is then set on the copy, and the copy is tied
                // to the page index shown now.
                int entityId = CommonEditActivity.savePageView(activity, pageTarget);
                pageTarget.setId(entityId);
                pageTarget.setPageIndex(activity.pageIndex);

                // The history entry holds the new copy as its redo item with type ADD.
                OperationHistory state = new OperationHistory();
                state.setRedoItem(pageTarget);
                state.operationType = ActionType.ADD;
                CommonEditActivity.recordOperation(activity, state);
            }
        }
    }
}
