/*
 * Overlay search panel that slides into view by animating a container view. The constructor
 * inflates the panel, adds it hidden on top of the activity content, wires its listeners and
 * builds the show and hide animations from the offset. Callers open it by starting showAnimation
 * on parentView; ShowAnimationListener then pads the container by offset and reveals the panel.
 * hide reverses this, and HideAnimationListener clears the padding afterwards.
 */
package com.zenronix.uidemo.show;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenronix.uidemo.R;

/**
 * 搜索面板
 */
public final class SearchPanel {
    /**
     * Activity the panel is attached to; SearchFocusListener also uses it to get the input method
     * service.
     */
    Activity activity;
    /**
     * 搜索面板控件的容器
     */
    View parentView;
    /**
     * 面板展开时的位移量
     */
    int offset;

    /**
     * 搜索结果列表控件
     */
    ListView resultList;
    /**
     * 搜索时显示的视图
     */
    View emptyView;
    /**
     * 整个搜索面板的根View
     */
    View searchView;
    /**
     * 搜索输入框
     */
    EditText searchInput;
    /**
     * 搜索取消按键
     */
    View cancelButton;


    /**
     * Created once in the constructor and restarted on every show or hide.
     */
    Animation showAnimation;
    Animation hideAnimation;

    /**
     * Optional; while null, hide and search events are not reported to anyone.
     */
    SearchPanelCallback callback;

    /**
     *
     * @param parentView 搜索面板的容器，如果panel设置了偏移量，可通过容器将父面板推动相同大小
     */
    public SearchPanel(Activity activity,int offset,View parentView) {
        // offset may be negative. ShowSearchClickListener passes minus the search box height, so a
        // 120-pixel box gives -120 and the container slides up.
        this.activity=activity;
        this.offset = offset;
        this.parentView = parentView;
        //以activity为Context加载控件
        searchView= LayoutInflater.from(activity).inflate(R.layout.layout_search,null).findViewById(R.id.search_panel);
        //初始为隐藏状态
        searchView.setVisibility(View.INVISIBLE);
        // Match-parent layout params make the panel cover the whole content area once it is
        // visible.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //将控件添加到Activity中，弹出后位于整个界面之上
        activity.addContentView(searchView,layoutParams);

        //获取搜索结果列表和emptyView
        resultList=(ListView)searchView.findViewById(R.id.resultList);
        emptyView= searchView.findViewById(R.id.emptyView);

        //当点击搜索面板时隐藏搜索面板
        searchView.setOnClickListener(new PanelHideClickListener(this));

        //初始化搜索输入框
        searchInput=(EditText)searchView.findViewById(R.id.searchEdit);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        //取消按钮
        cancelButton=searchView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new PanelCloseClickListener(this));

        //搜索面板的展开动画
        showAnimation=new TranslateAnimation(0,0,0,offset);
        // Both animations last 500 ms and move only vertically. With offset -120, show moves from
        // 0 to -120, and hide moves from 0 to +120.
        showAnimation.setDuration(500);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
        //搜索面板的折叠动画，当动画结束时清除容器的padding
        hideAnimation=new TranslateAnimation(0,0,0,-offset);
        hideAnimation.setDuration(500);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    /**
     * 隐藏搜索面板
     */
    public final void hide(){
        //如果调用者需要知道隐藏动作发生
        if(callback!=null){
            // The callback runs before the panel is hidden and its text cleared.
            callback.onHide();
        }
        searchView.setVisibility(View.INVISIBLE);
        // Clearing the text makes the next opening start with an empty input.
        searchInput.setText("");
        // The container slides back by -offset; HideAnimationListener removes the padding when the
        // slide ends.
        parentView.startAnimation(hideAnimation);
    }

    public final void setCallback(SearchPanelCallback callback) {
        this.callback = callback;
    }
}
