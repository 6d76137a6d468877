/*
 * Leaves page-selection mode on the project page. It restores the normal header and operation bar
 * and hides the footer. The delete button is greyed and disabled. It then clears every selection
 * flag kept in checkedPages, allPages and displayedPages, so the next selection starts empty.
 */
package com.zenronix.uidemo.edit;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.model.EditItem;

/** 取消选择事件 执行取消动画，隐藏当前布局画面删除页面选中状态蒙版 */
final class ProjectPageCancelSelectionListener implements View.OnClickListener {
    final ProjectPageActivity activity;

    ProjectPageCancelSelectionListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Cleared first, so item clicks that follow go back to opening pages instead of toggling
        // selection.
        activity.inSelectMode = false;
        activity.headerLayout.setVisibility(View.VISIBLE);
        activity.footerLayout.setVisibility(View.GONE);
        activity.findViewById(R.id.rl_editMode_operation).setVisibility(View.VISIBLE);
        // Fades the header back in while the footer, shown only in selection mode, stays hidden.
        activity.headerLayout.setAnimation(AnimationUtils.loadAnimation(activity.thisActivity,
                android.R.anim.fade_in));
        activity.listContainer.setVisibility(View.VISIBLE);
        // Delete stays unusable until a page is selected again, when ProjectPageItemClickListener
        // re-enables it.
        activity.deleteButton.setColorFilter(Color.GRAY);
        activity.deleteButton.setEnabled(false);
        // Selection is cleared in both lists so neither keeps stale flags. Only the visible view's
        // adapter is refreshed: PageThumbnailGridAdapter for searchState 0, GroupedPageListAdapter otherwise. With
        // nothing selected, nothing is redrawn.
        if (activity.checkedPages.size() > 0) {
            activity.checkedPages.clear();
            for (EditItem item : activity.allPages) {
                item.selected = false;
            }
            for (EditItem item1 : activity.displayedPages) {
                item1.selected = false;
            }
            if (activity.searchState == 0) {
                PageThumbnailGridAdapter adapter = (PageThumbnailGridAdapter) activity.gridView
                        .getAdapter();
                adapter.notifyDataSetChanged();
            } else {
                GroupedPageListAdapter adapter = (GroupedPageListAdapter) activity.searchListView
                        .getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
