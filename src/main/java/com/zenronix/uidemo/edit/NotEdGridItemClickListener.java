/*
 * Opens the tapped page of the read-only page grid in ShowMainActivity, first clearing the
 * highlight of the previously highlighted page.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.show.ShowMainActivity;

final class NotEdGridItemClickListener implements AdapterView.OnItemClickListener {
	
	final ProjectPageNotEdActivity activity;
	
	NotEdGridItemClickListener(ProjectPageNotEdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		
        // A selectedIndex of -1 means nothing is selected; otherwise that page loses its highlighted
        // flag. selectedIndex itself is not reset here.
        if (activity.selectedIndex != -1) {
        	// Assumes selectedIndex, when it is not -1, is still a valid position in allPages.
        	EditItem selected = activity.allPages.get(activity.selectedIndex);
        	selected.highlighted = false;
        }
        
        Intent intent = new Intent(activity.context, ShowMainActivity.class);
        // The clicked position becomes the page index that ShowMainActivity opens at.
        intent.putExtra("index", position);
        // The extras page_state "project_page" and from 1 are the same for every tap; only index
        // varies with the tapped cell.
        intent.putExtra("page_state", "project_page");
        intent.putExtra("from", 1);
        activity.startActivity(intent);
	}

}
