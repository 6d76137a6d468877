/*
 * Turns cumulative bytes into a whole percent of the task's contentLength (512 of 2048 gives 25)
 * and publishes it.
 */
package com.zenronix.uidemo.util.upload;

final class TaskProgressListener implements ProgressListener {

	final MultipartPostTask task;

	TaskProgressListener(MultipartPostTask task) {
		this.task = task;
	}

	@Override
	public final void onProgress(long transferred) {
		task.updateProgress(new Integer[]{
				(int) ((((float) transferred / (float) task.contentLength) * 100))});
	}

}
