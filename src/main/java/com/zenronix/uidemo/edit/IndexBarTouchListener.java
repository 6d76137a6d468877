/*
 * Handles touches on the alphabet index bar. Each event maps its y position to an index letter,
 * scrolls the search list to that letter's group when the adapter's indexMap has it, and shows the
 * letter in a hint view. Pressing darkens the bar; lifting clears the bar and hides the hint.
 */
package com.zenronix.uidemo.edit;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class IndexBarTouchListener implements View.OnTouchListener {

    IndexBarTouchListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        float f = motionevent.getY();
        Log.d("y", String.valueOf(f));
        // The row index is y divided by indexItemHeight, truncated toward zero. With indexItemHeight 20,
        // y 65 gives 3 and y -5 gives 0.
        int i = (int)(f / activity.indexItemHeight);
        Log.d("index", String.valueOf(i));
        // Rows outside the letter array, such as a drag above or below the bar, skip the scrolling
        // and the hint but still reach the colour handling below.
        if (i >= 0 && i < activity.indexLetters.length) {
            String s = activity.indexLetters[i];
            if (activity.searchAdapter.indexMap.containsKey(s)) {
                int j = ((Integer)activity.searchAdapter.indexMap.get(s)).intValue();
                Log.d("pos", String.valueOf(j));
                if (activity.searchListView.getHeaderViewsCount() > 0) //刷新列表到指定页码，0表示针对ListView，列表顶端和list顶端的距离
                    activity.searchListView.setSelectionFromTop(j + activity.searchListView.getHeaderViewsCount(), 0);
                else
                    activity.searchListView.setSelectionFromTop(j, 0);
            }
            activity.letterHint.setVisibility(View.VISIBLE);
            activity.letterHint.setText(activity.indexLetters[i]);
        }
        switch (motionevent.getAction()) {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                activity.indexBar.setBackgroundColor(Color.parseColor("#606060"));
                break;

            case MotionEvent.ACTION_UP:
                activity.indexBar.setBackgroundColor(Color.parseColor("#00ffffff"));
                activity.letterHint.setVisibility(View.INVISIBLE);
                break;
        }
        // Returning true consumes the gesture, so move and up events keep arriving at this
        // listener.
        return true;
    }

    final ProjectPageBaseActivity activity;
}
