/*
 * Turns taps on a contact list of the member-adding screen into invites. A checked contact is
 * invited at once. Otherwise the number of emails (tags) plus phone numbers (children) decides the
 * path: none shows a toast, several open ChoseContactActivity to pick one, and exactly one is
 * validated and sent through ShareMembersAddActivity.addMembers. Each request carries a
 * JsonCallback that updates the tapped item and its adapter.
 */
package com.zenronix.uidemo.show;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenronix.uidemo.entity.ConfigInfo;
import com.zenronix.uidemo.entity.GroupItem;
import com.zenronix.uidemo.util.InputValidator;
import com.zenronix.uidemo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  列表动作
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ShareMembersAddActivity owner;

    ContactItemClickListener(ShareMembersAddActivity owner) {
        this.owner = owner;
    }

    /**
     *
     * @param parent 列表控件
     * @param view 点击的元素
     * @param position 点击的元素位置
     * @param id 点击元素的标识
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is taken from the parent view, so whichever ContactAdapter-backed list fired
        // the click supplies the item.
        ContactAdapter adapter= (ContactAdapter) parent.getAdapter();
        final GroupItem item= (GroupItem) adapter.getItem(position);
        if(item.getPosition()==1){
            //类型为1的元素不作处理
            return;
        }

        if(item.isChecked()){
            //已选中的联系人直接以邮箱和手机号发起邀请
            owner.showProgress();
            // Path goes as the email and subtitle as the phone; the return keeps the count-based
            // branches below from sending a second invite.
            ShareMembersAddActivity.addMembers(item.getPath(),item.getSubtitle(),item.getName(),owner.prototypeId,owner.responseHandler,owner.hostActivity,new ContactInviteTask(this,item,adapter));
            return;

        }
        // Emails and phones are summed. For example, one email and one phone give 2 and take the
        // chooser branch, not the single-contact branch.
        if (item.getTags().size()+item.getChildren().size() == 0) {
            //邀请成员时，判断当前选中成员是否有邮箱或者手机号码
            ToastUtil.show(owner.hostActivity, "该联系人没有联系方式");

        } else if(item.getTags().size()+item.getChildren().size()>1){
            //有多个联系方式（包括邮箱和手机）
            Intent intent=new Intent(owner.hostActivity, ChoseContactActivity.class);
            // Each tag becomes a ConfigInfo with version 1 and the value in name, and each child
            // one with version 2 and the value in description, so the two kinds stay
            // distinguishable in one list.
            List<ConfigInfo> items=new ArrayList<>();

            List<String> tags=item.getTags();
            for(int k=0;k<tags.size();k++){
                ConfigInfo info=new ConfigInfo();
                info.setVersion(1);
                info.setName(tags.get(k));
                items.add(info);
            }
            List<String> children=item.getChildren();
            for(int k=0;k<children.size();k++){
                ConfigInfo info=new ConfigInfo();
                info.setVersion(2);
                info.setDescription(children.get(k));
                items.add(info);
            }
            ContactListHolder holder=new ContactListHolder();
            holder.items =items;
            holder.label=item.getName();
            //传递联系人头像
            ChoseContactActivity.avatarBitmap=item.getThumbnail();
            intent.putExtra("contacts",holder);
            intent.putExtra("server_prototype_id", owner.prototypeId);
            intent.putExtra("prototype_name",owner.prototypeName);
            // The tapped position travels as index, and request code 1 tags the result when the
            // chooser returns.
            intent.putExtra("index",position);
            owner.startActivityForResult(intent,1);

        }else if(item.getTags().size()+item.getChildren().size()==1){
            //仅有一种联系方式时，直接进行请求
            if (item.getTags().size() == 1) {
                //判断邮箱地址是否符合格式
                if (InputValidator.isValidEmail((String) item.getTags().get(0))) {
                    //邮箱有效时，发起成员邀请
                    owner.showProgress();

                    ShareMembersAddActivity.addMembers((String) item.getTags().get(0), "", item.getName(), owner.prototypeId, owner.responseHandler, owner.hostActivity, new ContactEmailInviteTask(this,item,adapter));
                } else {
                    ToastUtil.show(owner.hostActivity, "邮箱格式不正确");
                }
            }
        // This check sits inside the single-contact branch. Because the sum is 1, exactly one of
        // the tag check and this check matches.
        if (item.getChildren().size() == 1) {
            //判断手机号码是否符合格式
            if (InputValidator.isValidPhone((String) item.getChildren().get(0))) {
                //手机号有效时，发起成员邀请
                owner.showProgress();
                // The email argument is empty so only the phone is sent. The SMS callback then
                // offers an invite message to this number.
                ShareMembersAddActivity.addMembers("",(String) item.getChildren().get(0), item.getName(), owner.prototypeId, owner.responseHandler, owner.hostActivity, new ContactSmsInviteTask(this,item,adapter));

            } else {
                ToastUtil.show(owner.hostActivity, "手机号码格式不正确");
            }
        }

        }

    }
}
