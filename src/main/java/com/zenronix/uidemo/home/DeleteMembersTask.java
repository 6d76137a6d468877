/*
 * Callback for the member delete request. onComplete shows a failure toast and hides the loading
 * dialog, and run removes the item from the adapter. When the prototype is cached on the device,
 * run first reads its folder from the user's local database and deletes that row. It then removes
 * the folder and its zip under getFilesDir() and sets MainActivity.reloadRequested.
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

final class DeleteMembersTask extends JsonCallback {
    final DeleteMembersClickListener listener;
    final ChannelInfo item;

    DeleteMembersTask(DeleteMembersClickListener deleteMembersClickListener, ChannelInfo channelInfo) {
        listener = deleteMembersClickListener;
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
            // The database lives in a folder named after the current user's id under
            // getFilesDir().
            String dbPath = listener.adapter.activity.getFilesDir() + "/" + EntityHolder.getCurrentEntity().getUserId() + "/";
            HomePrototypeDao dao = new HomePrototypeDao(listener.adapter.activity.getAssets(), dbPath);
            // The listed item has no folder; the local row holds it.
            item.setPrototypePath(dao.getPrototypeByServerId(item.getId() + "").getPrototypePath());
            dao.deleteByServerId(item.getId());
            dao.close();
            File baseDir = listener.adapter.activity.getFilesDir();
            String folderPath = baseDir.getPath() + "/" + item.getPrototypePath();
            File folder = new File(folderPath);
            // Files are deleted only when the canonical path stays under the files directory; see
            // isWithin.
            if (isWithin(baseDir, folder)) {
                FileHelper.deleteRecursively(folder);
            }
            File zipFile = new File(folderPath + ".zip");
            if (isWithin(baseDir, zipFile) && zipFile.exists()) {
                zipFile.delete();
            }
            MainActivity.reloadRequested = true;
        }
        listener.adapter.loadingDialog.dismiss();
        listener.adapter.items.remove(item);
        listener.adapter.notifyDataSetChanged();
    }

    /**
     * With the separator appended, base /data/files accepts /data/files/7/a but rejects a sibling
     * such as /data/files2/a. It also rejects a path that resolves to the base itself, and an
     * IOException counts as outside.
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
