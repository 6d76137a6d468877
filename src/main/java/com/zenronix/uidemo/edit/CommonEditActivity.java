/*
 * Shows one page of a prototype project as a background image scaled to the screen width, and lays
 * that page's stored edit boxes over it in pageContainer. The box data comes from a PrototypeDao
 * opened on the project folder. pageIndex selects the EditItem in pages. updatePage reloads the
 * image, sizes pageSwitcher by the image's aspect ratio, sets the previous and next arrows, and
 * calls layoutPages to rebuild the boxes. New boxes are written through savePage and moved boxes
 * through updatePageView, and both set projectChanged, which returnToProject hands back. Static
 * helpers take the activity as their first argument and work directly on its fields.
 */
package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.BitmapMemoryCache;
import com.zenronix.uidemo.base.SingleData;
import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.entity.AnimationModel;
import com.zenronix.uidemo.entity.ScaleInfo;
import com.zenronix.uidemo.util.DensityUtil;
import com.zenronix.uidemo.widgets.StretchScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommonEditActivity extends Activity {
	int pressY;
	int pageIndex;
	/**
	 * Last index the next arrow may reach. onCreate and onNewIntent set it to pages.size() - 2, so
	 * with 5 pages it is 3 and the next arrow hides on index 3.
	 */
	int maxPageIndex;
	LinearLayout pageNavLayout;
	Button previousButton;
	Button nextButton;
	LinearLayout bottomToolbar;
	ImageButton undoButton;
	ImageButton redoButton;
	PopupWindow gridPopup;
	int screenWidth;
	/** 屏幕高度 */
	private int screenHeight;
	int newBoxType = 0;
	int pressX;
	PopupWindow menuPopup;
	private ImageButton toggleButton;
	private ImageButton modeButton;
	EditableView touchSnapshot;
	EditableView copiedView;
	/**
	 * Side length in pixels of a new frame box, converted from 44dp in onCreate. addFrameView uses
	 * it both to place and to size boxes.
	 */
	int iconSize;
	/**
	 * Project folder path ending in a slash. Page file names are appended to it, and every
	 * PrototypeDao here is opened on it.
	 */
	String pageDir;
	private FrameLayout rootLayout;
	RelativeLayout overlayLayout;
	RelativeLayout contentLayout;
	ImageSwitcher pageSwitcher;
	FrameLayout pageContainer;
	private StretchScrollView scrollView;
	private SingleData appData;
	/**
	 * Each method here that uses it first replaces it with a new PrototypeDao and closes it before
	 * returning.
	 */
	PrototypeDao boxDao;
	/**
	 * Set whenever a box is written, deleted or linked. returnToProject sends it as the
	 * projectChange extra.
	 */
	boolean projectChanged = false;
	private Button leftButton;
	private Button rightButton;
	private String pageState;
	boolean shapeDragged = false;
	private AnimationModel animationModel;
	/**
	 * Set by onNewIntent when a finish intent brings back an animation model. onResume plays that
	 * animation while the flag is set.
	 */
	boolean animationPending;
	/**
	 * Shared by every EditableView made in createPageView.
	 */
	private Handler handler = new EditMessageHandler(this);
	/**
	 * Maps a frame type (the frame count) to its view, so each type appears at most once per page.
	 * It is filled only by layoutPages for counts above 5 and by addFrameView, and emptied by
	 * layoutPages for each page.
	 */
	Map pageViews = new java.util.HashMap();
	/**
	 * Replaced from the application in onCreate, and in onNewIntent for the project_page and
	 * advancedEdit states. Entries are cast to EditItem and indexed by pageIndex.
	 */
	List pages = new java.util.ArrayList();
	private String currentPagePath;
	Activity activity = this;
	/**
	 * Mirrors the last call to toggleToolbars: false after hiding, true after showing.
	 */
	boolean toolbarVisible = true;
	/**
	 * Icons of the tool grid. buildToolAdapter pairs entry i with AppConstants.gestureNames[i], so
	 * that array must have at least this many entries.
	 */
	private int[] thumbnailResIds = {
			R.drawable.thumb_page_list,
			R.drawable.thumb_tool_text, 
			R.drawable.thumb_tool_shape,
			R.drawable.thumb_tool_camera, 
			R.drawable.thumb_flip,
			R.drawable.thumb_zoom, 
			R.drawable.thumb_border, 
			R.drawable.thumb_background,
			R.drawable.thumb_arrange, 
			R.drawable.thumb_finish,
			R.drawable.thumb_finish_more_tips, 
			R.drawable.thumb_project_info };

	/**
	 * 清除动画等待标记
	 */
	static boolean resetAnimationPending(CommonEditActivity activity) {
		// Clears the flag and always returns false.
		activity.animationPending = false;
		return false;
	}

	/**
	 * Inserts the given view's box for the current page and returns the box's start time cast to
	 * int. addFrameView uses that value as the view id.
	 */
	private int savePage(EditableView editableView) {
		boxDao = new PrototypeDao(getAssets(), pageDir);
		ScaleInfo scaleInfo = editableView.getScaleInfo();
		// The current page id is kept in the end-time field; updatePageView stores it the same
		// way.
		scaleInfo.setEndTime(((EditItem) (pages.get(pageIndex))).pageId);
		
		// onRoll records whether the scroll view was scrolled down at save time (1) or at the top
		// (0). The raw scroll offset then goes into the scale factor.
		if(scrollView.getScrollY()>0){
			scaleInfo.setOnRoll(1);
		}else{
			scaleInfo.setOnRoll(0);
		}
		scaleInfo.setScaleFactor(scrollView.getScrollY());
		
		// Normalized against the page's displayed size before storing. layoutPages turns the
		// values back with restore using the size it is given.
		scaleInfo.normalize(pageSwitcher.getWidth(),pageSwitcher.getHeight());
		boxDao.insertEditBox(scaleInfo);
		boxDao.close();
		projectChanged = true;
		// Read after insertEditBox returns, then narrowed from its stored type to int.
		return (int) scaleInfo.getStartTime();
	}

	/**
	 * 为当前文件创建新容器(EditableView)
	 */
	final EditableView createPageView(int width, int height, int frameCount,
			boolean allowResize, boolean allowSleep) {
		// Every box gets the activity's handler and a SelectionChangeListener.
		EditableView view = new EditableView(activity, handler, width,
				height, frameCount, allowResize, allowSleep);
		view.setSelectionListener(new SelectionChangeListener(this));
		return view;
	}

	static EditableView createSleepablePageView(CommonEditActivity activity,
			int width, int height, int frameCount, boolean allowResize) {
		// Same as createPageView with allowSleep set to true.
		return activity.createPageView(width, height, frameCount, allowResize, true);
	}

	/**
	 * 返回项目画面
	 */
	final void returnToProject() {
		// Clears all undo and redo history before leaving, so it does not carry over to the next
		// editing session.
		OperationHistory.clearAll();
		Intent intent = new Intent(activity, ProjectPageActivity.class);
		intent.putExtra("page_state", "commonEdit");
		intent.putExtra("index", this.pageIndex);
		intent.putExtra("projectChange", this.projectChanged);
		// With CLEAR_TOP and SINGLE_TOP, an existing ProjectPageActivity is brought forward and
		// the activities above it are finished. That instance then receives the extras through
		// onNewIntent rather than being recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		BitmapMemoryCache.getInstance(this).evictAll();
	}

	/**
	 * 刷新当前页
	 */
	private void updatePage(int type) {
		// type 1 shows or hides each arrow from pageIndex, type 0 hides both, and any other value
		// leaves them unchanged.
		EditItem editItem = ((EditItem) (this.pages.get(this.pageIndex)));
		BitmapMemoryCache loader = BitmapMemoryCache.getInstance(this);
		loader.setRequestedSize(this.screenWidth, this.screenHeight);
		BitmapDrawable backgroundImage = loader.loadDrawable(this.pageDir
				+ editItem.fileName);
		// If the image fails to load, the activity finishes. The else branch keeps the null
		// drawable from being used after finish().
		if (backgroundImage == null) {
			Toast.makeText(this, "呃，出了点小问题，再试一次呗！", Toast.LENGTH_SHORT).show();
			Log.d("CommonEditActivity", "updatePage BitmapDrawable is null ");
			finish();
		} else {
			this.pageSwitcher.setImageDrawable(backgroundImage);
			int intrinsicWidth = backgroundImage.getIntrinsicWidth();
			int intrinsicHeight = backgroundImage.getIntrinsicHeight();
			int width = this.screenWidth;
			// Keeps the image's aspect ratio at full screen width with integer division. For
			// example, a 1080px screen and a 750x1334 image give 1080*1334/750 = 1920.96,
			// truncated to 1920.
			int height = width * intrinsicHeight / intrinsicWidth;
			this.pageSwitcher.setLayoutParams(new FrameLayout.LayoutParams(
					width, height, Gravity.LEFT));
			if (type == 1) {
				if (this.pageIndex == 0) {
					this.previousButton.setVisibility(View.GONE);
				} else {
					this.previousButton.setVisibility(View.VISIBLE);
				}
				if (this.pageIndex == this.maxPageIndex) {
					this.nextButton.setVisibility(View.GONE);
				} else {
					this.nextButton.setVisibility(View.VISIBLE);
				}
			} else if (type == 0) {
				this.previousButton.setVisibility(View.GONE);
				this.nextButton.setVisibility(View.GONE);
			}

			// Boxes are laid out with the size just computed, the same values given to the layout
			// params above.
			layoutPages(width, height);
		}

	}

	/**
	 * 跳转到指定页，不带切换动画
	 */
	static void switchToPage(CommonEditActivity activity, int index) {
		// Asking for the current page does nothing.
		if (index != activity.pageIndex) {
			activity.pageIndex = index;
			Animation inAnim = AnimationUtils.loadAnimation(activity.activity,
					android.R.anim.fade_in);
			Animation outAnim = AnimationUtils.loadAnimation(activity.activity,
					android.R.anim.fade_out);
			// Zero-length fades make the image swap immediately.
			inAnim.setDuration(0);
			activity.pageSwitcher.setInAnimation(inAnim);
			outAnim.setDuration(0);
			activity.pageSwitcher.setOutAnimation(outAnim);
			activity.updatePage(1);
		}
	}

	/**
	 * The delete runs on a new thread, while projectChanged is set at once, before the delete has
	 * finished.
	 */
	static void deleteBoxInBackground(CommonEditActivity activity, long value) {
		new Thread(new DeleteBoxRunnable(activity, value)).start();
		activity.projectChanged = true;
	}

	/**
	 * 记录一步操作：可撤销，不可重做
	 */
	static void recordOperation(CommonEditActivity activity, OperationHistory operation) {
		// A new operation starts a fresh branch: it is pushed for undo, the redo stack is emptied,
		// and the redo button is greyed out.
		OperationHistory.pushUndo(operation);
		OperationHistory.clearRedo();
		if (!activity.undoButton.isEnabled()) {
			activity.undoButton.setEnabled(true);
			activity.undoButton.setColorFilter(Color.WHITE);
		}
		activity.redoButton.setEnabled(false);
		activity.redoButton.setColorFilter(Color.GRAY);
	}

	/**
	 * 隐藏或显示导航栏和工具栏
	 */
	static void toggleToolbars(CommonEditActivity activity, boolean hide) {
		if (hide) {
			activity.pageNavLayout.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_up_out));
			activity.pageNavLayout.setVisibility(View.GONE);
			// Arrows are animated out only if they are currently showing, so an already hidden
			// arrow does not replay the exit animation.
			if (activity.previousButton.getVisibility() == View.VISIBLE) {
				activity.previousButton.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_left_out));
				activity.previousButton.setVisibility(View.GONE);
			}
			if (activity.nextButton.getVisibility() == View.VISIBLE) {
				activity.nextButton.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_right_out));
				activity.nextButton.setVisibility(View.GONE);
			}
			activity.bottomToolbar.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_down_out));
			activity.bottomToolbar.setVisibility(View.GONE);
			activity.overlayLayout.setVisibility(View.GONE);
			activity.toolbarVisible = false;
		} else {
			activity.pageNavLayout.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_up_in));
			activity.pageNavLayout.setVisibility(View.VISIBLE);
			// When showing, the arrows follow pageIndex and maxPageIndex, not their state before
			// hiding.
			if (activity.pageIndex > 0) {
				activity.previousButton.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_left_in));
				activity.previousButton.setVisibility(View.VISIBLE);
			}
			if (activity.pageIndex < activity.maxPageIndex) {
				activity.nextButton.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_right_in));
				activity.nextButton.setVisibility(View.VISIBLE);
			}
			activity.bottomToolbar.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_down_in));
			activity.bottomToolbar.setVisibility(View.VISIBLE);
			activity.overlayLayout.setVisibility(View.VISIBLE);
			activity.toolbarVisible = true;
		}
	}

	/**
	 * 画面编辑时获取大按钮的列表数据的方法
	 */
	private ListAdapter buildToolAdapter() {
		// Builds one row per icon. SimpleAdapter binds the image key to the item's image view and
		// the name key to its text view, in array order.
		List items = new ArrayList();
		for (int i = 0; i < thumbnailResIds.length; i++) {
			Map map = new HashMap();
			map.put("image", Integer.valueOf(this.thumbnailResIds[i]));
			map.put("name", AppConstants.gestureNames[i]);
			items.add(map);
		}
		return new SimpleAdapter(this, items, R.layout.image_text_button_item,
				new String[] { "image", "name" }, new int[] {
						R.id.image_text_button_item_image,
						R.id.image_text_button_item_name });
	}

	/**
	 * 布置指定页中的编辑项目
	 */
	final void layoutPages(int width, int height) {
		// 清除整体的编辑项目
		int paramInt = this.pageContainer.getChildCount();
		// Keeps child 0 and drops every later child, so earlier edit boxes go before this page's
		// boxes are added; their frame types go with them.
		if (paramInt > 1) {
			this.pageContainer.removeViews(1, paramInt - 1);
		}
		pageViews.clear();
		// 开始绘制
		this.boxDao = new PrototypeDao(getAssets(), this.pageDir);
		// Boxes are looked up by the current page id passed as a string, and the DAO is closed
		// before the loop.
		List scaleInfos = this.boxDao
				.getEditBoxes("" + ((EditItem) (this.pages.get(this.pageIndex))).pageId);
		this.boxDao.close();
		Iterator iterator = scaleInfos.iterator();
		while (iterator.hasNext()) {
			ScaleInfo scaleInfo = (ScaleInfo) iterator.next();
			// Converts the stored normalized values to pixels for this width and height before the
			// fixed position is read.
			scaleInfo.restore(width, height);
			int frameCount = scaleInfo.getFrameCount();
			EditableView view = createPageView(width, height, frameCount,
					scaleInfo.getOffsetX() == 1, false);
			view.setScaleInfo(scaleInfo);
			view.setPageIndex(pageIndex);
			// Created with a 0x0 size. The real position and size come from setRect afterwards.
			FrameLayout.LayoutParams editBoxLayout = new FrameLayout.LayoutParams(0, 0);
			this.pageContainer.addView(view, editBoxLayout);
			float actualWidth = (float) scaleInfo.getFixedWidth();
			float actualHeight = (float) scaleInfo.getFixedHeight();
			float actualX = (float) scaleInfo.getFixedX();
			float actualY= (float) scaleInfo.getFixedY();
			view.setRect(new RectF(actualX, actualY, actualWidth + actualX, actualHeight + actualY));
			
			// Frame counts above 5 are frame boxes. Registering them lets addFrameView shake the
			// existing box instead of adding a second one. If a page has two records with the same
			// count, the later one replaces the earlier in the map.
			if (frameCount > 5) {
				view.initFrame();
				pageViews.put(frameCount, view);
			}
		}
	}

	/**
	 * 按当前画面尺寸更新编辑框的存储数据
	 */
	static void updatePageView(CommonEditActivity activity, EditableView view) {
		// Uses pageSwitcher's current size, the same basis as savePage, so a stored position stays
		// comparable after a move.
		int width = activity.pageSwitcher.getWidth();
		int height = activity.pageSwitcher.getHeight();
		view.getScaleInfo().normalize(width, height);
		activity.boxDao = new PrototypeDao(activity.getAssets(), activity.pageDir);
		ScaleInfo scaleInfo = view.getScaleInfo();
		scaleInfo.setEndTime(((EditItem) (activity.pages.get(activity.pageIndex))).pageId);
		// Saves the same page id into the end-time field that savePage uses, then updates only the
		// position.
		activity.boxDao.updateEditBoxPosition(scaleInfo);
		activity.boxDao.close();
		activity.projectChanged = true;
	}

	/**
	 * Removes the highlight from every EditableView child except the one passed, compared by
	 * reference. Other child types are skipped.
	 */
	final void deselectOthers(EditableView editView) {
		int count = this.pageContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = this.pageContainer.getChildAt(i);
			if ((child instanceof EditableView)) {
				if (editView != child) {
					((EditableView) child).setHighlighted(false);
				}
			}
		}
	}

	static int savePageView(CommonEditActivity activity, EditableView view) {
		return activity.savePage(view);
	}

	/**
	 * 添加指定类型的框；已存在时只播放提示动画
	 */
	static void addFrameView(CommonEditActivity activity, int frameType) {
		// An already present frame type only plays the shake animation, so the page keeps at most
		// one box of each type.
		if (activity.pageViews.containsKey(frameType)) {
			((EditableView) activity.pageViews.get(frameType))
					.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.shake));
		} else {
			int width = activity.pageSwitcher.getWidth();
			int height = activity.pageSwitcher.getHeight();
			int margin = DensityUtil.dpToPx(activity.activity, 20.0F);
			float top;
			float left;
			switch (frameType) {
			case 6:
				// Example with width 1080, height 1920, iconSize 132 and margin 60: type 6 gets
				// top (1920-132)/2 = 894 and left 60. Type 7 gets left 1080-60-132 = 888. Types 8
				// to 10 use top (132+1920)/2 = 1026, which is half an icon below centre. The sums
				// are integer-divided before they are widened to float.
				top = (height - activity.iconSize) / 2;
				left = margin;
				break;
			case 7:
				left = width - margin - activity.iconSize;
				top = (height - activity.iconSize) / 2;
				break;
			case 8:
				left = (width - activity.iconSize) / 2;
				top = (activity.iconSize + height) / 2;
				break;
			case 9:
				top = (activity.iconSize + height) / 2;
				left = margin;
				break;
			case 10:
				left = width - margin - activity.iconSize;
				top = (activity.iconSize + height) / 2;
				break;
			case 11:
				left = (width - activity.iconSize) / 2;
				top = (height - activity.iconSize) / 2;
				break;
			default:
				// Frame types outside 6 to 11 go to the top-left corner.
				top = 0.0F;
				left = 0.0F;
				break;
			}
			// The view width is the screen width, while the height comes from pageSwitcher.
			EditableView view = activity.createPageView(activity.screenWidth,
					activity.pageSwitcher.getHeight(), frameType, false, true);
			view.initFrame();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
			activity.pageContainer.addView(view, params);
			// The new box is added before the others are deselected. It is then positioned, saved,
			// and given the returned start time as its id before being registered.
			activity.deselectOthers(view);
			view.setRect(new RectF(left, top, activity.iconSize + left, activity.iconSize + top));
			view.setId(activity.savePage(view));
			activity.pageViews.put(frameType, view);
		}
	}

	static void refreshPage(CommonEditActivity activity) {
		activity.updatePage(1);
	}

	/**
	 * 在工具栏上方显示按钮表格
	 */
	static void showGridPopup(CommonEditActivity activity) {
		// Anchored to the bottom of the window and lifted 45dp, which places it above the toolbar.
		activity.gridPopup.showAtLocation(activity.bottomToolbar, Gravity.BOTTOM, 0,
				DensityUtil.dpToPx(activity.activity, 45.0F));
		activity.gridPopup.setFocusable(true);
		activity.gridPopup.setOutsideTouchable(true);
		activity.gridPopup.update();
	}

	/**
	 * 编辑器菜单显示
	 */
	public final void showMenuAt(int x, int y) {
		// The paste popup is inflated once and reused on every later call.
		if (this.menuPopup == null) {
			LayoutInflater inflater = getLayoutInflater();
			View menuLayout = inflater.inflate(
					R.layout.copy_paste_inflate, null, false);
			this.menuPopup = new PopupWindow(menuLayout, DensityUtil
					.dpToPx(this, 50), DensityUtil.dpToPx(this, 45));

			this.menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			Button pasteButton = (Button) menuLayout
					.findViewById(R.id.copypaste_menu);
			pasteButton.setOnClickListener(new PasteClickListener(this));

		}
		int showX = x;
		int showY = y;

		// Moves the popup half its width toward the screen's middle. For example, with a 1080px
		// screen and a 150px-wide popup, x=900 becomes 825 and x=100 becomes 175.
		if (showX > this.screenWidth / 2) {
			showX -= this.menuPopup.getWidth() / 2;
		} else {
			showX += this.menuPopup.getWidth() / 2;
		}

		// Raised by its own height so it appears above the pressed point.
		showY -= this.menuPopup.getHeight();

		this.menuPopup.showAtLocation(this.pageSwitcher, Gravity.TOP | Gravity.LEFT, showX, showY);
		this.menuPopup.setFocusable(true);
		this.menuPopup.setOutsideTouchable(true);
		this.menuPopup.update();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("CommonEditActivity", "onCreate");
		setContentView(R.layout.page_common_edit);
		appData = (SingleData) getApplication();
		Intent intent = getIntent();
		// Without an index extra the editor opens on page 0.
		pageIndex = intent.getIntExtra("index", 0);
		pageState = intent.getStringExtra("page_state");
		// The pages and their prototype.db live in the project's folder under the app files directory.
		pageDir = getFilesDir() + "/" + appData.getProject().getPrototypePath() + "/";
		pages = appData.getAllPages();
		currentPagePath = pageDir
				+ ((EditItem) (this.pages.get(this.pageIndex))).fileName;
		// Same rule as in onNewIntent: the next arrow stops at pages.size() - 2.
		maxPageIndex = pages.size() - 2;
		iconSize = DensityUtil.dpToPx(activity, 44);
		
		// 屏幕尺寸参数初始化
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		rootLayout = (FrameLayout) findViewById(R.id.edit_fragment);
		contentLayout = (RelativeLayout) this.rootLayout
				.findViewById(R.id.layer_editable);
		overlayLayout = (RelativeLayout) this.rootLayout
				.findViewById(R.id.layer_overlay);
		overlayLayout.setOnTouchListener(new TapTouchListener(this));
		scrollView = (StretchScrollView) this.findViewById(R.id.scrollView);
		pageContainer = (FrameLayout) this.findViewById(R.id.page_container);
		pageNavLayout = (LinearLayout) this.findViewById(R.id.page_nav_layout);
		leftButton = (Button) this.findViewById(R.id.page_jumpto_left);
		leftButton.setOnClickListener(new ArrangeClickListener(
				CommonEditActivity.this));
		rightButton = (Button) this.findViewById(R.id.page_jumpto_right);
		rightButton.setOnClickListener(new ShowMainClickListener(
				CommonEditActivity.this));
		previousButton = (Button) this.findViewById(R.id.page_nav_prev);
		if (pageIndex == 0) {
			previousButton.setVisibility(View.GONE);
		}
		previousButton.setOnClickListener(new PageBackClickListener(
				CommonEditActivity.this));
		nextButton = (Button) this.findViewById(R.id.page_nav_next);

		// With fewer than two pages, maxPageIndex is 0 or negative. The next arrow then hides only
		// when pageIndex equals that value exactly.
		if (pageIndex == maxPageIndex) {
			nextButton.setVisibility(View.GONE);
		}
		nextButton.setOnClickListener(new CommonEditNextPageListener(this));

		bottomToolbar = (LinearLayout) this.findViewById(R.id.toolbar);
		toggleButton = (ImageButton) bottomToolbar
				.findViewById(R.id.toggle_button);
		toggleButton.setOnClickListener(new CommonEditAdvancedListener(this));
		modeButton = (ImageButton) bottomToolbar
				.findViewById(R.id.mode_button);
		modeButton.setOnClickListener(new CommonEditShowListener(this));
		View popupView = getLayoutInflater().inflate(
				R.layout.edit_gridbutton_toolbar, null);
		GridView gridView = (GridView) popupView.findViewById(R.id.editGrid);
		gridView.setAdapter(buildToolAdapter());

		gridView.setOnItemClickListener(new CommonEditMenuItemListener(this));
		this.gridPopup = new PopupWindow(popupView, screenWidth,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		this.gridPopup.setFocusable(true);
		this.gridPopup
				.setOnDismissListener(new PopupDismissListener(CommonEditActivity.this));
		this.gridPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.gridPopup.setAnimationStyle(R.style.PopBottomShowAnimation);
		undoButton = (ImageButton) bottomToolbar.findViewById(R.id.undo_button);
		// Both history buttons start disabled and grey; recordOperation and onNewIntent enable
		// undo later.
		undoButton.setEnabled(false);
		undoButton.setColorFilter(Color.GRAY);
		undoButton.setOnClickListener(new UndoClickListener(this));
		redoButton = (ImageButton) bottomToolbar.findViewById(R.id.redo_button);
		redoButton.setEnabled(false);
		redoButton.setColorFilter(Color.GRAY);
		redoButton.setOnClickListener(new RedoClickListener(this));
		this.pageSwitcher = ((ImageSwitcher) findViewById(R.id.page_editor));
		this.pageSwitcher.setFactory(new ImageViewFactory(CommonEditActivity.this));
		
		BitmapMemoryCache loader = BitmapMemoryCache.getInstance(this);
		loader.setRequestedSize(screenWidth, screenHeight);
		BitmapDrawable backgroundImage = loader.loadDrawable(currentPagePath);
		if (backgroundImage == null) {
			Toast.makeText(this, "呃，出了点小问题，再试一次呗！", Toast.LENGTH_SHORT).show();
			Log.d("CommonEditActivity", "updatePage BitmapDrawable is null ");
			finish();
		} else {
			pageSwitcher.setImageDrawable(backgroundImage);
			int intrinsicWidth = backgroundImage.getIntrinsicWidth();
			int intrinsicHeight = backgroundImage.getIntrinsicHeight();
			int width = screenWidth;
			// Same aspect-ratio height as in updatePage; layoutPages gets screenWidth and this
			// height.
			int height = width * intrinsicHeight / intrinsicWidth;

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height,
					Gravity.LEFT);
			pageSwitcher.setLayoutParams(params);
			layoutPages(screenWidth, height);
			pageSwitcher.setOnClickListener(new EditClickListener(this));
			pageSwitcher.setOnLongClickListener(new EditLongClickListener(
					this));
			pageSwitcher.setOnTouchListener(new ShapeDrawTouchListener(
					CommonEditActivity.this));
			
			// ToggleTask runs 500ms later on a new main-thread Handler, after the page has been
			// laid out here. It is posted only when the image loaded.
			new Handler().postDelayed(new ToggleTask(this), 500);
		}

	}

	/**
	 * 当返回键按下
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back press of a held key returns to the project. Repeats and other keys
		// go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.returnToProject();
			result = true;
		 } else {
		 result = super.onKeyDown(keyCode, event);
		 }
		return result;
	}

	/**
	 * 处理Intent值传递
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Log.d("CommonEditActivity", "onNewIntent start");
		pageState = intent.getStringExtra("page_state");
		// 从项目页面或高级编辑进入时重新读取页面列表
		if ("project_page".equals(pageState)
				|| "advancedEdit".equals(pageState)) {
			pages = appData.getAllPages();
			maxPageIndex = pages.size() - 2;
		}
		// 完成后读取带回的动画
		if ("finish".equals(pageState)) {
			projectChanged = true;
			undoButton.setEnabled(true);
			undoButton.setColorFilter(android.graphics.Color.WHITE);
			animationPending = true;
			animationModel = (AnimationModel) intent
					.getParcelableExtra("animationModel");
		}
		// 取消链接
		if ("cancel".equals(pageState)) {
			projectChanged = true;
			if (OperationHistory.popUndo().operationType != ActionType.LINK) {
				throw new RuntimeException("steptype should be link");
			}
		} else {
			// The OR keeps changes already recorded in this session even if the incoming intent
			// reports none.
			projectChanged |= intent.getBooleanExtra("projectChange", false);
			pageIndex = intent.getIntExtra("index", 0);
			Animation inAnim = AnimationUtils.loadAnimation(activity,
					android.R.anim.fade_in);
			Animation outAnim = AnimationUtils.loadAnimation(activity,
					android.R.anim.fade_out);
			inAnim.setDuration(0);
			pageSwitcher.setInAnimation(inAnim);
			outAnim.setDuration(0);
			pageSwitcher.setOutAnimation(outAnim);
			// Type 0 hides both arrows after the page is reloaded for the new index.
			updatePage(0);
			Log.d("CommonEditActivity", "onNewIntent end");
		}

	}

	/**
	 * 动画处理
	 */
	@Override
	protected void onResume() {
		Log.d("CommonEditActivity", "onResume start");
		// A null animation from the model clears the flag and resumes without playing anything.
		if (this.animationPending) {
			Animation animation = animationModel.createEnterAnimation(
					CommonEditActivity.this, screenWidth, screenHeight);
			if (animation != null) {
				animation.setAnimationListener(new FlipAnimationListener(this));
				findViewById(R.id.edit_fragment)
						.startAnimation(animation);
			} else {
				animationPending = false;
				super.onResume();
				return;
			}
		}
		super.onResume();
		Log.d("CommonEditActivity", "onResume end");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d("CommonEditActivity", "onSaveInstanceState");
		// index and page_state are saved here, but onCreate reads both from the intent and ignores
		// the saved bundle.
		outState.putInt("index", this.pageIndex);
		outState.putString("page_state", this.pageState);
		super.onSaveInstanceState(outState);
	}

}
