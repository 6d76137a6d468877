/*
 * Unpacks a downloaded prototype zip, records it in the current user's prototype database and
 * posts the outcome to the service handler. Task type 1 replaces an existing folder and updates
 * the existing row. Type 3 picks a free folder name and inserts a new row. Unzipping synchronizes
 * on service.lock. The outcome is posted as UnzipSuccessPostTask, UnzipErrorPostTask or
 * UnzipUnknownErrorPostTask.
 */
package com.zenronix.uidemo.home;

import android.util.Log;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.util.FileHelper;
import com.zenronix.uidemo.util.ZipHelper;

import java.io.File;

final class UnzipThread extends Thread {

    final SyncListener listener;

    final int progress;

    UnzipThread(SyncListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public final void run() {
        Log.d("SyncService", listener.task.prototype.getPrototypeName() + "下载完成，即将解压。");
        // helper and zipFile must read log here, before the next line shortens it in place.
        final ZipHelper helper = new ZipHelper(listener.log.toString());
        String zipFile = listener.log.toString();
        // Deleting the last four characters changes listener.log itself, e.g. /files/a/demo.zip
        // becomes /files/a/demo.
        String targetFolder = listener.log.delete(listener.log.length() - 4, listener.log.length()).toString();
        boolean result;
        File targetFile;

        //同步已存在原型
        if (listener.task.taskType == 1) {
            // A sync deletes the old folder, so the unzip starts from an empty one.
            targetFile = new File(targetFolder);
            if (targetFile.exists() && targetFile.isDirectory()) {
                FileHelper.deleteRecursively(targetFile);
            }
        } else if (listener.task.taskType == 3) {
            //投放原型
            String target = targetFolder;
            String title = listener.task.prototype.getPrototypePath();
            int i = 0;
            targetFile = new File(target);

            // Appends _0, _1 and so on until a name is free, renaming the prototype path to match.
            // E.g. with demo and demo_0 taken, the result is demo_1.
            while (targetFile.exists()) {
                target = targetFolder + "_" + i;
                listener.task.prototype.setPrototypePath(title + "_" + i);
                i++;
                targetFile = new File(target);
            }
            targetFolder = target;
        }
        // Unzips run one at a time among threads that hold service.lock.
        synchronized (listener.service.lock) {
            result = helper.unzip(targetFolder);
        }

        // On failure, a sync deletes its database row. Both task types reset sync state and
        // syncProgress to 0 and remove the partly unpacked folder. The zip is kept.
        if (!result) {
            if (listener.task.taskType == 1) {
                HomePrototypeDao dao = new HomePrototypeDao(listener.service.getAssets(), listener.service.getFilesDir().getPath() + "/"
                        + EntityHolder.getCurrentEntity().getUserId() + "/");
                dao.deleteByServerId(listener.task.prototype.getServerPrototypeId());
                dao.close();
            }
            listener.task.prototype.setSyncState(0);
            listener.task.prototype.setSyncProgress(0);
            FileHelper.deleteRecursively(new File(targetFolder));
            listener.service.handler.post(new UnzipErrorPostTask(this));
        } else {
            // The zip is deleted only after a successful unpack.
            new File(zipFile).delete();
            try {
                PrototypeDao dao = new PrototypeDao(listener.service.getAssets(), targetFolder);

                MediaInfo data;
                try {
                    // The DAO is closed even if reading fails; the exception then goes to the
                    // catch below.
                    data = dao.getPrototype();
                } finally {
                    dao.close();
                }
                // The server id and folder path from the task override the values in the unpacked
                // database.
                data.setServerPrototypeId(listener.task.prototype.getServerPrototypeId());
                data.setPrototypePath(listener.task.prototype.getPrototypePath());
                // A sync records sourceVersion, the target version; other types keep the
                // prototype's own version.
                data.setVersion(listener.task.taskType == 1 ? listener.task.sourceVersion :
                        listener.task.prototype.getVersion());
                HomePrototypeDao dao2 = new HomePrototypeDao(listener.service.getAssets(), listener.service.getFilesDir().getPath() + "/"
                        + EntityHolder.getCurrentEntity().getUserId() + "/");
                // A type other than 1 or 3 opens and closes dao2 without writing a row.
                if (listener.task.taskType == 1) {
                    // Updating reuses the local row id of the existing prototype.
                    data.setId(listener.task.prototype.getId());
                    dao2.updatePrototype(data);

                } else if (listener.task.taskType == 3) {
                    dao2.insertPrototype(data);
                    // After the insert, the task's prototype is replaced by the stored row, read
                    // back by server id.
                    listener.task.prototype = (ChannelInfo) dao2.getPrototypeByServerId(data.getServerPrototypeId() + "");
                }
                dao2.close();
                listener.service.handler.post(new UnzipSuccessPostTask(this));
            } catch (Exception e) {
                HomePrototypeDao dao2 = new HomePrototypeDao(listener.service.getAssets(), listener.service.getFilesDir().getPath() + "/"
                        + EntityHolder.getCurrentEntity().getUserId() + "/");
                dao2.deleteByServerId(listener.task.prototype.getServerPrototypeId());
                dao2.close();
                listener.service.handler.post(new UnzipUnknownErrorPostTask(this));
            }
        }
    }
}
