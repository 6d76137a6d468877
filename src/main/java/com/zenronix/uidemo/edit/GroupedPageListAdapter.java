/*
 * Feeds EditItem rows to a list, binding each page thumbnail through ImageBinder with an
 * AdapterImageCallback and grouping rows under letter headers. The constructor precomputes
 * indexMap once from the names array. getView reuses rows through a ListViewHolder kept in the
 * view tag, so it resets every visual field on each call, and rows marked disabled are reported as
 * not enabled and drawn with a grey title.
 */
package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.edit.model.ImageBinder;
import com.zenronix.uidemo.edit.model.ImageLoadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter with section headers. A header shows above the first item of each run of equal
 * sectionKey values.
 */
public final class GroupedPageListAdapter extends BaseAdapter {

	final String tag = this.getClass().getSimpleName();

	Activity activity;
	/**
	 * Expected to hold EditItem objects; getCount tolerates null, but every other method casts
	 * entries directly.
	 */
	List items;
	
	ImageLoadCallback callback;
	ImageBinder binder;
	/**
	 * Maps a name to its first row index; it is filled once in the constructor and not rebuilt if
	 * items changes later.
	 */
	Map indexMap;
	
	String[] names;

	public GroupedPageListAdapter(Activity activity, List items, String[] names) {
		this.callback = new AdapterImageCallback(this);
		this.activity = activity;
		this.items = items;
		this.binder = new ImageBinder();
		this.indexMap = new HashMap();
		this.names = names;
		
		// Maps each name to the index of the first item with that sectionKey, where its section
		// starts. Names with no matching item get no entry. Items must be non-null
		// here, unlike in getCount.
		for (int i = 0; i < names.length; ++i) {
			// Example: names {A, B, C} over row letters A, A, B gives A→0 and B→2, and no entry
			// for C.
			for(int j = 0; j < items.size(); ++j) {
				if (((EditItem)items.get(j)).letter.equals(names[i])) {
					indexMap.put(names[i], j);
					break;
				}
			}
		}
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		// Always null, so callers must read rows from items themselves rather than through the
		// adapter.
		return null;
	}

	@Override
	public long getItemId(int index) {
		// The row id is simply the position.
		return index;
	}
	
    @Override
    public boolean isEnabled(int position) {
    	// Casts without a null check, so items must be non-null whenever the list asks about
    	// enabled state.
    	EditItem item = (EditItem)items.get(position);
        if (!item.disabled) {
        	return super.isEnabled(position);
        }
        
        return false;
    }

	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {
		ListViewHolder holder = null;
		// A row is inflated and its views cached in a new holder only when the list offers none to
		// recycle.
		if (convertView == null) {
			holder = new ListViewHolder(this);
			// Inflated with a null parent, so the root layout params from work_list_item are not
			// applied here.
			convertView = View.inflate(this.activity, R.layout.work_list_item, null);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.thumb_image_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_text_view);
			holder.headerView = (TextView) convertView.findViewById(R.id.sectionHeader);
			holder.flagView = (ImageView) convertView.findViewById(R.id.badge_image);
			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		
		EditItem item = (EditItem)items.get(index);
		// Link-previous rows show a fixed drawable and set a non-path tag, replacing any path a
		// recycled row still carried.
		if (item.isLinkPrevious) {
			holder.thumbView.setImageResource(R.drawable.linkprevious_large);
			holder.thumbView.setTag("linkprevious");
		} else {
			// The view is tagged with the path before binding, so AdapterImageCallback can drop a
			// bitmap that arrives after the row was recycled.
			holder.thumbView.setTag(item.absolutePath);
			binder.bind(holder.thumbView, item.absolutePath, callback);
		}
		
		holder.titleView.setText(item.pageName);
		
        // Example: row letters A, A, B show headers on rows 0 and 2 only, because row 1 matches
        // row 0's A.
        String sectionHeader = item.letter;
        // The first row is compared against " ", so it shows its header unless its key is " ".
        String previous = " ";
        if (index - 1 >= 0) {
        	previous = ((EditItem)items.get(index - 1)).letter;
        }
        
        // Link-previous items never show a header.
        if (previous.equals(sectionHeader) || item.isLinkPrevious) {
            holder.headerView.setVisibility(View.GONE);
        } else {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(sectionHeader);
        }
        
        // Both branches reset state because rows are recycled.
        if (item.selected || item.highlighted) {
        	holder.flagView.setVisibility(View.VISIBLE);
        } else {
        	holder.flagView.setVisibility(View.GONE);
        }
        
        // Text colour is set in both branches, since a recycled row may still carry grey from a
        // disabled item.
        if (item.disabled) {
        	holder.titleView.setTextColor(Color.GRAY);
        } else {
        	holder.titleView.setTextColor(Color.BLACK);
        }

		return convertView;
	}

}
