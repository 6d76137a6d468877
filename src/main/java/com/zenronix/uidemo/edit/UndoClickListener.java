/*
 * Reverts one recorded edit per click using CommonEditActivity's shared state: pageContainer holds
 * the views, boxDao stores the edit boxes, pageSwitcher gives the sizes and pageIndex is the shown
 * page. Each branch first switches to the page the operation touched, then changes the view and
 * the store. The click is ignored while animationPending is set. The undo and redo buttons are
 * updated after the entry moves from one stack to the other.
 */
package com.zenronix.uidemo.edit;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.entity.ScaleInfo;

/**
 * Undo handler: pops the last operation, reverts its view and stored edit box, then pushes it onto
 * the redo stack.
 */
final class UndoClickListener implements android.view.View.OnClickListener {

  /**
   * The editor whose pages, DAO field and buttons every undo changes.
   */
  final CommonEditActivity activity;

  UndoClickListener(CommonEditActivity commonEditActivity) {
    activity = commonEditActivity;
  }

  @Override
  public final void onClick(View view) {
    // The size check matters because popping an empty Stack throws EmptyStackException.
    if (!activity.animationPending && OperationHistory.getUndoStack().size() != 0) {
      // undoItem holds the state before the operation and redoItem the state after it; each branch
      // reads whichever one its type needs.
      OperationHistory history = OperationHistory.popUndo();
      EditableView undoItem = history.getUndoItem();
      EditableView redoItem = history.getRedoItem();
      int type = history.operationType;
      // ADD is undone with redoItem, the state after adding. Its view is removed and the stored
      // edit boxes for its start time are deleted.
      if (type == ActionType.ADD) {
        // Switching first puts the added view's page into pageContainer before the view is looked
        // up by id.
        CommonEditActivity.switchToPage(activity, redoItem.getPageIndex());
        EditableView addedView =
            (EditableView) activity.pageContainer.findViewById(redoItem.getId());
        activity.pageContainer.removeView(addedView);
        // Each operation opens its own DAO and closes it after a single write.
        activity.boxDao = new PrototypeDao(activity.getAssets(),activity.pageDir);
        // The box is keyed by the ScaleInfo start time, the same value the DELETE branch turns
        // into the view id.
        activity.boxDao.deleteEditBox(redoItem.getScaleInfo().getStartTime());
        activity.boxDao.close();
      }
      // MOVE restores the earlier frame, but only if the view is in the current page container.
      if (type == ActionType.MOVE) {
        CommonEditActivity.switchToPage(activity, undoItem.getPageIndex());
        EditableView movedView = (EditableView) activity.pageContainer.findViewById(undoItem.getId());
        if (movedView != null) {
          movedView.setRect(undoItem.getRect());
          CommonEditActivity.updatePageView(activity, movedView);
        }
      }
      if (type == ActionType.DELETE) {
        CommonEditActivity.switchToPage(activity, undoItem.getPageIndex());
        RectF rectf = undoItem.getRect();
        // Zero-size params on purpose: setFrameRect sets the real position and size after the view
        // is added.
        FrameLayout.LayoutParams layoutparams =
            new FrameLayout.LayoutParams(0, 0);
        // The stored undoItem view object itself is added back, rather than a newly built view.
        activity.pageContainer.addView(undoItem, layoutparams);
        undoItem.setRect(rectf);
        activity.boxDao = new PrototypeDao(activity.getAssets(),activity.pageDir);
        ScaleInfo editBox = undoItem.getScaleInfo();
        // The canvas size comes from the switcher before the edit box is stored again.
        editBox.normalize(activity.pageSwitcher.getWidth(), activity.pageSwitcher.getHeight());
        // 框属于当前页；重新插入后框的 id 随新的 eb_id
        editBox.setEndTime(((EditItem) activity.pages.get(activity.pageIndex)).pageId);
        activity.boxDao.insertEditBox(editBox);
        activity.boxDao.close();
        // The new start time is narrowed to int and becomes the view id, so later lookups by id
        // find the reinserted view.
        undoItem.setId((int) editBox.getStartTime());
      }
      if (type == ActionType.MODIFY) {
        activity.boxDao = new PrototypeDao(activity.getAssets(),activity.pageDir);
        ScaleInfo editBox = undoItem.getScaleInfo();
        // Writes back the properties saved before the change; the page is then refreshed or laid
        // out again so the view shows them.
        activity.boxDao.updateEditBoxProperties(editBox);
        activity.boxDao.close();
        int pageIndex = undoItem.getPageIndex();
        // When the page differs, switch to it with zero-duration fades, which is instant;
        // otherwise just lay out the current page again.
        if (pageIndex != activity.pageIndex) {
          // pageIndex is set before refreshPage so that the refresh shows the page of the undone
          // item.
          activity.pageIndex = pageIndex;
          Animation fadeIn =
              AnimationUtils.loadAnimation(activity.activity, android.R.anim.fade_in);
          Animation animation =
              AnimationUtils.loadAnimation(activity.activity, android.R.anim.fade_out);
          fadeIn.setDuration(0L);
          activity.pageSwitcher.setInAnimation(fadeIn);
          animation.setDuration(0L);
          activity.pageSwitcher.setOutAnimation(animation);
          CommonEditActivity.refreshPage(activity);
        } else {
          activity.layoutPages(activity.pageSwitcher.getWidth(),
              activity.pageSwitcher.getHeight());
        }
      }
      // Every undone operation becomes redoable.
      OperationHistory.pushRedo(history);
      // Undo is disabled and greyed once its stack is empty; redo is enabled after any undo.
      if (OperationHistory.getUndoStack().size() == 0) {
        activity.undoButton.setEnabled(false);
        activity.undoButton.setColorFilter(Color.GRAY);
      }
      if (!activity.redoButton.isEnabled()) {
        activity.redoButton.setEnabled(true);
        activity.redoButton.setColorFilter(Color.WHITE);
      }
    }
  }
}
