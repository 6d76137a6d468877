package com.zenronix.uidemo.home;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.util.upload.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传结果回调
 */
final class UploadResultCallback implements UploadCallback {

    final SyncService service;

    SyncTask task;

    public UploadResultCallback(SyncService service, SyncTask task) {
        this.service = service;
        this.task = task;
    }

    /**
     * Calls notifyProgress directly, while success and failure are posted to the service handler.
     */
    @Override
    public final void onProgressChanged(int progress) {
        service.notifyProgress(progress, task, false);
    }

    /**
     * Only a "success" status copies the server's id, owner and version, sets status 0, saves the
     * prototype and posts success. Other statuses post the server's content as a failure, and a
     * JSON error posts "服务器数据异常"; neither saves.
     */
    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("status").equals("success")) {
                task.prototype.setServerPrototypeId(jsonObject.getLong("prototype_id"));
                task.prototype.setUserId(jsonObject.getLong("user_id"));
                task.prototype.setVersion(jsonObject.getInt("version"));
                task.prototype.setPrototypeState(0);
            } else {
                service.handler.post(new UploadErrorPostTask(this, jsonObject.getString("content")));
                return;
            }

            // With no current entity, the database sits in the files dir root instead of the
            // per-user folder.
            String dbPath = EntityHolder.getCurrentEntity() != null ? service.getFilesDir().getPath() + "/"
                    + EntityHolder.getCurrentEntity().getUserId() + "/" : service.getFilesDir().getPath() + "/";
            HomePrototypeDao dao = new HomePrototypeDao(service.getAssets(), dbPath);
            dao.updatePrototype(task.prototype);
            dao.close();
        } catch (JSONException e) {
            service.handler.post(new UploadErrorPostTask(this, "服务器数据异常"));
            return;
        }
        service.handler.post(new UploadSuccessPostTask(this));
    }

    @Override
    public final void onFailure(final String errorMsg) {
        service.handler.post(new UploadErrorPostTask(this, errorMsg));
    }

}
