/*
 * Click handler that finishes the held PageNotFoundActivity, closing that screen when the bound
 * view is tapped.
 */
package com.zenronix.uidemo.show;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  final PageNotFoundActivity activity;

  CloseClickListener(PageNotFoundActivity activity) {
    this.activity = activity;
  }

@Override
public void onClick(View v) {
    activity.finish();
}
}
