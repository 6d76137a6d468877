/*
 * Turns touches on the letter bar into list jumps. y divided by letterHeight picks an entry of
 * letters, indexMap gives that letter's first position, and searchList scrolls there while
 * emptyView shows the letter. The bar darkens on down, and on up it clears and the overlay hides.
 */
package com.zenronix.uidemo.edit;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class LetterTouchListener implements View.OnTouchListener {
    final LinkPageActivity activity;

    LetterTouchListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float y = event.getY();
        Log.d("y", String.valueOf(y));
        // With letterHeight 30, y 95 gives index 3. Truncation maps any y from -29 to 29 to index
        // 0.
        int index = (int) (y / activity.letterHeight);
        Log.d("index", String.valueOf(index));
        if (index >= 0 && index < activity.letters.length) {
            // 获取当前字母
            String key = activity.letters[index];
            if (activity.indexAdapter.indexMap.containsKey(key)) {
                // 获取索引对应的首次出现位置
                int p = (Integer) activity.indexAdapter.indexMap.get(key);
                Log.d("pos", String.valueOf(p));
                // Header views take the first list positions, so the adapter position is shifted
                // by their count.
                if (activity.searchList.getHeaderViewsCount() > 0) {
                    activity.searchList.setSelectionFromTop(p + activity.searchList.getHeaderViewsCount(), 0);
                } else {
                    activity.searchList.setSelectionFromTop(p, 0);
                }
            }
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.setText(activity.letters[index]);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.letterBar.setBackgroundColor(Color.parseColor("#00ffffff"));
                activity.emptyView.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_DOWN:
                activity.letterBar.setBackgroundColor(Color.parseColor("#606060"));
            default:
                break;
        }
        return true;
    }
}
