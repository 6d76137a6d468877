/*
 * Opens the comment screen for one page of the current project, passing the prototype's server id,
 * name, owner id and the page's file name as extras. Without a current entity it shows a toast
 * asking the user to log in first. With an empty page list it does nothing.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.show.CommentActivity;
import com.zenronix.uidemo.util.ToastUtil;

final class CommentClickListener implements View.OnClickListener {

    CommentClickListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // A null current entity is treated as not logged in.
        if (EntityHolder.getCurrentEntity() != null) {
            activity.findViewById(R.id.notifyCountView).setVisibility(View.INVISIBLE);
            int i = 0;
            if (activity.allPages.size() > 0) {
                MediaInfo mediainfo = activity.appData.getProject();
                Intent intent = new Intent(activity.activity, CommentActivity.class);
                intent.putExtra("prototype_id", mediainfo.getServerPrototypeId());
                intent.putExtra("prototype_name", mediainfo.getPrototypeName());
                intent.putExtra("user_id", mediainfo.getUserId());
                // With no selection (selectedIndex -1) the first page's file name is sent; with
                // selectedIndex 3 the fourth page's file name is sent.
                if (activity.selectedIndex != -1)
                    i = activity.selectedIndex;
                intent.putExtra("picture_name", activity.allPages.get(i).fileName);
                activity.startActivity(intent);
                return;
            }
        } else {
            ToastUtil.showToast(activity.activity, "登录之后才能发表评论哦。");
        }
    }

    final ProjectPageBaseActivity activity;
}
