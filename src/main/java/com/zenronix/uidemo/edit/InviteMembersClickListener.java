/*
 * Opens the share-members screen for the current project when a current entity exists, passing the
 * project's server prototype id, name and owner id as extras. With no current entity it shows a
 * toast asking the user to log in before inviting members.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.show.ShareMembersActivity;
import com.zenronix.uidemo.util.ToastUtil;

final class InviteMembersClickListener implements View.OnClickListener {

    InviteMembersClickListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // A null current entity is taken as not logged in.
        if (EntityHolder.getCurrentEntity() != null) {
            MediaInfo mediainfo = activity.appData.getProject();
            Intent intent = new Intent(activity.activity, ShareMembersActivity.class);
            intent.putExtra("server_prototype_id", mediainfo.getServerPrototypeId());
            intent.putExtra("prototype_name", mediainfo.getPrototypeName());
            intent.putExtra("user_id", mediainfo.getUserId());
            activity.startActivity(intent);
            return;
        } else {
            ToastUtil.showToast(activity.activity, "登录之后才能邀请成员哦。");
            return;
        }
    }

    final ProjectPageBaseActivity activity;
}
