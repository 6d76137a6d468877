/*
 * Redoes the last undone edit-box operation: it pops an OperationHistory entry from the redo
 * stack, replays it against both the page container's views and the stored boxes through a new
 * PrototypeDao, and pushes it back onto the undo stack. The entry's undo and redo views carry the
 * page index, rectangle, id and ScaleInfo each operation type needs. Afterwards the redo and undo
 * buttons are enabled or greyed to match the two stacks.
 */
package com.zenronix.uidemo.edit;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.entity.ScaleInfo;

// Re-applies the most recently undone operation.
final class RedoClickListener implements View.OnClickListener {
    final CommonEditActivity activity;

    RedoClickListener(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Ignored while an animation is pending, and popRedo is reached only when the redo stack
        // is non-empty.
        if (!activity.animationPending && OperationHistory.getRedoStack().size() != 0) {

            OperationHistory item = OperationHistory.popRedo();
            EditableView itemA = item.getUndoItem();
            EditableView itemB = item.getRedoItem();

            // Each type is tested by its own if; types 0 to 2 are distinct, and because UPDATE
            // equals LINK, a link entry is replayed by the UPDATE block.
            int type = item.operationType;
            // ADD re-attaches the stored redo view on its own page. It is added with zero-size
            // params, and its saved rectangle, read before addView, is applied afterwards.
            if (type == ActionType.ADD) {
                // Switches to the item's page before touching pageContainer.
                CommonEditActivity.switchToPage(activity, itemB.getPageIndex());
                RectF redoLayout = itemB.getRect();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                activity.pageContainer.addView(itemB, params);

                itemB.setRect(redoLayout);
                // Each block that touches storage opens its own DAO on activity.boxDao and closes
                // it before the block ends.
                activity.boxDao = new PrototypeDao(activity.getAssets(), activity.pageDir);
                ScaleInfo itemBScaleInfo = itemB.getScaleInfo();
                // The ScaleInfo is stamped with the current page switcher size before its record
                // is inserted.
                itemBScaleInfo.normalize(activity.pageSwitcher.getWidth(), activity.pageSwitcher.getHeight());
                activity.boxDao.insertEditBox(itemBScaleInfo);

                activity.boxDao.close();
                // 重新插入后框的 id 随新的 eb_id
                itemB.setId((int) itemBScaleInfo.getStartTime());

            }

            if (type == ActionType.MOVE) {
                CommonEditActivity.switchToPage(activity, itemB.getPageIndex());
                // MOVE finds the live view by id. If it is no longer in the container, nothing
                // changes.
                EditableView targetLayout = (EditableView) activity.pageContainer.findViewById(itemB.getId());
                if (targetLayout != null) {
                    // A new RectF is passed, so the live view does not receive the history item's
                    // own RectF object.
                    targetLayout.setRect(new RectF(itemB.getRect()));
                    CommonEditActivity.updatePageView(activity, targetLayout);
                }
            }

            // DELETE finds the view to remove through the undo item's id and drops its record by
            // that item's entity id.
            if (type == ActionType.DELETE) {
                CommonEditActivity.switchToPage(activity, itemA.getPageIndex());
                EditableView targetLayout = (EditableView) activity.pageContainer.findViewById(itemA.getId());
                activity.pageContainer.removeView(targetLayout);
                activity.boxDao = new PrototypeDao(activity.getAssets(), activity.pageDir);
                // The record is deleted by getStartTime of the undo item's ScaleInfo, the same
                // value ADD uses as the view id.
                activity.boxDao.deleteEditBox(itemA.getScaleInfo().getStartTime());
                activity.boxDao.close();
            }

            // This block only writes the redo item's properties and switches or lays out pages; it
            // does not add, remove or move a view itself.
            if (type == ActionType.UPDATE) {
                activity.boxDao = new PrototypeDao(activity.getAssets(), activity.pageDir);
                ScaleInfo scaleInfo = itemB.getScaleInfo();
                activity.boxDao.updateEditBoxProperties(scaleInfo);
                activity.boxDao.close();

                int currentPage = itemB.getPageIndex();
                // If the item lives on another page, the pages switch with zero-duration fades, so
                // the jump is instant. Otherwise the current page is only laid out again.
                if (currentPage != activity.pageIndex) {
                    activity.pageIndex = currentPage;
                    Animation animIn = AnimationUtils.loadAnimation(activity.activity, android.R.anim.fade_in);
                    Animation animOut = AnimationUtils.loadAnimation(activity.activity, android.R.anim.fade_out);
                    animIn.setDuration(0);
                    activity.pageSwitcher.setInAnimation(animIn);
                    animOut.setDuration(0);
                    activity.pageSwitcher.setOutAnimation(animOut);
                    CommonEditActivity.refreshPage(activity);
                } else {
                    // layoutPages receives the switcher's current pixel size, the same size ADD
                    // normalizes against.
                    activity.layoutPages(activity.pageSwitcher.getWidth(), activity.pageSwitcher.getHeight());
                }
            }

            // The redone item goes back on the undo stack so it can be undone again.
            OperationHistory.pushUndo(item);

            // Greys out redo once its stack is empty, and makes sure undo is usable.
            if (OperationHistory.getRedoStack().size() == 0) {
                // Disabling stops further clicks from reaching this listener; the grey filter is
                // only the visual sign.
                activity.redoButton.setEnabled(false);
                activity.redoButton.setColorFilter(Color.GRAY);
            }
            // The undo stack has just gained an item, so undo is enabled if it was not; an already
            // enabled button is left untouched.
            if (!activity.undoButton.isEnabled()) {
                activity.undoButton.setEnabled(true);
                activity.undoButton.setColorFilter(Color.WHITE);
            }
        }
    }
}
