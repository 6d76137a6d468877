/*
 * Callback for the trash-flag request. onComplete hides the loading dialog, re-enables the button
 * and shows NETWORK_ERROR_MSG. run updates the local copy when the prototype is cached. It then
 * removes the item from the list, refreshes the adapter, re-enables the button and hides the
 * dialog.
 */
package com.zenronix.uidemo.home;

import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.ToastUtil;
import com.zenronix.uidemo.util.task.JsonCallback;

final class TrashUpdateTask extends JsonCallback {
    final TrashClickListener listener;
    final View view;

    TrashUpdateTask(TrashClickListener trashClickListener, View view2) {
        listener = trashClickListener;
        view = view2;
    }

    @Override
    public final void onComplete() {
        listener.adapter.loadingDialog.dismiss();
        view.setEnabled(true);
        ToastUtil.show(listener.adapter.activity, AppConstants.NETWORK_ERROR_MSG);
    }

    @Override
    public final void run() {
        boolean cached = MainActivity.isPrototypeCached(listener.adapter.activity, listener.item.getId());
        if (cached) {
            HomePrototypeDao dao = new HomePrototypeDao(listener.adapter.activity.getAssets(), listener.adapter.activity.getFilesDir() + "/" + EntityHolder.getCurrentEntity().getUserId() + "/");
            // The row is read before it is deleted and then reinserted with trash flag 0, so the
            // local copy keeps its other fields and only the flag changes.
            MediaInfo info = dao.getPrototypeByServerId(listener.item.getId() + "");
            dao.deleteByServerId(listener.item.getId());
            info.setTrashFlag(0);
            dao.insertPrototype(info);
            dao.close();
            // Flags MainActivity to reload, as the delete tasks do.
            MainActivity.reloadRequested = true;
        }
        listener.adapter.items.remove(listener.item);
        listener.adapter.notifyDataSetChanged();
        view.setEnabled(true);
        listener.adapter.loadingDialog.dismiss();
    }
}
