/*
 * Wraps the action in an intent with no extras and broadcasts it through the given context.
 */
package com.zenronix.uidemo.util;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's screens about an event by broadcasting its action.
 */
public final class AppNotifier {

	public static void send(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}
}
