/*
 * Wraps one stored-box deletion in a Runnable, so the caller decides when and where it runs.
 */
package com.zenronix.uidemo.edit;

import com.zenronix.uidemo.dao.PrototypeDao;

/**
 * Deletes the stored record for entityId through a fresh PrototypeDao and closes the DAO
 * afterwards.
 */
final class DeleteBoxRunnable implements Runnable {
    final CommonEditActivity activity;
    final long entityId;

    DeleteBoxRunnable(CommonEditActivity activity, long entityId) {
        this.activity = activity;
        this.entityId = entityId;
    }

    @Override
    public final void run() {
        // The new DAO is written to the activity's shared boxDao field, replacing whatever that
        // field held before.
        activity.boxDao = new PrototypeDao(activity.getAssets(), activity.pageDir);
        activity.boxDao.deleteEditBox(entityId);
        activity.boxDao.close();
    }
}
