/*
 * Opens the show screen when the project has pages. It passes the selected index, which is -1 when
 * nothing is selected, a fixed page_state, and a from value of 2 for ProjectPageActivity or 1 for
 * any other subclass.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.show.ShowMainActivity;

final class ShowClickListener implements View.OnClickListener {

    ShowClickListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.allPages.size() > 0) {
            Intent intent = new Intent(activity.activity, ShowMainActivity.class);
            intent.putExtra("index", activity.selectedIndex);
            intent.putExtra("page_state", "project_page");
            intent.putExtra("from", activity instanceof ProjectPageActivity ? 2 : 1);
            activity.startActivity(intent);
        }
    }

    final ProjectPageBaseActivity activity;
}
