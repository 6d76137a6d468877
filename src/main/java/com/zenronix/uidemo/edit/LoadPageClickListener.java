/*
 * Handles the first popup button of an EditableView. It closes the popup and sends message 1 with
 * the view id under "eb_id" and its effectId under "actionIndex" to the view's handler.
 */
package com.zenronix.uidemo.edit;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class LoadPageClickListener implements View.OnClickListener {
    final EditableView ownerView;

    LoadPageClickListener(EditableView ev) {
        ownerView = ev;
    }

    @Override
    public final void onClick(View v) {
        ownerView.popupWindow.dismiss();
        ownerView.message = Message.obtain();
        ownerView.message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("eb_id", ownerView.getId());
        bundle.putInt("actionIndex", ownerView.effectId);
        ownerView.message.setData(bundle);
        ownerView.handler.sendMessage(ownerView.message);
    }
}
