/*
 * Copies picked images into the project's prototype directory on a background thread, records each
 * one in the prototype database and adds it to the activity's page lists. Progress and completion
 * are posted to the activity's handler as ImportProgressRunnable and ImportDoneRunnable, so dialog
 * and adapter updates run wherever that handler runs. After the loop it may also record a cover
 * page in the home database.
 */
package com.zenronix.uidemo.edit;

import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.entity.FileRecord;
import com.zenronix.uidemo.util.FileHelper;
import com.zenronix.uidemo.util.PinyinAbbreviation;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ImportFilesThread extends Thread {

    ImportFilesThread(ProjectPageActivity activity, List list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    public final void run() {
        PrototypeDao dao;
        String importedPaths[];
        int index;
        // The DAO is opened on the project's directory under the app files dir and is closed once,
        // after all items are copied.
        dao = new PrototypeDao(activity.getAssets(), (new StringBuilder()).append(activity.getFilesDir()).append("/").append(activity.appData.getProject().getPrototypePath()).toString());
        importedPaths = new String[list.size()];
        index = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            EditItem picked = (EditItem)iterator.next();
            // Progress is posted before each copy, so three items produce the messages 0 loaded/3
            // left, 1/2 and 2/1; no 3/0 message is sent.
            activity.handler.post(new ImportProgressRunnable(this, index, list.size() - index));
            Map map = FileHelper.copyFileWithRename(picked.absolutePath, (new StringBuilder()).append(activity.getFilesDir()).append("/").append(activity.appData.getProject().getPrototypePath()).append("/").toString(), Boolean.valueOf(false));
            String pageName = (String)map.get("newName");
            String fileName = (String)map.get("newName2");
            FileRecord record = new FileRecord();
            record.setPageName(pageName);
            record.setFileName(fileName);
            dao.insertPhoto(record);
            EditItem item = new EditItem();
            // The index letter is the first character of the pinyin abbreviation of the page name,
            // so charAt(0) requires a non-empty abbreviation.
            String letter = String.valueOf(PinyinAbbreviation.getAbbreviations(pageName).charAt(0));
            item.pageId = record.getPageId();
            item.letter = letter;
            item.absolutePath = (String)map.get("newPathName");
            item.pageName = pageName;
            item.fileName = fileName;

            // Inserting at size-1 keeps the list's current last entry at the end: with 4 entries
            // the new item goes to index 3 and the old last entry moves to 4. An empty list gives
            // index -1 and throws.
            activity.allPages.add(-1 + activity.allPages.size(), item);
            activity.displayedPages.add(item);
            // These flags tell the activity to regroup its pages and that the project was
            // modified.
            activity.regroupNeeded = true;
            activity.projectChanged = true;
            importedPaths[index] = item.absolutePath;
            index++;
        }
        dao.close();
        // A cover is chosen only when none is set and allPages holds more than one entry; it takes
        // the file name of entry 0.
        if (activity.coverPageName == null && activity.allPages.size() > 1) {
            activity.coverPageName = activity.allPages.get(0).fileName;
            HomePrototypeDao homeDao = new HomePrototypeDao(activity.getAssets(), activity.homePath);
            homeDao.updateHomePage(activity.coverPageName, activity.prototypeId);
            homeDao.close();
        }
        activity.handler.post(new ImportDoneRunnable(this));
    }

    final ProjectPageActivity activity;
    final List list;
}
