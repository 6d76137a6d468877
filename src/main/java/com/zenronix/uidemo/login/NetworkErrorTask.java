/*
 * Runs on the login activity's handler after a failed LoginTask, closing the progress dialog and
 * showing the generic network error toast.
 */
package com.zenronix.uidemo.login;

import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.util.ToastUtil;

final class NetworkErrorTask implements Runnable {
	final LoginTask ref;

	NetworkErrorTask(LoginTask task) {
		this.ref = task;
	}

	@Override
	public final void run() {
		ref.activity.dismissProgressDialog();
		ToastUtil.showMessage(ref.activity, AppConstants.networkErrorMessage);
	}
}
