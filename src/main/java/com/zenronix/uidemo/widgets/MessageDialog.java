/*
 * Builds a message dialog from the dialog_message layout, with its title, message and two buttons
 * all starting hidden. Each setter fills in one part and makes it visible, so only the parts a
 * caller configures appear.
 */
package com.zenronix.uidemo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenronix.uidemo.R;

/**
 * 消息提示框
 */
public final class MessageDialog extends Dialog {

    private TextView titleView;

    private TextView messageView;

    private TextView negativeButton;

    private TextView positiveButton;

    private View buttonDivider;

    public MessageDialog(Context context) {
        super(context, R.style.messagedialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);

        this.setContentView(view);

        titleView = (TextView) view.findViewById(R.id.message_dialog_title);
        messageView = (TextView) view.findViewById(R.id.message_dialog_message);
        negativeButton = (TextView) view.findViewById(R.id.message_dialog_button_negative);
        positiveButton = (TextView) view.findViewById(R.id.message_dialog_button_positive);
        buttonDivider = view.findViewById(R.id.message_dialog_button_divider);

        // GONE rather than invisible, so parts left unconfigured take no space in the layout.
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);

        // Back key and outside taps cannot close it, so the caller's button listeners or an
        // explicit dismiss() are the only way out.
        this.setCancelable(false);
    }

    /**
     * 显示标题
     */
    public final void showTitle(String text) {
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * 消息内容
     */
    public final void showMessage(String text) {
        messageView.setText(text);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is the button's whole click behaviour; the dialog stays open unless the
     * listener calls dismiss().
     */
    public final void setNegativeButton(String text, View.OnClickListener onClickListener) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(onClickListener);
    }

    public final void setPositiveButton(String text, View.OnClickListener onClickListener) {
        // The divider appears only together with the positive button, separating it from the
        // negative one.
        buttonDivider.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(onClickListener);
    }
}
