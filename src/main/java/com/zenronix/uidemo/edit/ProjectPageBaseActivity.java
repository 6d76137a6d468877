/*
 * Base screen for browsing a prototype's pages. onCreate reads the prototype id from the intent,
 * loads the project and its pages from local databases, and shows them in a thumbnail grid;
 * subclasses supply the click handlers, back action, extra views and empty-state display. A second
 * view shows the pages in a letter-indexed list, which is built on first use and filtered as the
 * user types in search mode. allPages keeps load order for the grid, displayedPages is regrouped
 * and refiltered in place for the list, and unfilteredPages holds the snapshot a search filters
 * from. onNewIntent highlights the page an editor returned from.
 */
package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.base.ImageShowWorker;
import com.zenronix.uidemo.base.SingleData;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.entity.FileRecord;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.util.DensityUtil;
import com.zenronix.uidemo.util.PinyinAbbreviation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 项目页面 该Activity为基类，实现类为子类 子类是否允许编辑
 */
public abstract class ProjectPageBaseActivity extends FragmentActivity {
/**
 * -1 means no id was passed, and onCreate then finishes the activity.
 */
protected long prototypeId;
protected String homePath;
/**
 * Replaced in onCreate and onNewIntent by the "page_state" extra, which is null when the extra is
 * absent.
 */
protected String pageState = "add";
protected SingleData appData;
// 头部布局和底部布局
protected LinearLayout headerLayout, footerLayout;
protected RelativeLayout listContainer;
protected GridView gridView;
/**
 * Backs the thumbnail grid adapter. groupPagesByLetter only reads it, so the grid keeps load
 * order.
 */
protected List<EditItem> allPages = new ArrayList<EditItem>();// 所有页面集合
/**
 * The list adapter holds this same list object, so it is only cleared and refilled, never
 * reassigned.
 */
protected List<EditItem> displayedPages = new ArrayList<EditItem>();// 显示导航页面集合
/**
 * Copy of displayedPages taken each time search mode starts; filterPages always filters from this
 * copy.
 */
private List unfilteredPages = new ArrayList();// 搜索前的页面集合
protected FrameLayout gridEmptyContainer;
FrameLayout indexContainer;// 首字母容器
// 首字母
final String[] indexLetters =
    new String[]{
        "#",
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "I",
        "J",
        "K",
        "L",
        "M",
        "N",
        "O",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "U",
        "V",
        "W",
        "X",
        "Y",
        "Z"};
protected GroupedPageListAdapter searchAdapter;
protected ListView searchListView;// 搜索列表
TextView letterHint;// 首字母提示
LinearLayout indexBar; // 索引条
// 数据加载成功
protected boolean regroupNeeded = false;
protected Map<String, EditItem> checkedPages = new HashMap<String, EditItem>();
// 最後選擇的位置
protected int selectedIndex = -1;
protected View emptyHintView;
private View dividerView;
private LinearLayout searchBox, searchModeLayout;
private EditText searchInput;
private ImageView moreButton, commentButton, inviteButton;
private View toolbarView;
protected boolean inSelectMode = false;
// 是否搜索模式
protected boolean searchMode = false;
// 0代表搜索列表未初始化，1代表已初始化
protected int searchState = 0;
Activity activity = this;
ImageView searchToggleIcon;// 切换按钮

/**
 * Passes true, which hides the search bar, clears the input and restores the full snapshot.
 */
static void leaveSearchMode(ProjectPageBaseActivity activity) {
  activity.switchSearchMode(true);
}

static void filterSearch(ProjectPageBaseActivity activity, String s) {
  activity.filterPages(s);
}

/**
 * 進入搜索頁面，首次進入時初始化搜索列表
 */
// 進入搜索頁面
public void search2Click(View view) {

  // 首次進入搜索時運行
  if (searchState == 0) {

    // Set first so that later calls skip this one-time setup. onNewIntent also checks it to decide
    // whether to regroup the list.
    searchState = 1;

    // 切換圖標
    searchToggleIcon.setImageResource(R.drawable.ic_action_view_as_list);

    // 隱藏網格容器，顯示索引列表
    gridEmptyContainer.setVisibility(View.GONE);
    indexContainer.setVisibility(View.VISIBLE);

    // 對加載數據成功的數據進行分組展示
    setupIndexBar();
  }

  // Enters search mode after the first entry's grouping, so the snapshot in unfilteredPages holds
  // the grouped pages and is taken before any filtering happens.
  switchSearchMode(false);

  // The input takes focus before showSoftInput, which opens the keyboard for that view.
  searchInput.requestFocus();
  // 顯示軟鍵盤
  ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
      .showSoftInput(searchInput, 0);
}

// 子类初始化视图
protected abstract void setupViews();

/**
 * @param searchString 按名称过滤页面（忽略大小写）
 */
private void filterPages(String searchString) {
  // The search adapter wraps displayedPages itself, so this list is refilled in place and then the
  // adapter is notified. Matching is a case-insensitive substring test on pageName, not fileName;
  // for example "ab" matches "xAbc".
  displayedPages.clear();
  // 如果搜索为空，则添加所有页面
  if ("".equals(searchString))
    displayedPages.addAll(unfilteredPages);
  else {
    EditItem item;
    // Matches are added in snapshot order, so the letter grouping carries over into the filtered
    // list.
    for (Iterator it = unfilteredPages.iterator(); it.hasNext(); )
      if ((item = (EditItem) it.next()).pageName.toUpperCase().indexOf(searchString.toUpperCase()) >= 0)
        // 名称包含搜索文本则加入
        displayedPages.add(item);
  }
  ((GroupedPageListAdapter) searchListView.getAdapter()).notifyDataSetChanged();
}

/**
 * @param reverse true退出搜索模式，false进入搜索模式
 */
private void switchSearchMode(boolean reverse) {
  // 退出搜索模式
  if (reverse) {
    // 隐藏搜索栏，显示头部
    searchModeLayout.setVisibility(View.GONE);
    searchBox.setVisibility(View.VISIBLE);
    headerLayout.setVisibility(View.VISIBLE);
    dividerView.setVisibility(View.VISIBLE);
    searchMode = false;
    // 且隐藏软件盘，并重置输入内容
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    searchInput.setText("");
    // 进行页面的过滤
    filterPages("");
  } else {
    // 显示搜索栏，隐藏头部
    searchModeLayout.setVisibility(View.VISIBLE);
    searchBox.setVisibility(View.GONE);
    headerLayout.setVisibility(View.GONE);
    dividerView.setVisibility(View.GONE);

    searchMode = true;

    // The snapshot is retaken on each entry from whatever displayedPages holds at that moment.
    // Leaving search mode calls filterPages(""), which restores this snapshot.
    unfilteredPages.clear();
    unfilteredPages.addAll(displayedPages);
  }
}

// 加载页面数据
private void loadPages() {
  // The pages database lives under the app's files directory at the project's prototype path. The
  // project must already be stored on appData, which onCreate does just before.
  PrototypeDao photoDao = new PrototypeDao(getAssets(), getFilesDir() + "/" + appData.getProject().getPrototypePath());
  List photos = photoDao.getAllPhotos();
  photoDao.close();

  for (FileRecord fileItem : (List<FileRecord>) photos) {
    EditItem item = new EditItem();
    item.pageId = fileItem.getPageId();
    // The group letter is the first character of the abbreviation of pageName. An empty
    // abbreviation makes charAt(0) throw.
    item.letter = String.valueOf(PinyinAbbreviation.getAbbreviations(fileItem.getPageName()).charAt(0));
    // Joins the files directory, the prototype path and the file name. For example, /data/x, p1
    // and a.png give /data/x/p1/a.png.
    item.absolutePath = getFilesDir() + "/" + appData.getProject().getPrototypePath() + "/" + fileItem.getFileName();
    item.pageName = fileItem.getPageName();
    item.fileName = fileItem.getFileName();
    allPages.add(item);
    displayedPages.add(item);
    // Set only when at least one page loads, so an empty project skips grouping in setupIndexBar.
    regroupNeeded = true;
  }
}

/**
 * 子类提供返回按钮的监听
 */
protected abstract void onBackAction();

/**
 * 子类监听图表点击事件
 */
protected abstract void setupGridClick();

/**
 * 子类监听列表点击事件
 */
protected abstract void setupListClick();

/**
 * 子类处理没有页面时的显示
 */
protected abstract void showEmptyHint();

/**
 * 初始化搜索列表和索引条
 */
final void setupIndexBar() {

  // Grouping runs only when pages were loaded since the last grouping.
  if (regroupNeeded) {
    // 按照字符将所有页面集合分组
    groupPagesByLetter();
    regroupNeeded = false;
  }
  // 设置索引条和聚焦提示
  indexBar = (LinearLayout) findViewById(R.id.letterBar);
  indexBar.setBackgroundColor(Color.parseColor("#00ffffff"));

  // 搜索列表适配器
  searchAdapter = new GroupedPageListAdapter(activity, displayedPages, indexLetters);
  searchListView = (ListView) findViewById(R.id.slideIndexListView);
  // Each call builds a new adapter over the same displayedPages list and replaces the earlier one.
  searchListView.setAdapter(searchAdapter);

  letterHint = (TextView) findViewById(R.id.searchLetter);
  letterHint.setVisibility(View.INVISIBLE);

  int len = indexLetters.length;

  // Letter views are added only once; on later calls the bar already holds all 27 and keeps its
  // touch listener. Each letter's height is the container height split evenly over the 27 letters,
  // so 540 px gives 20 px each. Before layout the container height is 0, so the 15 dp fallback
  // applies.
  if (indexBar.getChildCount() < len) {
    // 每个字母的高度
    indexItemHeight = indexContainer.getHeight() / len;
    // 判断高度是否大于0，大于0直接使用该高度，否者设置为15高度
    indexItemHeight = indexItemHeight > 0 ? indexItemHeight : DensityUtil.dpToPx(activity, 15);
    // 设置布局参数
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, indexItemHeight);
    TextView textView;
    // 循环给索引层添加元素
    for (int i = 0; i < len; i++) {
      textView = new TextView(this);
      textView.setLayoutParams(layoutParams);
      textView.setText(indexLetters[i]);
      textView.setPadding(10, 0, 10, 0);
      indexBar.addView(textView);
    }
    indexBar.setOnTouchListener(new IndexBarTouchListener(this));
  }
  // Called on every setup, so the subclass's list click handler is attached to the searchListView
  // just looked up.
  setupListClick();
}

/**
 * Pixel height of each letter view in the index bar, set when the bar is first filled.
 */
int indexItemHeight;

/**
 * 按照字符分组所有页面
 */
protected final void groupPagesByLetter() {
  // Puts each page into a bucket by letter, keeping allPages order inside a bucket, then joins the
  // buckets in indexLetters order. For example, pages B1, A1, B2 give A1, B1, B2. A page whose
  // letter is not in indexLetters is not added to displayedPages.
  Map map = new HashMap();
  EditItem pageItem;
  List letterPages;
  // 所有页面
  for (Iterator it = allPages.iterator(); it.hasNext(); ) {
    pageItem = (EditItem) it.next();
    // 已有该首字母的分组则直接添加，否则新建分组
    if (map.containsKey(pageItem.letter)) {
      letterPages = (List) map.get(pageItem.letter);
      letterPages.add(pageItem);
    } else {
      letterPages = new ArrayList();
      letterPages.add(pageItem);
      map.put(pageItem.letter, letterPages);
    }
  }
  // Cleared in place because the list adapter holds this same list.
  displayedPages.clear();
  // 按索引字母顺序合并各分组
  for (String ail : indexLetters) {
    if (!map.containsKey(ail)) {
      continue;
    }
    displayedPages.addAll((List) map.get(ail));
  }
}

/**
 * create activity 主要初始化页面信息
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  Log.d("ProjectPageBaseActivity", "onCreate");
  // 加载主页活动相应的xml,设置内容布局
  setContentView(R.layout.home_page);

  // 获得当前app,intent,并提取参数
  appData = (SingleData) getApplication();

  Intent intent = getIntent();
  pageState = intent.getStringExtra("page_state");
  prototypeId = intent.getLongExtra("prototype_id", -1);
  homePath = intent.getStringExtra("home_path");

  // Without a prototype id nothing can be loaded, so the activity closes before any view is looked
  // up.
  if (prototypeId == -1) {
    finish();
    return;
  }

  // The project record is looked up by the id as a string and stored on the application object,
  // where loadPages reads its prototype path.
  HomePrototypeDao prototypeDao = new HomePrototypeDao(getAssets(),homePath);
  MediaInfo project = prototypeDao.getPrototype(prototypeId + "");
  appData.setProject(project);
  prototypeDao.close();

  // 加载画板队列数据
  loadPages();

  // 头部主布局,底部主布局
  headerLayout = (LinearLayout) findViewById(R.id.header_layout);
  footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
  // 搜索框下划线
  dividerView = findViewById(R.id.header_divider);

  //返回按钮
  Button backBtn = (Button) findViewById(R.id.back_btn);
  backBtn.setOnClickListener(new BackButtonClickListener(this));

  TextView title = (TextView) findViewById(R.id.user_name);
  title.setText(appData.getProject().getPrototypeName());
  title.setOnClickListener(new NoOpClickListener(this));

  // 设置画面
  setupViews();

  searchInput = (EditText) findViewById(R.id.search_input);

  searchInput.addTextChangedListener(new SearchInputWatcher(this));
  listContainer = (RelativeLayout) findViewById(R.id.list_container);
  searchModeLayout = (LinearLayout) findViewById(R.id.search_mode);
  searchBox = (LinearLayout) findViewById(R.id.search_box);
  searchBox.setOnClickListener(new SearchClickListener(this));

  findViewById(R.id.search_mode_cancel).setOnClickListener(new ResetClickListener(this));

  // 页面网格
  gridView = (GridView) findViewById(R.id.gallery_grid);
  gridEmptyContainer = (FrameLayout) findViewById(R.id.noted_projects);

  indexContainer = (FrameLayout) findViewById(R.id.slideIndexLayout);

  ((TextView) findViewById(R.id.search_button)).setOnClickListener(new ConditionalResetClickListener(this));

  searchToggleIcon = (ImageView) findViewById(R.id.view_as_icon);
  searchToggleIcon.setOnClickListener(new ViewModeClickListener(this));

  // The grid adapter wraps allPages, so searching and grouping do not change the grid's order.
  PageThumbnailGridAdapter adapter = new PageThumbnailGridAdapter(activity, allPages);

  gridView.setAdapter(adapter);
  gridView.setOnScrollListener(new ListScrollListener(this, adapter));
  adapter.setGridView(gridView);
  // Order matters: setupGridClick uses gridView, and setupIndexBar uses indexContainer and calls
  // setupListClick, all of which need the lookups above.
  setupGridClick();
  setupIndexBar();

  // Runs after the grid is set up. Subclasses decide what to show when allPages is empty.
  showEmptyHint();

  toolbarView = findViewById(R.id.root);

  commentButton = (ImageView) findViewById(R.id.comment);
  commentButton.setOnClickListener(new CommentClickListener(this));

  inviteButton = (ImageView) findViewById(R.id.share);
  inviteButton.setOnClickListener(new InviteMembersClickListener(this));

  moreButton = (ImageView) findViewById(R.id.mehr);
  moreButton.setOnClickListener(new ShowClickListener(this));

  // 是否登录
  if (EntityHolder.getCurrentEntity() == null) {
    // Without a current user, the invite and more buttons are greyed out, but their listeners are
    // still attached.
    inviteButton.setColorFilter(Color.GRAY);
    moreButton.setColorFilter(Color.GRAY);
  }
}

@Override
public void onDestroy() {
  super.onDestroy();
}

/**
 * 按键事件
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
  // Only the first back event is handled here; repeats from a held key fall through to the default
  // handling.
  if (keyCode == KeyEvent.KEYCODE_BACK
      && event.getRepeatCount() == 0) {
    onBackAction();
    return true;
  }
  return super.onKeyDown(keyCode, event);
}

/**
 * 重新启动
 */
@Override
protected void onNewIntent(Intent intent) {
  super.onNewIntent(intent);
  // 各种状态状态恢复
  pageState = intent.getStringExtra("page_state");
  lastPageState = intent.getStringExtra("page_state");
  //更新页面状态
  if (("commonEdit".equals(pageState)) || ("advancedEdit".equals(pageState))
      || "show".equals(pageState)) {
    // Index of the page an editor returned from, defaulting to 0. It indexes allPages, so it must
    // be within range.
    selectedIndex = intent.getIntExtra("index", 0);
    // OR-ing keeps projectChanged true once any returning editor has reported a change.
    projectChanged = (projectChanged | intent.getBooleanExtra("projectChange", false));

    // The flag is set on the shared EditItem, so the grid and the list both see it.
    allPages.get(selectedIndex).highlighted = true;

    ((PageThumbnailGridAdapter) gridView.getAdapter()).notifyDataSetChanged();

    // The list is regrouped only if it has already been built.
    if (searchState == 1) {
      groupPagesByLetter();
      ((GroupedPageListAdapter) searchListView.getAdapter())
          .notifyDataSetChanged();
    }
  }
}

/**
 * 暂停活动
 */
@Override
public void onPause() {
  super.onPause();
  gridView.getAdapter();
  ImageShowWorker imageLoader = PageThumbnailGridAdapter.getImageLoader();
  if (imageLoader != null) {
    imageLoader.setPaused(false);
  }
}

/**
 * 恢复活动
 */
@Override
public void onResume() {
  super.onResume();
  gridView.getAdapter();
  ImageShowWorker imageLoader = PageThumbnailGridAdapter.getImageLoader();
  if (imageLoader != null) {
    imageLoader.setPaused(false);
  }
}

/**
 * 停止活动
 */
@Override
public void onStop() {
  super.onStop();
  gridView.getAdapter();
  ImageShowWorker imageLoader = PageThumbnailGridAdapter.getImageLoader();
  if (imageLoader != null) {
    imageLoader.stop();
  }
}

protected String lastPageState = "";// 上一页面属性

/**
 * Set from the "projectChange" extra in onNewIntent and never cleared in this class.
 */
protected boolean projectChanged = false;
}
