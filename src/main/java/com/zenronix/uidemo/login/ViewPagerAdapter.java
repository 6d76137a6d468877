/*
 * Pager adapter over a fixed list of prebuilt views, where each page's key object is the view
 * itself.
 */
package com.zenronix.uidemo.login;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
	List<View> viewList;

	public ViewPagerAdapter(List<View> list) {
		viewList = list;
	}

	/**
	 * Removes the page by its position in viewList and ignores the object argument.
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(viewList.get(position));
	}

	@Override
	public final int getCount() {
		return viewList.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(viewList.get(position), 0);
		// Returning the view itself lets isViewFromObject match pages by identity.
		return viewList.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
