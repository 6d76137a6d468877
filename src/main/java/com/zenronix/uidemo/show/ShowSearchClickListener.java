/*
 * Opens the search panel on the member-adding screen. The first click builds the panel and wires
 * its result list into the screen; every click starts the show animation.
 */
package com.zenronix.uidemo.show;

import android.view.View;

import com.zenronix.uidemo.R;

/**
 * 显示搜索面板的点击事件
 */
final class ShowSearchClickListener implements View.OnClickListener {

    final ShareMembersAddActivity owner;

    ShowSearchClickListener(ShareMembersAddActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The panel is built only once; later clicks reuse it and just restart the show animation.
        if(owner.searchPanel==null){
            View panelParent=owner.findViewById(R.id.profile_share_add_members);
            // The search box height is read at click time, after layout, and negated so the
            // container slides up by exactly that height.
            int offset=owner.findViewById(R.id.memberSearchBox).getHeight();
            owner.searchPanel=new SearchPanel(owner.hostActivity,-offset,panelParent);
            owner.searchPanel.setCallback(new SearchPanelCallbackImpl(this));

            // The screen's emptyView and result list point at the panel's views, and the list gets
            // a ContactAdapter over searchResults and the screen's item click listener.
            owner.emptyView=owner.searchPanel.emptyView;
            owner.searchListView=owner.searchPanel.resultList;
            owner.searchAdapter=new ContactAdapter(owner.hostActivity, owner.searchResults);
            owner.searchListView.setAdapter(owner.searchAdapter);
            owner.searchListView.setOnItemClickListener(owner.itemClickListener);
        }
        owner.searchPanel.parentView.startAnimation(owner.searchPanel.showAnimation);
    }
}
