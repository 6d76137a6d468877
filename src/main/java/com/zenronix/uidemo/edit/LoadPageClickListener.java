package com.zenronix.uidemo.edit;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class LoadPageClickListener implements View.OnClickListener {
    final EditableView pageView;

    LoadPageClickListener(EditableView ev) {
        pageView = ev;
    }

    /**
     * Dismisses the menu and sends what 1 with the view id. The effect id goes under the key
     * "actionIndex".
     */
    @Override
    public final void onClick(View v) {
        pageView.popupWindow.dismiss();
        pageView.message = Message.obtain();
        pageView.message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("eb_id", pageView.getId());
        bundle.putInt("actionIndex", pageView.effectId);
        pageView.message.setData(bundle);
        pageView.handler.sendMessage(pageView.message);
    }
}
