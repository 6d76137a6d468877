/*
 * Screen for adding members to a shared prototype. onCreate reads the prototype id and name from
 * the intent, wires the back button, search box and contact list, then reads the phone book into
 * contacts and sends all its emails and numbers to the server in one request. Each request runs a
 * DataLoader on a new thread, with responseHandler for messages and a JsonCallback for the reply.
 * Invitations made on the chooser screen come back through onActivityResult, which marks the row.
 * The static helpers let other classes invite and send SMS without an instance of this screen.
 */
package com.zenronix.uidemo.show;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.BaseItem;
import com.zenronix.uidemo.entity.GroupItem;
import com.zenronix.uidemo.util.ToastUtil;
import com.zenronix.uidemo.util.task.DataLoader;
import com.zenronix.uidemo.util.task.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加项目成员：列出手机通讯录（由服务器标出已是用户或已邀请的联系人），按关键字搜索用户，
 * 通过服务器按邮箱邀请，或按手机号码邀请后发送邀请短信。
 */
public class ShareMembersAddActivity extends Activity {

    /** 通讯录联系人：tags为邮箱，children为手机号码 */
    List<GroupItem> contacts = new ArrayList<GroupItem>();

    /** 搜索结果 */
    List<GroupItem> searchResults = new ArrayList<GroupItem>();

    /** 服务器返回的、与通讯录匹配的用户 */
    List<BaseItem> pendingMembers = new ArrayList<BaseItem>();

    /** 通讯录列表的适配器 */
    ContactAdapter contactAdapter;

    /** 搜索结果列表的适配器，在搜索面板第一次打开时创建 */
    ContactAdapter searchAdapter;

    /** 搜索结果列表控件 */
    ListView searchListView;

    /** 搜索时显示的视图 */
    View emptyView;

    /** 搜索面板 */
    SearchPanel searchPanel;

    /** 两个列表共用的点击事件 */
    AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);

    /** 用户头像的异步加载器 */
    AsyncImageLoader avatarLoader = new AsyncImageLoader();

    /** 消息处理器 */
    Handler responseHandler = new ShareMembersAddHandler(this);

    /** 暂存上下文，用于提示框 */
    Activity hostActivity = this;

    /** 原型在服务器上的ID */
    long prototypeId;

    /** 原型名称，写入邀请短信 */
    String prototypeName;

    /** 进度提示框 */
    ProgressDialog progressDialog;

    /**
     * Creates the progress dialog on first use and reuses it afterwards, so every request shows
     * the same dialog.
     */
    void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(hostActivity);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when no request has shown the dialog yet.
     */
    void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_members_add);

        Intent intent = getIntent();
        // A missing extra gives 0, which every request then sends as prototype_id.
        prototypeId = intent.getLongExtra("server_prototype_id", 0);
        prototypeName = intent.getStringExtra("prototype_name");

        findViewById(R.id.back).setOnClickListener(new ShareMembersAddFinishListener(this));
        findViewById(R.id.memberSearchBox).setOnClickListener(new ShowSearchClickListener(this));

        ListView contactList = (ListView) findViewById(R.id.contact_list);
        contactAdapter = new ContactAdapter(this, contacts);
        contactList.setAdapter(contactAdapter);
        contactList.setOnItemClickListener(itemClickListener);

        // Order matters: syncContacts reads the emails and numbers that loadContacts has just
        // collected, so calling it first would send empty lists.
        loadContacts();
        syncContacts();
    }

    /** 读取通讯录中每个联系人的名字、邮箱和手机号码 */
    private void loadContacts() {
        // The Data table has one row per name, email or phone, so rows are grouped by CONTACT_ID
        // into one GroupItem per person. Rows come sorted by display name, so contacts ends up in
        // name order.
        Map<Long, GroupItem> byId = new HashMap<Long, GroupItem>();
        // The IN clause with three placeholders limits rows to name, email and phone kinds; the
        // column indexes 0 to 3 used below follow the projection's order.
        Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                        ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1},
                ContactsContract.Data.MIMETYPE + " in (?,?,?)",
                new String[]{StructuredName.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE},
                ContactsContract.Data.DISPLAY_NAME);
        while (cursor.moveToNext()) {
            GroupItem contact = byId.get(cursor.getLong(0));
            // The first row seen for a contact creates its item and takes the name from that row's
            // DISPLAY_NAME.
            if (contact == null) {
                contact = new GroupItem();
                contact.setName(cursor.getString(1));
                byId.put(cursor.getLong(0), contact);
                contacts.add(contact);
            }
            // Name rows only create the item and add nothing further. Emails go into tags as read,
            // while phone numbers lose spaces and dashes, so "138 0013-8000" is stored as
            // "13800138000".
            if (Email.CONTENT_ITEM_TYPE.equals(cursor.getString(2))) {
                contact.getTags().add(cursor.getString(3));
            } else if (Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(2))) {
                // 去掉号码中的空格和横线，如"138 0013-8000"
                contact.getChildren().add(cursor.getString(3).replaceAll("[ -]", ""));
            }
        }
        cursor.close();
        // This runs on the main thread during onCreate, so the list already shows the contacts
        // before the sync reply arrives.
        contactAdapter.notifyDataSetChanged();
    }

    /** 把通讯录中的邮箱和手机号码交给服务器，回复的用户由MemberSyncTask标到联系人上 */
    private void syncContacts() {
        // Flattens all contacts' emails and numbers into two lists; duplicates across contacts are
        // kept.
        List<String> emails = new ArrayList<String>();
        List<String> mobiles = new ArrayList<String>();
        for (GroupItem contact : contacts) {
            emails.addAll(contact.getTags());
            mobiles.addAll(contact.getChildren());
        }
        // Lists are sent as comma-joined strings, e.g. emails e1 and e2 become "e1,e2".
        Map params = new HashMap();
        // A logged-in user is required, since the token is read from EntityHolder's current
        // entity.
        params.put("token", EntityHolder.getCurrentEntity().getToken());
        params.put("prototype_id", String.valueOf(prototypeId));
        params.put("emails", TextUtils.join(",", emails));
        params.put("mobiles", TextUtils.join(",", mobiles));
        // The request runs on its own thread; the result arrives later through responseHandler and
        // MemberSyncTask, not through this method's return.
        DataLoader dataLoader = new DataLoader(params, "shareController/syncContacts.action", 1, responseHandler, this);
        dataLoader.setCallback(new MemberSyncTask(this));
        showProgress();
        new Thread(dataLoader).start();
    }

    /** 按关键字搜索：MemberSearchTask先列出匹配的联系人，再列出服务器找到的用户 */
    void searchUsers(String keyword) {
        // searchAdapter is notified at once, so this must only run after the search panel has
        // created it. Clearing first keeps results of an earlier keyword from mixing with the new
        // ones.
        searchResults.clear();
        searchAdapter.notifyDataSetChanged();
        Map params = new HashMap();
        params.put("token", EntityHolder.getCurrentEntity().getToken());
        params.put("prototype_id", String.valueOf(prototypeId));
        params.put("keyword", keyword);
        DataLoader dataLoader = new DataLoader(params, "shareController/searchMembers.action", 1, responseHandler, this);
        dataLoader.setCallback(new MemberSearchTask(this, keyword));
        showProgress();
        new Thread(dataLoader).start();
    }

    /** ChoseContactActivity邀请了该联系人的某个邮箱或手机号码时，返回该联系人在列表中的位置 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled, and its data must carry "index".
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The -1 default is not a valid list position, so the result must always include the
            // index.
            int index = data.getIntExtra("index", -1);
            // 搜索面板打开时，点击的是搜索结果
            if (searchPanel != null && searchPanel.searchView.getVisibility() == View.VISIBLE) {
                // The panel's visibility decides which list the index belongs to, so the result
                // must arrive while the panel is in the same state as when the row was tapped.
                // Position 2 records the invitation on the item, and the adapter redraws from it.
                searchResults.get(index).setPosition(2);
                searchAdapter.notifyDataSetChanged();
            } else {
                contacts.get(index).setPosition(2);
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 请求服务器邀请成员，email和mobile中不用的一个为空串，name为联系人的名字
     */
    static void addMembers(String email, String mobile, String name, long prototypeId,
                           Handler handler, Context context, JsonCallback callback) {
        // Callers pass their own handler, context and callback. Unlike this screen's own requests,
        // it shows no progress dialog.
        Map params = new HashMap();
        params.put("token", EntityHolder.getCurrentEntity().getToken());
        params.put("prototype_id", String.valueOf(prototypeId));
        params.put("email", email);
        params.put("mobile", mobile);
        params.put("name", name);
        DataLoader dataLoader = new DataLoader(params, "shareController/addMembers.action", 1, handler, context);
        dataLoader.setCallback(callback);
        new Thread(dataLoader).start();
    }

    /** 询问是否向该手机号码发送邀请短信 */
    static void showInviteDialog(Context context, String phone, String message) {
        // The same phone and message are passed to InviteConfirmListener, so Send uses exactly
        // what the dialog showed; Cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("短信邀请 " + phone)
                .setMessage(message)
                .setPositiveButton("发送", new InviteConfirmListener(context, phone, message))
                .setNegativeButton("取消", null)
                .show();
    }

    /** 发送邀请短信，过长时分条发送 */
    static void sendSms(Context context, String phone, String message) {
        // divideMessage splits the text into parts within the SMS length limit, and
        // sendMultipartTextMessage sends them as one message. No sent or delivery intents are
        // passed, so the toast follows the call, not a delivery report.
        SmsManager sms = SmsManager.getDefault();
        sms.sendMultipartTextMessage(phone, null, sms.divideMessage(message), null, null);
        ToastUtil.show(context, "邀请短信已发送");
    }
}
