/*
 * Resolves a tap in the filtered page grid to a page id through displayedPages. In select mode it
 * updates checkedPages, the item's selected flag, the cell's tick and the delete button, then sets
 * regroupNeeded. Otherwise it publishes both page lists to appData and launches the editor or
 * viewer chosen by lastPageState, passing the page's index within allPages.
 */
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

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes displayedPages, the filtered list, while the extra sent later indexes
        // allPages; the page id links the two.
        long clickedId = activity.displayedPages.get(position).pageId;
        if (activity.inSelectMode)
        {
            // The tick is found inside the tapped cell itself, so its visibility changes at once
            // without rebinding the grid.
            ImageView tick = (ImageView)view.findViewById(R.id.iv_tick);
            // Selection is keyed by String.valueOf(id), so any other lookup in checkedPages must
            // build its keys the same way.
            if (activity.checkedPages.containsKey(String.valueOf(clickedId))) {
                tick.setVisibility(View.GONE);
                activity.checkedPages.remove(String.valueOf(clickedId));
                activity.displayedPages.get(position).selected = false;
            } else {
                tick.setVisibility(View.VISIBLE);
                activity.displayedPages.get(position).selected = true;
                activity.checkedPages.put(String.valueOf(clickedId), activity.displayedPages.get(position));
                activity.deleteButton.setEnabled(true);
                activity.deleteButton.setColorFilter(Color.WHITE);
            }
            // The delete button turns grey (Color.GRAY) and disabled only after the last selected
            // page is removed.
            if (activity.checkedPages.size() == 0) {
                activity.deleteButton.setEnabled(false);
                activity.deleteButton.setColorFilter(Color.GRAY);
            }
            // Set on every toggle, whether a page was added to the selection or removed from it.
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
        Class target;
        Intent intent;
        int index;
        // Any lastPageState other than "advancedEdit" or "show", null included, opens
        // CommonEditActivity.
        if ("advancedEdit".equals(activity.lastPageState)) {
            target = AdvancedEditActivity.class;
        } else
        if ("show".equals(activity.lastPageState)) {
            target = ShowMainActivity.class;
        } else {
            target = CommonEditActivity.class;
        }
        intent = new Intent(activity.thisActivity, target);
        // Example: with allPages ids 7, 9 and 12, a tap on id 12 stops the loop with index 2.
        index = 0;
        // position of the clicked page in the full list
        Iterator iterator = activity.allPages.iterator();
        // Finds the clicked page's position in allPages by id. If no id matches, index ends equal to
        // allPages.size().
        do {
            if (!iterator.hasNext()) {
                break;
            }
            if (((EditItem)iterator.next()).pageId == clickedId) {
                break;
            }
            index++;
        } while (true);
        // Unlike the read-only grid's handler, no "from" extra is added here.
        intent.putExtra("index", index);
        intent.putExtra("page_state", "project_page");
        activity.startActivity(intent);
    }

    final ProjectPageActivity activity;
}
