/*
 * Posted once an import has finished: it closes the import dialog and refreshes the thumbnail grid
 * so the added pages appear.
 */
package com.zenronix.uidemo.edit;

final class ImportDoneRunnable implements Runnable {

    ImportDoneRunnable(ImportFilesThread thread) {
        task = thread;
    }

    public final void run() {
        task.activity.importDialog.dismiss();
        ((PageThumbnailGridAdapter)task.activity.gridView.getAdapter()).notifyDataSetChanged();
    }

    final ImportFilesThread task;
}
