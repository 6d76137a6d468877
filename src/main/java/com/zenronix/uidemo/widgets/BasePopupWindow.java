/*
 * Shows a full-screen popup whose content is inflated from a layout, and dims the activity behind
 * it with a translucent overlay view. The constructor gives every direct Button child of
 * bottompopup_container one shared listener, makes the cancel button dismiss, and adds the overlay
 * to the activity. showAtLocation reveals the overlay with a 200 ms fade-in. On dismiss,
 * DismissAnimationListener starts the fade-out and FadeOutListener hides the overlay when it ends.
 * OutsideTouchListener dismisses on a release above the container.
 */
package com.zenronix.uidemo.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenronix.uidemo.R;

public class BasePopupWindow extends PopupWindow {

    protected Activity activity;

    private View contentView;

    private Button cancelButton;

    /**
     * Dim layer added to the activity's content once per instance; package-visible so the dismiss
     * and fade listeners can animate and hide it.
     */
    View overlay;

    private Animation fadeInAnimation;

    Animation fadeOutAnimation;

    public BasePopupWindow(Activity activity) {
        this(activity, R.layout.popupwindow_photoselect, null);
    }

    public BasePopupWindow(Activity activity, int layoutResId,
                           View.OnClickListener listener) {
        super(activity);

        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) this.activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(layoutResId, null);
        ViewGroup container = (ViewGroup) contentView
                .findViewById(R.id.bottompopup_container);

        // Only direct children are checked, so buttons nested deeper get no listener; the
        // one-argument constructor passes a null listener here.
        for (int i = 0, count = container.getChildCount(); i < count; i++) {
            View child = container.getChildAt(i);

            if (child instanceof Button) {
                child.setOnClickListener(listener);
            }
        }

        // 覆盖按钮的监听器
        cancelButton = (Button) contentView.findViewById(R.id.popupwindow_cancel);
        // Set after the loop so it replaces the shared listener if the cancel button is one of
        // those direct children.
        cancelButton.setOnClickListener(new DismissClickListener(this));

        // 设置布局
        this.setContentView(contentView);

        // 创建遮罩
        overlay = new View(this.activity);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        overlay.setLayoutParams(layout);
        // Alpha 0x90 over black gives roughly 56% opaque black.
        overlay.setBackgroundColor(0x90000000);
        // Stays hidden until showAtLocation runs, so creating the popup does not dim the activity.
        overlay.setVisibility(View.GONE);
        this.activity.addContentView(overlay, layout);

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(200);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(200);
        fadeOutAnimation.setAnimationListener(new FadeOutListener(this));

        // Because the window fills the screen, taps outside the container still land on the
        // content view, where OutsideTouchListener turns them into a dismiss.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.AnimationPreview);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOnDismissListener(new DismissAnimationListener(this));

        contentView.setOnTouchListener(new OutsideTouchListener(this, container));
    }

    protected final void setItemClickListener(View.OnClickListener listener) {
        ViewGroup container = (ViewGroup) contentView
                .findViewById(R.id.bottompopup_container);

        for (int i = 0, count = container.getChildCount(); i < count; i++) {
            View child = container.getChildAt(i);

            if (child instanceof Button) {
                child.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The overlay is made visible before the window appears so it fades in together with it;
        // showAtBottom also comes through here.
        overlay.setVisibility(View.VISIBLE);
        overlay.startAnimation(fadeInAnimation);
        super.showAtLocation(parent, gravity, x, y);
    }
}
