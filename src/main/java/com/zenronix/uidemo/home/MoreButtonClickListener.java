/*
 * Handles a row's "more" button on the home list. It records the row's position in the adapter,
 * then shows a popup at the bottom centre of main_root: the prototype-delete popup for items
 * created by me, or the member-delete popup for the others. Each popup is created on first use and
 * kept on the adapter, so all rows share the two instances.
 */
package com.zenronix.uidemo.home;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.widgets.BasePopupWindow;

final class MoreButtonClickListener implements View.OnClickListener {
    final HomePrototypeAdapter adapter;

    final ChannelInfo item;

    /**
     * The row index fixed when this listener was built; it is copied into selectedPosition on
     * every click.
     */
    final int position;

    MoreButtonClickListener(HomePrototypeAdapter homePrototypeAdapter, int position, ChannelInfo channelInfo) {
        adapter = homePrototypeAdapter;
        this.position = position;
        item = channelInfo;
    }

    @Override
    public final void onClick(View v) {
        // Recorded before any popup shows, since the delete listeners look the item up by this
        // index.
        adapter.selectedPosition = position;
        // Items created by me get the prototype-delete popup; other items get the member-delete popup.
        if (item.isCreatedByMe()) {
            if (adapter.prototypeDeletePopup == null) {
                adapter.prototypeDeletePopup = new BasePopupWindow(adapter.activity, R.layout.delete_prototype_popup, new DeletePrototypeClickListener(adapter));
            }
            adapter.prototypeDeletePopup.showAtLocation((View) adapter.activity.findViewById(R.id.main_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            if (adapter.memberDeletePopup == null) {
                // Built once and reused. The first child button of del_wrap is relabelled only
                // here, at creation.
                adapter.memberDeletePopup = new BasePopupWindow(adapter.activity, R.layout.delete_members_popup, new DeleteMembersClickListener(adapter));
                ViewGroup wrap = (ViewGroup) adapter.memberDeletePopup.getContentView().findViewById(R.id.del_wrap);
                // Each step is null-checked and type-checked, so a layout without del_wrap, or
                // with a first child that isn't a Button, keeps its own label.
                if (wrap != null) {
                    View btn = wrap.getChildAt(0);
                    if (btn != null && (btn instanceof Button)) {
                        ((Button) btn).setText("删除");
                    }
                }
            }
            adapter.memberDeletePopup.showAtLocation((View) adapter.activity.findViewById(R.id.main_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
