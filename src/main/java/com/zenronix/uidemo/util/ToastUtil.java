/*
 * Every toast method ends in show, which makes a short toast, and showConfirmDialog only calls
 * showConfirm. Toasts and dialogs need a thread with a looper, normally the main thread.
 */
package com.zenronix.uidemo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 提示工具: short toasts, and an OK/cancel dialog whose OK button runs the given listener.
 */
public final class ToastUtil {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String message) {
		show(context, message);
	}

	public static void showMessage(Context context, String message) {
		show(context, message);
	}

	public static void showWarning(Context context, String message) {
		show(context, message);
	}

	/**
	 * Cancel only closes the dialog.
	 */
	public static void showConfirm(Context context, String message, DialogInterface.OnClickListener listener) {
		// The listener receives the dialog and BUTTON_POSITIVE. With a null listener, OK also just
		// closes the dialog.
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", listener)
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Alias of showConfirm with the same arguments.
	 */
	public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
		showConfirm(context, message, listener);
	}
}
