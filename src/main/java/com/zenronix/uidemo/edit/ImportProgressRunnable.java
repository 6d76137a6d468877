/*
 * Sets the import dialog's message from two counts fixed at construction; ImportFilesThread passes
 * the current index and the number of items not yet copied.
 */
package com.zenronix.uidemo.edit;

final class ImportProgressRunnable implements Runnable {

    ImportProgressRunnable(ImportFilesThread thread, int i, int j) {
        task = thread;
        loadedCount = i;
        remainingCount = j;
    }

    public final void run() {
        task.activity.importDialog.setMessage((new StringBuilder()).append("\u5DF2\u52A0\u8F7D").append(loadedCount).append("\u5F20,\u8FD8\u5269").append(remainingCount).append("\u5F20").toString());
    }

    final int loadedCount;
    final int remainingCount;
    final ImportFilesThread task;
}
