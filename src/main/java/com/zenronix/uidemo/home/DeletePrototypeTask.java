/*
 * Callback for the prototype delete request, in which onComplete reports failure and hides the
 * loading dialog. When MainActivity.isPrototypeCached finds the prototype locally, run takes the
 * folder path from the user's database row and then deletes that row. It then removes the folder
 * and its zip inside getFilesDir() and sets MainActivity.reloadRequested. In every case it drops
 * the item from the list and refreshes the adapter.
 */
package com.zenronix.uidemo.home;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.FileHelper;
import com.zenronix.uidemo.util.ToastUtil;
import com.zenronix.uidemo.util.task.JsonCallback;

import java.io.File;
import java.io.IOException;

final class DeletePrototypeTask extends JsonCallback {
    final DeletePrototypeClickListener listener;

    final ChannelInfo item;

    DeletePrototypeTask(DeletePrototypeClickListener deletePrototypeClickListener, ChannelInfo channelInfo) {
        listener = deletePrototypeClickListener;
        item = channelInfo;
    }

    @Override
    public final void onComplete() {
        ToastUtil.show(listener.adapter.activity, "操作失败");
        listener.adapter.loadingDialog.dismiss();
    }

    @Override
    public final void run() {
        boolean cached = MainActivity.isPrototypeCached(listener.adapter.activity, item.getId());
        if (cached) {
            String dbPath = listener.adapter.activity.getFilesDir() + "/" + EntityHolder.getCurrentEntity().getUserId() + "/";
            HomePrototypeDao dao = new HomePrototypeDao(listener.adapter.activity.getAssets(), dbPath);
            // The listed item has no folder; the local row holds it.
            item.setPrototypePath(dao.getPrototypeByServerId(item.getId() + "").getPrototypePath());
            // The path is read before the row is deleted, because that row is where the path comes
            // from.
            dao.deleteByServerId(item.getId());
            dao.close();
            File baseDir = listener.adapter.activity.getFilesDir();
            String folderPath = baseDir.getPath() + "/" + item.getPrototypePath();
            File folder = new File(folderPath);
            if (isWithin(baseDir, folder)) {
                FileHelper.deleteRecursively(folder);
            }
            File zipFile = new File(folderPath + ".zip");
            // The zip sits beside the folder, e.g. 7/Demo.zip next to 7/Demo. It is removed only
            // if it exists and stays inside the files directory.
            if (isWithin(baseDir, zipFile) && zipFile.exists()) {
                zipFile.delete();
            }
            MainActivity.reloadRequested = true;
        }
        listener.adapter.items.remove(item);
        listener.adapter.notifyDataSetChanged();
        listener.adapter.loadingDialog.dismiss();
    }

    /**
     * A separator is added to the canonical base, so only paths strictly inside it pass. A path
     * equal to the base, or one that cannot be resolved, returns false.
     */
    private static boolean isWithin(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
