/*
 * Opens ShowMainActivity when a page is tapped in the non-editing project page list, first
 * clearing the highlight on the previously selected page.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.show.ShowMainActivity;

final class NotEdItemClickListener implements AdapterView.OnItemClickListener {
	
	final ProjectPageNotEdActivity activity;
	
	NotEdItemClickListener(ProjectPageNotEdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		
        // selectedIndex -1 means nothing is selected; any other value indexes allPages.
        // selectedIndex itself is left unchanged here.
        if (activity.selectedIndex != -1) {
        	EditItem selected = activity.allPages.get(activity.selectedIndex);
        	selected.highlighted = false;
        }
        
        // indexOf gives -1 when the displayed page is not in allPages, and that -1 is then passed
        // as the index.
        Intent intent = new Intent(activity.context, ShowMainActivity.class);
        // ShowMainActivity opens at the clicked page's place in allPages, with from set to 1.
        intent.putExtra("index", activity.allPages.indexOf(activity.displayedPages.get(position)));
        intent.putExtra("page_state", "project_page");
        intent.putExtra("from", 1);
        activity.startActivity(intent);
	}

}
