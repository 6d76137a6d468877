/*
 * Puts a loaded bitmap on a list row's ImageView. When the view or the bitmap is null, it logs
 * under the adapter's tag and drops the bitmap.
 */
package com.zenronix.uidemo.edit;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.zenronix.uidemo.edit.model.ImageLoadCallback;

final class AdapterImageCallback implements
		ImageLoadCallback {
	
	final GroupedPageListAdapter adapter;
	AdapterImageCallback(GroupedPageListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(ImageView view, Bitmap bmp, Object...extra) {
		if (view == null || bmp == null) {
			Log.e(adapter.tag, "callback, bmp null");
			return;
		}
		String path = (String)extra[0];
		// extra must hold at least one element. The path in extra[0] must equal the view's current
		// tag; if the view now carries another path, the bitmap is not shown on it.
		if (path == null || !path.equals((String) view.getTag())) {
			Log.e(adapter.tag, "callback, bmp not match");
			return;
		}
		
		view.setImageBitmap(bmp);
	}
}
