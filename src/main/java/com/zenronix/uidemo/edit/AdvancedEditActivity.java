/*
 * An Android screen that shows one prototype page image and lets the user tap to place link boxes
 * on it or play links already placed. onCreate reads the page index and project path, then
 * loadCurrentPage scales the page image and calls loadItems, which sorts the stored boxes into
 * layer lists and single trigger fields by their frame count. Taps go through dispatchAction,
 * which plays a frame animation and then posts a runnable that builds a box with createEditBox and
 * saves it. showItem switches to a linked page with a sound and a transition, then reloads that
 * page's boxes. Shaking, rotation, the back key and returning intents feed into the same playItem,
 * loadCurrentPage and goToCommonEdit paths.
 */
package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.BitmapMemoryCache;
import com.zenronix.uidemo.base.SingleData;
import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.entity.AnimationModel;
import com.zenronix.uidemo.entity.ScaleInfo;
import com.zenronix.uidemo.util.DensityUtil;
import com.zenronix.uidemo.util.ShakeDetector;
import com.zenronix.uidemo.util.animation.Rotate3dAnimation;
import com.zenronix.uidemo.widgets.StretchScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdvancedEditActivity extends Activity {

  private ImageView overlayView; //透明覆盖层
  private ImageSwitcher imageSwitcher; //图片圆
  private FrameLayout contentFrame; //内容区
  StretchScrollView scrollView; //滚轮区

  private ImageView hintView; //提示箭头

  //几层根据层级放置事件项
  List layer0Items = new ArrayList();
  List layer1Items = new ArrayList();
  List layer2Items = new ArrayList();
  List layer3Items = new ArrayList();
  List layer4Items = new ArrayList();
  List layer5Items = new ArrayList();
  /**
   * Frame count 6 and 7 boxes; hitTestItems matches these two kinds wherever the tap lands.
   */
  ScaleInfo headerItem; //头部项
  ScaleInfo footerItem; //尾部项
  private ScaleInfo overlayItem; //覆盖项
  private ScaleInfo borderItem; //边框项
  private ScaleInfo frameItem; //忽略项
  /**
   * Frame count 11 box; when present, loadItems stops scanning there and schedules
   * AdvancedEditInitRunnable.
   */
  ScaleInfo commitItem; //提交项
  ImageView effectView; //效果试图
  AnimationDrawable effectDrawable;
  ScaleGestureDetector scaleDetector; //缩放探测器
  private ShakeDetector shakeDetector; //摇晃探测器

  ScaleInfo editingItem; //编辑项
  private SingleData appData; //单例数据

  String basePath; //根路径

  private String pageState; //页面状态
  private AnimationModel finishAnimation; //完成动画

  /**
   * Created during field setup, so it posts to the thread that constructs the activity.
   */
  Handler handler = new Handler(); //主线程
  Activity activityContext = this; //上下文
  PrototypeDao database;

  /**
   * Page whose boxes loadCurrentPage loads; kept in step with pageIndex.
   */
  private long currentPageId;
  List pages;
  int pageIndex;

  int screenHeight; //屏幕高度
  int screenWidth; //屏幕宽度

  boolean projectChanged = false; //是否发生改变
  /**
   * Set while the tap effect or the finish animation runs; dispatchAction ignores taps while it is
   * true.
   */
  boolean animating; //是否带动画
  boolean dirty; //是否脏数据

  private GestureDetector.SimpleOnGestureListener gestureListener = new EditGestureListener(
      this);

  //初始化
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_edit_advanced);
    appData = (SingleData) getApplication();
    Intent startIntent = getIntent();
    pageState = startIntent.getStringExtra("page_state");
    pageIndex = startIntent.getIntExtra("index", 0);
    // Root folder for page images and the prototype database, for example files dir + "/" +
    // prototype path + "/", and always ending in a slash so file names can be appended.
    basePath = getFilesDir() + "/" + appData.getProject().getPrototypePath()
        + "/";
    pages = appData.getAllPages();
    // pageIndex must be a valid index into pages, or this throws before any view is set up.
    currentPageId = ((EditItem) pages.get(pageIndex)).pageId;
    DisplayMetrics metric = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metric);
    this.screenWidth = metric.widthPixels;
    this.screenHeight = metric.heightPixels;

    scrollView = findViewById(R.id.scrollview);
    contentFrame = findViewById(R.id.content_frame);
    hintView = findViewById(R.id.hint_view);
    scaleDetector = new ScaleGestureDetector(this,
        new EditScaleListener(this));
    imageSwitcher = findViewById(R.id.flip_view);
    imageSwitcher.setFactory(new AdvancedEditViewFactory(this));
    final GestureDetector detector = new GestureDetector(this,
        gestureListener);

    imageSwitcher.setOnTouchListener(new EditTouchListener(this, detector));

    loadCurrentPage();
    //提升做动画
    AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
    a.setDuration(2000);
    // 淡出后保持隐藏
    a.setFillAfter(true);
    hintView.startAnimation(a);

    // effectView is only set here, so the overlay and effect views are added just once per
    // activity instance.
    if (effectView == null) {
      overlayView = new ImageView(activityContext);
      overlayView.setBackgroundColor(Color.TRANSPARENT);
      overlayView.setOnTouchListener(new OverlayTouchListener(this));
      ViewGroup.LayoutParams paramsTrans = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // Added after the layout, so this transparent full-screen view is drawn on top and gets
      // touches before the views below it.
      addContentView(overlayView, paramsTrans);

      effectView = new ImageView(activityContext); //定义动画
      effectView.setBackgroundResource(R.drawable.gesture_tap_guide);
      effectView.setVisibility(View.INVISIBLE);
      // The cast needs gesture_tap_guide to be an animation-list drawable; frame timings are read
      // from it in dispatchAction.
      effectDrawable = (AnimationDrawable) effectView.getBackground();
      ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      addContentView(effectView, params);
    }
    // 摇晃项（8）由加速度传感器触发
    shakeDetector = new ShakeDetector(this);
    shakeDetector.setListener(new AdvancedEditShakeListener(this));
  }

  /** 横屏旋转项（9）、竖屏旋转项（10），同 ShowMainActivity */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Plays the frame count 9 box when the screen turns landscape and the frame count 10 box when
    // it turns portrait, before the normal configuration handling runs.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      playItem(borderItem);
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      playItem(frameItem);
    }
    super.onConfigurationChanged(newConfig);
  }

  /** 摇晃、旋转和自动加载项：同 hitTestItems，只展示链接了页面的项 */
  final void playItem(ScaleInfo item) {
    // Boxes with a null or empty name have no linked page, so nothing is shown for them.
    if (item != null && item.getName() != null && !"".equals(item.getName())) {
      showItem(item);
    }
  }

  /** 摇晃项（8） */
  final void playShakeItem() {
    playItem(overlayItem);
  }

  /** 在点击位置创建编辑框并保存 */
  ScaleInfo createEditBox(int direction, float x, float y) {
    EditableView boxView = new EditableView(activityContext, null, screenWidth, screenHeight,
        direction, false, false);
    // Base box is 44 dp square in pixels, for example 88 px at density 2.
    int boxWidth = DensityUtil.dip2px(activityContext, 44.0f);
    int boxHeight = DensityUtil.dip2px(activityContext, 44.0f);
    // Integer halves are used: an 88 px box centred on a tap at (300, 400) gives left 256 and top
    // 356.
    float centerLeft = x - boxWidth / 2;
    float centerTop = y - boxHeight / 2;
    //根据方向调整编辑框的大小和位置
    if (direction == 1) {
      boxWidth *= 2;
      y = centerTop;
    } else if (direction == 2) {
      boxWidth *= 2;
      x -= (float) boxWidth;
      y = centerTop;
    } else if (direction == 3) {
      boxHeight *= 2;
      x = centerLeft;
    } else if (direction == 4) {
      boxHeight *= 2;
      y -= (float) boxHeight;
      x = centerLeft;
    } else {
      y = centerTop;
      x = centerLeft;
    }
    boxView.setRect(new RectF(x, y, boxWidth + x, boxHeight + y));
    // A new DAO is opened for each write and closed right after insertEditBox.
    database = new PrototypeDao(getAssets(), basePath);
    ScaleInfo item = boxView.getScaleInfo();
    // The current page id is stored through setEndTime; loadItems later reads boxes back by page
    // id.
    item.setEndTime(((EditItem) pages.get(pageIndex)).pageId);
    // onRoll records whether the page was scrolled when the box was made, and scaleFactor stores
    // the raw scroll offset in pixels.
    if (scrollView.getScrollY() > 0) {
      item.setOnRoll(1);
    } else {
      item.setOnRoll(0);
    }
    item.setScaleFactor((double) scrollView.getScrollY());
    // Coordinates are made relative to the switcher's size before saving; loadItems calls restore
    // with the displayed size to turn them back into pixels.
    item.normalize(imageSwitcher.getWidth(), imageSwitcher.getHeight());
    database.insertEditBox(item);
    database.close();
    projectChanged = true;
    // The view id comes from getStartTime, the same value onNewIntent passes to deleteEditBox when
    // an edit is cancelled.
    boxView.setId((int) item.getStartTime());
    return item;
  }

  private void loadCurrentPage() {
    String imagePath = ((EditItem) pages.get(pageIndex)).fileName;
    BitmapMemoryCache memoryCache = BitmapMemoryCache
        .getInstance(this);
    memoryCache.setRequestedSize(screenWidth, screenHeight);
    BitmapDrawable drawable = memoryCache.loadDrawable(basePath + imagePath);
    imageSwitcher.setImageDrawable(drawable);
    int width = drawable.getIntrinsicWidth();
    // Keeps the aspect ratio at full screen width, for example a 1080x1920 image on a 720 px
    // screen gives 1920*720/1080 = 1280. Multiplying before dividing avoids integer truncation. An
    // image with zero intrinsic width would cause a division by zero.
    int height = drawable.getIntrinsicHeight() * screenWidth / width;
    imageSwitcher.setLayoutParams(new FrameLayout.LayoutParams(
        screenWidth, height, Gravity.LEFT));
    loadItems(currentPageId + "", screenWidth, height);
  }

  /** 播放点击效果，结束后创建编辑框 */
  void dispatchAction(float x, float y, int direction) {
    // A tap is only accepted when the effect is idle and no other animation is running; animating
    // stays true until runFinishAnimation clears it.
    if (!effectDrawable.isRunning() && !animating) {
      animating = true;
      handler.post(new AdvancedEditTouchRunnable(this, x, y));
      // Adds up all frame durations, for example 10 frames of 50 ms give 500 ms, so the
      // box-creating runnable runs just as the tap effect ends.
      int totalDuration = 0;
      for (int frame = 0; frame < effectDrawable.getNumberOfFrames(); frame++) {
        totalDuration += effectDrawable.getDuration(frame);
      }
      handler.postDelayed(new DeferredLinkRunnable(this, direction, x, y), totalDuration);
    }
  }

  /** 在指定位置显示点击效果 */
  void showTapEffect(int x, int y) {
    int effectWidth = effectDrawable.getIntrinsicWidth();
    int effectHeight = effectDrawable.getIntrinsicHeight();
    int top = scrollView.getTop();
    // Centres the effect on the point and moves it down by the scroll view's top so it lines up
    // with the content area.
    effectView.layout(x - effectWidth / 2, y - effectHeight / 2 + top, effectWidth / 2 + x,
        effectHeight / 2 + y + top);
    effectView.setVisibility(View.VISIBLE);
    effectDrawable.start();
  }

  /** 动画结束：停止点击效果，重新接受手势 */
  final void runFinishAnimation() {
    effectDrawable.stop();
    animating = false;
  }

  /**展示每个Item*/
  final void showItem(ScaleInfo item) {
    // The box's fields are read as the link's settings: rotation is the sound index (0 means no
    // sound), width is the transition type, height is the start side, scale is the duration in
    // seconds and name is the target image file.
    int soundId = item.getRotation();
    int type = item.getWidth();
    int startSide = item.getHeight();
    // For example, a scale of 0.8 gives 800 ms.
    int duration = (int) (item.getScale() * 1000.0);
    String path = item.getName();
    Iterator iterator = pages.iterator();
    int index = 0;
    EditItem it = null;
    // A linear search by file name; the first match sets pageIndex. With no match, pageIndex and
    // the box lists stay as they were, but the image is still loaded.
    while (iterator.hasNext()) {
      EditItem candidate = (EditItem) iterator.next();
      if (candidate.fileName.equals(path)) {
        it = candidate;
        pageIndex = index;
        break;
      }
      index++;
    }
    if (soundId > 0) {
      // A new SoundPool with up to 10 streams is made on each play; the sound plays through
      // SoundLoadListener once loading finishes.
      SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
      soundPool.load(getApplicationContext(), AppConstants.soundIds[soundId], 1);
      soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }
    BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance(this);
    memoryCache.setRequestedSize(screenWidth, screenHeight);
    BitmapDrawable drawable = memoryCache.loadDrawable(basePath + path);
    Animation inAnimation = null;
    Animation outAnimation = null;
    int inAnimationId = 0;
    int outAnimationId = 0;
    // Type 1 slides the new page in over the held old page. Type 2 slides the old page off. Type 3
    // pushes both. Type 4 cross-fades. Type 5 is a 3D flip. Type 6 zooms the old page out. Any
    // other type, or a side outside 0–3 for types 1 and 3, leaves inAnimationId at 0, so the
    // switch happens without animation.
    switch (type) {
      case 1: {
        outAnimationId = R.anim.hold_out;
        switch (startSide) {
          case 0: {
            inAnimationId = R.anim.left_in;
            break;
          }
          case 1: {
            inAnimationId = R.anim.right_in;
            break;
          }
          case 2: {
            inAnimationId = R.anim.top_in;
            break;
          }
          case 3: {
            inAnimationId = R.anim.bottom_in;
            break;
          }
          default:
            break;
        }
        break;
      }
      case 2: {
        inAnimationId = R.anim.hold_long;
        switch (startSide) {
          case 0: {
            outAnimationId = R.anim.right_out;
            break;
          }
          case 1: {
            outAnimationId = R.anim.left_out;
            break;
          }
          case 2: {
            outAnimationId = R.anim.bottom_out;
            break;
          }
          case 3: {
            outAnimationId = R.anim.top_out;
            break;
          }
          default:
            break;
        }
        break;
      }
      case 3: {
        switch (startSide) {
          case 0: {
            outAnimationId = R.anim.right_out;
            inAnimationId = R.anim.left_in;
            break;
          }
          case 1: {
            outAnimationId = R.anim.left_out;
            inAnimationId = R.anim.right_in;
            break;
          }
          case 2: {
            outAnimationId = R.anim.bottom_out;
            inAnimationId = R.anim.top_in;
            break;
          }
          case 3: {
            inAnimationId = R.anim.bottom_in;
            outAnimationId = R.anim.top_out;
            break;
          }
          default:
            break;
        }
        break;
      }
      case 4: {
        outAnimationId = android.R.anim.fade_out;
        inAnimationId = android.R.anim.fade_in;
        break;
      }
      case 5: {
        // Each half of the flip gets half the time. The incoming turn is delayed so it follows the
        // outgoing one: with 800 ms, each half lasts 400 ms, and the incoming half starts after
        // 400 ms for sides 0 and 1, or after 133 ms for sides 2 and 3.
        duration /= 2;
        // 3D翻转动画直接创建，不从资源加载
        inAnimationId = 1;
        switch (startSide) {
          case 0:
          case 1:
          case 2:
          case 3: {
            switch (startSide) {
              case 0: {
                inAnimation = new Rotate3dAnimation(270, 360, screenWidth / 2,
                    screenHeight / 2, 0, false, true);
                outAnimation = new Rotate3dAnimation(0, 90, screenWidth / 2,
                    screenHeight / 2, 0, false, true);
                inAnimation.setStartOffset(duration);
                break;
              }
              case 1: {
                inAnimation = new Rotate3dAnimation(90, 0, screenWidth / 2,
                    screenHeight / 2, 0, false, true);
                outAnimation = new Rotate3dAnimation(360, 270, screenWidth / 2,
                    screenHeight / 2, 0, false, true);
                inAnimation.setStartOffset(duration);
                break;
              }
              case 2: {
                inAnimation = new Rotate3dAnimation(90, 0, screenWidth / 2,
                    screenHeight / 2, 0, false, false);
                outAnimation = new Rotate3dAnimation(360, 270, screenWidth / 2,
                    screenHeight / 2, 0, false, false);
                inAnimation.setStartOffset(duration / 3);
                break;
              }
              case 3: {
                inAnimation = new Rotate3dAnimation(270, 360, screenWidth / 2,
                    screenHeight / 2, 0, false, false);
                outAnimation = new Rotate3dAnimation(0, 90, screenWidth / 2,
                    screenHeight / 2, 0, false, false);
                inAnimation.setStartOffset(duration / 3);
                break;
              }
              default:
                break;
            }
            break;
          }
          default:
            break;
        }
        break;
      }
      case 6: {
        outAnimationId = R.anim.zoom_out;
        inAnimationId = R.anim.hold_long;
        break;
      }
      default:
        break;
    }
    if (inAnimationId > 0) {
      if (type != 5) {
        inAnimation = AnimationUtils.loadAnimation(this,
            inAnimationId);
        outAnimation = AnimationUtils.loadAnimation(this,
            outAnimationId);
      }
      // The same duration is used for both directions, replacing any duration set in the resource
      // file.
      inAnimation.setDuration(duration);
      imageSwitcher.setInAnimation(inAnimation);
      outAnimation.setDuration(duration);
      imageSwitcher.setOutAnimation(outAnimation);
    } else {
      imageSwitcher.setInAnimation(null);
      imageSwitcher.setOutAnimation(null);
    }

    // Types 2 and 6 animate the outgoing page over the incoming one, so the old image is first
    // copied into child 1, which is drawn above child 0. For type 1 the children are rotated
    // instead, so the view that receives the new image ends up above the held old page.
    if (imageSwitcher.getChildAt(0).equals(
        imageSwitcher.getCurrentView())
        && (type == 2 || type == 6)) {
      ImageView iv = (ImageView) imageSwitcher.getChildAt(0);
      ImageView nextView = (ImageView) imageSwitcher.getChildAt(1);
      nextView.setImageDrawable(iv.getDrawable());
      imageSwitcher.showNext();
    } else if (imageSwitcher.getChildAt(1).equals(
        imageSwitcher.getCurrentView())
        && type == 1) {
      View nextView = imageSwitcher.getChildAt(0);
      imageSwitcher.showNext();
      imageSwitcher.removeViewAt(0);
      imageSwitcher.addView(nextView);
    }
    // ImageSwitcher places the drawable in the next view and shows it, running the animations set
    // above.
    imageSwitcher.setImageDrawable(drawable);
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight() * screenWidth / width;
    imageSwitcher.setLayoutParams(new FrameLayout.LayoutParams(
        screenWidth, height, Gravity.LEFT));
    if (it != null) {
      loadItems(it.pageId + "", screenWidth, height);
    }
  }

  /** 载入对象 */
  private void loadItems(String parentId, int width, int height) {
    // All lists and single trigger fields are reset first, so boxes from the previous page cannot
    // be hit or played.
    layer0Items.clear();
    layer1Items.clear();
    layer2Items.clear();
    layer3Items.clear();
    layer4Items.clear();
    layer5Items.clear();
    headerItem = null;
    footerItem = null;
    overlayItem = null;
    borderItem = null;
    frameItem = null;
    commitItem = null;
    database = new PrototypeDao(getAssets(), basePath);
    List items = database.getEditBoxes(parentId);
    database.close();
    boolean flag = false;
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      ScaleInfo item = (ScaleInfo) iterator.next();
      item.restore(width, height);
      // A later box with the same frame count from 6 to 10 replaces an earlier one; values outside
      // 0–11 are ignored.
      switch (item.getFrameCount()) {
        case 0: {
          layer0Items.add(item);
          break;
        }
        case 1: {
          layer1Items.add(item);
          break;
        }
        case 2: {
          layer2Items.add(item);
          break;
        }
        case 3: {
          layer3Items.add(item);
          break;
        }
        case 4: {
          layer4Items.add(item);
          break;
        }
        case 5: {
          layer5Items.add(item);
          break;
        }
        case 6: {
          headerItem = item;
          break;
        }
        case 7: {
          footerItem = item;
          break;
        }
        case 8: {
          overlayItem = item;
          break;
        }
        case 9: {
          borderItem = item;
          break;
        }
        case 10: {
          frameItem = item;
          break;
        }
        case 11: {
          commitItem = item;
          flag = true;
          break;
        }
        default:
          break;
      }
      // Scanning stops at the first commit box, so boxes after it in the returned list are not
      // loaded.
      if (flag) {
        break;
      }
    }
    if (commitItem != null) {
      // The commit box's runnable is posted 1000 ms after the page loads.
      new Handler().postDelayed(
          new AdvancedEditInitRunnable(this), 1000);
    }
  }

  /** 查找被点击的对象并展示，找到返回true */
  boolean hitTestItems(List items, float x, float y) {
    for (Object element : items) {
      ScaleInfo item = (ScaleInfo) element;
      double left = item.getFixedX();
      // Stored tops are in unscrolled content coordinates, so the scroll offset is subtracted. For
      // example, fixedY 900 with scrollY 500 tests against top 400.
      double top = item.getFixedY() - scrollView.getScrollY();
      double width = item.getFixedWidth();
      double height = item.getFixedHeight();
      String name = item.getName();
      // Edges count as hits, and the first matching box in list order wins. Only the first linked
      // match is played, and the method returns right after showItem.
      if ((item.getFrameCount() == 6 || item.getFrameCount() == 7
          || x >= left && x <= left + width && y >= top && y <= top + height)
          && name != null && !"".equals(name)) {
        showItem(item);
        return true;
      }
    }
    return false;
  }

  /** 跳转到普通编辑页面 */
  final void goToCommonEdit() {
    Intent intent = new Intent(activityContext,
        CommonEditActivity.class);
    // CLEAR_TOP with SINGLE_TOP reuses an existing CommonEditActivity and passes the page index,
    // the caller tag and the change flag. The extras are read by CommonEditActivity.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("index", pageIndex);
    intent.putExtra("page_state", "advancedEdit");
    intent.putExtra("projectChange", projectChanged);
    startActivity(intent);
    finish();
    // Passing 0 for both animations switches screens without a transition.
    overridePendingTransition(0, 0);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first back key event counts, so holding the key does not start the switch more than
    // once.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
      goToCommonEdit();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

	@Override
  protected void onNewIntent(Intent intent) {
		// "cancel" deletes the box being edited, if there is one, and keeps the page as it is. Any
		// other state marks the project changed and reloads the page at the given index.
		pageState = intent.getStringExtra("page_state");
		if ("cancel".equals(pageState)) {
			if (editingItem != null) {
	      database = new PrototypeDao(getAssets(), basePath);
	      database.deleteEditBox(editingItem.getStartTime());
	      database.close();
			}
		} else {
	    projectChanged = true;
			pageIndex = intent.getIntExtra("index", 0);
			// loadCurrentPage loads the boxes of currentPageId
			currentPageId = ((EditItem) pages.get(pageIndex)).pageId;
	    Animation in = AnimationUtils.loadAnimation(activityContext, android.R.anim.fade_in);
	    Animation out = AnimationUtils.loadAnimation(activityContext, android.R.anim.fade_out);
			// Zero-length fades swap the image at once without a visible transition.
			in.setDuration(0);
			imageSwitcher.setInAnimation(in);
			out.setDuration(0);
			imageSwitcher.setOutAnimation(out);
			loadCurrentPage();
			// The animation is only saved here; onNewIntent runs before onResume, which plays it.
			if ("finish".equals(pageState)) {
				animating = true;
				finishAnimation = intent.getParcelableExtra("animationModel");
			}
		}
	}

  @Override
  protected void onResume() {
    if (animating) {
			// If the model gives no enter animation, the flag is cleared so taps are accepted
			// again.
			Animation a = finishAnimation.createEnterAnimation(activityContext, screenWidth, screenHeight);
			if (a == null) {
				animating = false;
				super.onResume();
				return;
			}
			a.setAnimationListener(new EditAnimationListener(this));
			// EditAnimationListener is attached to the scroll view's animation before it starts.
			findViewById(R.id.scrollview).startAnimation(a);
    }
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The shake detector's listener is removed when the activity is destroyed.
    shakeDetector.unregister();
  }

}
