/*
 * Lists the members a prototype is shared with and lets members be removed. onCreate starts a
 * background query whose reply is handled by LoadMembersTask. A member's delete action records its
 * position and shows a bottom popup; deleteMember then sends the removal for that position, with
 * RemoveMemberTask as callback. Both loaders report through ShareMembersHandler, and the members
 * list is shared with the adapter.
 */
package com.zenronix.uidemo.show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.BaseItem;
import com.zenronix.uidemo.widgets.BasePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareMembersActivity extends Activity {

  /** 删除成员的弹出菜单 */
  PopupWindow popupWindow;

  /** 发布“分享至”中成员列表数据的容器 */
  List members = new ArrayList();

  /** 发布“分享至”中成员列表的异步图片加载器 */
  AsyncImageLoader avatarLoader = new AsyncImageLoader();

  /** 发布“分享至”中成员列表的控件 */
  private ListView memberList;

  /** 成员列表的头部添加成员按钮 */
  private View headerView;

  /** 成员列表的适配器 */
  MemberListAdapter memberAdapter;

  /** 需要编辑分享“至”的原型对象ID */
  long prototypeId;

  /** 需要编辑分享对话框标题的原型对象名称 */
  String prototypeName;

  /** 原型对象所有者的用户ID */
  long userId;

  /** 后退按钮，在左上角 */
  private View backView;

  /** 进度提示框 */
  ProgressDialog progressDialog;

  /** 当前选中的成员在列表中的位置 */
  int selectedIndex;

  /** 暂存上下文，用于提示框 */
  Activity context = this;

  /** 消息处理器 */
  Handler handler = new ShareMembersHandler(this);

  final void showProgress() {

    // Created once and reused for both the initial load and deletions.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(context);
    }

    progressDialog.show();
  }

  /** 关闭进度提示框 */
  void dismissProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  /** 记录选中的成员位置并在屏幕底部弹出删除菜单 */
  void showDeleteMenu(int index) {
    // Saved before the popup opens; deleteMember reads it later.
    selectedIndex = index;
    // The popup is built on first use and reused afterwards.
    if (popupWindow == null) {
      popupWindow = new BasePopupWindow(context, R.layout.popup_delete_member, new ShareMembersDialogClickListener(this));
    }
    // Anchored to the root layout at bottom center, with no offset.
    popupWindow.showAtLocation((View) context.findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /** 请求服务器删除当前选中的成员 */
  void deleteMember() {
    // Copied to a local so RemoveMemberTask keeps the position even if selectedIndex changes
    // before the reply arrives.
    int index = selectedIndex;
    BaseItem member = (BaseItem) members.get(index);
    Map params = new HashMap();
    params.put("token", EntityHolder.getCurrentEntity().getToken());
    // The member's rank, as a decimal string, is sent as share_members_id.
    params.put("share_members_id", String.valueOf(member.getRank()));
    com.zenronix.uidemo.util.task.DataLoader dataLoader = new com.zenronix.uidemo.util.task.DataLoader(params, "shareController/deleteMembers.action",
      2, handler, this);
    dataLoader.setCallback(new RemoveMemberTask(this, index));
    new Thread(dataLoader).start();
    // Here the dialog is shown after the thread starts, unlike onCreate, which shows it first.
    showProgress();
  }

  /**
   * onCreate是activity生命周期的方法之一，在这个方法中，通常调用setContentView方法传入当前界面对应的布局
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share_members);

    Log.d("ShareMembersActivity", "onCreate");

    // **************数据加载**************/
    Intent intent = getIntent();
    // Without an intent, the IDs stay 0 and the name stays null.
    if (intent != null) {
      prototypeId = intent.getLongExtra("server_prototype_id", 0);
      prototypeName = intent.getStringExtra("prototype_name");
      userId = intent.getLongExtra("user_id", 0);
    }

    // 后退按钮，在左上角
    backView = findViewById(R.id.back);
    backView.setOnClickListener(new ShareMembersFinishListener(this));

    // 发布“分享至”中成员列表的控件
    memberList = (ListView) findViewById(R.id.share_to_list);
    headerView = LayoutInflater.from(this).inflate(R.layout.list_header_member, null);
    // 成员列表的头部添加成员按钮
    headerView.setOnClickListener(new AddMemberClickListener(this));
    // The header is added before setAdapter, which older ListView versions require.
    memberList.addHeaderView(headerView);

    // 成员列表的适配器
    memberAdapter = new MemberListAdapter(this, members);
    memberList.setAdapter(memberAdapter);
    // MemberDeleteCallback links the adapter's delete action back to this activity.
    memberAdapter.setCallback(new MemberDeleteCallback(this));

    // *****************网络加载分享列表数据*********************//
    Map params = new HashMap();
    // The request sends the prototype ID as a decimal string together with the current token.
    params.put("prototype_id", String.valueOf(prototypeId));
    params.put("token", EntityHolder.getCurrentEntity().getToken());

    com.zenronix.uidemo.util.task.DataLoader dataLoader = new com.zenronix.uidemo.util.task.DataLoader(params, "shareController/queryMembers.action",
      1, handler, this);
    dataLoader.setCallback(new LoadMembersTask(this));
    showProgress();

    new Thread(dataLoader).start();

  }

}
