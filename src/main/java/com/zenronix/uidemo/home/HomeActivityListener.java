package com.zenronix.uidemo.home;

import android.view.Gravity;

/**
 * Opens HomeActivity's delete popup for the row whose delete button was tapped.
 */
final class HomeActivityListener implements PrototypeAdapterListener {
    final HomeActivity activity;

    HomeActivityListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onDeleteClick(int position) {
        // ServerDeleteClickListener deletes the item at selectedRow.
        activity.selectedRow = position;
        activity.popupDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
