/*
 * Completes the opening of the search panel once its show animation ends.
 */
package com.zenronix.uidemo.show;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 搜索面板展开监听器
 */
final class ShowAnimationListener implements Animation.AnimationListener {

    final SearchPanel owner;

     ShowAnimationListener(SearchPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        //设置父格局上边距，实现动画结束后Panel依旧显示，而Panel以下控件跟随位置下移
        owner.parentView.setPadding(0, owner.offset,0,0);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 0);
        owner.parentView.setAnimation(translateAnimation);

        // The panel becomes visible only after the slide. Focusing the input then lets
        // SearchFocusListener bring up the keyboard.
        owner.searchView.setVisibility(View.VISIBLE);
        owner.searchInput.requestFocus();//获取输入焦点
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
