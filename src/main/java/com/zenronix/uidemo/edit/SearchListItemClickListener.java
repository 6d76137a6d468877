package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.show.ShowMainActivity;

import java.util.Iterator;

/**
 * Handles taps on the page grid. In select mode it toggles a page's selection; otherwise it opens
 * the page in the screen chosen by openMode.
 */
final class SearchListItemClickListener implements AdapterView.OnItemClickListener {

    SearchListItemClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        long l1 = activity.displayedPages.get(i).recordId;
        if (activity.inSelectMode)
        {
            ImageView imageview = (ImageView)view.findViewById(R.id.iv_tick);
            // Selection is keyed by String.valueOf(id), so any other lookup in checkedPages must
            // build its keys the same way.
            if (activity.checkedPages.containsKey(String.valueOf(l1))) {
                imageview.setVisibility(View.GONE);
                activity.checkedPages.remove(String.valueOf(l1));
                activity.displayedPages.get(i).selected = false;
            } else {
                imageview.setVisibility(View.VISIBLE);
                activity.displayedPages.get(i).selected = true;
                activity.checkedPages.put(String.valueOf(l1), activity.displayedPages.get(i));
                activity.deleteButton.setEnabled(true);
                activity.deleteButton.setColorFilter(Color.WHITE);
            }
            // The delete button turns grey (Color.GRAY) and disabled only after the last selected
            // page is removed.
            if (activity.checkedPages.size() == 0) {
                activity.deleteButton.setEnabled(false);
                activity.deleteButton.setColorFilter(Color.GRAY);
            }
            activity.regroupNeeded = true;
            return;
        }
        // Clears the highlight of the previously opened page before leaving.
        if (activity.selectedIndex != -1) {
            activity.allPages.get(activity.selectedIndex).highlighted = false;
        }
        // Both lists are handed to appData before the next screen starts.
        activity.appData.setAllPages(activity.allPages);
        activity.appData.setDisplayedPages(activity.displayedPages);
        Class class1;
        Intent intent;
        int j;
        if ("advancedEdit".equals(activity.lastPageState)) {
            class1 = AdvancedEditActivity.class;
        } else
        if ("show".equals(activity.lastPageState)) {
            class1 = ShowMainActivity.class;
        } else {
            class1 = CommonEditActivity.class;
        }
        intent = new Intent(activity.thisActivity, class1);
        j = 0;
        // position of the clicked page in the full list
        Iterator iterator = activity.allPages.iterator();
        // Finds the clicked page's position in allPages by id. If no id matches, j ends equal to
        // allPages.size().
        do {
            if (!iterator.hasNext()) {
                break;
            }
            if (((EditItem)iterator.next()).recordId == l1) {
                break;
            }
            j++;
        } while (true);
        intent.putExtra("index", j);
        intent.putExtra("page_state", "project_page");
        activity.startActivity(intent);
    }

    final ProjectPageActivity activity;
}
