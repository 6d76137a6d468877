/*
 * Base for verification-code screens, sharing the views and a handler that ActivityHandler and the
 * worker classes update. Subclasses must call initViews after setting a layout with these view
 * ids, and before any send starts, since handler messages use them.
 */
package com.zenronix.uidemo.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenronix.uidemo.R;

public abstract class UserInfoBaseActivity extends  Activity {
	    protected Activity activity = this;
		protected TextView labelView;
		public TextView accountView;
		public EditText codeInput;
		public Button sendButton;
		protected TextView errorView;
		public ProgressDialog progressDialog;
	    /**
	     * Built with the activity itself, so messages reach the views and this class's
	     * handleMessage for codes ActivityHandler does not handle.
	     */
	    protected Handler handler = new ActivityHandler(this);
	    
	    protected abstract void handleMessage(Message message);
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		
		protected void initViews(){
			errorView = (TextView)findViewById(R.id.error_content);
			errorView.setVisibility(View.GONE);
			labelView = (TextView)findViewById(R.id.label);
			accountView = (TextView)findViewById(R.id.account);
			codeInput = (EditText)findViewById(R.id.content);
			sendButton = (Button)findViewById(R.id.send);
			sendButton.setText("发送验证码");
			// Not cancelable, so the dialog stays until a result code dismisses it.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCancelable(false);
		}
}
