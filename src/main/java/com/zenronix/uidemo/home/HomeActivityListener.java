package com.zenronix.uidemo.home;

/**
 * Implements the method-less PrototypeAdapterListener and only keeps a reference to HomeActivity.
 */
final class HomeActivityListener implements PrototypeAdapterListener {
    final HomeActivity activity;

    HomeActivityListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }
}
