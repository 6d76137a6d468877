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
        // DeleteClickListener2 deletes the item at retryCount.
        activity.retryCount = position;
        activity.popupDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
