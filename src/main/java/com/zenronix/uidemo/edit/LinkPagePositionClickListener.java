/*
 * Handles a tap in the link-position options list. It turns the chosen draft item into a page
 * index, saves the link and returns to the edit screen. The draft item either links to the
 * previous page or names a target by pageId.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenronix.uidemo.edit.model.EditItem;

/** 关联页面插入设置按钮选项列表点击处理事件 */
final class LinkPagePositionClickListener implements AdapterView.OnItemClickListener {
    final LinkPageActivity activity;

    LinkPagePositionClickListener(LinkPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        Intent intent;
        if (activity.fromActivity.equals("advancedEdit")) {
            intent = new Intent(activity.context, AdvancedEditActivity.class);
        } else {
            intent = new Intent(activity.context, CommonEditActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("page_state", "finish");

        int pageIndex = 0;
        boolean enterState = false;
        // A draft that links to the previous page reuses selectedIndex and sets the enter flag
        // passed to saveLink as 1.
        if (activity.draftItems.get(position).isLinkPrevious) {
            pageIndex = activity.selectedIndex;
            enterState = true;
        } else {
            final long itemId = activity.draftItems.get(position).pageId;
            // Finds where the draft's pageId sits in editItems. If nothing matches, index ends
            // equal to editItems.size(), and the get below then throws.
            int index = 0;
            for (EditItem item : activity.editItems) {
                if (item.pageId == itemId) {
                    break;
                }
                ++index;
            }
            // editItems is one ahead of page indexes, so a match at editItems[4] gives pageIndex
            // 3.
            pageIndex = index - 1;
        }
        intent.putExtra("index", pageIndex);
        final String title = activity.editItems.get(pageIndex + 1).fileName;
        LinkPageActivity.saveLink(activity, pageIndex, title, enterState ? 1 : 0);
        LinkPageActivity.startTransition(activity, intent);
    }
}
