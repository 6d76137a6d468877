/*
 * Pager adapter for three full-screen tip images. instantiateItem creates an ImageView for each
 * page and adds it to the container, and destroyItem removes it. The view itself is the page key,
 * so isViewFromObject compares by identity.
 */
package com.zenronix.uidemo.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenronix.uidemo.R;

final class TipsPagerAdapter extends PagerAdapter {

    private final TipsActivity activity;

    /**
     * Drawable ids in page order; instantiateItem indexes this array directly by position.
     */
    int[] pageImages = new int[]{R.drawable.android_tips_1, R.drawable.android_tips_2, R.drawable.android_tips_3};

    private Context context;

    public TipsPagerAdapter(TipsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // Fixed at 3 to match pageImages, so positions stay within 0 to 2.
        return 3;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(context);
        int imageId = pageImages[position];
        imageView.setImageResource(imageId);
        imageView.setLayoutParams(mParams);
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
