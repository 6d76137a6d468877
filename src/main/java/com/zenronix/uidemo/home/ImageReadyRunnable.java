/*
 * Carries a finished ImageDownloadThread through Handler.post, so its onImageReady runs on the
 * handler's thread instead of the download thread.
 */
package com.zenronix.uidemo.home;

final class ImageReadyRunnable implements Runnable {
    final ImageDownloadThread downloadTask;

    ImageReadyRunnable(ImageDownloadThread imageDownloadThread) {
        downloadTask = imageDownloadThread;
    }

    @Override
    public final void run() {
        downloadTask.onImageReady();
    }
}
