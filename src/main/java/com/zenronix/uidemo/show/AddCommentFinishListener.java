/*
 * Click listener that closes the comment screen by calling finish on the activity it was given.
 */
package com.zenronix.uidemo.show;

import android.view.View;

final class AddCommentFinishListener implements View.OnClickListener {
    final AddCommentActivity owner;

     AddCommentFinishListener(AddCommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.finish();
    }
}
