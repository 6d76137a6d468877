/*
 * Runnable that saves one MediaInfo through HomePrototypeDao.updatePrototype into
 * filesDir/<userId>/ of the owner's activity, then closes the DAO. It reads the current entity
 * without a null check, so a user must be signed in.
 */
package com.zenronix.uidemo.home;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.entity.MediaInfo;

final class SavePageTask implements Runnable {
   final MergeServerPrototypesTask owner;
   final MediaInfo page;

   SavePageTask(MergeServerPrototypesTask owner, MediaInfo page) {
      this.owner = owner;
      this.page = page;
   }

   @Override
   public final void run() {
      HomePrototypeDao dao;
      (dao = new HomePrototypeDao(this.owner.activity.getAssets(), this.owner.activity.getFilesDir() + "/" + EntityHolder.getCurrentEntity().getUserId() + "/")).updatePrototype(this.page);
      dao.close();
   }
}
