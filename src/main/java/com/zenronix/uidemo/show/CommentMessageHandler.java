/*
 * Applies results on the handler's thread. Message 1 redraws both comment lists after a full load,
 * and 2 redraws only the new list. Message 0 closes the progress dialog and shows the network
 * error toast. Any other value closes the dialog and toasts the "content" string from the
 * message's Bundle.
 */
package com.zenronix.uidemo.show;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenronix.uidemo.util.AppConstants;

final class CommentMessageHandler extends Handler {
	private final CommentActivity activity;
	
	CommentMessageHandler(CommentActivity activity) {
		this.activity = activity;
	}
	
    @Override public final void handleMessage(Message msg) {
        switch (msg.what) {
	        case 1: {  // 热门标签回调
	        	activity.hotAdapter.notifyDataSetChanged();
	        	activity.newAdapter.notifyDataSetChanged();  // 全部评论也已重新加载
	        	break;
	        }
	        case 2: {  // 最新标签回调
	        	activity.newAdapter.notifyDataSetChanged();
	        	break;
	        }  
	        case 0: {  // 网络错误
	        	activity.dismissProgressDialog();
	        	Toast.makeText(activity.context, AppConstants.NETWORK_ERROR_MSG, Toast.LENGTH_SHORT).show();
	        	break;
	        }
	        default: {  // 服务器消息反馈
	        	activity.dismissProgressDialog();
	        	Toast.makeText(activity.context, 
	        			msg.getData().getString("content"), 
	        			Toast.LENGTH_SHORT).show();
	        	break;
	        }
        }
    }
}
