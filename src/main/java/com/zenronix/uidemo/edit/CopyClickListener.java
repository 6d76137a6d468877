/*
 * Handles the copy button in an EditableView's popup. It closes the popup and sends message code 2
 * with the view id under "eb_id" to the view's handler, storing the message on the view.
 */
package com.zenronix.uidemo.edit;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class CopyClickListener implements View.OnClickListener {
    final EditableView ownerView;

    CopyClickListener(EditableView ev) {
        ownerView = ev;
    }

    @Override
    public final void onClick(View v) {
        ownerView.popupWindow.dismiss();
        ownerView.message = Message.obtain();
        ownerView.message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putInt("eb_id", ownerView.getId());
        ownerView.message.setData(bundle);
        ownerView.handler.sendMessage(ownerView.message);
    }
}
