/*
 * Callback that, when run, calls FileHelper.moveOrCopyFile from sourcePath to targetPath with the
 * flag true.
 */
package com.zenronix.uidemo.home;

import com.zenronix.uidemo.util.FileHelper;
import com.zenronix.uidemo.util.task.JsonCallback;

final class SourceCopyTask extends JsonCallback {
    final String sourcePath;
    final String targetPath;

    SourceCopyTask(String str, String str2) {
        sourcePath = str;
        targetPath = str2;
    }

    @Override
    public final void run() {
        FileHelper.moveOrCopyFile(sourcePath, targetPath, true);
    }
}
