/*
 * Read-only version of the page browser. It adds no extra views, hides the more button and
 * attaches view-only click handlers to the grid and the letter list, and back closes the screen
 * with a slide-out animation. When the project has no pages, it lays a white panel with a centred
 * image over the window's decor view, below a 45 dp header plus the status bar.
 */
package com.zenronix.uidemo.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.util.DensityUtil;
import com.zenronix.uidemo.util.ScreenUtil;

/**
 * 页面详情显示（只看）
 */
public class ProjectPageNotEdActivity extends ProjectPageBaseActivity {

	Context context = this;

	/** {@inheritDoc} */
	// 设置画面
	@Override
	protected final void setupViews() {
	}

	/** {@inheritDoc} */
	@Override
	protected final void onBackAction() {
		// finish comes first; overridePendingTransition then sets the exit animation for that
		// close.
		finish();
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_right);
	}

	/** {@inheritDoc} */
	@Override
	protected final void setupGridClick() {
		((ImageButton) findViewById(R.id.more_view))
				.setVisibility(View.INVISIBLE);
		// 图片列表点击事件
		gridView.setOnItemClickListener(
		// 页面项目单击监听
				new NotEdGridItemClickListener(this));
	}

	/** {@inheritDoc} */
	@Override
	protected final void setupListClick() {
		// 列表 列表点击事件 非编辑非添加状态下事件
		searchListView.setOnItemClickListener(new NotEdItemClickListener(this));
	}

	/** {@inheritDoc} */
	@Override
	protected final void showEmptyHint() {

		// 如果页面队列为空则初始化布局
		if (allPages.size() == 0) {
			// 初始化Layout
			RelativeLayout layout = new RelativeLayout(context);
			ImageView view = new ImageView(context);
			view.setImageResource(R.drawable.boarding);
			// 新建布局管理器
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			view.setLayoutParams(params);
			layout.addView(view);
			layout.setBackgroundColor(Color.WHITE);
			View decor = getWindow().getDecorView();
			// The panel is added only when the decor view is a FrameLayout; otherwise no
			// empty-state panel is shown.
			if (decor instanceof FrameLayout) {
				Log.d("ProjectPageNotEdAct", "decor:" + decor);
				FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				// The top margin leaves the header and the status bar uncovered, so the panel
				// covers only the content area below them.
				params1.topMargin = DensityUtil.dpToPx(context, 45)
						+ ScreenUtil.getStatusBarHeight(this);
				((ViewGroup) decor).addView(layout, params1);
				// 点击画板
				layout.setOnClickListener(new NotEdEmptyClickListener(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

}
