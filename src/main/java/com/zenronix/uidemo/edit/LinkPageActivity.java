package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.zenronix.uidemo.base.SingleData;
import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.entity.AnimationModel;
import com.zenronix.uidemo.entity.ScaleInfo;
import com.zenronix.uidemo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that picks the page a link opens, plus the transition effect, duration and sound. It can
 * show the pages as a grid or as a searchable letter-indexed list.
 */
public class LinkPageActivity extends FragmentActivity {
    Activity context;
    private SingleData appData;
    String dataDir;
    List<EditItem> editItems;
    List<EditItem> draftItems;
    private List backupPages;
    HorizontalScrollView action_scroll;
    GridView pageGrid;
    FrameLayout searchResultFrame;
    ImageView searchIcon;
    PageGridAdapter indexAdapter;
    PrototypeDao effectStore;
    private int mode;
    int selectedIndex;
    ListView searchList;
    int searchState;
    TextView emptyView;
    String[] letters;
    LinearLayout letterBar;
    int letterHeight;
    private EditText keywordText;
    String fromActivity;
    boolean pagesSaved;
    private boolean showCurrent;
    int actionEffect;
    int actionDirection;
    double keepTime;
    int soundIndex;
    String soundText;
    int editId;
    private ScaleInfo editBox;
    private LinearLayout topTitle;
    private String pageKey;
    private long currentPageId;
    int screenWidth;
    int screenHeight;
    private Button enterBtn;
    private Button exitBtn;
    Button pushBtn;
    private Button spreadBtn;
    private Button zoomBtn;
    private Button noEffectBtn;
    private Button enterRightBtn;
    private Button exitRightBtn;
    private Button shrinkBtn;
    private Button selectedBtn;
    private String eventName;
    private TextView effectTitle;
    private LinearLayout searchClick;
    private View divideView;
    private LinearLayout titleIconPanel;
    private Button colseBtn;

    public LinkPageActivity() {
        this.context = this;
        this.searchState = 0;
        this.editItems = new ArrayList();
        this.draftItems = new ArrayList();
        this.backupPages = new ArrayList();
        this.letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
                "V", "W", "X", "Y", "Z"};
        this.pagesSaved = false;
        this.showCurrent = false;
        this.actionEffect = 0;
        this.actionDirection = -1;
        this.keepTime = 0.75;
        this.soundIndex = 0;
        this.soundText = "\u65e0";
    }

    private void refreshPageGrid() {
        // The last entry of the shared edit list is dropped and a back entry is inserted at 0. The
        // list must be non-empty and selectedIndex must still be valid after the removal. Because
        // editItems is the list held by appData, these changes are visible outside this screen.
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
                if (editItem2.fileName.equals(this.pageKey)) {
                    editItem2.selected = true;
                    break;
                }
            }
        }
        // Every page moves one position down after this insert. The page flagged above at
        // selectedIndex now sits at selectedIndex + 1, where the selection and scroll below go.
        this.editItems.add(0, editItem);
        final PageListAdapter adapter = new PageListAdapter(this.context, this.editItems);
        this.pageGrid.setAdapter(adapter);
        this.pageGrid.setOnScrollListener(new ScrollStateListener(this, adapter));
        adapter.setGridView(this.pageGrid);
        this.pageGrid.setOnItemClickListener(new LinkPageItemClickListener(this));
        this.pageGrid.setSelection(this.selectedIndex + 1);
        this.pageGrid.smoothScrollToPosition(this.selectedIndex + 1);
    }

    private void setEffectIcon(final int n, final Button button, final boolean b) {
        final Drawable drawable = this.getResources().getDrawable(n);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null, drawable, null, null);
        if (b) {
            button.setTextColor(AppConstants.accentColor);
            return;
        }
        button.setTextColor(this.getResources().getColor(android.R.color.darker_gray));
    }

    final void selectEffectButton(final View view, final int n) {
        if (this.selectedBtn != null) {
            final int id = this.selectedBtn.getId();
            // Tapping the button that is already selected changes nothing.
            if (id == view.getId()) {
                return;
            }
            // The previous button gets its plain icon back. The highlighted variants are the ones
            // passed in from updateEffectSelection.
            if (id == this.noEffectBtn.getId()) {
                this.setEffectIcon(2130837525, this.selectedBtn, false);
            } else if (id == this.enterBtn.getId()) {
                this.setEffectIcon(2130837523, this.selectedBtn, false);
            } else if (id == this.exitBtn.getId()) {
                this.setEffectIcon(2130837527, this.selectedBtn, false);
            } else if (id == this.enterRightBtn.getId()) {
                this.setEffectIcon(2130837521, this.selectedBtn, false);
            } else if (id == this.exitRightBtn.getId()) {
                this.setEffectIcon(2130837529, this.selectedBtn, false);
            } else if (id == this.pushBtn.getId()) {
                this.setEffectIcon(2130837515, this.selectedBtn, false);
            } else if (id == this.spreadBtn.getId()) {
                this.setEffectIcon(2130837517, this.selectedBtn, false);
            } else if (id == this.zoomBtn.getId()) {
                this.setEffectIcon(2130837519, this.selectedBtn, false);
            } else if (id == this.shrinkBtn.getId()) {
                this.setEffectIcon(2130837669, this.selectedBtn, false);
            }
        }
        this.selectedBtn = (Button) view;
        this.setEffectIcon(n, this.selectedBtn, true);
    }

    static void saveLink(final LinkPageActivity activity, final int index, final String key, final int linkMode) {
        activity.effectStore = new PrototypeDao(activity.getAssets(), activity.dataDir);
        final ScaleInfo info = new ScaleInfo();
        // The ScaleInfo fields hold the link settings: width = effect, height = direction, scale =
        // keep time, rotation = sound index, label = sound text, name = page key, index = link
        // mode.
        info.setWidth(activity.actionEffect);
        info.setHeight(activity.actionDirection);
        // offsetX = 1 marks the box as carrying link data. onCreate reads the other fields back
        // only when this marker is set.
        info.setOffsetX(1);
        info.setScale(activity.keepTime);
        info.setRotation(activity.soundIndex);
        info.setLabel(activity.soundText);
        info.setName(key);
        info.setIndex(linkMode);
        info.setStartTime((long) activity.editId);
        // The store is opened for this single save and closed right after.
        activity.effectStore.updateEditBoxProperties(info);
        activity.effectStore.close();
        if (activity.fromActivity.equals("commonEdit")) {
            final EditableView linkOperation = new EditableView(activity.context);
            linkOperation.setData(info);
            linkOperation.setPageIndex(index);
            final OperationHistory operation = OperationHistory.popUndo();
            // The exception is thrown after the box is already saved, so the stored link remains
            // even when the edit operation is rejected.
            if (operation.operationType != ActionType.LINK) {
                throw new RuntimeException("type is not link");
            }
            operation.setRedoItem(linkOperation);
            OperationHistory.pushUndo(operation);
        }
    }

    static void startTransition(final LinkPageActivity activity, final Intent intent) {
        final AnimationModel model = new AnimationModel(activity.actionEffect, activity.actionDirection, activity.keepTime);
        intent.putExtra("animationModel", model);
        final Animation animation = model.createExitAnimation(activity.context, activity.screenWidth, activity.screenHeight);
        if (animation != null) {
            animation.setAnimationListener(new AnimationEndListener(activity, intent));
            final View view = activity.findViewById(2131558578);
            view.setVisibility(4);
            view.startAnimation(animation);
        } else {
            // With no animation, the next screen starts at once and the system transition is
            // turned off with (0, 0).
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
        final int sound = activity.soundIndex;
        // A sound index of 0 means no sound. Any positive index is used directly into
        // AppConstants.soundIds, so it must be below that array's length.
        if (sound > 0) {
            final SoundPool pool = new SoundPool(10, 1, 5);
            pool.load(activity.getApplicationContext(), AppConstants.soundIds[sound], 1);
            // SoundPool loads asynchronously, so any playback has to wait for the load-complete
            // callback.
            pool.setOnLoadCompleteListener(new PlaySoundOnLoadListener(activity));
        }
    }

    static void applyFilter(final LinkPageActivity activity, final String s) {
        activity.filterPages(s);
    }

    private void filterPages(final String s) {
        // draftItems is cleared and refilled in place rather than replaced, because the search
        // list adapter holds this same list. The search list must exist, which showSearchPanel
        // ensures, before the notify below.
        this.draftItems.clear();
        if ("".equals(s)) {
            this.draftItems.addAll(this.backupPages);
        } else {
            for (final EditItem editItem : (List<EditItem>) this.backupPages) {
                // The match is a plain case-sensitive substring test on the page name. A name of
                // null would throw here.
                if (editItem.filePath.indexOf(s) >= 0) {
                    this.draftItems.add(editItem);
                }
            }
        }
        ((PageGridAdapter) this.searchList.getAdapter()).notifyDataSetChanged();
    }

    private void toggleSearchMode(final boolean pagesSaved) {
        if (pagesSaved) {
            this.titleIconPanel.setVisibility(View.GONE);
            this.searchClick.setVisibility(View.VISIBLE);
            this.topTitle.setVisibility(View.VISIBLE);
            this.divideView.setVisibility(View.VISIBLE);
            // The parameter shadows the field. Here the field is cleared when leaving search mode.
            this.pagesSaved = false;
            ((InputMethodManager) this.context.getSystemService("input_method")).hideSoftInputFromWindow(this.keywordText.getWindowToken(), 0);
            // The keyword is cleared and the full snapshot restored, so the list comes back
            // unfiltered after search closes.
            this.keywordText.setText("");
            this.filterPages("");
            return;
        }
        this.titleIconPanel.setVisibility(View.VISIBLE);
        this.searchClick.setVisibility(View.GONE);
        this.topTitle.setVisibility(View.GONE);
        this.divideView.setVisibility(View.GONE);
        this.pagesSaved = true;
        // The snapshot is taken from whatever draftItems holds at this moment. filterPages
        // searches only this snapshot.
        this.backupPages.clear();
        this.backupPages.addAll(this.draftItems);
    }

    final void showSearchPanel() {
        // The panel is built only on the first call. Later calls just refresh the existing
        // adapter.
        if (this.searchList == null) {
            (this.letterBar = (LinearLayout) this.findViewById(2131558597)).setBackgroundColor(Color.parseColor("#00ffffff"));
            for (final EditItem editItem : (List<EditItem>) this.draftItems) {
                if (editItem.highlighted) {
                    editItem.highlighted = false;
                }
                if (editItem.fileSize == this.currentPageId) {
                    editItem.highlighted = true;
                }
                // Unlike the grid, this loop marks every page whose key matches in mode 0, not
                // only the first.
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
            editItem2.filePath = "上一页";
            if (this.mode == 1) {
                editItem2.selected = true;
            }
            // The back entry goes into draftItems before search2Click takes the backup snapshot, so
            // restoring the snapshot in filterPages keeps this entry.
            this.draftItems.add(0, editItem2);
            this.indexAdapter = new PageGridAdapter(this.context, this.draftItems, this.letters);
            this.searchList = (ListView) this.findViewById(2131558595);
            this.searchList.setAdapter(this.indexAdapter);
            this.searchList.setOnItemClickListener(new LinkPagePositionClickListener(this));
            (this.emptyView = (TextView) this.findViewById(2131558596)).setVisibility(4);
            final int length = this.letters.length;
            // Each index letter gets an equal share of the frame height, for example 810 px / 27
            // letters = 30 px.
            this.letterHeight = this.searchResultFrame.getHeight() / length;
            // Before layout the frame height is 0, which would give 0-px letters. A fixed 16 dp is
            // used instead.
            if (this.letterHeight <= 0) {
                this.letterHeight = DensityUtil.dipToPx(this.context, 16.0f);
            }
            final LinearLayout.LayoutParams linearLayout$LayoutParams = new LinearLayout.LayoutParams(-2, this.letterHeight);
            for (int i = 0; i < length; ++i) {
                final TextView textView = new TextView(this);
                textView.setLayoutParams(linearLayout$LayoutParams);
                textView.setText(this.letters[i]);
                textView.setPadding(10, 0, 10, 0);
                this.letterBar.addView(textView);
                this.letterBar.setOnTouchListener(new LetterTouchListener(this));
            }
            return;
        }
        this.indexAdapter = (PageGridAdapter) this.searchList.getAdapter();
        this.indexAdapter.notifyDataSetChanged();
    }

    static void closeSearch(final LinkPageActivity activity) {
        activity.toggleSearchMode(true);
    }

    private void updateEffectSelection() {
        Button selectedBtn = null;
        int n = 0;
        if (this.actionEffect == 0) {
            selectedBtn = this.noEffectBtn;
            n = 2130837526;
        } else if (this.actionEffect == 1 && this.actionDirection == 1) {
            selectedBtn = this.enterBtn;
            n = 2130837524;
        } else if (this.actionEffect == 1 && this.actionDirection == 3) {
            selectedBtn = this.enterRightBtn;
            n = 2130837522;
        } else if (this.actionEffect == 2 && this.actionDirection == 0) {
            selectedBtn = this.exitBtn;
            n = 2130837528;
        } else if (this.actionEffect == 2 && this.actionDirection == 2) {
            selectedBtn = this.exitRightBtn;
            n = 2130837530;
        } else if (this.actionEffect == 4) {
            selectedBtn = this.pushBtn;
            n = 2130837516;
        } else if (this.actionEffect == 5 && this.actionDirection == 1) {
            selectedBtn = this.spreadBtn;
            n = 2130837518;
        } else if (this.actionEffect == 5 && this.actionDirection == 0) {
            selectedBtn = this.zoomBtn;
            n = 2130837520;
        } else {
            selectedBtn = this.shrinkBtn;
            n = 2130837670;
        }
        this.selectEffectButton(selectedBtn, n);
        // Effects below 4 scroll the row back to the start at once. Other effects scroll from a
        // Handler post after 5 ms, so the scroll runs after the current message has finished.
        if (this.actionEffect < 4) {
            this.action_scroll.scrollTo(0, 0);
            return;
        }
        new Handler().postDelayed(new ScrollToLeftRunnable(this), 5L);
    }

    final void exitToEdit() {
        if (this.fromActivity.equals("advancedEdit")) {
            final Intent intent = new Intent(this.context, AdvancedEditActivity.class);
            intent.setFlags(603979776);
            intent.putExtra("page_state", "cancel");
            this.startActivity(intent);
        } else {
            final Intent intent2 = new Intent(this.context, CommonEditActivity.class);
            intent2.setFlags(603979776);
            intent2.putExtra("page_state", "cancel");
            this.startActivity(intent2);
        }
        // No finish() is called here. The edit screen is started with "page_state" set to
        // "cancel".
        this.overridePendingTransition(2131034118, 2131034115);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2130903083);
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
        this.dataDir = this.getFilesDir() + "/" + this.appData.getUserInfo().getPrototypePath() + "/";
        this.editItems = this.appData.getEditItems();
        this.draftItems = this.appData.getDraftItems();
        // This must run before refreshPageGrid, which removes the last item and inserts the back
        // entry. After that, selectedIndex no longer refers to the same page.
        this.currentPageId = ((EditItem) this.editItems.get(this.selectedIndex)).fileSize;
        // Link settings are restored only when offsetX is 1, the marker saveLink writes. Otherwise
        // pageKey stays null and mode stays 0, so no page matches the key in refreshPageGrid.
        if (this.editBox != null && this.editBox.getOffsetX() == 1) {
            this.actionEffect = this.editBox.getWidth();
            this.actionDirection = this.editBox.getHeight();
            this.keepTime = this.editBox.getScale();
            this.soundIndex = this.editBox.getRotation();
            this.soundText = this.editBox.getLabel();
            this.pageKey = this.editBox.getName();
            this.mode = this.editBox.getIndex();
        }
        this.topTitle = (LinearLayout) this.findViewById(2131558579);
        this.colseBtn = (Button) this.findViewById(2131558580);
        this.colseBtn.setOnClickListener(new BackClickListener(this));
        this.effectTitle = (TextView) this.findViewById(2131558581);
        this.effectTitle.setText(this.eventName + "加载页面");
        this.divideView = this.findViewById(2131558583);
        this.titleIconPanel = (LinearLayout) this.findViewById(2131558585);
        this.searchClick = (LinearLayout) this.findViewById(2131558588);
        this.searchClick.setOnClickListener(new SearchBarClickListener(this));
        this.findViewById(2131558587).setOnClickListener(new LinkPageClickListener(this));
        this.keywordText = (EditText) this.findViewById(2131558586);
        this.keywordText.addTextChangedListener(new SearchTextWatcher(this));
        this.pageGrid = (GridView) this.findViewById(2131558593);
        this.searchResultFrame = (FrameLayout) this.findViewById(2131558594);
        ((TextView) this.findViewById(2131558591)).setOnClickListener(new ConditionalLinkPageClickListener(this));
        (this.searchIcon = (ImageView) this.findViewById(2131558592)).setOnClickListener(new LinkPageToggleClickListener(this));
        // The page grid is built before the effect buttons are looked up. updateEffectSelection
        // needs those buttons and action_scroll, so it runs last.
        this.refreshPageGrid();
        this.action_scroll = (HorizontalScrollView) this.findViewById(2131558598);
        (this.noEffectBtn = (Button) this.findViewById(2131558599)).setOnClickListener(new NoneEffectClickListener(this));
        (this.enterBtn = (Button) this.findViewById(2131558600)).setOnClickListener(new EnterLeftClickListener(this));
        (this.exitBtn = (Button) this.findViewById(2131558601)).setOnClickListener(new ExitLeftClickListener(this));
        (this.enterRightBtn = (Button) this.findViewById(2131558602)).setOnClickListener(new EnterRightClickListener(this));
        (this.exitRightBtn = (Button) this.findViewById(2131558603)).setOnClickListener(new ExitRightClickListener(this));
        (this.pushBtn = (Button) this.findViewById(2131558604)).setOnClickListener(new PushClickListener(this));
        (this.spreadBtn = (Button) this.findViewById(2131558605)).setOnClickListener(new FlipLeftClickListener(this));
        (this.zoomBtn = (Button) this.findViewById(2131558606)).setOnClickListener(new FlipRightClickListener(this));
        (this.shrinkBtn = (Button) this.findViewById(2131558607)).setOnClickListener(new ShrinkClickListener(this));
        this.updateEffectSelection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        boolean b = true;
        // Only the first Back press, with a repeat count of 0, leaves to the edit screen and is
        // consumed. All other keys and repeats go to the default handling.
        if (n != KeyEvent.KEYCODE_BACK || keyEvent.getRepeatCount() != 0) {
            b = super.onKeyDown(n, keyEvent);
        }else {
            exitToEdit();
        }
        return b;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // These extras come from MoreAnimationActivity.launchLinkPage. The default keep time here
        // is 0.35, while a fresh instance starts with 0.75.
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

    public void search2Click(final View view) {
        // The search panel is set up only the first time. The keyboard is requested on every call.
        if (this.searchState == 0) {
            this.searchState = 1;
            this.searchIcon.setImageResource(2130837633);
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
