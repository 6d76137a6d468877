/*
 * Holds one grid cell's child views. PrototypeAdapter.getView looks them up once when it inflates
 * the cell, stores the holder in the view's tag and reads it back when the cell is recycled.
 */
package com.zenronix.uidemo.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.widgets.RoundProgressBar;

final class ItemViewHolder {

	/**
	 * 原型名称
	 */
	TextView title;

	/**
	 * 原型图片
	 */
	ImageView thumbnail;

	/**
	 * 选中状态
	 */
	ImageView checkMark;

	/**
	 * 上传/下载进度
	 */
	RoundProgressBar progressBar;

	TextView countText;

	final PrototypeAdapter adapter;

	ItemViewHolder(PrototypeAdapter adapter) {
		this.adapter = adapter;
	}
}
