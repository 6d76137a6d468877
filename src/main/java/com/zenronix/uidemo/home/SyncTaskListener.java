/*
 * Callbacks a sync task can report: completion, success with a byte count, an error message and
 * progress.
 */
package com.zenronix.uidemo.home;

public interface SyncTaskListener {

	void onComplete(SyncTask task);

	void onSuccess(SyncTask task, int total_bytes);

	void onError(SyncTask task, String error);

	void onProgress(SyncTask task, int progress);
}
