/*
 * Handler for the comment screen that turns result messages into feedback: for codes 0 and -1 it
 * dismisses the progress dialog, then toasts either a fixed network error text or the text in the
 * message's data bundle, using the activity's context field.
 */
package com.zenronix.uidemo.show;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenronix.uidemo.util.AppConstants;

/**
 * Reports request results to AddCommentActivity. Code 0 shows the network error text, and code -1
 * shows the message's "content" string. Both end the request first.
 */
final class AddCommentMessageHandler extends Handler
{
	
	final AddCommentActivity activity;
	
	AddCommentMessageHandler(AddCommentActivity addCommentActivity)
	{
		activity = addCommentActivity;
	}
	
	@Override
	public final void handleMessage(Message resultMessage)
	{
		switch (resultMessage.what)
		{
			case 0:
				activity.dismissProgressDialog();
				Toast.makeText(activity.context, AppConstants.NETWORK_ERROR_MSG, Toast.LENGTH_SHORT).show();
				break;
				
			case -1:
				activity.dismissProgressDialog();
				// getData returns an empty bundle when none was set, so a message without data
				// gives a null string here rather than failing on the bundle.
				Toast.makeText(activity.context, resultMessage.getData().getString("content"), Toast.LENGTH_SHORT).show();
				break;
				
			// Any other code is ignored, and this handler then leaves the progress dialog as it
			// is.
			default:
				break;
		}
	}
}
