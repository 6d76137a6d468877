/*
 * Handles a tap on a contact row. Version 1 means the row carries an email in its name; any other
 * version means a phone number in its description. The value is checked first, and a failed check
 * ends the tap with a toast. Otherwise ShareMembersAddActivity.addMembers sends the value with the
 * list label and prototype id, along with the activity's handler and a callback that updates the
 * row on success.
 */
package com.zenronix.uidemo.show;

import android.view.View;
import android.widget.AdapterView;

import com.zenronix.uidemo.entity.ConfigInfo;
import com.zenronix.uidemo.util.InputValidator;
import com.zenronix.uidemo.util.ToastUtil;

// 联系人列表项点击事件
final class ChoseContactClickListener implements AdapterView.OnItemClickListener {
	final ChoseContactActivity activity;
	
	ChoseContactClickListener(ChoseContactActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactMethodAdapter contactAdapter = ((ContactMethodAdapter) parent.getAdapter());
        ConfigInfo contactInfo = (ConfigInfo) contactAdapter.getItem(position);  // 联系人
        if (contactInfo.getVersion() == 1)  { // 按邮箱添加
        	// 若输入邮箱不符合格式
        	if (!InputValidator.isEmail(contactInfo.getName())) {
        		ToastUtil.showToast(activity.context, "邮箱格式不正确");
        		return;
        	}
        	// The phone argument is empty on this path, and AddContactCallback handles success.
        	ShareMembersAddActivity.addMembers(contactInfo.getName(), "", 
        			activity.contactsData.label, 
        			activity.prototypeId, 
        			activity.handler, activity.context,
        			new AddContactCallback(this, contactInfo, contactAdapter));
        	return;
        }
        
        // 若输入手机号码不符合格式
    	if (!InputValidator.isPhone(contactInfo.getDescription())) {
    		ToastUtil.showToast(activity.context, "手机号码格式不正确");
    		return;
    	}
    	activity.showProgressDialog();
    	// The email argument is empty on this path, and InviteBySmsCallback also offers an SMS
    	// invitation on success.
    	ShareMembersAddActivity.addMembers("", contactInfo.getDescription(),
            			activity.contactsData.label, 
            			activity.prototypeId, 
            			activity.handler, activity.context,
            			new InviteBySmsCallback(this, contactInfo, contactAdapter));
    }
}
