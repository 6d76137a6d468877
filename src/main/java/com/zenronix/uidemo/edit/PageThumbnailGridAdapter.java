/*
 * Supplies EditItem cells to a grid, each showing an add button, a link-previous icon or a page
 * thumbnail loaded through the shared ImageShowWorker. The constructor derives the cell size once
 * from the display metrics and creates the loader on first use. getView then applies that size to
 * newly inflated cells and resets title, badge, mark, selection overlay and frame foreground on
 * every call, because cells are recycled through GridViewHolder tags.
 */
package com.zenronix.uidemo.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.cache.CacheConfig;
import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.ImageShowWorker;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.util.DensityUtil;

import java.util.List;

/**
 * Adapter for the three-column page grid. Cell size comes from the screen width, and thumbnails go
 * through one image loader shared by every instance.
 */
public final class PageThumbnailGridAdapter extends BaseAdapter {

	final String tag = this.getClass().getSimpleName();

	Activity activity;
	/**
	 * Expected to hold EditItem objects; every lookup casts them directly.
	 */
	List items;

	private GridView gridView;
	
	/**
	 * Cell width and height in pixels, computed once in the constructor and applied only to cells
	 * inflated afterwards.
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;
	
	/**
	 * Static, so all adapters reuse one loader and its cache. Only the first constructor call
	 * builds it.
	 */
	private static ImageShowWorker sImageLoader;
	/**
	 * Returns null until the first adapter has been constructed.
	 */
	public static ImageShowWorker getImageLoader() {
		return sImageLoader;
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public PageThumbnailGridAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Screen width minus two 21dp margins, split into three columns. Example: at 1080px wide
		// with 21dp = 63px, (1080 - 126) / 3 = 318.
		itemWidth = (dm.widthPixels - DensityUtil.dipToPx(activity.getApplicationContext(), 21) * 2) / 3;
		// Keeps a 235:414 aspect ratio. A width of 318 gives 318 * 414 / 235 = 560 with integer
		// division.
		itemHeight = itemWidth * 414 / 235;

		// The thumbnail size handed to the loader equals the cell size.
		int imageThumbWidth = itemWidth;
		int imageThumbHeight = itemHeight;

		// Later adapters keep the first adapter's thumbnail size, even if their screen width
		// differs.
		if (sImageLoader == null) {
			CacheConfig cacheConfig = new CacheConfig(activity, "GRID");
			// One eighth of the maximum heap, in KB. A 256 MB heap gives 32768.
			cacheConfig.memoryCacheSize = Math.round(0.125f * Runtime.getRuntime().maxMemory() / 1024);

			// Built from the constructing activity and this adapter's thumbnail size.
			sImageLoader = new ImageShowWorker(activity, imageThumbWidth, imageThumbHeight);
			// The cache is attached only for a FragmentActivity; otherwise the loader runs without
			// it.
			if (activity instanceof FragmentActivity) {
				FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
				sImageLoader.setCache(fm, cacheConfig);
			}

		}
	}

	public final void setGridView(GridView gridView) {
		this.gridView = gridView;
	}
	
	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		// Always null; cells read items directly.
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Items must be EditItem instances. Disabled items cannot be clicked.
		EditItem item = (EditItem)items.get(position);
	    if (!item.disabled) {
	    	return super.isEnabled(position);
	    }
		return false;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {
		// The holder is read back from the tag when the grid offers a cell to recycle; otherwise a
		// new cell and holder are built.
		GridViewHolder holder = null;
		if (convertView == null) {
			holder = new GridViewHolder(this);
			convertView = View.inflate(this.activity, R.layout.item_grid_page, null);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.grid_item_image);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.badge_image);
			holder.markView = (ImageView) convertView.findViewById(R.id.mark_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.grid_item_title);
			View frame = (View) convertView.findViewById(R.id.photo_frame);
			// Size is set only when the cell is inflated; recycled cells keep it.
			frame.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		
		EditItem item = (EditItem)items.get(index);
		
		// Cell kinds are checked in order, so an item flagged both placeholder and link-previous
		// shows as a placeholder.
		if (item.placeholder) {
			holder.thumbView.setImageResource(R.drawable.edit_add_btn);
			holder.thumbView.setTag("addBn");
			// The two fixed kinds clear the title, since a recycled cell could still hold a page
			// name.
			holder.titleView.setText("");
		} else if (item.isLinkPrevious) {
			holder.thumbView.setImageResource(R.drawable.linkprevious);
			holder.thumbView.setTag("linkprevious");
			holder.titleView.setText("");
		} else {
			holder.titleView.setText(item.pageName);
			if (sImageLoader != null) {
				// display receives the item's absolute path and the target view; loading and
				// caching are left to the loader.
				sImageLoader.display(item.absolutePath, holder.thumbView);
			}
		}
		
		// Both branches set visibility because recycled cells still show the previous item's
		// state.
		if (item.selected) {
			holder.badgeView.setVisibility(View.VISIBLE);
		} else {
			holder.badgeView.setVisibility(View.GONE);
		}
		
		// The mark overlay appears on disabled items, the same ones isEnabled reports as not
		// clickable.
		if (item.disabled) {
			holder.markView.setVisibility(View.VISIBLE);
		} else {
			holder.markView.setVisibility(View.GONE);
		}
		
		// The deletion tick's overlay follows the item, so a cancelled or recycled cell keeps none.
		((FrameLayout) convertView.findViewById(R.id.free)).setForeground(activity.getResources()
				.getDrawable(item.selected ? R.drawable.selected_layer : R.drawable.free_layer));

		// The foreground changes only when photo_frame is a FrameLayout.
		if (item.highlighted) {
			// On a FrameLayout frame, highlighted items get frame_selected2 and all others
			// frame_normal2, so exactly one of the two is set on every bind.
			View frame = convertView.findViewById(R.id.photo_frame);
			if (FrameLayout.class.isInstance(frame)) {
				((FrameLayout)frame).setForeground(activity.getResources().getDrawable(R.drawable.frame_selected2));
			}
		} else {
			View frame = convertView.findViewById(R.id.photo_frame);
			if (FrameLayout.class.isInstance(frame)) {
				((FrameLayout)frame).setForeground(activity.getResources().getDrawable(R.drawable.frame_normal2));
			}
		}

		return convertView;
	}

}
