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

/**
 * Background thread that copies the chosen files into the project's album folder and records each
 * one in the database. It also appends each file to the page lists and reports progress through
 * the activity handler.
 */
final class ImportFilesThread extends Thread {

    ImportFilesThread(ProjectPageActivity activity, List list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    public final void run() {
        PrototypeDao prototypedao;
        String as[];
        int j;
        prototypedao = new PrototypeDao(activity.getAssets(), (new StringBuilder()).append(activity.getFilesDir()).append("/").append(activity.appData.getUserInfo().getPrototypePath()).toString());
        as = new String[list.size()];
        j = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            EditItem edititem = (EditItem)iterator.next();
            // Posted before the copy, so the counts lag by one: for 5 files the last message reads
            // 4 loaded and 1 remaining.
            activity.handler.post(new ImportProgressRunnable(this, j, list.size() - j));
            Map map = FileHelper.copyFileWithRename(edititem.absolutePath, (new StringBuilder()).append(activity.getFilesDir()).append("/").append(activity.appData.getUserInfo().getPrototypePath()).append("/").toString(), Boolean.valueOf(false));
            String s1 = (String)map.get("newName");
            String s2 = (String)map.get("newName2");
            FileRecord filerecord = new FileRecord();
            filerecord.setPageName(s1);
            filerecord.setFileName(s2);
            prototypedao.insertPhoto(filerecord);
            EditItem edititem1 = new EditItem();
            String s3 = String.valueOf(PinyinAbbreviation.getAbbreviations(s1).charAt(0));
            edititem1.fileSize = filerecord.getPageId();
            edititem1.letter = s3;
            edititem1.absolutePath = (String)map.get("newPathName");
            edititem1.filePath = s1;
            edititem1.fileName = s2;

            // Inserts before the last entry, so the final element of allPages stays at the end.
            // allPages must not be empty here.
            activity.allPages.add(-1 + activity.allPages.size(), edititem1);
            activity.displayedPages.add(edititem1);
            activity.dataLoaded = true;
            activity.projectChanged = true;
            as[j] = edititem1.absolutePath;
            j++;
        }
        // Closed only after the loop, because every insert shares this DAO.
        prototypedao.close();
        // With no home page set and more than the one trailing entry, the first page becomes the
        // home page and is saved.
        if (activity.coverPageName == null && activity.allPages.size() > 1) {
            activity.coverPageName = ((EditItem)activity.allPages.get(0)).fileName;
            HomePrototypeDao homeprototypedao = new HomePrototypeDao(activity.getAssets(), activity.homePath);
            homeprototypedao.updateHomePage(activity.coverPageName, activity.prototypeId);
            homeprototypedao.close();
        }
        // Posted last, so the dialog closes after every progress message has run.
        activity.handler.post(new ImportDoneRunnable(this));
    }

    final ProjectPageActivity activity;
    final List list;
}
