/*
 * Lets the user choose the page an element links to, plus the transition effect, duration and
 * sound that go with the link. onCreate restores the stored settings from the ScaleInfo extra, but
 * only when its offsetX is 1. It then builds a thumbnail grid with a leading back entry and marks
 * the matching effect button. Search mode swaps the grid for a lettered list: draftItems is
 * filtered in place against the backupPages snapshot. Static helpers give listener classes entry
 * points. saveLink writes the choice through PrototypeDao and the undo history, and
 * startTransition plays the exit animation and sound before launching the next intent; onNewIntent
 * takes effect settings back from MoreAnimationActivity.
 */
package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.SingleData;
import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.entity.AnimationModel;
import com.zenronix.uidemo.entity.ScaleInfo;
import com.zenronix.uidemo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LinkPageActivity extends FragmentActivity {
    Activity context;
    private SingleData appData;
    String dataDir;
    /**
     * Pages from the application object. refreshPageGrid removes the last element and inserts a
     * back entry at 0, so grid positions after onCreate are shifted by one.
     */
    List<EditItem> editItems;
    /**
     * Pages shown in the search list. filterPages clears and refills this same list, so the
     * adapter built on it sees each filter result.
     */
    List<EditItem> draftItems;
    /**
     * Unfiltered copy of draftItems, taken each time search mode opens. filterPages refills
     * draftItems from it.
     */
    private List backupPages;
    HorizontalScrollView effectScroll;
    GridView pageGrid;
    FrameLayout searchResultFrame;
    ImageView searchIcon;
    GroupedPageListAdapter indexAdapter;
    PrototypeDao effectStore;
    /**
     * Link target kind from the stored ScaleInfo index. 1 selects the back entry; 0 selects the
     * page whose fileName equals pageKey.
     */
    private int mode;
    /**
     * Position of the current page in editItems, from the "index" extra. It must be a valid index
     * into the page list.
     */
    int selectedIndex;
    ListView searchList;
    /**
     * 0 until openSearch first builds the search panel, then 1.
     */
    int searchState;
    TextView emptyView;
    /**
     * 27 index labels. showSearchPanel divides the list frame height by this count to get each
     * label's height.
     */
    String[] letters;
    LinearLayout letterBar;
    int letterHeight;
    private EditText keywordText;
    String fromActivity;
    boolean searchOpen;
    private boolean showCurrent;
    /**
     * actionEffect and actionDirection together pick the effect button in updateEffectSelection.
     * For example, effect 1 with direction 3 selects enterRightBtn; -1 is the direction when none
     * is set.
     */
    int actionEffect;
    int actionDirection;
    double keepTime;
    /**
     * Index into AppConstants.soundIds; 0 means startTransition plays nothing.
     */
    int soundIndex;
    String soundText;
    int editId;
    /**
     * Stored settings of the edited element, whose fields carry link data: width is the effect,
     * height the direction, scale the duration, rotation the sound, name the page key and index
     * the mode. offsetX 1 marks that link data is present.
     */
    private ScaleInfo editBox;
    private LinearLayout topTitle;
    private String pageKey;
    private long currentPageId;
    int screenWidth;
    int screenHeight;
    private Button enterBtn;
    private Button exitBtn;
    Button pushBtn;
    private Button flipLeftBtn;
    private Button flipRightBtn;
    private Button noEffectBtn;
    private Button enterRightBtn;
    private Button exitRightBtn;
    private Button shrinkBtn;
    /**
     * Button currently drawn with its highlighted icon; null until updateEffectSelection first
     * runs.
     */
    private Button selectedBtn;
    private String eventName;
    private TextView effectTitle;
    private LinearLayout searchClick;
    private View divideView;
    private LinearLayout titleIconPanel;
    private Button closeBtn;

    /**
     * Defaults that stay in effect when no stored link settings exist: no effect, direction -1,
     * 0.75 seconds and no sound.
     */
    public LinkPageActivity() {
        this.context = this;
        this.searchState = 0;
        this.editItems = new ArrayList();
        this.draftItems = new ArrayList();
        this.backupPages = new ArrayList();
        this.letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
                "V", "W", "X", "Y", "Z"};
        this.searchOpen = false;
        this.showCurrent = false;
        this.actionEffect = 0;
        this.actionDirection = -1;
        this.keepTime = 0.75;
        this.soundIndex = 0;
        this.soundText = "\u65e0";
    }

    /**
     * Rebuilds the grid: it drops the last page, highlights the current one and inserts a back
     * entry at 0, selected when mode is 1. After the removal, selectedIndex must still be a valid
     * index. Example: with five pages and selectedIndex 2, four remain, page 2 is highlighted, and
     * after the insert that page sits at position 3, which the grid selects and scrolls to.
     */
    private void refreshPageGrid() {
        this.editItems.remove(this.editItems.size() - 1);
        ((EditItem) this.editItems.get(this.selectedIndex)).highlighted = true;
        final EditItem editItem = new EditItem();
        editItem.letter = "0";
        editItem.isLinkPrevious = true;
        editItem.highlighted = this.showCurrent;
        if (this.mode == 1) {
            editItem.selected = true;
        } else {
            // Only the first page with the linked key is marked
            for (final EditItem editItem2 : (List<EditItem>) this.editItems) {
                // With no stored settings pageKey is null, so equals never matches and no page is
                // selected.
                if (editItem2.fileName.equals(this.pageKey)) {
                    editItem2.selected = true;
                    break;
                }
            }
        }
        // Every page moves one position down after this insert. The page flagged above at
        // selectedIndex now sits at selectedIndex + 1, where the selection and scroll below go.
        this.editItems.add(0, editItem);
        final PageThumbnailGridAdapter adapter = new PageThumbnailGridAdapter(this.context, this.editItems);
        this.pageGrid.setAdapter(adapter);
        this.pageGrid.setOnScrollListener(new ScrollStateListener(this, adapter));
        adapter.setGridView(this.pageGrid);
        this.pageGrid.setOnItemClickListener(new LinkPageItemClickListener(this));
        this.pageGrid.setSelection(this.selectedIndex + 1);
        this.pageGrid.smoothScrollToPosition(this.selectedIndex + 1);
    }

    /**
     * Puts drawable n above the button text and colours the text with the accent colour when b is
     * true, grey otherwise. setCompoundDrawables uses the bounds already on the drawable, so they
     * are set to its minimum size first.
     */
    private void setEffectIcon(final int n, final Button button, final boolean b) {
        final Drawable drawable = this.getResources().getDrawable(n);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null, drawable, null, null);
        if (b) {
            button.setTextColor(AppConstants.accentColor);
            return;
        }
        button.setTextColor(this.getResources().getColor(android.R.color.darker_gray));
    }

    /**
     * Moves the highlight: the previously selected button gets its plain icon and grey text back,
     * then view gets icon n and the accent colour. Tapping the already selected button returns
     * early, so n is ignored. Once a selection exists, all nine effect buttons must be assigned,
     * since the old id is compared against each of them.
     */
    final void selectEffectButton(final View view, final int n) {
        if (this.selectedBtn != null) {
            final int id = this.selectedBtn.getId();
            if (id == view.getId()) {
                return;
            }
            if (id == this.noEffectBtn.getId()) {
                this.setEffectIcon(R.drawable.animation_no, this.selectedBtn, false);
            } else if (id == this.enterBtn.getId()) {
                this.setEffectIcon(R.drawable.animation_moved_left, this.selectedBtn, false);
            } else if (id == this.exitBtn.getId()) {
                this.setEffectIcon(R.drawable.animation_out_left, this.selectedBtn, false);
            } else if (id == this.enterRightBtn.getId()) {
                this.setEffectIcon(R.drawable.animation_move_up, this.selectedBtn, false);
            } else if (id == this.exitRightBtn.getId()) {
                this.setEffectIcon(R.drawable.animation_out_up_down, this.selectedBtn, false);
            } else if (id == this.pushBtn.getId()) {
                this.setEffectIcon(R.drawable.animation_fade, this.selectedBtn, false);
            } else if (id == this.flipLeftBtn.getId()) {
                this.setEffectIcon(R.drawable.animation_flip_left, this.selectedBtn, false);
            } else if (id == this.flipRightBtn.getId()) {
                this.setEffectIcon(R.drawable.animation_flip_right, this.selectedBtn, false);
            } else if (id == this.shrinkBtn.getId()) {
                this.setEffectIcon(R.drawable.more1, this.selectedBtn, false);
            }
        }
        this.selectedBtn = (Button) view;
        this.setEffectIcon(n, this.selectedBtn, true);
    }

    /**
     * Stores the chosen link for edit box editId. The current effect settings go into a ScaleInfo
     * with offsetX 1, which onCreate requires before restoring them; key becomes the page key and
     * linkMode the mode. The DAO is opened and closed within this call.
     */
    static void saveLink(final LinkPageActivity activity, final int index, final String key, final int linkMode) {
        activity.effectStore = new PrototypeDao(activity.getAssets(), activity.dataDir);
        final ScaleInfo info = new ScaleInfo();
        info.setWidth(activity.actionEffect);
        info.setHeight(activity.actionDirection);
        info.setOffsetX(1);
        info.setScale(activity.keepTime);
        info.setRotation(activity.soundIndex);
        info.setLabel(activity.soundText);
        info.setName(key);
        info.setIndex(linkMode);
        info.setStartTime((long) activity.editId);
        activity.effectStore.updateEditBoxProperties(info);
        activity.effectStore.close();
        if (activity.fromActivity.equals("commonEdit")) {
            final EditableView linkOperation = new EditableView(activity.context);
            linkOperation.setData(info);
            linkOperation.setPageIndex(index);
            // When launched from the common editor, the top undo entry must be a LINK. It receives
            // the new state as its redo item and is pushed back; any other type throws after the
            // entry has been popped.
            final OperationHistory operation = OperationHistory.popUndo();
            if (operation.operationType != ActionType.LINK) {
                throw new RuntimeException("type is not link");
            }
            operation.setRedoItem(linkOperation);
            OperationHistory.pushUndo(operation);
        }
    }

    /**
     * Starts intent with the current effect as the exit transition and passes the AnimationModel
     * under "animationModel". If the model yields an animation, the page view is hidden and
     * animated, and AnimationEndListener gets the end callback with the intent. Otherwise the
     * activity starts at once and this one finishes with no window transition.
     */
    static void startTransition(final LinkPageActivity activity, final Intent intent) {
        final AnimationModel model = new AnimationModel(activity.actionEffect, activity.actionDirection, activity.keepTime);
        intent.putExtra("animationModel", model);
        final Animation animation = model.createExitAnimation(activity.context, activity.screenWidth, activity.screenHeight);
        if (animation != null) {
            animation.setAnimationListener(new AnimationEndListener(activity, intent));
            final View view = activity.findViewById(R.id.project_page_ll);
            view.setVisibility(View.INVISIBLE);
            view.startAnimation(animation);
        } else {
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
        // Sound 0 means none. Any other index loads AppConstants.soundIds[sound] into a new pool
        // of up to 10 streams, and PlaySoundOnLoadListener gets the load-complete callback.
        final int sound = activity.soundIndex;
        if (sound > 0) {
            final SoundPool pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            pool.load(activity.getApplicationContext(), AppConstants.soundIds[sound], 1);
            pool.setOnLoadCompleteListener(new PlaySoundOnLoadListener(activity));
        }
    }

    /**
     * Static entry that lets other classes in the package run the private filterPages.
     */
    static void applyFilter(final LinkPageActivity activity, final String s) {
        activity.filterPages(s);
    }

    /**
     * Refills draftItems in place. The empty string restores the whole snapshot; anything else
     * keeps entries whose pageName contains s, case-sensitively. Example: from "Home", "Home 2"
     * and "About", the text "Home" keeps the first two. searchList must already exist, because its
     * adapter is notified.
     */
    private void filterPages(final String s) {
        this.draftItems.clear();
        if ("".equals(s)) {
            this.draftItems.addAll(this.backupPages);
        } else {
            for (final EditItem editItem : (List<EditItem>) this.backupPages) {
                if (editItem.pageName.indexOf(s) >= 0) {
                    this.draftItems.add(editItem);
                }
            }
        }
        ((GroupedPageListAdapter) this.searchList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * true leaves search mode: it restores the title bar, hides the keyboard, clears the keyword
     * and shows every snapshot entry again. false enters it: it shows titleIconPanel and replaces
     * backupPages with the current draftItems, so that list should be unfiltered at this point.
     */
    private void toggleSearchMode(final boolean leaveSearch) {
        if (leaveSearch) {
            this.titleIconPanel.setVisibility(View.GONE);
            this.searchClick.setVisibility(View.VISIBLE);
            this.topTitle.setVisibility(View.VISIBLE);
            this.divideView.setVisibility(View.VISIBLE);
            // The field is cleared when leaving search mode.
            this.searchOpen = false;
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.keywordText.getWindowToken(), 0);
            this.keywordText.setText("");
            // filterPages notifies searchList's adapter, so leaving search mode requires
            // showSearchPanel to have run.
            this.filterPages("");
            return;
        }
        this.titleIconPanel.setVisibility(View.VISIBLE);
        this.searchClick.setVisibility(View.GONE);
        this.topTitle.setVisibility(View.GONE);
        this.divideView.setVisibility(View.GONE);
        this.searchOpen = true;
        this.backupPages.clear();
        this.backupPages.addAll(this.draftItems);
    }

    /**
     * Builds the search list on the first call only; later calls just refresh the existing
     * adapter.
     */
    final void showSearchPanel() {
        if (this.searchList == null) {
            (this.letterBar = this.findViewById(R.id.index_layout)).setBackgroundColor(Color.parseColor("#00ffffff"));
            // Resets highlights so only the page with currentPageId is highlighted. In mode 0
            // every page whose fileName equals pageKey is selected, not only the first as in
            // refreshPageGrid.
            for (final EditItem editItem : (List<EditItem>) this.draftItems) {
                if (editItem.highlighted) {
                    editItem.highlighted = false;
                }
                if (editItem.pageId == this.currentPageId) {
                    editItem.highlighted = true;
                }
                if (this.mode != 0 || !editItem.fileName.equals(this.pageKey)) {
                    continue;
                }
                editItem.selected = true;
            }
            // Entry leading back to the previous page
            final EditItem editItem2 = new EditItem();
            editItem2.letter = "0";
            editItem2.isLinkPrevious = true;
            editItem2.highlighted = this.showCurrent;
            // Fixed label for the back entry. filterPages matches against it like any page name.
            editItem2.pageName = "上一页";
            if (this.mode == 1) {
                editItem2.selected = true;
            }
            // The back entry goes into draftItems before openSearch takes the backup snapshot, so
            // restoring the snapshot in filterPages keeps this entry.
            this.draftItems.add(0, editItem2);
            this.indexAdapter = new GroupedPageListAdapter(this.context, this.draftItems, this.letters);
            this.searchList = this.findViewById(R.id.page_lv);
            this.searchList.setAdapter(this.indexAdapter);
            this.searchList.setOnItemClickListener(new LinkPagePositionClickListener(this));
            (this.emptyView = this.findViewById(R.id.tv)).setVisibility(View.INVISIBLE);
            final int length = this.letters.length;
            // Each of the 27 letters gets an equal share of the frame height; 810 px, for example,
            // gives 30 px. Before layout the height is 0, and below 27 px the share rounds to 0,
            // so 16 dp is used instead.
            this.letterHeight = this.searchResultFrame.getHeight() / length;
            if (this.letterHeight <= 0) {
                this.letterHeight = DensityUtil.dipToPx(this.context, 16.0f);
            }
            final LinearLayout.LayoutParams letterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, this.letterHeight);
            for (int i = 0; i < length; ++i) {
                final TextView textView = new TextView(this);
                textView.setLayoutParams(letterParams);
                textView.setText(this.letters[i]);
                textView.setPadding(10, 0, 10, 0);
                this.letterBar.addView(textView);
                this.letterBar.setOnTouchListener(new LetterTouchListener(this));
            }
            return;
        }
        // Later calls reuse the adapter already set on searchList and notify it, so changes to
        // draftItems are shown.
        this.indexAdapter = (GroupedPageListAdapter) this.searchList.getAdapter();
        this.indexAdapter.notifyDataSetChanged();
    }

    /**
     * Static entry that other classes use to leave search mode.
     */
    static void closeSearch(final LinkPageActivity activity) {
        activity.toggleSearchMode(true);
    }

    /**
     * Maps actionEffect and actionDirection to one of the nine buttons and its highlighted icon.
     * Pairs not listed, such as effect 3, effect 6 or effect 1 with direction 0, fall through to
     * shrinkBtn.
     */
    private void updateEffectSelection() {
        Button selectedBtn = null;
        int n = 0;
        if (this.actionEffect == 0) {
            selectedBtn = this.noEffectBtn;
            n = R.drawable.animation_no_sel;
        } else if (this.actionEffect == 1 && this.actionDirection == 1) {
            selectedBtn = this.enterBtn;
            n = R.drawable.animation_moved_left_sel;
        } else if (this.actionEffect == 1 && this.actionDirection == 3) {
            selectedBtn = this.enterRightBtn;
            n = R.drawable.animation_move_up_sel;
        } else if (this.actionEffect == 2 && this.actionDirection == 0) {
            selectedBtn = this.exitBtn;
            n = R.drawable.animation_out_left_sel;
        } else if (this.actionEffect == 2 && this.actionDirection == 2) {
            selectedBtn = this.exitRightBtn;
            n = R.drawable.animation_out_up_down_sel;
        } else if (this.actionEffect == 4) {
            selectedBtn = this.pushBtn;
            n = R.drawable.animation_fade_sel;
        } else if (this.actionEffect == 5 && this.actionDirection == 1) {
            selectedBtn = this.flipLeftBtn;
            n = R.drawable.animation_flip_left_sel;
        } else if (this.actionEffect == 5 && this.actionDirection == 0) {
            selectedBtn = this.flipRightBtn;
            n = R.drawable.animation_flip_right_sel;
        } else {
            selectedBtn = this.shrinkBtn;
            n = R.drawable.more1_sel;
        }
        this.selectEffectButton(selectedBtn, n);
        // Effects below 4 scroll the effect bar to its start at once. Effects 4 and above post
        // ScrollToLeftRunnable with a 5 ms delay instead.
        if (this.actionEffect < 4) {
            this.effectScroll.scrollTo(0, 0);
            return;
        }
        new Handler().postDelayed(new ScrollToLeftRunnable(this), 5L);
    }

    /**
     * Returns to the editor named by fromActivity with page_state "cancel"; any value other than
     * "advancedEdit" goes to CommonEditActivity. When that editor is already in the task,
     * CLEAR_TOP with SINGLE_TOP reuses it and removes the activities above it, this one included.
     */
    final void exitToEdit() {
        if (this.fromActivity.equals("advancedEdit")) {
            final Intent intent = new Intent(this.context, AdvancedEditActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("page_state", "cancel");
            this.startActivity(intent);
        } else {
            final Intent intent2 = new Intent(this.context, CommonEditActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent2.putExtra("page_state", "cancel");
            this.startActivity(intent2);
        }
        this.overridePendingTransition(R.animator.push_none_in, R.animator.push_down_out);
    }

    /**
     * Reads the screen size used by startTransition, the caller and edit-box extras, and the page
     * lists. currentPageId is read before refreshPageGrid shifts positions in editItems. Stored
     * link settings are restored only when editBox is present with offsetX 1, as saveLink writes
     * it.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.link_page);
        this.appData = (SingleData) this.getApplication();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        final Intent intent = this.getIntent();
        this.fromActivity = intent.getStringExtra("from");
        this.editId = intent.getIntExtra("ed_id", 0);
        this.eventName = intent.getStringExtra("event_name");
        this.selectedIndex = intent.getIntExtra("index", 0);
        this.editBox = (ScaleInfo) intent.getSerializableExtra("editBoxVO");
        // Directory of the form filesDir/prototype path/, which saveLink hands to PrototypeDao.
        this.dataDir = this.getFilesDir() + "/" + this.appData.getProject().getPrototypePath() + "/";
        this.editItems = this.appData.getAllPages();
        this.draftItems = this.appData.getDisplayedPages();
        this.currentPageId = ((EditItem) this.editItems.get(this.selectedIndex)).pageId;
        if (this.editBox != null && this.editBox.getOffsetX() == 1) {
            this.actionEffect = this.editBox.getWidth();
            this.actionDirection = this.editBox.getHeight();
            this.keepTime = this.editBox.getScale();
            this.soundIndex = this.editBox.getRotation();
            this.soundText = this.editBox.getLabel();
            this.pageKey = this.editBox.getName();
            this.mode = this.editBox.getIndex();
        }
        this.topTitle = this.findViewById(R.id.head);
        this.closeBtn = this.findViewById(R.id.cancel_bn);
        this.closeBtn.setOnClickListener(new BackClickListener(this));
        this.effectTitle = this.findViewById(R.id.title_tv);
        // The title is the event name followed by a fixed suffix.
        this.effectTitle.setText(this.eventName + "加载页面");
        this.divideView = this.findViewById(R.id.head_line);
        this.titleIconPanel = this.findViewById(R.id.search1_ll);
        this.searchClick = this.findViewById(R.id.search2_ll);
        this.searchClick.setOnClickListener(new SearchBarClickListener(this));
        this.findViewById(R.id.cancel_search).setOnClickListener(new LinkPageClickListener(this));
        this.keywordText = this.findViewById(R.id.search_et);
        this.keywordText.addTextChangedListener(new SearchTextWatcher(this));
        this.pageGrid = this.findViewById(R.id.page_gv);
        this.searchResultFrame = this.findViewById(R.id.list_fl);
        this.findViewById(R.id.view_way_tv).setOnClickListener(new ConditionalLinkPageClickListener(this));
        (this.searchIcon = this.findViewById(R.id.view_way_iv)).setOnClickListener(new LinkPageToggleClickListener(this));
        // The page grid is built before the effect buttons are looked up. updateEffectSelection
        // needs those buttons and effectScroll, so it runs last.
        this.refreshPageGrid();
        this.effectScroll = this.findViewById(R.id.bottomHSV);
        (this.noEffectBtn = this.findViewById(R.id.animation_no_bn)).setOnClickListener(new NoneEffectClickListener(this));
        (this.enterBtn = this.findViewById(R.id.animation_moved_left_bn)).setOnClickListener(new EnterLeftClickListener(this));
        (this.exitBtn = this.findViewById(R.id.animation_out_left_bn)).setOnClickListener(new ExitLeftClickListener(this));
        (this.enterRightBtn = this.findViewById(R.id.animation_move_up_bn)).setOnClickListener(new EnterRightClickListener(this));
        (this.exitRightBtn = this.findViewById(R.id.animation_out_up_down_bn)).setOnClickListener(new ExitRightClickListener(this));
        (this.pushBtn = this.findViewById(R.id.animation_fade_bn)).setOnClickListener(new PushClickListener(this));
        (this.flipLeftBtn = this.findViewById(R.id.animation_flip_left_bn)).setOnClickListener(new FlipLeftClickListener(this));
        (this.flipRightBtn = this.findViewById(R.id.animation_flip_right_bn)).setOnClickListener(new FlipRightClickListener(this));
        (this.shrinkBtn = this.findViewById(R.id.more_bn)).setOnClickListener(new ShrinkClickListener(this));
        this.updateEffectSelection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A first Back press (repeat count 0) returns to the editor and is consumed. Other keys and
     * repeated Back events get the default handling.
     */
    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        boolean b = true;
        if (n != KeyEvent.KEYCODE_BACK || keyEvent.getRepeatCount() != 0) {
            b = super.onKeyDown(n, keyEvent);
        }else {
            exitToEdit();
        }
        return b;
    }

    /**
     * Takes the settings that MoreAnimationActivity sends back and redraws the effect selection.
     * Missing extras fall back to no effect, direction -1, 0.35 seconds and no sound; pageKey and
     * mode are kept.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        this.actionEffect = intent.getIntExtra("action_effect", 0);
        this.actionDirection = intent.getIntExtra("direction", -1);
        this.keepTime = intent.getDoubleExtra("keep_time", 0.35);
        this.soundIndex = intent.getIntExtra("sound_index", 0);
        this.soundText = intent.getStringExtra("sound_text");
        this.updateEffectSelection();
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The first call swaps the grid for the list frame and builds the panel. Every call snapshots
     * draftItems, focuses the keyword field and opens the soft keyboard.
     */
    public void openSearch(final View view) {
        if (this.searchState == 0) {
            this.searchState = 1;
            this.searchIcon.setImageResource(R.drawable.grid);
            this.pageGrid.setVisibility(View.GONE);
            this.searchResultFrame.setVisibility(View.VISIBLE);
            this.showSearchPanel();
        }
        // Search mode is entered after the panel's set-up, so the snapshot holds the back entry.
        this.toggleSearchMode(false);
        this.keywordText.requestFocus();
        ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.keywordText, 0);
    }

}
