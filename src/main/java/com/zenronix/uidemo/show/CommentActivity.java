/*
 * Loads and shows the comments of one prototype in two lists, hot (type 1) and new (type 2), whose
 * adapters share a single CommentLists container. requestComments runs a query on a background
 * DataLoader thread; its reply goes to CommentMessageHandler and is processed by CommentLoadTask.
 * The query runs once at the end of onCreate, and again when a child screen launched with request
 * code 1 or 2 returns RESULT_OK.
 */
package com.zenronix.uidemo.show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.TaskInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示指定原型下全部评论的Activity。该Activity通过两个Tab在“按热度排序的评论”和“按日期排序的评论”这两种类型间进行切换。
 * 
 */
public class CommentActivity extends Activity {

  /** 进度提示框，在网络操作时显示 */
  ProgressDialog progressDialog;

  /** 当前的评论列表类型。1为热度排序，2为日期排序，默认为1。 */
  int sortMode = 1;

  /** 当前浏览的页码 */
  int pageIndex = 1;

  /** 评论列表对应的原型对象ID */
  long prototypeId;

  /** 原型缩略图文件名 */
  String pictureName;

  /** 评论的内容数据容器 */
  CommentLists commentsData = new CommentLists();

  /** “按热度排序”的单选按钮 */
  private RadioButton hotRadio;

  /** “按日期排序”的单选按钮 */
  private RadioButton newRadio;

  /** 关闭界面的按钮 */
  private TextView closeText;

  /** 标题栏中的计数文本 */
  TextView countText;

  /** 添加评论的文本 */
  private TextView addCommentText;

  /** 按热度排序的评论列表 */
  ListView hotList;

  /** 按日期排序的评论列表 */
  ListView newList;

  /** 按热度排序的列表适配器 */
  CommentListAdapter hotAdapter;

  /** 按日期排序的列表适配器 */
  CommentListAdapter newAdapter;

  /** 启动时传入的用户ID */
  private long userId;

  /** 暂存上下文，用于提示框 */
  Activity context = this;

  /** 消息处理器 */
  Handler handler = new CommentMessageHandler(this);

  /** Activity启动其他Activity之后的回调中执行的刷新逻辑 */
  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //重新加载评论列表
    if (requestCode == 1 || requestCode == 2) {
      switch (resultCode) {
      case Activity.RESULT_OK: // 刷新评论列表
        requestComments();
        break;
      default:
        break;
      }
    }
  }

  /** 负责加载并刷新评论列表的异步任务线程 */
  void requestComments() {

    // Raw Map holding the current token and the prototype ID as a decimal string; for example, 57
    // becomes "57".
    Map params = new HashMap();
    params.put("token", EntityHolder.getCurrentEntity().getToken());
    params.put("prototype_id", String.valueOf(prototypeId));

    // The callback is attached before the thread starts, so the loader already has it when the
    // reply arrives.
    com.zenronix.uidemo.util.task.DataLoader dataLoader = new com.zenronix.uidemo.util.task.DataLoader(params, com.zenronix.uidemo.util.AppConstants.QUERY_COMMENT_ACTION,
      1, handler, context);
    dataLoader.setCallback(new CommentLoadTask(this));

    // The network call runs on a plain new thread; results reach the UI through the handler passed
    // to the loader.
    new Thread(dataLoader).start();

  }

  /** 关闭进度提示框 */
  void dismissProgressDialog() {
    // Does nothing when no dialog has been created yet.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  /** 使用本地缓存的评论者头像，没有缓存时启动下载线程 */
  void loadAvatar(TaskInfo comment) {
    // The cache file name is the comment's create time plus .jpg under the app files dir. An
    // existing file is used directly; otherwise AvatarDownloadThread fetches the image into that
    // path.
    String avatarPath = getFilesDir().getPath() + "/" + comment.getCreateTime() + ".jpg";
    if (new File(avatarPath).exists()) {
      comment.setImagePath(avatarPath);
    } else {
      new AvatarDownloadThread(this, comment, avatarPath).start();
    }
  }

  /**
   * onCreate是activity生命周期的方法之一，在这个方法中，通常调用setContentView方法传入当前界面对应的布局
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d("CommentActivity", "onCreate");
    // Keeps the window from resizing or panning when the soft keyboard opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    // 资源绘制
    setContentView(R.layout.activity_comment);


    // 数据请求
    Bundle bundle = getIntent().getExtras();
    // Without extras, prototypeId and userId stay 0 and pictureName stays null.
    if (bundle != null) {
      prototypeId = bundle.getLong("prototype_id");
      pictureName = bundle.getString("picture_name");
      userId = bundle.getLong("user_id");
    }

    // 关闭界面的按钮
    closeText = (TextView) findViewById(R.id.back);
    closeText.setOnClickListener(new CloseActivityClickListener(this));

    countText = (TextView) findViewById(R.id.comment_count);

    // 添加评论的文本
    addCommentText = (TextView) findViewById(R.id.add_comment);
    addCommentText.setOnClickListener(new AddCommentClickListener(this));

    // 按热度排序的评论列表
    hotList = (ListView) findViewById(R.id.hot_list);
    // Both adapters share one commentsData. List type 1 is hot and 2 is new, matching sortMode.
    hotAdapter = new CommentListAdapter(commentsData, this);
    hotAdapter.setPictureName(pictureName);
    hotAdapter.setPrototypeId(prototypeId);
    hotAdapter.setListType(1);
    // The user ID passed in at launch is handed to each adapter as lastId.
    hotAdapter.lastId = userId;
    // commentListener is declared further down, but as a field initialiser it is set during
    // construction, so it is non-null here.
    hotAdapter.setListener(commentListener);
    hotList.setAdapter(hotAdapter);

    // 按日期排序的评论列表
    newList = (ListView) findViewById(R.id.new_list);
    newAdapter = new CommentListAdapter(commentsData, this);
    newAdapter.setPictureName(pictureName);
    newAdapter.setPrototypeId(prototypeId);
    newAdapter.setListType(2);
    newAdapter.lastId = userId;
    newAdapter.setListener(commentListener);
    newList.setAdapter(newAdapter);


    // 头部评论列表切换，按热度排序的单选按钮
    hotRadio = (RadioButton) findViewById(R.id.tab_primary);
    hotRadio.setOnCheckedChangeListener(new PrimaryTabCheckedListener(this));

    // 头部评论列表切换，按日期排序的单选按钮
    newRadio = (RadioButton) findViewById(R.id.tab_secondary);
    newRadio.setOnCheckedChangeListener(new SecondaryTabCheckedListener(this));


    // ************评论数据填充********************
    requestComments();
  }

  /** 评论刷新监听器 */
  private OnCommentRemovedListener commentListener = new CommentCountRefresher(this);
}
