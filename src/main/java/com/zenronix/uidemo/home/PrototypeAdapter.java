/*
 * Grid adapter that shows one page of at most nine prototypes from a list covering all pages. Each
 * cell is inflated and sized once, then reused through ItemViewHolder. Every getView call rebinds
 * the cell from the ChannelInfo at pageIndex * 9 + position: thumbnail, title, sync progress,
 * owner icon, duration count and favorite mark. getView also records the cell shown for each
 * positive server id, so getCachedView can find a cell to update in place.
 */
package com.zenronix.uidemo.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.DensityUtil;
import com.zenronix.uidemo.widgets.RoundProgressBar;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原型列表
 */
public final class PrototypeAdapter extends BaseAdapter {

	private final String TAG = PrototypeAdapter.class.getSimpleName();

	private final Context context;

	/**
	 * Maps a prototype id (Long) to the last view getView returned for it. A view bound to another
	 * item loses its old entry.
	 */
	private Map viewCache = new HashMap();

	/**
	 * Holds the full list across all pages; getCount, getItem and getView index into it by page
	 * offset.
	 */
	private List items;

	// 显示第几页
	private int pageIndex;

	/**
	 * Cell size in pixels; if either value is 0, the layout's own sizes are kept.
	 */
	private int itemWidth;
	private int itemHeight;

	/**
	 * With 1, resource icons are drawn untinted; any other value applies
	 * setColorFilter(Integer.MIN_VALUE) to them.
	 */
	private int colorMode = 1;

	public PrototypeAdapter(Context context, List items, int pageIndex, int itemWidth, int itemHeight) {
		this.context = context;
		this.items = items;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.pageIndex = pageIndex;
	}

	/**
	 * With no current entity, every item counts as owned; otherwise the user ids must match.
	 */
	private static boolean isOwnedByCurrentUser(ChannelInfo channel) {
		return EntityHolder.getCurrentEntity() == null || (channel.getUserId() == EntityHolder.getCurrentEntity().getUserId());
	}

	/**
	 * The key is the server prototype id that getView stored, not the adapter position.
	 */
	public final View getCachedView(long channelId) {
		return (View) viewCache.get(Long.valueOf(channelId));
	}

	public final void setColorMode(int mode) {
		colorMode = mode;
	}

	@Override
	public final int getCount() {
		// Pages hold nine items. A full page returns 9 and the last page returns the rest; e.g.
		// with 20 items, pages 0 and 1 give 9 and page 2 gives 20 - 18 = 2.
		int size = items.size();
		int total = (pageIndex + 1) * 9 <= size ? 9 : size - pageIndex
				* 9;
		return total;
	}

	@Override
	public final Object getItem(int position) {
		// Offsets the position by the page start; e.g. page 1, position 3 reads index 12.
		return items.get(pageIndex * 9 + position);
	}

	@Override
	public final long getItemId(int position) {
		// Returns the position within the page, not a prototype id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG, "getView : " + position);
		Log.d(TAG, "pageIndex : " + pageIndex);
		ChannelInfo channel = (ChannelInfo) items.get(pageIndex * 9 + position);
		ItemViewHolder holder = null;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only new cells are inflated and sized; recycled cells keep their size and take their
		// holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_grid_item, parent, false);
			holder = new ItemViewHolder(this);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.home_grid_item_thumbnail);
			holder.title = (TextView) convertView.findViewById(R.id.home_grid_item_title);
			holder.checkMark = (ImageView) convertView.findViewById(R.id.sel_check);
			holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.process);
			holder.countText = (TextView) convertView.findViewById(R.id.home_grid_item_count);
			ViewGroup imageLayout = (ViewGroup) convertView.findViewById(R.id.home_grid_item_image);
			// Sizing runs only when both dimensions are non-zero.
			if (itemWidth != 0 && itemHeight != 0) {
				Log.d(TAG, "mItemWidth:" + itemWidth + "  mItemHeight:" + itemHeight);
				int textH = DensityUtil.dpToPx(context, 30.0f);
				// The image area is a square of the smaller side; e.g. 200 by 260 px gives a 200
				// px square.
				int len = Math.min(itemWidth, itemHeight);
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(len, len);
				imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				imageLayout.setLayoutParams(imageParams);
				RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, textH);
				textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				textParams.addRule(RelativeLayout.BELOW, R.id.home_grid_item_image);
				holder.title.setLayoutParams(textParams);
				holder.title.setGravity(Gravity.CENTER_VERTICAL);
				// Cell height is the larger of itemHeight and the title strip plus itemWidth. E.g.
				// with width 200, height 260 and 30 dp equal to 90 px, the height is max(260, 290)
				// = 290.
				int h = Math.max(itemHeight, textH + itemWidth);
				// The params exist here because inflate was given the parent, even though the view
				// was not attached to it.
				ViewGroup.LayoutParams params = convertView.getLayoutParams();
				params.height = h;
				params.width = itemWidth;
				convertView.setLayoutParams(params);
			}
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// The cover image is looked up under the app files directory, in the prototype path, by
		// its home picture name.
		String path = context.getFilesDir() + "/" + channel.getPrototypePath() + "/" + channel.getHomePicture();
		File f = new File(path);
		Bitmap bm = null;
		// The file is decoded on every bind; a missing file leaves bm null, so the fallbacks below
		// apply.
		if (f.exists()) {
			bm = BitmapFactory.decodeFile(context.getFilesDir() + "/" + channel.getPrototypePath() + "/"
					+ channel.getHomePicture());
		}
		// A recycled cell may still carry the tint of the tile it showed before.
		holder.thumbnail.clearColorFilter();
		// Fallback order: the decoded file, then a non-zero getIconResource() used as a drawable
		// resource, then the default drawable.
		if (bm != null) {
			holder.thumbnail.setImageBitmap(bm);
		} else if (channel.getIconResource() != 0) {
			if (colorMode == 1) {
				holder.thumbnail.clearColorFilter();
			} else {
				holder.thumbnail.setColorFilter(Integer.MIN_VALUE);
			}
			holder.thumbnail.setImageResource(channel.getIconResource());
		} else {
			holder.thumbnail.setImageResource(R.drawable.channel_list_item_default);
		}
		// 上传
		if (channel.getSyncState() == 4) {
			// State 4 is shown as upload and state 1 as download. A progress of 0 or less shows
			// the waiting text with an empty bar.
			holder.progressBar.setVisibility(View.VISIBLE);
			if (channel.getSyncProgress() > 0) {
				holder.progressBar.setProgress(channel.getSyncProgress());
				holder.title.setText("上传中...");
			} else {
				holder.title.setText("等待中...");
				holder.progressBar.setProgress(0);
			}
		// 下载
		} else if (channel.getSyncState() == 1) {
			holder.progressBar.setVisibility(View.VISIBLE);
			if (channel.getSyncProgress() > 0) {
				holder.progressBar.setProgress(channel.getSyncProgress());
				holder.title.setText("下载中...");
			} else {
				holder.title.setText("等待中...");
				holder.progressBar.setProgress(0);
			}
		} else {
			holder.progressBar.setVisibility(View.GONE);
			holder.title.setText(channel.getPrototypeName());
			// In any other state, syncProgress is reset on the model object itself. A later transfer
			// therefore starts out shown as waiting.
			channel.setSyncProgress(0);
		}
		// Own items with getIconResource() of 0 get the lock icon. Other users' items get the mark only
		// while MainActivity.isMarkedNew says so. Own items with a non-zero value get no icon.
		if (isOwnedByCurrentUser(channel) && channel.getIconResource() == 0) {
			holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_grid_item_lock, 0, 0, 0);
		} else if (!isOwnedByCurrentUser(channel)) {
			if (MainActivity.isMarkedNew(context, channel.getServerPrototypeId())) {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_grid_item_mark, 0, 0, 0);
			} else {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		} else {
			holder.title.setCompoundDrawables(null, null, null, null);
		}
		// countText shows getDuration() only when it is positive; INVISIBLE keeps the text's space
		// in the layout.
		if (channel.getDuration() > 0) {
			holder.countText.setText(channel.getDuration() + "");
			holder.countText.setVisibility(View.VISIBLE);
		} else {
			holder.countText.setVisibility(View.INVISIBLE);
		}
		if (channel.isFavorite()) {
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			holder.checkMark.setVisibility(View.GONE);
		}
		// A recycled cell first drops the id it showed before. Only positive prototype ids are
		// cached, so getCachedView returns null for any other id.
		viewCache.values().remove(convertView);
		if (channel.getServerPrototypeId() > 0) {
			viewCache.put(Long.valueOf(channel.getServerPrototypeId()), convertView);
		}
		return convertView;
	}
}
