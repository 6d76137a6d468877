/*
 * Handles a tap in the link-page search results. It records the chosen link through saveLink, then
 * returns to the advanced or common edit screen with the page index.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 关联页面插入搜索框结果列表点击事件 */
final class LinkPageItemClickListener implements AdapterView.OnItemClickListener {
    final LinkPageActivity activity;

    LinkPageItemClickListener(LinkPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent;
        // fromActivity must be non-null, or equals throws.
        if (activity.fromActivity.equals("advancedEdit")) {
            intent = new Intent(activity.context, AdvancedEditActivity.class);
        } else {
            intent = new Intent(activity.context, CommonEditActivity.class);
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing edit activity is brought back instead of a
        // new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("page_state", "finish");

        int pageIndex = 0;
        boolean enterState = false;
        // Row 0 stands for the current page. Every other row is offset by one, so position 3 gives
        // pageIndex 2.
        if (position == 0) {
            pageIndex = activity.selectedIndex;
            enterState = true;
        } else {
            pageIndex = position - 1;
        }
        intent.putExtra("index", pageIndex);
        // editItems is one ahead of pageIndex, so pageIndex 2 reads its title from editItems[3].
        final String title = activity.editItems.get(pageIndex + 1).fileName;
        LinkPageActivity.saveLink(activity, pageIndex, title, enterState ? 1 : 0);
        LinkPageActivity.startTransition(activity, intent);
    }
}
