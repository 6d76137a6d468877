/*
 * Fills the share-members list from the JSON response. Each entry of share_members becomes a
 * BaseItem whose generic fields carry the member's data; its avatar load is started and it is
 * appended to owner.members. After the loop the adapter is refreshed and the progress dialog
 * dismissed.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.entity.BaseItem;
import com.zenronix.uidemo.util.task.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadMembersTask extends JsonCallback {
    final ShareMembersActivity owner;

    LoadMembersTask(ShareMembersActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            JSONArray jsonArray = data.getJSONArray("share_members");

            for(int k=0;k<jsonArray.length();k++){
                JSONObject jsonObject=jsonArray.getJSONObject(k);
                BaseItem item=new BaseItem();
                // Mapping: count holds user_id (also used for the avatar URL and file name), path
                // the email, subtitle the mobile, marginLeft share_state, rank share_members_id,
                // marginTop prototype_id and marginRight member_id.
                item.setCount(jsonObject.getInt("user_id"));
                item.setName(jsonObject.getString("nickname"));
                item.setPath(jsonObject.getString("email"));
                item.setSubtitle(jsonObject.getString("mobile"));
                item.setMarginLeft(jsonObject.getInt("share_state"));
                item.setRank(jsonObject.getInt("share_members_id"));
                item.setMarginTop(jsonObject.getInt("prototype_id"));
                item.setMarginRight(jsonObject.getInt("member_id"));
                // A creator value of 1 marks the item selected, which MemberListAdapter shows as
                // the admin badge.
                if(jsonObject.getInt("creator")==1){
                    item.setSelected(true);
                }else{
                    item.setSelected(false);
                }
                //为指定列表元素启动异步加载图片
                String path=owner.getFilesDir().getPath()+"/"+item.getCount()+".jpg";
                owner.avatarLoader.loadImage(path,item, owner.memberAdapter, owner.handler);
                owner.members.add(item);
            }

        } catch (JSONException ignored) {
        }

        // A parse error ends the loop early, but the items added before it stay, and this refresh
        // and dismiss still run.
        owner.memberAdapter.notifyDataSetChanged();
        owner.dismissProgress();
    }
}
