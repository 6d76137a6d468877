/*
 * Checks whether the current user may delete a member row before the delete menu is shown.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.BaseItem;
import com.zenronix.uidemo.util.ToastUtil;

final class MemberDeleteCallback implements ItemDeleteCallback {
    final ShareMembersActivity owner;

    MemberDeleteCallback(ShareMembersActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDelete(int position) {
        // If the current user equals owner.userId, any member but that user may be removed.
        // Otherwise users may remove only their own row. For example, with user 5 as owner.userId,
        // tapping user 5's row gives the owner toast.
        if (EntityHolder.getCurrentEntity ().getUserId()==owner.userId){
            if(EntityHolder.getCurrentEntity ().getUserId()==((BaseItem) owner.members.get(position)).getCount()){
                ToastUtil.show(owner.context, "所有者不能删除自己");
                return;
            }
        }else{
            if(EntityHolder.getCurrentEntity ().getUserId()!= ((BaseItem) owner.members.get(position)).getCount()){
                ToastUtil.show(owner.context, "没有权限。");
                return;
            }
        }
        owner.showDeleteMenu(position);
    }
}
