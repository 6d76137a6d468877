package com.zenronix.uidemo.edit;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final EditableView pageView;

    DeleteClickListener(EditableView ev) {
        pageView = ev;
    }

    /**
     * Dismisses the menu and sends what 3 with the view id to the view's handler.
     */
    @Override
    public final void onClick(View v) {
        pageView.popupWindow.dismiss();
        pageView.message = Message.obtain();
        pageView.message.what = 3;
        Bundle bundle = new Bundle();
        bundle.putInt("eb_id", pageView.getId());
        pageView.message.setData(bundle);
        pageView.handler.sendMessage(pageView.message);
    }
}
