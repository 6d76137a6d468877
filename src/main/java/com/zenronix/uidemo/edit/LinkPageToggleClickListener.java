/*
 * Toggles the link page between the page grid and the search results, unless a search is open, in
 * which case the click only closes it.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;

/** 页面关联图标点击调整搜索框显隐  */
final class LinkPageToggleClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    LinkPageToggleClickListener(LinkPageActivity activity) {
        this.activity = activity;
    }

    /**
     * searchOpen takes priority over the search toggle. searchState 0 means the grid is showing,
     * and each click flips it.
     */
    @Override
    public final void onClick(View v) {
        if (activity.searchOpen) {
            LinkPageActivity.closeSearch(activity);
        } else if (activity.searchState == 0) {
            // Enters search view: it swaps the icon, hides the grid, shows the results frame and
            // opens the search panel.
            activity.searchState = 1;
            activity.searchIcon.setImageResource(R.drawable.lib_common_title_search);
            activity.pageGrid.setVisibility(View.GONE);
            activity.searchResultFrame.setVisibility(View.VISIBLE);
            activity.showSearchPanel();
        } else {
            // Returns to grid view. The search panel is not reopened here.
            activity.searchState = 0;
            activity.searchIcon.setImageResource(R.drawable.linkpage_icon_search);
            activity.pageGrid.setVisibility(View.VISIBLE);
            activity.searchResultFrame.setVisibility(View.GONE);
        }
    }
}
