/*
 * Shows the contact methods of one prototype for inviting. The list is built from a
 * ContactListHolder passed in the launch intent, and a static avatar bitmap appears in the title.
 * The list items come straight from that holder, so the adapter and the holder share one list.
 * When an invite succeeds, markResultChanged sets a flag; finish then returns RESULT_OK with the
 * caller's list index, and otherwise sets no result.
 */
package com.zenronix.uidemo.show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronix.uidemo.R;

import java.util.ArrayList;
import java.util.List;

public class ChoseContactActivity extends Activity {

	/** 保存联系人列表数据的变量 */
	ContactListHolder contactsData;

	/** 保存联系人列表的集合 */
	private List contacts = new ArrayList();

	/** 保存原型对象头像图片的静态变量 */
	public static Bitmap avatarBitmap;

	/** 原型对象的头像图标，在标题的左侧 */
	private ImageView avatarView;

	/** 原型名称文本，在标题中 */
	private TextView titleText;

	/** 原型的制作人，在标题的下方 */
	private TextView subtitleText;

	/** 联系人列表的控件 */
	private ListView contactList;

	/** 联系人列表适配器 */
	private ContactMethodAdapter contactAdapter;

	/** 进度提示框 */
	ProgressDialog progressDialog;

	/** 完成按钮，在右上角 */
	private Button confirmButton;

	/** 代表上一个界面原型在列表中的位置，用于返回时传参上一个界面 */
	private int selectedIndex;

	/** 代表当前原型所对应的ID */
	long prototypeId;

	/** 代表当前原型的名字 */
	String prototypeName;

	/** 暂存上下文，用于提示框 */
	Activity context = this;

	/** 标记状态位，用于判断是否需要回调上一个界面 */
	boolean resultChanged;

	/** 消息处理器 */
	Handler handler = new ContactMessageHandler(this);

	/** 关闭进度提示框 */
	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** 有联系方式被邀请后，返回时通知上一个界面 */
	static void markResultChanged(ChoseContactActivity activity) {
		activity.resultChanged = true;
	}

	/** 显示不可取消的进度提示框 */
	void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			// Not cancelable, so the user cannot dismiss it with back while a request runs.
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/**
	 * onCreate是activity生命周期的方法之一，在这个方法中，通常调用setContentView方法传入当前界面对应的布局
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_contact);

		Intent intent = getIntent();
		contactsData = (ContactListHolder) intent.getSerializableExtra("contacts");

		// Replaces the empty initial list with the holder's items, which the adapter then
		// displays.
		contacts = contactsData.items;

		prototypeId = intent.getLongExtra("server_prototype_id", 0);
		prototypeName = intent.getStringExtra("prototype_name");
		// Defaults to -1 when the caller passed no index, and that value is returned as-is.
		selectedIndex = intent.getIntExtra("index", -1);

		// 完成按钮，在右上角
		confirmButton = (Button) findViewById(R.id.submit);
		confirmButton.setOnClickListener(new FinishClickListener(this));

		// 原型对象的头像图标，在标题的左侧
		avatarView = (ImageView) findViewById(R.id.image);

		// 原型名称文本，在标题中
		titleText = (TextView) findViewById(R.id.title);

		// 原型的制作人，在标题的下方
		subtitleText = (TextView) findViewById(R.id.author_name);

		if (avatarBitmap == null) {
			avatarView.setImageResource(R.drawable.ic_profile);
		} else {
			avatarView.setImageBitmap(avatarBitmap);
		}
		subtitleText.setText(contactsData.label);

		contactList = (ListView) findViewById(R.id.contact_list);
		contactAdapter = new ContactMethodAdapter(this, contacts);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(new ChoseContactClickListener(this));

	}

	@Override
	public void finish() {

		// 只有选项改变时才回调
		if (resultChanged) {
			Intent intent = new Intent();
			intent.putExtra("index", selectedIndex);
			setResult(Activity.RESULT_OK, intent);
		}

		super.finish();
	}
}
