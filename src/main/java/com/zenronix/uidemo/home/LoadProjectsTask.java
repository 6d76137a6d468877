/*
 * Rebuilds MainActivity's prototypes list. Fixed entries come first: tips, forum, notice and trash
 * for a logged-in entity, and only tips and forum otherwise. Active prototypes from the stored
 * catalog are appended when not already present, and unsynced items missing from the catalog are
 * dropped. It ends by posting what 1 and calling checkUpdate.
 */
package com.zenronix.uidemo.home;

import android.os.Bundle;
import android.os.Message;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.entity.ChannelInfo;

import java.util.List;

final class LoadProjectsTask implements Runnable {
    final MainActivity activity;
    
    LoadProjectsTask(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        MainActivity.initToolItems(this.activity);
        if (EntityHolder.getCurrentEntity() != null) {
            // Each fixed item is inserted at its slot only if absent, so repeated runs do not
            // duplicate them. Slots 0 to 3 rely on the earlier slots being filled.
            if (!this.activity.prototypes.contains(this.activity.tipsItem))
                this.activity.prototypes.add(0, this.activity.tipsItem);
            if (!this.activity.prototypes.contains(this.activity.forumItem))
                this.activity.prototypes.add(1, this.activity.forumItem);
            if (!this.activity.prototypes.contains(this.activity.noticeItem))
                this.activity.prototypes.add(2, this.activity.noticeItem);
            if (!this.activity.prototypes.contains(this.activity.trashItem))
                this.activity.prototypes.add(3, this.activity.trashItem);
            // The trash icon shows whether trash holds anything: trash3 when it does, trash2 when
            // it is empty.
            if (this.activity.hasTrashItems())
                this.activity.trashItem.setIconResource(R.drawable.trash3);
            else
                this.activity.trashItem.setIconResource(R.drawable.trash2);
        } else {
            // When logged out, the list is reset to just tips and forum, which discards all
            // earlier entries.
            this.activity.prototypes.clear();
            this.activity.prototypes.add(0, this.activity.tipsItem);
            this.activity.prototypes.add(1, this.activity.forumItem);
        }
        MainActivity.moveRootPrototypesToUser(this.activity);
        // The catalog lives in filesDir, or in filesDir/<userId> when logged in. For example, user
        // 42 reads filesDir/42.
        String string = this.activity.getFilesDir().getPath();
        if (EntityHolder.getCurrentEntity() != null)
            string = (string + "/" + EntityHolder.getCurrentEntity().getUserId());
        HomePrototypeDao homePrototypeDao =
            new HomePrototypeDao(this.activity.context.getAssets(), string);
        List<ChannelInfo> list = homePrototypeDao.getActivePrototypes();
        homePrototypeDao.close();
        for (int i = 0; i < list.size(); i++) {
            ChannelInfo channelInfo = (ChannelInfo) list.get(i);
            // -1 means the id is not yet in prototypes, which keeps stored items from being added
            // twice.
            if (MainActivity.findLocalIndex(this.activity, channelInfo.getId()) == -1)
                this.activity.prototypes.add(channelInfo);
        }
        // Removes non-fixed items whose sync state is 0 and whose id is not in the stored list.
        // i-- makes the loop re-check the index that the next item shifted into.
        for (int i = 0; i < this.activity.prototypes.size(); i++) {
            ChannelInfo channelInfo = (ChannelInfo) this.activity.prototypes.get(i);
            if (channelInfo != this.activity.tipsItem
                && channelInfo != this.activity.noticeItem
                && channelInfo != this.activity.forumItem
                && channelInfo != this.activity.trashItem
                && channelInfo.getSyncState() == 0
                && MainActivity.indexOfIdInList(channelInfo.getId(),
                                            list) == -1)
                this.activity.prototypes.remove(i--);
        }
        // Posted with what 1 once prototypes is final.
        Message message = new Message();
        message.what = 1;
        this.activity.handler.sendMessage(message);
        Bundle bundle = new Bundle();
        message.setData(bundle);
        // checkUpdate runs after the message is posted, on the same thread as this task.
        this.activity.checkUpdate();
    }
}
