/*
 * Plays a project's pages full screen. onCreate looks up the project through the application and
 * the DAOs. loadPages reads every page record and its element list into pages and elementsByPage.
 * updatePage scales the current page image to the screen width and lays that page's elements over
 * it. runElement turns an element's stored fields into a target page, an optional sound and an
 * ImageSwitcher transition, and ends in updatePage. currentIndex, previousIndex and currentPageId
 * are the shared state that the touch, shake, rotation and arrow paths read and move, and the
 * static package-level helpers act on them for the listener classes built in onCreate.
 */
package com.zenronix.uidemo.show;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.LongSparseArray;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.BitmapMemoryCache;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.base.SingleData;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.edit.ProjectPageActivity;
import com.zenronix.uidemo.edit.ProjectPageNotEdActivity;
import com.zenronix.uidemo.entity.FileRecord;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.entity.ScaleInfo;
import com.zenronix.uidemo.home.SelectableImageView;
import com.zenronix.uidemo.util.ShakeDetector;
import com.zenronix.uidemo.util.animation.Rotate3dAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Full-screen player for a project's album. Each page is a FileRecord, and its pageId serves as
 * the page id that keys its ScaleInfo elements.
 */
public class ShowMainActivity extends Activity
{
	/**
	 * Raw sound resources, indexed by an element's rotation value and filled by the static block
	 * below; runElement only plays sources above 0, so slots 1 to 6 are the usable ones.
	 */
	private static int[]  soundIds;
	
	/**
	 * Runs the delayed bar toggle posted at the end of onCreate.
	 */
	private Handler       handler     = new Handler();
	private ShakeDetector shakeDetector;
	
	/**
	 * Filled in onCreate from the application's project when the application is a SingleData; used
	 * to find the project by server id when no current entity is set.
	 */
	long                  projectId;
	MediaInfo             project;
	
	/**
	 * FileRecord page records in the order PrototypeDao returns them; currentIndex and
	 * previousIndex point into this list.
	 */
	List                  pages       = new ArrayList();
	
	private Button        titleButton;
	private ImageView     backButton, editButton, shareButton;
	
	ImageSwitcher         pageSwitcher;
	private FrameLayout   pageContainer;
	
	/**
	 * Maps a page's pageId to its list of ScaleInfo elements. Two pages with the same pageId
	 * share one entry, and the page loaded last wins.
	 */
	LongSparseArray<List> elementsByPage = new LongSparseArray<List>();
	/**
	 * Key into elementsByPage for the page on screen; stays -1 when the album is empty, and
	 * onConfigurationChanged checks for that before it reads any element list.
	 */
	long                  currentPageId = -1L;
	
	/**
	 * Read once in onCreate; page images are scaled to screenWidth, and kind 5 turns pivot at the
	 * centre of this size.
	 */
	private int screenHeight;
	int screenWidth;
	
	/**
	 * Page shown before the last runElement jump; -1 until the first jump, so an element that asks
	 * to go back does nothing before then.
	 */
	private int           previousIndex = -1;
	int                   currentIndex = -1;
	/**
	 * Entry mode: stays 1 when there are no extras, while extras without a "from" key give 2. Mode
	 * 2 wires the back button and sends openEditor to ProjectPageActivity; modes 1 and 3 hide the
	 * back button.
	 */
	private int           fromSource = 1;					//默认为首页预览
	
	public boolean        editable;
	private long          userId;
	
	/**
	 * Context that the static helpers use for loading animations and building intents.
	 */
	Activity              activity    = this;
	
	private GestureDetector.SimpleOnGestureListener gestureListener = new ShowGestureListener(this);
	
	View topBar, bottomBar;
	ImageView prevArrow, nextArrow;
	/**
	 * True while the bars and arrows show; hideBars and showBars flip it, and page turns refresh
	 * the arrows only while it is true.
	 */
	boolean arrowsVisible = true;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// A rotation fires the elements whose frameCount marks an orientation trigger: 9 on
		// turning to landscape and 10 on turning to portrait. Matching elements run in list order,
		// so several of them can switch the page one after another.
		if (currentPageId != -1)
		{
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				List elements = elementsByPage.get(currentPageId);
				
				Iterator iter = elements.iterator();
				while (iter.hasNext())
				{
					ScaleInfo si = (ScaleInfo)iter.next();
					
					if (9 == si.getFrameCount())
					{
						runElement(si);
					}
				}
			}
			else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				List elements = elementsByPage.get(currentPageId);
				Iterator iter = elements.iterator();
				
				while (iter.hasNext())
				{
					ScaleInfo si = (ScaleInfo)iter.next();
					
					if (10 == si.getFrameCount())
					{
						runElement(si);
					}
				}
			}
		}
		
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Order matters here: the project must be loaded before loadPages reads its prototype path,
	 * and the views and screen size must be set before updatePage scales the first page and
	 * updateArrows touches the arrows.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Log.d("ShowActivity", "onCreate");
		
		// Set before setContentView so that the first layout already uses the full screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.show);
		
		//获取上级页面传参
		Bundle extras = getIntent().getExtras();
		
		if (extras != null)
		{
			// An index of -1 lets loadPages fall back to the homePicture page.
			currentIndex = extras.getInt("index", -1);
			fromSource = extras.getInt("from", 2);
		}
		
		//获取用户和工程标识
		Application hostApplication = getApplication();
		
		// When the application is not a SingleData, projectId and userId stay 0.
		if ((hostApplication instanceof SingleData))
		{
			projectId = ((SingleData)hostApplication).getProject().getServerPrototypeId();
			userId = ((SingleData)hostApplication).getProject().getId();
		}
		
		// With a current entity, the project is read from that user's folder using the id taken
		// from getId; otherwise it is read from the root files folder by server prototype id.
		// Either way project must end up non-null, because loadPages reads its prototype path.
		if(EntityHolder.getCurrentEntity() != null)
		{
			HomePrototypeDao homePrototypeDao = new HomePrototypeDao(getAssets(), getFilesDir() + "/" + EntityHolder.getCurrentEntity().getUserId() + "/");
			project = homePrototypeDao.getPrototypeDetail(String.valueOf(userId));
			homePrototypeDao.close();
		}
		else
		{
			HomePrototypeDao homePrototypeDao = new HomePrototypeDao(getAssets(), getFilesDir() + "/");
			project = homePrototypeDao.getPrototypeByServerId(projectId + "");
			homePrototypeDao.close();
		}
		
		//获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
		
		this.topBar = findViewById(R.id.top_bar);
		
		this.titleButton = ((Button)findViewById(R.id.center_button));
		this.backButton = ((ImageView)findViewById(R.id.back));
		
		this.titleButton.setText("页面");	//标题栏显示
		
		if (fromSource == 2)				//从编辑进来
		{
			this.backButton.setOnClickListener(new EditClickListener(this));
		}
		else if (fromSource == 1)
		{
			this.titleButton.setText("首页");	//标题栏显示
			this.backButton.setVisibility(View.GONE);
		}
		else if(fromSource == 3)
		{
			this.titleButton.setText("返回");
			this.backButton.setVisibility(View.GONE);
		}
		
		// The title button opens the editor in every entry mode.
		this.titleButton.setOnClickListener(new OpenEditorClickListener(this));
		
		prevArrow = (ImageView)findViewById(R.id.arrow_left);
		prevArrow.setOnClickListener(new PreviousPageClickListener(this));
		
		nextArrow = (ImageView)findViewById(R.id.arrow_right);
		nextArrow.setOnClickListener(new NextPageClickListener(this));
		
		bottomBar = findViewById(R.id.bottom_bar);
		this.editButton = ((ImageView)findViewById(R.id.edit_button));
		this.editButton.setOnClickListener(new CommentClickListener(this));
		
		this.shareButton = ((ImageView)findViewById(R.id.share_button));
		this.shareButton.setOnClickListener(new ShareClickListener(this));
		
		this.pageContainer = ((FrameLayout)findViewById(R.id.page_container));
		
		this.pageSwitcher = ((ImageSwitcher)findViewById(R.id.page_switcher));
		this.pageSwitcher.setFactory(new ImageViewFactory(this));
		
		// All touches on the switcher go to ShowTouchListener, together with both detectors.
		GestureDetector gestureDetector = new GestureDetector(this, this.gestureListener);
		ScaleGestureDetector pinchDetector = new ScaleGestureDetector(this, new ScaleToHomeListener(this));
		pageSwitcher.setOnTouchListener(new ShowTouchListener(this, pinchDetector, gestureDetector));
			
		// Fills pages, elementsByPage, currentIndex and currentPageId, and must come before the
		// first updatePage.
		loadPages();
		
		// An empty album leaves the switcher empty.
		if (pages.size() > 0 && pages.size() > currentIndex)
		{
			updatePage(getFilesDir() + "/" + project.getPrototypePath() + "/" + ((FileRecord)pages.get(currentIndex)).getFileName());
			updateArrows();
		}
		
		// The end arrows become INVISIBLE here, after updateArrows has set them GONE.
		if (currentIndex == 0)
		{
			this.prevArrow.setVisibility(View.INVISIBLE);
		}
		
		if (currentIndex == pages.size() - 1)
		{
			this.nextArrow.setVisibility(View.INVISIBLE);
		}
		
		// The bar toggle is posted even for an empty album, while the shake detector below is only
		// created when pages exist, so onDestroy has to check it for null.
		handler.postDelayed(new ToggleBarRunnable(this), 500L);
		if (pages.size() == 0)
		{
			return;
		}
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setListener(new PageShakeListener(this));

		Log.d("ShowActivity", "onCreate end");
	}
	
	@Override
	protected void onDestroy()
	{
		Log.d("ShowActivity", "onDestroy");
		super.onDestroy();
		if (shakeDetector != null) shakeDetector.unregister();
		
		// Both switcher children drop their bitmap references when the player goes away.
		ImageView img1 = (ImageView)pageSwitcher.getChildAt(0);
		ImageView img2 = (ImageView)pageSwitcher.getChildAt(1);
		
		if (img1 != null) img1.setImageBitmap(null);
		if (img2 != null) img2.setImageBitmap(null);
	}
	
	/**************************************************************************
	 * <p>Description: show page</p>
	 * @param width
	 * @param height
	 *************************************************************************/
	private void layoutElements(int width, int height)
	{
		// Child 0 of pageContainer is kept, and every element view added by an earlier call is
		// removed, so elements never pile up across page changes. The container must already hold
		// that first child.
		pageContainer.removeViews(1, pageContainer.getChildCount() - 1);
		
		List elements = this.elementsByPage.get(this.currentPageId);
		
		Iterator iter = elements.iterator();
		while (iter.hasNext())
		{
			ScaleInfo si = (ScaleInfo)iter.next();
			
			SelectableImageView v = new SelectableImageView(this);
			// Views are added INVISIBLE; elements with frameCount 11 also get a ShowItemRunnable
			// posted one second after layout.
			v.setVisibility(View.INVISIBLE);
			
			// restore is given the displayed page size before the fixed values are read, so
			// positions follow the size that updatePage computed.
			si.restore(width, height);
			
			v.setState(si.getOffsetX(), si.getFrameCount());
			
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)si.getFixedWidth(), (int)si.getFixedHeight());
			lp.leftMargin = ((int)si.getFixedX());
			lp.topMargin = ((int)si.getFixedY());
			// LEFT gravity makes the margins count from the page's top-left corner.
			lp.gravity = Gravity.LEFT;

			pageContainer.addView(v, lp);

			if (si.getFrameCount() == 11)
			{
				Handler h = new Handler();
				h.postDelayed(new ShowItemRunnable(this, si), 1000L);
			}
		}
	}

	private void runElement(ScaleInfo si)
	{
		// An element stores its action in reused fields. name is the target file name, rotation
		// the sound slot, width the transition kind and height the direction. scale is the
		// duration in seconds, so a scale of 0.75 gives 750 ms.
		String fileName = si.getName();
		int soundSource = si.getRotation();
		int transitionKind = si.getWidth();
		int transitionDirection = si.getHeight();
		int duration = (int)(si.getScale() * 1000.0D);
		
		int index = -1;
		// An index of 1 means going back to the page shown before the last jump; any other index
		// looks for the first page whose file name equals name. With no match, or no earlier jump,
		// the method returns with nothing changed.
		if (si.getIndex() != 1)
		{
			for (int i = 0; i < this.pages.size(); i++)
			{
				if (((FileRecord)this.pages.get(i)).getFileName().equals(fileName))
				{
					index = i;
					break;
				}
			}
		}
		else
		{
			if (this.previousIndex == -1)
			{
				return;
			}
			
			index = this.previousIndex;
		}
		
		if (index == -1) return;

		// previousIndex takes the page being left, so back elements bounce between two pages: a
		// jump from page 2 to page 5 sets previousIndex to 2, and a back element then returns to 2
		// and sets it to 5.
		this.previousIndex = this.currentIndex;
		this.currentIndex = index;

		this.currentPageId = ((FileRecord)this.pages.get(this.currentIndex)).getPageId();
		if (soundSource > 0)
		{
			// A new SoundPool is made for each sound, and the listener is registered after the
			// load starts; what happens when loading completes is up to SoundLoadListener.
			SoundPool sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
			sp.load(getApplicationContext(), soundIds[soundSource], 1);
			sp.setOnLoadCompleteListener(new SoundLoadListener(this));
		}
		
		int layoutInId = 0;
		int layoutOutId = 0;
		Animation inAnimation = null;
		Animation outAnimation = null;
		// Kind 1 picks the incoming animation by direction, kind 2 picks the outgoing one, and
		// kind 3 picks both. Kind 4 is the platform fade, kind 5 is a 3D turn, and kind 6 is a
		// fixed pair. Any other kind, or an unknown direction for kind 1, 2, 3 or 5, leaves
		// layoutInId at 0, so the switch happens without animation.
		switch (transitionKind)
		{
			case 1:
				switch (transitionDirection)
				{
					case 0:
						layoutInId = R.animator.push_left_in;
						break;
					case 1:
						layoutInId = R.animator.push_right_in;
						break;
					case 2:
						layoutInId = R.animator.push_up_in;
						break;
					case 3:
						layoutInId = R.animator.push_down_in;
						break;
				}
				
				layoutOutId = R.animator.push_none_out;
				break;
				
			case 2:
				switch (transitionDirection)
				{
					case 0:
						layoutOutId = R.animator.push_right_out;
						break;
					case 1:
						layoutOutId = R.animator.push_left_out;
						break;
					case 2:
						layoutOutId = R.animator.push_down_out;
						break;
					case 3:
						layoutOutId = R.animator.push_up_out;
						break;
				}
				
				if (layoutOutId != 0) layoutInId = R.animator.push_none_in;
				break;
				
			case 3:
				switch (transitionDirection)
				{
					case 0:
						layoutInId = R.animator.push_left_in;
						layoutOutId = R.animator.push_right_out;
						break;
					case 1:
						layoutInId = R.animator.push_right_in;
						layoutOutId = R.animator.push_left_out;
						break;
					case 2:
						layoutInId = R.animator.push_up_in;
						layoutOutId = R.animator.push_down_out;
						break;
					case 3:
						layoutInId = R.animator.push_down_in;
						layoutOutId = R.animator.push_up_out;
				}
				
				break;
				
			case 4:
				layoutInId = android.R.anim.fade_in;
				layoutOutId = android.R.anim.fade_out;
				break;
				
			case 5:
				// The duration is halved for each half turn. The outgoing page turns away over
				// that half. For directions 0 and 1 the incoming page waits the same half, and for
				// 2 and 3 it starts after a third of it. For example, a scale of 1.0 gives 500 ms
				// turns, and the incoming turn is delayed by 500 ms or 166 ms.
				duration /= 2;
				switch (transitionDirection)
				{
					case 0:
						inAnimation  = new Rotate3dAnimation(270.0F, 360.0F, this.screenWidth / 2, this.screenHeight / 2, 0.0F, false, true);
						outAnimation = new Rotate3dAnimation(0.0F, 90.0F, this.screenWidth / 2, this.screenHeight / 2, 0.0F, false, true);
						inAnimation.setStartOffset(duration);
						break;
					case 1:
						inAnimation = new Rotate3dAnimation(90.0F, 0.0F, this.screenWidth / 2, this.screenHeight / 2, 0.0F, false, true);
						outAnimation = new Rotate3dAnimation(360.0F, 270.0F, this.screenWidth / 2, this.screenHeight / 2, 0.0F, false, true);
						inAnimation.setStartOffset(duration);
						break;
					case 2:
						inAnimation = new Rotate3dAnimation(90.0F, 0.0F, this.screenWidth / 2, this.screenHeight / 2, 0.0F, false, false);
						outAnimation = new Rotate3dAnimation(360.0F, 270.0F, this.screenWidth / 2, this.screenHeight / 2, 0.0F, false, false);
						inAnimation.setStartOffset(duration / 3);
						break;
					case 3:
						inAnimation = new Rotate3dAnimation(270.0F, 360.0F, this.screenWidth / 2, this.screenHeight / 2, 0.0F, false, false);
						outAnimation = new Rotate3dAnimation(0.0F, 90.0F, this.screenWidth / 2, this.screenHeight / 2, 0.0F, false, false);
						inAnimation.setStartOffset(duration / 3);
						break;
				}
				// Only a marker to enter the animated branch, set once a direction made the turns.
				// Loading from resources is skipped for kind 5.
				if (inAnimation != null) layoutInId = 1;
				
				break;
				
			case 6:
				layoutOutId = R.animator.disappear_top_left_out;
				layoutInId = R.animator.push_none_in;
				break;
		}
		
		// Every case that reaches here with a resource id also has a nonzero layoutOutId, because
		// kinds 1, 2, 3, 4 and 6 only set layoutInId together with an out id.
		if (layoutInId > 0)
		{
			if (transitionKind != 5)
			{
				inAnimation = AnimationUtils.loadAnimation(this, layoutInId);
				outAnimation = AnimationUtils.loadAnimation(this, layoutOutId);
			}
			inAnimation.setDuration(duration);
			this.pageSwitcher.setInAnimation(inAnimation);
			outAnimation.setDuration(duration);
			this.pageSwitcher.setOutAnimation(outAnimation);
		}
		else
		{
			// Both animations are cleared so that the previous transition's animations don't run
			// on an instant switch.
			this.pageSwitcher.setInAnimation(null);
			this.pageSwitcher.setOutAnimation(null);
		}
		
		// Out-only kinds 2 and 6 need the old image in child 1, which a FrameLayout draws above
		// child 0. When child 0 is current, its drawable is copied to child 1 and shown there, so
		// the new image later goes into the lower child 0 while the old page animates away on top.
		if ((this.pageSwitcher.getChildAt(0).equals(this.pageSwitcher.getCurrentView())) && ((transitionKind == 2) || (transitionKind == 6)))
		{
			ImageView img0 = (ImageView)this.pageSwitcher.getChildAt(0);
			ImageView img1 = (ImageView)this.pageSwitcher.getChildAt(1);
			img1.setImageDrawable(img0.getDrawable());
			this.pageSwitcher.showNext();
		}
		else if ((this.pageSwitcher.getChildAt(1).equals(this.pageSwitcher.getCurrentView())) && (transitionKind == 1))
		{
			// For the in-only kind 1, when child 1 is current, the children are swapped: showNext
			// moves to child 0, which is then moved to the end of the list. This changes the
			// drawing order before the new image is set, so the incoming page draws above the old
			// one.
			View img0 = this.pageSwitcher.getChildAt(0);
			this.pageSwitcher.showNext();
			this.pageSwitcher.removeViewAt(0);
			this.pageSwitcher.addView(img0);
		}
		
		// Sets the new image with the animations chosen above, then lays out the target page's
		// elements.
		updatePage(getFilesDir() + "/" + project.getPrototypePath() + "/" + ((FileRecord)this.pages.get(this.currentIndex)).getFileName());
	}
	
	/**************************************************************************
	 * <p>Description: runs the first clickable element of the current page
	 * hit by the touch; with no hit on a tap the elements fade out</p>
	 *************************************************************************/
	static void checkXY(ShowMainActivity activity, float touchX, float touchY, int eventIndex)
	{
		Log.d("ShowActivity", "checkXY ,eventIndex = " + eventIndex);
		
		// eventIndex names the trigger and is matched against each element's frameCount. 0 is the
		// tap case, and it is the only case that shows the non_links hint or fades the elements.
		List elements = activity.elementsByPage.get(activity.currentPageId);
		
		if (elements.size() == 0 && eventIndex == 0)
		{
			// A tap on a page without elements fades the non_links image in over one second.
			ImageView view = (ImageView)activity.findViewById(R.id.non_links);
			AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
			animation.setDuration(1000L);
			view.startAnimation(animation);
			return;
		}
		
		boolean handled = false;
		Iterator iter = elements.iterator();
		while (iter.hasNext())
		{
			ScaleInfo si = (ScaleInfo)iter.next();
			
			// Only elements with offsetX 1 and a frameCount equal to eventIndex are candidates;
			// the first one in list order that passes the hit test runs and ends the search.
			if (si.getOffsetX() != 1 || eventIndex != si.getFrameCount())
			{
				continue;
			}
			
			// The hit box uses inclusive edges: an element with left 100 and width 50 takes
			// touches whose x is from 100 to 150.
			int left = (int)si.getFixedX();
			int top = (int)si.getFixedY();
			int width = (int)si.getFixedWidth();
			int height = (int)si.getFixedHeight();
			
			// elements of type 6 and 7 react anywhere on the page
			if (si.getFrameCount() == 6 || si.getFrameCount() == 7
					|| (touchX >= left && touchX <= left + width && touchY >= top && touchY <= top + height))
			{
				activity.runElement(si);
				handled = true;
				break;
			}
		}
		
		if (!handled && eventIndex == 0)
		{
			activity.fadeOutElements();
		}
	}
	
	static void performElement(ShowMainActivity activity, ScaleInfo si)
	{
		// Package-level route into the private runElement for callers outside this class.
		activity.runElement(si);
	}
	
	/** Hides the bars and arrows while they show, else shows them. */
	final void toggleTitleWidgets()
	{
		if (arrowsVisible)
		{
			hideBars(this);
		}
		else
		{
			showBars(this);
		}
	}
	
	private void updatePage(String fileName)
	{
		Log.d("ShowActivity", "updatePage path " + fileName);

		// The cache is asked for a bitmap sized to the screen. A null result shows a toast and
		// finishes the activity, so the code that called updatePage may be running in a finishing
		// activity.
		BitmapMemoryCache bitmapCache = BitmapMemoryCache.getInstance(this);
		bitmapCache.setRequestedSize(this.screenWidth, this.screenHeight);
		BitmapDrawable bd = bitmapCache.loadDrawable(fileName);
		
		if (bd == null) {
			Toast.makeText(this, "呃，出了点小问题，再试一次呗！", Toast.LENGTH_SHORT).show();
			Log.d("ShowActivity", "updatePage BitmapDrawable is null ");
			finish();
			return;
		}
		
		int iw = bd.getIntrinsicWidth();
		int ih = bd.getIntrinsicHeight();
		
		// The page fills the screen width and keeps its aspect ratio: a 720x1280 image on a
		// 1080-wide screen becomes 1080x1920, which can be taller than the screen.
		int iiw = this.screenWidth;
		int iih = ih * this.screenWidth / iw;
		
		// The next view and the switcher both get the scaled size before setImageDrawable fills
		// that view and shows it.
		this.pageSwitcher.getNextView().setLayoutParams(new FrameLayout.LayoutParams(iiw, iih, Gravity.LEFT));
		this.pageSwitcher.setLayoutParams(new FrameLayout.LayoutParams(iiw, iih, Gravity.LEFT));
		
		this.pageSwitcher.setImageDrawable(bd);
		layoutElements(iiw, iih);
		
		Log.d("ShowActivity", "updatePage end");
	}
	
	private void loadPages()
	{
		// All page records and element lists are read here, once; later page changes only look
		// them up.
		PrototypeDao pd = new PrototypeDao(getAssets(), getFilesDir() + "/" + project.getPrototypePath());
		List temp = pd.getAllPhotos();
		pages.addAll(temp);

		// An empty album returns with currentPageId at -1, currentIndex as passed in, and no
		// element lists stored.
		if (temp.size() == 0) 
			return;
		
		// With no index passed in, the start page is the one whose file name equals the project's
		// homePicture.
		if (this.currentIndex == -1)
		{
			String initialPageName = project.getHomePicture();
			
			if ((initialPageName != null) && (!initialPageName.equals("")))
			{
				for (int i = 0; i < this.pages.size(); i++)
				{
					if (initialPageName.equals(((FileRecord)this.pages.get(i)).getFileName()))
					{
						currentPageId = ((FileRecord)this.pages.get(i)).getPageId();
						currentIndex = i;
						break;
					}
				}
			}
		}

		// If neither the extras nor the homePicture found a page, or the extras' index is past the end, the
		// first page is used.
		if (currentIndex == -1 || currentIndex >= pages.size())
		{
			currentIndex = 0;
			currentPageId = ((FileRecord)pages.get(0)).getPageId();
		}
		else
		{
			currentPageId = ((FileRecord)pages.get(currentIndex)).getPageId();
		}

		// Each page gets an entry keyed by its pageId, so elementsByPage.get returns the DAO's
		// list for any loaded page.
		for (int i = 0; i < pages.size(); i++)
		{
			List elements = pd.getEditBoxes(((FileRecord)pages.get(i)).getPageId() + "");
			this.elementsByPage.put(((FileRecord)pages.get(i)).getPageId(), elements);
		}
		
		pd.close();
	}
	
	/**************************************************************************
	 * <p>Description: 控制导航图标显示隐藏</p>
	 *************************************************************************/
	final void updateArrows()
	{
		// An arrow at either end of the album is GONE and the arrows in between are VISIBLE; with
		// one page both are GONE.
		if (currentIndex > 0)
		{
			this.prevArrow.setVisibility(View.VISIBLE);
		}
		else
		{
			this.prevArrow.setVisibility(View.GONE);
		}

		if (currentIndex < pages.size() - 1)
		{
			this.nextArrow.setVisibility(View.VISIBLE);
		}
		else
		{
			this.nextArrow.setVisibility(View.GONE);
		}
	}
	
	/**************************************************************************
	 * <p>Description: fade out</p>
	 *************************************************************************/
	final void fadeOutElements()
	{
		// One animation object is shared by every element view, and child 0 is skipped as in
		// layoutElements. No fill-after is set, so each view returns to full opacity once the
		// second is over.
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(1000L);
		for (int i = 1; i < this.pageContainer.getChildCount(); i++)
		{
			this.pageContainer.getChildAt(i).startAnimation(animation);
		}
	}
	
	/**************************************************************************
	 * <p>Description: hides the bars and the navigation arrows</p>
	 *************************************************************************/
	static void hideBars(ShowMainActivity activity)
	{
		// Each bar starts its slide-out animation and is set GONE right away; an arrow is only
		// animated when it was showing.
		activity.arrowsVisible = false;
		
		activity.topBar.startAnimation(AnimationUtils.loadAnimation(activity, R.animator.push_up_out));
		activity.topBar.setVisibility(View.GONE);
		
		activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(activity, R.animator.push_down_out));
		activity.bottomBar.setVisibility(View.GONE);
		
		if (activity.prevArrow.getVisibility() == View.VISIBLE)
		{
			activity.prevArrow.startAnimation(AnimationUtils.loadAnimation(activity, R.animator.push_left_out));
			activity.prevArrow.setVisibility(View.GONE);
		}
		
		if (activity.nextArrow.getVisibility() == View.VISIBLE)
		{
			activity.nextArrow.startAnimation(AnimationUtils.loadAnimation(activity, R.animator.push_right_out));
			activity.nextArrow.setVisibility(View.GONE);
		}
	}
	
	static void showPreviousPage(ShowMainActivity activity)
	{
		// Does nothing on the first page. The new page fades in while the old one slides out to
		// the right, and the arrows are refreshed only while the bars show, so hidden arrows stay
		// hidden.
		if (activity.currentIndex != 0)
		{
			activity.pageSwitcher.setInAnimation(AnimationUtils.loadAnimation(activity.activity, android.R.anim.fade_in));
			activity.pageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_right_out));
			activity.currentIndex--;
			activity.currentPageId = ((FileRecord)activity.pages.get(activity.currentIndex)).getPageId();
			activity.updatePage(activity.getFilesDir() + "/" + activity.project.getPrototypePath() + "/"
					+ ((FileRecord)activity.pages.get(activity.currentIndex)).getFileName());
			
			if (activity.arrowsVisible)
			{
				activity.updateArrows();
			}
		}
	}
	
	static void showNextPage(ShowMainActivity activity)
	{
		// Mirrors showPreviousPage: it does nothing on the last page, and the old page leaves to
		// the left.
		if (activity.currentIndex != activity.pages.size() - 1)
		{
			activity.pageSwitcher.setInAnimation(AnimationUtils.loadAnimation(activity.activity, android.R.anim.fade_in));
			activity.pageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(activity.activity, R.animator.push_left_out));
			activity.currentIndex++;
			activity.currentPageId = ((FileRecord)activity.pages.get(activity.currentIndex)).getPageId();
			activity.updatePage(activity.getFilesDir() + "/" + activity.project.getPrototypePath() + "/"
					+ ((FileRecord)activity.pages.get(activity.currentIndex)).getFileName());
			
			if (activity.arrowsVisible)
			{
				activity.updateArrows();
			}
		}
	}
	
	/**************************************************************************
	 * <p>Description: shows the bars and the navigation arrows</p>
	 *************************************************************************/
	static void showBars(ShowMainActivity activity)
	{
		activity.arrowsVisible = true;
		
		activity.topBar.startAnimation(AnimationUtils.loadAnimation(activity, R.animator.push_up_in));
		activity.topBar.setVisibility(View.VISIBLE);
		
		activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(activity, R.animator.push_down_in));
		activity.bottomBar.setVisibility(View.VISIBLE);
		
		// An arrow is animated in only when a page lies on its side and the arrow is not already
		// VISIBLE; every other case sets it INVISIBLE.
		if (activity.currentIndex > 0 && activity.prevArrow.getVisibility() != View.VISIBLE)
		{
			activity.prevArrow.startAnimation(AnimationUtils.loadAnimation(activity, R.animator.push_left_in));
			activity.prevArrow.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.prevArrow.setVisibility(View.INVISIBLE);
		}
		
		if (activity.currentIndex < activity.pages.size() - 1 && activity.nextArrow.getVisibility() != View.VISIBLE)
		{
			activity.nextArrow.startAnimation(AnimationUtils.loadAnimation(activity, R.animator.push_right_in));
			activity.nextArrow.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.nextArrow.setVisibility(View.INVISIBLE);
		}
	}
	
	static
	{
		// Seven slots, so rotation values 1 to 6 index straight into the array.
		int[] soundResIds = new int[7];
		soundResIds[1] = R.raw.sound_unlock;
		soundResIds[2] = R.raw.sound_sent;
		soundResIds[3] = R.raw.sound_received;
		soundResIds[4] = R.raw.sound_photo_shutter;
		soundResIds[5] = R.raw.sound_bullet;
		soundResIds[6] = R.raw.sound_delete;
		ShowMainActivity.soundIds = soundResIds;
	}
	
	public final void openEditor()
	{
		// Both branches pass page_state "show" and the current index, then finish this player with
		// a slide-right exit. CLEAR_TOP with SINGLE_TOP clears the activities above a running
		// target and reuses it; otherwise a new one starts. Mode 2 opens ProjectPageActivity and
		// all other modes open ProjectPageNotEdActivity.
		if(fromSource == 2) 
		{
			Intent projectEditIntent = new Intent(this.activity, ProjectPageActivity.class);
			projectEditIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			projectEditIntent.putExtra("page_state", "show");
			projectEditIntent.putExtra("index", this.currentIndex);
			this.startActivity(projectEditIntent);
			this.finish();
			this.overridePendingTransition(R.animator.push_none_in, R.animator.push_right_out);
		} 
		else 
		{
			Intent pageListIntent = new Intent(this.activity, ProjectPageNotEdActivity.class);
			pageListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			pageListIntent.putExtra("page_state", "show");
			pageListIntent.putExtra("index", this.currentIndex);
			this.startActivity(pageListIntent);
			this.finish();
			this.overridePendingTransition(R.animator.push_none_in, R.animator.push_right_out);
		} 
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		// Only the first back event opens the editor; repeats from a held key fall through to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			this.openEditor();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
