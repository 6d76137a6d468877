/*
 * Click listener for the delete popup. Only a tap on the RelativeLayout3 view deletes the member
 * and then dismisses the popup; clicks on other views do nothing.
 */
package com.zenronix.uidemo.show;

import android.view.View;

import com.zenronix.uidemo.R;

final class ShareMembersDialogClickListener implements View.OnClickListener {
    final ShareMembersActivity owner;

    ShareMembersDialogClickListener(ShareMembersActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.RelativeLayout3) {
            owner.deleteMember();
            owner.popupWindow.dismiss();
        }
    }

}
