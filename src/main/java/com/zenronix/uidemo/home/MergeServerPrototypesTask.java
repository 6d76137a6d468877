/*
 * Reconciles the home screen's prototype list with the server's JSON reply. run parses the
 * "prototype" array into a LongSparseArray keyed by server id. It then walks the local list to
 * upload, mark deleted, trash or update each item, and finally adds server items that have no
 * local match. Trashed items and new items are collected in side lists and applied only after both
 * passes, so neither loop changes the list it iterates.
 */
package com.zenronix.uidemo.home;

import android.util.LongSparseArray;
import android.util.Log;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.util.task.JsonCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges the server's prototype list into activity.prototypes. A JSONException is logged and skips
 * the whole merge and the finishLoading call in run.
 */
final class MergeServerPrototypesTask extends JsonCallback {
   final MainActivity activity;

   MergeServerPrototypesTask(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onComplete() {
      // The same reset also runs at the end of a successful merge in run.
      MainActivity.resetUpdateAllowed(this.activity);
   }

   @Override
   public final void run() {
      try {
         JSONArray prototypeArray = this.data.getJSONArray("prototype");
         // getInt throws on a missing key, which ends run before the badge or the list changes.
         int newShareCount = this.data.getInt("new_share");
         MainActivity.updateNoticeBadge(this.activity, newShareCount);
         // Keyed by server prototype id, so a later array entry with the same id replaces the
         // earlier one.
         LongSparseArray serverItems = new LongSparseArray();
         if(prototypeArray.length() > 0) {
            for(int i = 0; i < prototypeArray.length(); ++i) {
               ChannelInfo serverItem = new ChannelInfo();
               JSONObject json;
               // Server ids are read as int and widened to long.
               serverItem.setServerPrototypeId((long)(json = prototypeArray.getJSONObject(i)).getInt("prototype_id"));
               serverItem.setPrototypeName(json.getString("prototype_name"));
               serverItem.setVersion(json.getInt("version"));
               // optInt gives 0 when trash_flag is absent, so such items count as not trashed; the
               // other keys are required and throw if missing.
               serverItem.setTrashFlag(json.optInt("trash_flag"));
               serverItem.setUserId((long)json.getInt("user_id"));
               serverItem.setIconFileName("icon_UIDemoHome.png");
               String dir;
               // Prototypes the user created ("是") live under their own user id directory and are
               // createdByMe, so they are never marked new. Others live under the current user's
               // directory, then the owner's id.
               if(json.getString("me_create").equals("是")) {
                  dir = "" + serverItem.getUserId();
                  serverItem.setCreatedByMe(true);
               } else {
                  dir = EntityHolder.getCurrentEntity().getUserId() + "/" + serverItem.getUserId();
                  serverItem.setCreatedByMe(false);
               }

               // The name becomes part of a file path, so any name that resolves outside dir is
               // skipped rather than stored.
               if(!this.isInsideDir(dir, serverItem.getPrototypeName())) {
                  Log.e("MainActivity", "Ignoring prototype with invalid name: " + serverItem.getServerPrototypeId());
                  continue;
               }

               // For example, with current user 7, the user's own prototype "demo" gets path
               // 7/demo, while the same name owned by user 9 gets 7/9/demo.
               serverItem.setPrototypePath(dir + "/" + serverItem.getPrototypeName());
               serverItems.put(serverItem.getServerPrototypeId(), serverItem);
            }
         }

         ArrayList trashedItems = new ArrayList();
         // First pass: each local item is compared with the server item that has the same id.
         Iterator iterator = this.activity.prototypes.iterator();

         while(iterator.hasNext()) {
            ChannelInfo localItem;
            // Server id -1 marks a local-only item, which is left untouched.
            if((localItem = (ChannelInfo)iterator.next()).getServerPrototypeId() != -1L) {
               // Items with local trash flag 1 or server id 0 are uploaded instead of compared.
               if(localItem.getTrashFlag() == 1 || localItem.getServerPrototypeId() == 0L) {
                  MainActivity.startItemUpload(this.activity, localItem);
               } else {
                  ChannelInfo serverItem;
                  if((serverItem = (ChannelInfo)serverItems.get(localItem.getServerPrototypeId())) == null) {
                     if(localItem.getServerPrototypeId() != 0L) {
                        // A synced item that is missing from the server reply stays in the list
                        // but is marked deleted on the server.
                        localItem.markDeletedOnServer();
                     }
                  } else if(serverItem.getTrashFlag() == 1) {
                     trashedItems.add(localItem);
                     localItem.setTrashFlag(1);
                     // The flag is set to 1 now, and the save runs later on the handler's thread
                     // through the posted SavePageTask.
                     this.activity.handler.post(new SavePageTask(this, localItem));
                  } else if(localItem.getVersion() < serverItem.getVersion()) {
                     // For example, with local version 3 and server version 5, the name is taken
                     // from the server, the update is downloaded and the item is marked new; an
                     // equal or higher local version is left alone.
                     localItem.setPrototypeName(serverItem.getPrototypeName());
                     MainActivity.downloadUpdate(this.activity, localItem, serverItem);
                     MainActivity.markNew(this.activity.context, serverItem.getServerPrototypeId());
                  }
               }
            }
         }

         ArrayList newItems = new ArrayList();

         // Second pass: each server item is searched for in the local list by a linear scan, so
         // the cost grows with both list sizes multiplied.
         for(int i = 0; i < serverItems.size(); ++i) {
            ChannelInfo serverItem = (ChannelInfo)serverItems.get(serverItems.keyAt(i));
            iterator = this.activity.prototypes.iterator();
            // Counts up to the matching local item; equals the list size when none matches.
            int matchIndex = 0;
            while(iterator.hasNext() && ((ChannelInfo)iterator.next()).getServerPrototypeId() != serverItem.getServerPrototypeId()) {
               ++matchIndex;
            }

            // Only server items with no local match and trash flag 0 are added.
            if(matchIndex == this.activity.prototypes.size() && serverItem.getTrashFlag() == 0) {
               // A cached prototype only has its play count reset in the local database. Otherwise
               // it is synced and marked new unless createdByMe.
               if(MainActivity.isPrototypeCached(this.activity.context, serverItem.getServerPrototypeId())) {
                  // The database is opened under the files directory plus the current user id, for
                  // example files/7 for user 7.
                  HomePrototypeDao dao = new HomePrototypeDao(this.activity.getAssets(), this.activity.getFilesDir() + "/" + EntityHolder.getCurrentEntity().getUserId());
                  MediaInfo cached = dao.getPrototypeByServerId("" + serverItem.getServerPrototypeId());
                  // Clears the cached record's trash flag and writes the record back.
                  cached.setTrashFlag(0);
                  dao.updatePrototype(cached);
                  dao.close();
               } else {
                  MainActivity.downloadNewItem(this.activity, serverItem, serverItem);
                  if(!serverItem.isCreatedByMe()) {
                     MainActivity.markNew(this.activity.context, serverItem.getServerPrototypeId());
                  }
               }

               // Added whether it was cached or downloaded, so the item appears in the list either
               // way.
               newItems.add(serverItem);
            }
         }

         // New items are appended at the end, and trashed ones are removed only after both loops
         // finish.
         this.activity.prototypes.addAll(newItems);
         // The trashed entries are the local objects collected in the first pass, so removeAll
         // finds them in the list.
         this.activity.prototypes.removeAll(trashedItems);
         this.activity.refreshPages();
         MainActivity.resetUpdateAllowed(this.activity);
      } catch (JSONException e) {
         Log.e("MainActivity", e.toString(), e);
      }

   }

   /**
    * Compares canonical paths with a trailing separator. With base /files/7, "../8/x" resolves to
    * /files/8/x and fails. The base /files/7 also doesn't match /files/70. An empty name resolves
    * to the base itself and fails too. An IOException also rejects the name.
    */
   private boolean isInsideDir(String dir, String name) {
      try {
         File base = new File(this.activity.getFilesDir(), dir).getCanonicalFile();
         String target = new File(base, name).getCanonicalPath();
         // base is already canonical, so both sides of the prefix check have the same form.
         return target.startsWith(base.getPath() + File.separator);
      } catch (IOException e) {
         return false;
      }
   }
}
