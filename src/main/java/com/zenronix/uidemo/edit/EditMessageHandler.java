/*
 * Handles edit-box messages for CommonEditActivity, each carrying the box's view id as eb_id,
 * which is looked up in pageContainer. What 1 records a LINK undo entry and opens
 * LinkPageActivity, and 2 marks the box as copied. What 3 removes the box and deletes it with a
 * DELETE entry. What 5 snapshots the box's bounds when it is touched, and 4 uses that snapshot as
 * the undo side of a MOVE entry.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.entity.ScaleInfo;

	// 消息观察者
	final class EditMessageHandler extends Handler {
		final CommonEditActivity activity;
		EditMessageHandler(CommonEditActivity activity) {
			this.activity = activity;
		}
		
        @Override
        public void handleMessage(Message msg) {
        	Bundle data = msg.getData();
        	// Bundle.getInt gives 0 when eb_id is absent. Each case expects the id of a view
        	// currently inside pageContainer.
        	int id = data.getInt("eb_id");
            switch (msg.what) {
                case 1:
                    // link to another page
                    Intent linkToIntent = new Intent(activity.activity, LinkPageActivity.class);
                    linkToIntent.putExtra("from", "commonEdit");
                    linkToIntent.putExtra("ed_id", id);
                    int actionIndex = data.getInt("actionIndex");
                    linkToIntent.putExtra("event_name", AppConstants.gestureNames[actionIndex]);
                    linkToIntent.putExtra("index", activity.pageIndex);
                    EditableView tempEv = (EditableView)activity.pageContainer.findViewById(id);
                    linkToIntent.putExtra("editBoxVO", tempEv.getScaleInfo());
                    
                	// 记录操作状态
                	EditableView originalPageView = new EditableView(activity.activity);
                    // The undo entry keeps a clone of the ScaleInfo, with the page index, in a new
                    // EditableView, captured before the link page is started.
                    ScaleInfo clone = (ScaleInfo)tempEv.getScaleInfo().clone();
                    originalPageView.setData(clone);
                    originalPageView.setPageIndex(activity.pageIndex);
                    
                    OperationHistory saveUndoItem = new OperationHistory();
                    saveUndoItem.setUndoItem(originalPageView);
                    saveUndoItem.operationType = ActionType.LINK;
                    
                    CommonEditActivity.recordOperation(activity, saveUndoItem);
                    
                    activity.startActivity(linkToIntent);
                    break;
                case 2:
                	// 当前被点击的组件
                	EditableView tempEv2 = (EditableView)activity.pageContainer.findViewById(id);
                	activity.copiedView = tempEv2;
                	break;
                case 3:
                	// 移除编辑框组件，并记录删除操作
                	EditableView tempEv3 = (EditableView)activity.pageContainer.findViewById(id);
                	// pageViews is keyed by the box's type, so whatever entry is stored under that
                	// type is dropped.
                	if (activity.pageViews.containsKey(tempEv3.getType())) {
                		activity.pageViews.remove(tempEv3.getType());
                	}
                	
                	activity.pageContainer.removeView(tempEv3);
                	CommonEditActivity.deleteBoxInBackground(activity, id);
                	
                	OperationHistory saveUndoItem3 = new OperationHistory();
                	// The removed view object itself, not a copy, is kept as the undo item.
                	saveUndoItem3.setUndoItem(tempEv3);
                	saveUndoItem3.operationType = ActionType.DELETE;
                	
                	CommonEditActivity.recordOperation(activity, saveUndoItem3);

                	break;
                case 4:
                	EditableView tempEv4 = (EditableView)activity.pageContainer.findViewById(id);
                	activity.deselectOthers(tempEv4);
                	
                	OperationHistory saveUndoItem4 = new OperationHistory();
                	// touchSnapshot is set by a what 5 message, so a 5 for this box must arrive
                	// before its 4. The redo side copies the current rect, page index and id into
                	// a new EditableView.
                	saveUndoItem4.setUndoItem(activity.touchSnapshot);
                	
                	// 克隆对象，记录下目前的状态，并为 setRedoItem 做准备
                	EditableView redoClone = new EditableView(activity.activity);
                	RectF boundsClone = new RectF(tempEv4.getRect());
	                redoClone.setBounds(boundsClone);
	                redoClone.setPageIndex(tempEv4.getPageIndex());
	                redoClone.setId(tempEv4.getId());
                	
                	saveUndoItem4.setRedoItem(redoClone);
                	saveUndoItem4.operationType = ActionType.MOVE;
                	
                	CommonEditActivity.recordOperation(activity, saveUndoItem4);
                	// 保存拖动或缩放后的位置
                	CommonEditActivity.updatePageView(activity, tempEv4);
                	
                	break;
                case 5:
                	// 记录下编辑框被触碰时的状态
                	EditableView tempEv5 = (EditableView)activity.pageContainer.findViewById(id);

                	// A fresh view with a copied RectF is made on each touch, so the snapshot
                	// keeps the bounds as they were at touch time rather than following the live
                	// box.
                	activity.touchSnapshot = new EditableView(activity.activity);
                	
                	RectF bounds = new RectF(tempEv5.getRect());
	                activity.touchSnapshot.setBounds(bounds);
	                activity.touchSnapshot.setPageIndex(tempEv5.getPageIndex());
	                activity.touchSnapshot.setId(tempEv5.getId());
	                
                	break;
            }
            // super.handleMessage runs after every case, including what values that no case
            // matches.
            super.handleMessage(msg);
        };
    };
