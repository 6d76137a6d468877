/*
 * Connects the search panel to the member-adding screen. Hiding the panel hides the empty view; a
 * search shows the empty view and runs searchUsers with the keyword.
 */
package com.zenronix.uidemo.show;

import android.view.View;

final class SearchPanelCallbackImpl implements SearchPanelCallback {
    final ShowSearchClickListener owner;

    SearchPanelCallbackImpl(ShowSearchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onHide() {
        owner.owner.emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onSearch(String keyword) {
        owner.owner.emptyView.setVisibility(View.VISIBLE);
        owner.owner.searchUsers(keyword);
    }
}
