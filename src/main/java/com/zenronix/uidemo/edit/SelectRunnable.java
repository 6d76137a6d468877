package com.zenronix.uidemo.edit;

import com.zenronix.uidemo.dao.PrototypeDao;

/**
 * Deletes the stored record for entityId through a fresh renderer and closes the renderer
 * afterwards.
 */
final class SelectRunnable implements Runnable {
    final CommonEditActivity activity;
    final long entityId;

    SelectRunnable(CommonEditActivity activity, long entityId) {
        this.activity = activity;
        this.entityId = entityId;
    }

    @Override
    public final void run() {
        activity.renderer = new PrototypeDao(activity.getAssets(), activity.pageDir);
        activity.renderer.deleteEditBox(entityId);
        activity.renderer.close();
    }
}
