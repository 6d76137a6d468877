/*
 * Handles taps on project page items in two modes. In selection mode a tap toggles the page's
 * selection: the overlay on its view changes, the page is added to or removed from checkedPages,
 * and the delete button is enabled or disabled to match. Outside selection mode, the placeholder
 * item opens the photo source popup. Any other page is opened in an editor chosen by
 * lastPageState.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.show.ShowMainActivity;

/** 项目页面单个子项点击监听 */
final class ProjectPageItemClickListener implements AdapterView.OnItemClickListener {
    final ProjectPageActivity activity;

    ProjectPageItemClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // Placeholder items never enter checkedPages, so delete never sees them.
        if (activity.inSelectMode) { // 删除页面状态
            if (!activity.allPages.get(position).placeholder) { // 导入项不可被选中
                // checkedPages keys are the itemId as a string, so a second click on the same page
                // unselects it.
                String key = "" + activity.allPages.get(position).pageId;
                // If the item view has no FrameLayout with id free, the overlay is left as it is
                // but the selection still toggles.
                View freeLayer = view.findViewById(R.id.free);
                if (activity.checkedPages.containsKey(key)) {
                    if (freeLayer instanceof FrameLayout) {
                        ((FrameLayout) freeLayer).setForeground(activity.getResources()
                                .getDrawable(R.drawable.free_layer));
                    }
                    activity.checkedPages.remove(key);
                    activity.allPages.get(position).selected = false;
                } else {
                    if (freeLayer instanceof FrameLayout) {
                        ((FrameLayout) freeLayer).setForeground(activity.getResources()
                                .getDrawable(R.drawable.selected_layer));
                    }
                    // Adding a page always enables delete. Removing one disables it only when the
                    // map becomes empty, which the check below handles.
                    activity.allPages.get(position).selected = true;
                    activity.checkedPages.put(key, activity.allPages.get(position));
                    activity.deleteButton.setEnabled(true);
                    activity.deleteButton.setColorFilter(Color.WHITE);
                }
                if (activity.checkedPages.size() == 0) {
                    activity.deleteButton.setEnabled(false);
                    activity.deleteButton.setColorFilter(Color.GRAY);
                }
                // Set after every toggle of a real page, whether it was added or removed.
                activity.regroupNeeded = true;
            }
        } else {
            if (activity.allPages.get(position).placeholder) { // 导入项目
                // ProjectPagePickerClickListener reads this value to open the album with
                // choiseMode 1.
                activity.pageState = "import_photo";
                ProjectPageActivity.showPickPhotoPopup(activity);
            } else { // 进入页面编辑
                // -1 means no page is highlighted. The size check also skips an index left past
                // the end of a shrunk list.
                if (activity.selectedIndex != -1
                        && activity.selectedIndex < activity.allPages.size()) {
                    activity.allPages.get(activity.selectedIndex).highlighted = false;
                }
                // Both lists are put into appData before the editor starts.
                activity.appData.setAllPages(activity.allPages);
                activity.appData.setDisplayedPages(activity.displayedPages);
                Class<?> clazz;
                // Constant-first equals also covers a null lastPageState, which falls through to
                // CommonEditActivity like any other value.
                if ("advancedEdit".equals(activity.lastPageState)) {
                    clazz = AdvancedEditActivity.class;
                } else if ("show".equals(activity.lastPageState)) {
                    clazz = ShowMainActivity.class;
                } else {
                    clazz = CommonEditActivity.class;
                }
                Intent intent = new Intent(activity.thisActivity, clazz); // 跳转
                // The index is the position in allPages, including any placeholder before it.
                intent.putExtra("index", position);
                intent.putExtra("page_state", "project_page");
                activity.startActivity(intent);
            }
        }
    }
}
