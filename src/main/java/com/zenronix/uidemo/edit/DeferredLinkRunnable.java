/*
 * Runs a gesture's deferred link action on an AdvancedEditActivity. It hit-tests the touch point
 * against the items bound to that gesture index, and only when nothing is hit does it create a new
 * edit box and open LinkPageActivity for it. Either way it hides the effect view and runs the
 * finish animation.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.entity.ScaleInfo;

import java.util.ArrayList;
import java.util.List;

final class DeferredLinkRunnable implements Runnable {
	
	final AdvancedEditActivity activity;
	final int actionIndex;
	final float touchX;
	final float touchY;
	
	DeferredLinkRunnable(AdvancedEditActivity activity, int actionIndex, float x, float y) {
		this.activity = activity;
		this.actionIndex = actionIndex;
		this.touchX = x;
		this.touchY = y;
	}

	@Override
	public void run() {
		// 点到已有Item，不会触发超链接动作
		boolean itemHit = false;
		// Indices 0 to 5 map to layer0Items through layer5Items. Indices 6 and 7 test only the
		// single header or footer item, and any other index leaves itemHit false.
		switch(actionIndex) {
			case 0: {
				itemHit = activity.hitTestItems(activity.layer0Items, touchX, touchY);
				break;
			}
			case 1: {
				itemHit = activity.hitTestItems(activity.layer1Items, touchX, touchY);
				break;
			}
			case 2: {
				itemHit = activity.hitTestItems(activity.layer2Items, touchX, touchY);
				break;
			}
			case 3: {
				itemHit = activity.hitTestItems(activity.layer3Items, touchX, touchY);
				break;
			}
			case 4: {
				itemHit = activity.hitTestItems(activity.layer4Items, touchX, touchY);
				break;
			}
			case 5: {
				itemHit = activity.hitTestItems(activity.layer5Items, touchX, touchY);
				break;
			}
			case 6: {
				// With a null header nothing can be hit, so a new edit box is created.
				if (activity.headerItem != null) {
					List list = new ArrayList();
					list.add(activity.headerItem);
					itemHit = activity.hitTestItems(list, touchX, touchY);
				}
				break;
			}
			case 7: {
				if (activity.footerItem != null) {
					List list = new ArrayList();
					list.add(activity.footerItem);
					itemHit = activity.hitTestItems(list, touchX, touchY);
				}
				break;
			}
			default: {
				
			}
		}
		
		if (!itemHit) {
			ScaleInfo item = activity.createEditBox(actionIndex, touchX, touchY);
			activity.editingItem = item;
			
			Intent intentLinkPage = new Intent(activity.activityContext, LinkPageActivity.class);
			intentLinkPage.putExtra("from", "advancedEdit");
			// The box's start time, cast to int, is sent as its id. gestureNames is indexed by
			// actionIndex, so the index must lie within that array.
			intentLinkPage.putExtra("ed_id", (int) item.getStartTime());
			intentLinkPage.putExtra("event_name", AppConstants.gestureNames[actionIndex]);
			intentLinkPage.putExtra("index", activity.pageIndex);
			intentLinkPage.putExtra("editBoxVO", item);
			activity.startActivity(intentLinkPage);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
		// These two steps run whether or not an item was hit, so the effect view never stays
		// visible after this runnable.
		activity.effectView.setVisibility(View.INVISIBLE);
		activity.runFinishAnimation();
	}

}
