/*
 * Ticks the send button's lockout once a second on the activity's handler, then restores the
 * button when the count reaches zero.
 */
package com.zenronix.uidemo.base;

import com.zenronix.uidemo.R;

final class CountdownTask implements Runnable {
	private int countdown;
	final UserInfoBaseActivity activity;

	public CountdownTask(UserInfoBaseActivity activity) {
		this.activity = activity;
		this.countdown = 60;
	}

	@Override
	public final void run() {
		// The first run, one second after the start, shows 59; the sixtieth run reaches zero and
		// stops reposting.
		countdown--;
		
		if(countdown == 0){
			activity.sendButton.setText("重新发送");
			activity.sendButton.setEnabled(true);
			activity.sendButton.setTextColor(activity.getResources().getColor(R.color.send_type));
		}else{
			activity.sendButton.setText("(" + countdown + ")重新发送");
			activity.handler.postDelayed(this, 1000);
		}
	}
}
