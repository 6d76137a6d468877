/*
 * Shows the signed-in user's locally stored prototypes as pages of nine-cell grids inside a
 * ScrollLayout, with one indicator dot per page. Every page adapter reads the shared prototypes
 * list, so each change to that list is followed by notifying the affected page's adapter, or by
 * trimming or rebuilding the pages. Uploads, downloads and cancellations go to a sync service
 * through package-scoped intents, and one shared listener is registered at most once. The update
 * check and the move to trash run DataLoader threads that report through the handler. The
 * updateAllowed and trashing flags guard those requests, and the static helpers that take the
 * activity let the listener and task classes reach this state.
 */
package com.zenronix.uidemo.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.login.LoginActivity;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.FileHelper;
import com.zenronix.uidemo.util.ToastUtil;
import com.zenronix.uidemo.util.task.DataLoader;
import com.zenronix.uidemo.widgets.MessageDialog;
import com.zenronix.uidemo.widgets.RoundProgressBar;
import com.zenronix.uidemo.widgets.ScrollLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity {
    Activity context = this;
    /**
     * These are the fixed tool entries built by initToolItems. All four carry id -1 and server id
     * -1, so openToolItem tells them apart by reference, not by id.
     */
    ChannelInfo noticeItem;
    ChannelInfo forumItem;
    ChannelInfo tipsItem;
    ChannelInfo trashItem;

    private Button firstButton;
    Button secondButton;
    /**
     * This holds one dot ImageView per page. buildPages, refreshPages and onNewIntent add or
     * remove dots so that their count follows the number of grid pages.
     */
    LinearLayout pageIndicator;
    /**
     * In mode 1 normalBar is visible and editBar is gone. exitEditMode and moveSelectedToTrash
     * restore that pairing whenever they return to mode 1.
     */
    View normalBar;
    View editBar;
    /** 页面 item view 的布局信息 */
    LayoutMetrics gridStyle;

    private View menuView;
    private ImageView avatarView;
    TextView badgeText;
    private ImageView backgroundView;
    private ImageView settingsView;

    /** 当前模式，1 为浏览模式 */
    int currentMode = 1;
    /** 为 true 时在 onResume 中重新加载本地项目 */
    public static boolean reloadRequested = false;
    /** 是否已发起检查更新 */
    boolean updateAllowed;

    /**
     * moveSelectedToTrash dismisses this dialog when the trash request starts, so it must be set
     * before that call.
     */
    MessageDialog trashDialog;
    /** 是否正在放入废纸篓 */
    boolean trashing;
    /** Activity 是否从保存的状态中重建，此时忽略 onNewIntent */
    boolean resumedFromIntent;
    /**
     * This is the time in milliseconds of the last back press in browse mode, and onKeyDown uses
     * it for the two-press exit window.
     */
    private long lastBackPressTime;

    /**
     * Each child is a GridView for one page of nine items. A grid's child index equals its page
     * number, which getPageAdapter and onNewIntent rely on.
     */
    ScrollLayout scrollLayout;
    /**
     * A single listener instance lets the contains check before SyncService.listeners.add prevent
     * duplicate registration across uploads, downloads and cancellations.
     */
    private SyncTaskListener syncListener = new PrototypeSyncListener(this);
    Handler handler = new MainHandler(this);

    /** 本地暂存的所有项目 */
    List prototypes = new ArrayList();
    /** 选中将要放入废纸篓的项目 */
    List selectedItems = new ArrayList();

    /**
     * moveSelectedToTrash creates this lazily and reuses it afterwards. dismissProgressDialog
     * checks it for null, so calling it before any trash request does nothing.
     */
    ProgressDialog progressDialog;

    /**
     * Every page grid built by createPageView shares these two listener instances.
     */
    private AdapterView.OnItemLongClickListener longClickListener = new PrototypeLongClickListener(this);
    private AdapterView.OnItemClickListener clickListener = new PrototypeClickListener(this);

    /**
     * This clears updateAllowed so that the next onResume calls checkUpdate again. It always
     * returns false.
     */
    static boolean resetUpdateAllowed(MainActivity activity) {
        activity.updateAllowed = false;
        return false;
    }

    /**
     * This clears the re-entry guard so that moveSelectedToTrash can run again. It always returns
     * false.
     */
    static boolean resetTrashing(MainActivity activity) {
        activity.trashing = false;
        return false;
    }

    static void dismissProgressDialog(MainActivity activity) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }

    /** 获取指定 id 的项目在内部管理的列表中的位置 */
    private int indexOfId(long prototypeId) {
        // The loop scans local ids in list order and returns the first match, or -1 when none
        // matches. Because every tool item uses id -1, a lookup of -1 would match whichever of
        // them comes first.
        for (int i = 0; i < prototypes.size(); i++)
            if (prototypeId == ((ChannelInfo) prototypes.get(i)).getId())
                return i;
        return -1;
    }

    /** 获取指定 id 的项目在给定列表中的位置 */
    static int indexOfIdInList(long prototypeId, List list) {
        // Unlike indexOfId, this rejects a null list with IllegalArgumentException before the loop
        // runs.
        if (list == null)
            throw new IllegalArgumentException("list cannot be null");
        for (int i = 0; i < list.size(); i++)
            if (prototypeId == ((ChannelInfo) list.get(i)).getId())
                return i;
        return -1;
    }

    /** 获取指定服务器 id 的项目在内部管理的列表中的位置 */
    static int findServerIndex(MainActivity activity, long serverId) {
        // This matches on the server prototype id instead of the local id. moveSelectedToTrash
        // treats a server id of 0 as never uploaded, so a lookup of 0 would hit the first such
        // item.
        for (int i = 0; i < activity.prototypes.size(); i++)
            if (serverId == ((ChannelInfo) activity.prototypes.get(i)).getServerPrototypeId())
                return i;
        return -1;
    }

    /** 新建 gridview，设置好布局参数、点击事件、适配器、列表为哪些页面 */
    private GridView createPageView(int page) {
        GridView view = new GridView(context);
        // The adapter gets the shared prototypes list, its page number, and the gridStyle
        // scrollOffset and pageIndex values that buildPages derives from the measured
        // ScrollLayout.
        view.setAdapter(new PrototypeAdapter(this, prototypes, page, gridStyle.scrollOffset, gridStyle.pageIndex));
        // Three columns on a nine-item page give three rows, matching the divisor 9 used in every
        // page calculation.
        view.setNumColumns(3);
        view.setVerticalSpacing(gridStyle.smallPadding);
        view.setHorizontalSpacing(gridStyle.largePadding);
        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        view.setColumnWidth(gridStyle.scrollOffset);
        view.setPadding(gridStyle.mediumPadding, 0, gridStyle.mediumPadding, 0);
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // setOverScrollMode exists only from API level 9, hence the version check.
        if (Build.VERSION.SDK_INT > 8)
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnItemClickListener(clickListener);
        view.setOnItemLongClickListener(longClickListener);
        return view;
    }

    static PrototypeAdapter getPageAdapter(MainActivity activity, int position) {
        return activity.getPageAdapter(position);
    }

    /** 按当前模式刷新第一页 */
    final void refreshCurrentPage() {
        // Position 0 maps to page 0 in getPageAdapter, so only the first grid's adapter receives
        // the new mode. Other pages keep the mode they already had.
        PrototypeAdapter adapter = getPageAdapter(0);
        adapter.setColorMode(currentMode);
        adapter.notifyDataSetChanged();
    }

    /** 启动上传服务 */
    private void uploadItem(ChannelInfo item) {
        // setPackage limits the action to components of this app, and the item travels as a
        // parcelable extra.
        Intent intent = new Intent();
        intent.setAction("syncService_upload");
        intent.setPackage(getPackageName());
        intent.putExtra("item", item);
        // Saves syncState 4 and state 1 before the service starts. moveSelectedToTrash reads
        // syncState 4 to mean an upload is in progress.
        item.setSyncState(4);
        item.setPrototypeState(1);
        // The new states are written to the user's database under filesDir/<userId>/ before the
        // service starts, so the stored row already shows the upload. This line needs a current
        // entity.
        HomePrototypeDao dao = new HomePrototypeDao(getAssets(), this.getFilesDir() + "/" + EntityHolder.getCurrentEntity().getUserId() + "/");
        dao.updatePrototype(item);
        dao.close();
        // The shared listener is added only if it is absent, so repeated uploads never register it
        // twice.
        if (!SyncService.listeners.contains(syncListener))
            SyncService.listeners.add(syncListener);
        startService(intent);
        // When the item is not in the list, indexOfId gives -1 and the page becomes ceil(0/9)-1 =
        // -1. getChildAt then returns null, and the redraw is skipped.
        PrototypeAdapter adapter = getPageAdapter(indexOfId(item.getId()));
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /** 启动下载服务 */
    private void downloadItem(ChannelInfo local, ChannelInfo remote, boolean firstTime) {
        Intent intent = new Intent();
        // A first download sends the _new action without a version. An update also passes
        // remote.getVersion() as the version extra.
        if (firstTime) {
            intent.setAction("syncService_download_new");
        } else {
            intent.setAction("syncService_download");
            intent.putExtra("version", remote.getVersion());
        }
        // The local item is sent, not the remote one. Its sync state changes to 1 only in memory
        // here, whereas uploadItem also writes its states to the database.
        intent.putExtra("item", local);
        intent.setPackage(getPackageName());
        local.setSyncState(1);
        if (!SyncService.listeners.contains(syncListener))
            SyncService.listeners.add(syncListener);
        startService(intent);
    }

    static void downloadUpdate(MainActivity activity, ChannelInfo local, ChannelInfo remote) {
        activity.downloadItem(local, remote, false);
    }

    /** 打开通知、论坛、提示或废纸篓 */
    static void openToolItem(MainActivity activity, MediaInfo item) {
        // These checks compare references, because all four tool items share the same ids. An item
        // matching none of them still gets the transition at the end.
        if (item == activity.noticeItem) {
            activity.startActivity(new Intent(activity, NoticeActivity.class));
        } else if (item == activity.forumItem) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://bbs.forum.example/"));
            activity.startActivity(intent);
        } else if (item == activity.tipsItem) {
            activity.startActivity(new Intent(activity, TipsActivity.class));
        }
        if (item == activity.trashItem)
            activity.startActivity(new Intent(activity, TrashActivity.class));
        activity.overridePendingTransition(R.animator.push_right_in, R.animator.push_none_out);
    }

    /** 更新指定项目的进度条 */
    static void updateItemProgress(PrototypeAdapter adapter, long prototypeId, int progress) {
        // Only the row view the adapter has cached for that id is updated. When getCachedView
        // returns null, or the view has no progress bar, the call does nothing.
        if (adapter != null) {
            View itemView = adapter.getCachedView(prototypeId);
            if (itemView != null) {
                View progressView = itemView.findViewById(R.id.process);
                if (progressView != null)
                    ((RoundProgressBar) progressView).setProgress(progress);
            }
        }
    }

    /** 设置缩略图：先从应用的临时文件夹中读取，没有的话从云端下载 */
    public static void loadImage(final String imagePath, final ImageView view, final Handler handler) {
        // An existing local file is decoded synchronously on the calling thread. Otherwise a
        // ThumbnailLoader thread is started with the path, the handler and the target view.
        File file = new File(imagePath);
        if (file.exists())
            view.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        else
           new ThumbnailLoader(imagePath, handler, view).start();
    }

    /** 获取评分及“好评控制”标记，控制“好评控制”的显示与否 */
    public static boolean isAppGraded(Context context) {
        // A missing key reads as false, so onCreate shows the badge with "1" until the flag has
        // been stored as true.
        return context.getSharedPreferences("app_grade", Context.MODE_PRIVATE).getBoolean("app_grade", false);
    }

    /** 标注为新项目 */
    public static void markNew(Context context, long id) {
        // The preference file is keyed by the current user id plus "_mark_new", with
        // one boolean per id.
        context.getSharedPreferences(EntityHolder.getCurrentEntity().getUserId() + "_mark_new", Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(id), true).commit();
    }

    /** 清除“新建”标注 */
    public static void clearMarkNew(Context context, long id) {
        // This writes only when the flag is currently true, so no commit happens when nothing
        // changes. Like markNew, it needs a current entity, whereas isMarkedNew returns false when
        // there is none.
        SharedPreferences preference = context.getSharedPreferences(EntityHolder.getCurrentEntity().getUserId() + "_mark_new", Context.MODE_PRIVATE);
        if (preference.getBoolean(String.valueOf(id), false))
            preference.edit().putBoolean(String.valueOf(id), false).commit();
    }

    /** 返回是否“新建” */
    public static boolean isMarkedNew(Context context, long id) {
        return EntityHolder.getCurrentEntity() != null && context.getSharedPreferences(EntityHolder.getCurrentEntity().getUserId() + "_mark_new", Context.MODE_PRIVATE).getBoolean(String.valueOf(id), false);
    }

    /** 检查本地是否有该原型 */
    public static boolean isPrototypeCached(Context context, long id) {
        // The lookup goes by server id, passed as a string, in the current user's database, so it
        // needs a current entity.
        String diaryPath = context.getFilesDir().getPath() + "/" + EntityHolder.getCurrentEntity().getUserId();
        HomePrototypeDao dao = new HomePrototypeDao(context.getAssets(), diaryPath);
        boolean result = dao.getPrototypeByServerId(String.valueOf(id)) != null;
        dao.close();
        return result;
    }

    /**
     * This is a static bridge to indexOfId, so that code holding only the activity can find a
     * local position.
     */
    static int findLocalIndex(MainActivity activity, long prototypeId) {
        return activity.indexOfId(prototypeId);
    }

    private PrototypeAdapter getPageAdapter(int position) {
        // 每页展示 9 项
        int page = (int) Math.ceil((position + 1) / (double) 9) - 1;
        GridView view = (GridView) scrollLayout.getChildAt(page);
        return view == null ? null : (PrototypeAdapter) view.getAdapter();
    }

    /** 检查更新 */
    final void checkUpdate() {
        /* 非 WiFi 下且设置为仅在 WiFi 下更新时不检查 */
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); //获取系统的连接服务
        // isConnectedOrConnecting also counts a Wi-Fi link that is still being set up as
        // available.
        boolean wifiEnabled = cm != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (!wifiEnabled) {
            Log.d("MainActivity", "WIFI 为关闭状态");
            // The Wi-Fi-only preference defaults to true. Without Wi-Fi and with no saved choice
            // the check is skipped, and updateAllowed stays false so that onResume retries it.
            boolean wifiPreferored = context.getSharedPreferences(
                    "WiFi_preference", Context.MODE_PRIVATE).getBoolean("WiFi_preference", true);
            if (wifiPreferored) {
                updateAllowed = false;
                Log.d("MainActivity", "程序设置不允许在非WIFI下更新");
                return;
            }
        }
        // Without a logged-in entity there is no token to send, so the method returns and leaves
        // updateAllowed unchanged.
        if (EntityHolder.getCurrentEntity() == null)
            return;

        Map dataMap = new HashMap();
        dataMap.put("token", EntityHolder.getCurrentEntity().getToken());
        // The flag is set before the thread starts, so onResume does not launch a second check
        // while this one runs. resetUpdateAllowed clears it.
        updateAllowed = true;
        // The loader runs on its own thread with this activity's handler. The callback object is
        // given this activity, so it can call the static helpers.
        DataLoader loadTask = new DataLoader(dataMap, AppConstants.CHECK_PROTOTYPE_ACTION, 1, handler, this);
        loadTask.setCallback(new MergeServerPrototypesTask(this));
        new Thread(loadTask).start();
    }

    /** 取消项目上传 */
    private void cancelUpload(ChannelInfo item) {
        // Unlike uploadItem, this leaves the item's states untouched. It saves the item as the
        // caller left it and then sends the cancel action.
        Intent intent = new Intent();
        intent.setAction("syncService_upload_cancel");
        intent.setPackage(getPackageName());
        intent.putExtra("item", item);
        HomePrototypeDao dao = new HomePrototypeDao(getAssets(), this.getFilesDir() + "/" + EntityHolder.getCurrentEntity().getUserId() + "/");
        dao.updatePrototype(item);
        dao.close();
        if (!SyncService.listeners.contains(syncListener))
            SyncService.listeners.add(syncListener);
        startService(intent);
        PrototypeAdapter adapter = getPageAdapter(indexOfId(item.getId()));
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    static void downloadNewItem(MainActivity activity, ChannelInfo local, ChannelInfo remote) {
        activity.downloadItem(local, remote, true);
    }

    /** 原型已被从服务器删除时弹出提示，返回是否弹出了提示 */
    static boolean showDeletedNotice(MainActivity activity, ChannelInfo item) {
        // Items still present on the server return false at once. Otherwise the dialog's confirm
        // listener receives both the item and the dialog.
        if (!item.isDeletedOnServer())
            return false;
        MessageDialog dialog = new MessageDialog(activity);
        dialog.showTitle("温馨提示");
        dialog.showMessage("该原型已经被创建者从服务器删除。");
        dialog.setPositiveButton("确定", new ConfirmDeletePrototypeClickListener(activity, item, dialog));
        dialog.show();
        return true;
    }

    /** 按项目数去掉多余的页面并刷新所有页面 */
    final void refreshPages() {
        // This only removes surplus pages and dots, never adds them. For example, 10 items give 2
        // pages, so with 3 grids the third grid and dot go, and a view showing page index 2 moves
        // to index 1.
        int pageTotal = (int) Math.ceil(prototypes.size() / (double) 9);
        if (pageTotal < scrollLayout.getChildCount()) {
            scrollLayout.removeViews(pageTotal, scrollLayout.getChildCount() - pageTotal);
            pageIndicator.removeViews(pageTotal, pageIndicator.getChildCount() - pageTotal);
            if (scrollLayout.getCurrentScreen() > pageTotal - 1)
                scrollLayout.setToScreen(pageTotal - 1);
        }
        // Every remaining grid is redrawn, because a removal shifts all later items into earlier
        // slots on other pages.
        for (int i = 0; i < scrollLayout.getChildCount(); i++) {
            GridView view = (GridView) scrollLayout.getChildAt(i);
            PrototypeAdapter adapter = (PrototypeAdapter) view.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    /** 删除本地数据库记录、原型文件夹和 zip */
    final void deleteLocalFiles(ChannelInfo item) {
        // 删除数据库资料
        String diaryPath = this.getFilesDir() + "/";
        // With no user logged in, the root files directory is used instead. That is where
        // moveRootPrototypesToUser later finds items to move.
        if (EntityHolder.getCurrentEntity() != null)
            diaryPath += EntityHolder.getCurrentEntity().getUserId() + "/";
        HomePrototypeDao dao = new HomePrototypeDao(getAssets(), diaryPath);
        dao.deletePrototype(item.getId());
        dao.close();
        // 删除原型文件夹
        String prototypeDirPath = this.getFilesDir().getPath() + "/" + item.getPrototypePath();
        FileHelper.deleteRecursively(new File(prototypeDirPath));
        // 删除压缩文件
        String zipPath = prototypeDirPath + ".zip";
        File file = new File(zipPath);
        // The zip sits beside the prototype folder and has the same path plus ".zip". A missing
        // zip is skipped.
        if (file.exists()) file.delete();
    }

    /** 更新通知项的角标数并刷新其所在页 */
    static void updateNoticeBadge(MainActivity activity, int count) {
        // The badge count is stored in the notice item's duration field. indexOf finds the item
        // only if it has been added to the list, and otherwise nothing is redrawn.
        activity.noticeItem.setDuration(count);
        int index = activity.prototypes.indexOf(activity.noticeItem);
        if (index != -1) {
            PrototypeAdapter adapter = activity.getPageAdapter(index);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    static void cancelItemUpload(MainActivity activity, ChannelInfo item) {
        activity.cancelUpload(item);
    }

    /** 按项目数重新创建所有页面及页面指示点 */
    static void buildPages(MainActivity activity) {
        // For example, 10 items give ceil(10/9) = 2 pages, and 0 items give 0.
        int pageTotal = (int) Math.ceil(activity.prototypes.size() / (double) 9);
        Log.d("MainActivity", "pageNo : " + pageTotal);
        Log.d("MainActivity", "mScrollLayout.getMeasuredWidth : " + activity.scrollLayout.getMeasuredWidth());
        Log.d("MainActivity", "mScrollLayout.getWidth : " + activity.scrollLayout.getWidth());
        Log.d("MainActivity", "mScrollLayout.getMeasuredHeight : " + activity.scrollLayout.getMeasuredHeight());
        Log.d("MainActivity", "mScrollLayout.getHeight : " + activity.scrollLayout.getHeight());
        // Cell sizes are computed only while scrollOffset is still 0, from the ScrollLayout's
        // measured size, so the layout needs a measured size the first time this runs. For
        // example, width 1080 with largePadding 20 and mediumPadding 30 gives (1080-40-60)/3 =
        // 326, which createPageView uses as the column width.
        if (activity.gridStyle.scrollOffset == 0) {
            activity.gridStyle.scrollOffset = (activity.scrollLayout.getMeasuredWidth() - activity.gridStyle.largePadding * 2 - activity.gridStyle.mediumPadding * 2) / 3;
            activity.gridStyle.pageIndex = (activity.scrollLayout.getMeasuredHeight() - activity.gridStyle.smallPadding * 2 - activity.gridStyle.mediumPadding * 2) / 3;
        }
        Log.d("MainActivity", "pageNo : " + pageTotal);
        // All grids are rebuilt from scratch. Indicator dots are reused, and only missing ones are
        // created, so existing dots keep their current images.
        activity.scrollLayout.removeAllViews();
        int ivDimension = activity.getResources().getDimensionPixelSize(R.dimen.pointSize);
        for (int i = 0; i < pageTotal; i++) {
            GridView view = activity.createPageView(i);
            activity.scrollLayout.addView(view);
            if (activity.pageIndicator.getChildAt(i) == null) {
                ImageView imageView = new ImageView(activity.context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.leftMargin = ivDimension;
                lp.rightMargin = ivDimension;
                imageView.setLayoutParams(lp);
                lp.topMargin = ivDimension;
                lp.bottomMargin = ivDimension;
                imageView.setBackgroundResource(R.drawable.icon_point_nor);
                activity.pageIndicator.addView(imageView);
            }
        }
        // When the item count has shrunk, the dots beyond the new page count are removed.
        if (activity.pageIndicator.getChildCount() > pageTotal)
            activity.pageIndicator.removeViews(pageTotal, activity.pageIndicator.getChildCount() - pageTotal);
        // The current screen is set again so that the scroll position is laid out against the new
        // children.
        activity.scrollLayout.setToScreen(activity.scrollLayout.getCurrentScreen());
    }

    static void startItemUpload(MainActivity activity, ChannelInfo item) {
        activity.uploadItem(item);
    }

    /**
     * This lets onNewIntent handle intents again after the activity was rebuilt from saved state.
     * It always returns false.
     */
    static boolean resetResumedFromIntent(MainActivity activity) {
        activity.resumedFromIntent = false;
        return false;
    }

    /** 退出当前模式，回到浏览模式 */
    static void exitEditMode(MainActivity activity) {
        // Leaving mode 2 calls setFavorite(false) on each selected item, empties the selection and
        // redraws all pages. Leaving mode 3 only restores the bars and the first page, and mode 1
        // changes nothing.
        if (activity.currentMode == 2) {
            activity.currentMode = 1;
            activity.normalBar.setVisibility(View.VISIBLE);
            activity.editBar.setVisibility(View.GONE);
            if (activity.selectedItems.size() > 0) {
                for (ChannelInfo item : (List<ChannelInfo>) activity.selectedItems)
                    item.setFavorite(false);
                activity.selectedItems.clear();
                activity.refreshPages();
            }
            activity.refreshCurrentPage();
        } else if (activity.currentMode == 3) {
            activity.currentMode = 1;
            activity.normalBar.setVisibility(View.VISIBLE);
            activity.editBar.setVisibility(View.GONE);
            activity.refreshCurrentPage();
        }
    }

    /** 把选中的项目放入废纸篓，并通知服务器 */
    static void moveSelectedToTrash(MainActivity activity) {
        // The trashing flag blocks a second request while one is pending, and it stays set until
        // resetTrashing runs.
        if (activity.trashing)
            return;
        activity.trashing = true;
        if (activity.selectedItems.size() > 0) {
            String prototypeIds = "";
            for (int i = 0; i < activity.selectedItems.size(); i++) {
                ChannelInfo item = (ChannelInfo) activity.selectedItems.get(i);
                // syncState 4 is the value uploadItem stores, so an item still uploading is
                // cancelled first. A server id of 0 means it never reached the server, so it is
                // left out of the request.
                if (item.getSyncState() == 4) {
                    activity.cancelUpload(item);
                    // 尚未上传到服务器的项目只删除本地文件
                    if (item.getServerPrototypeId() == 0L) {
                        activity.deleteLocalFiles(item);
                        continue;
                    }
                }
                // syncState 1 is the value downloadItem sets, so a running download is stopped
                // before trashing.
                if (item.getSyncState() == 1)
                    HomeActivity.cancelDownload(activity.context, item);
                // Ids are joined with a trailing comma, so server ids 12 and 15 give "12,15,".
                prototypeIds = prototypeIds + item.getServerPrototypeId() + ",";
            }
            Map dataMap = new HashMap();
            dataMap.put("token", EntityHolder.getCurrentEntity().getToken());
            dataMap.put("prototype_ids", prototypeIds);
            dataMap.put("trash_flag", "1");
            // The dialog is built once and cannot be cancelled, so it stays up while the request
            // runs until dismissProgressDialog is called.
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity.context);
                activity.progressDialog.setCancelable(false);
            }
            activity.progressDialog.setMessage("正在放入废纸篓...");
            activity.progressDialog.show();
            activity.trashDialog.dismiss();
            // Request type 2 goes to the trash-flag action on its own thread. The callback is
            // handed this activity.
            DataLoader trashTask = new DataLoader(dataMap,
                    "shareController/updateTrashFlag.action", 2, activity.handler, activity.context);
            trashTask.setCallback(new DeleteSelectedTask(activity));
            new Thread(trashTask).start();
        } else {
            // With nothing selected, no request is sent: the screen returns to browse mode and the
            // guard is cleared right away.
            activity.currentMode = 1;
            activity.refreshCurrentPage();
            activity.normalBar.setVisibility(View.VISIBLE);
            activity.editBar.setVisibility(View.GONE);
            activity.trashing = false;
        }
    }

    /** 创建通知、论坛、提示和废纸篓这几个固定项 */
    static void initToolItems(MainActivity activity) {
        // Each item is created only when it is null, so repeated calls keep the same instances
        // that openToolItem and updateNoticeBadge compare against.
        if (activity.noticeItem == null) {
            activity.noticeItem = new ChannelInfo();
            activity.noticeItem.setPrototypeName("通知");
            activity.noticeItem.setId(-1L);
            activity.noticeItem.setIconResource(R.drawable.icon_notification);
            activity.noticeItem.setServerPrototypeId(-1L);
        }
        if (activity.forumItem == null) {
            activity.forumItem = new ChannelInfo();
            activity.forumItem.setPrototypeName("论坛");
            activity.forumItem.setId(-1L);
            activity.forumItem.setIconResource(R.drawable.icon_forum);
            activity.forumItem.setServerPrototypeId(-1L);
        }
        if (activity.tipsItem == null) {
            activity.tipsItem = new ChannelInfo();
            activity.tipsItem.setPrototypeName("提示");
            activity.tipsItem.setId(-1L);
            activity.tipsItem.setIconResource(R.drawable.icon_tips);
            activity.tipsItem.setServerPrototypeId(-1L);
        }
        if (activity.trashItem == null) {
            activity.trashItem = new ChannelInfo();
            activity.trashItem.setPrototypeName(activity.getString(R.string.trash_title));
            activity.trashItem.setId(-1L);
            activity.trashItem.setIconResource(R.drawable.trash2);
            activity.trashItem.setServerPrototypeId(-1L);
        }
    }

    /** 当前用户目录下是否没有本地项目 */
    static boolean isLocalEmpty(MainActivity activity) {
        // Only active prototypes are counted, and a current entity is required to form the path.
        String diaryPath = activity.getFilesDir().getPath() + "/" + EntityHolder.getCurrentEntity().getUserId();
        HomePrototypeDao dao = new HomePrototypeDao(activity.getAssets(), diaryPath);
        boolean empty = dao.getActivePrototypes().size() == 0;
        dao.close();
        return empty;
    }

    /** 当前用户的废纸篓中是否有项目 */
    final boolean hasTrashItems() {
        // This counts trashed rows in the current user's database and needs a current entity.
        HomePrototypeDao dao = new HomePrototypeDao(getAssets(), getFilesDir().getPath() + "/" + EntityHolder.getCurrentEntity().getUserId());
        boolean trashed = dao.countTrashedPrototypes() > 0;
        dao.close();
        return trashed;
    }

    /** 把根目录数据库中的项目移到当前用户的目录下 */
    static void moveRootPrototypesToUser(MainActivity activity) {
        // Nothing moves without a user, because the destination directory is named after the user
        // id.
        if (EntityHolder.getCurrentEntity() == null)
            return;
        // The root rows are read and the root database is closed before the user database is
        // opened.
        HomePrototypeDao rootDao = new HomePrototypeDao(activity.getAssets(), activity.getFilesDir().getPath());
        List list = rootDao.getActivePrototypes();
        rootDao.close();
        HomePrototypeDao userDao = new HomePrototypeDao(activity.getAssets(),
                activity.getFilesDir().getPath() + "/" + EntityHolder.getCurrentEntity().getUserId());
        for (int i = 0; i < list.size(); i++) {
            ChannelInfo item = (ChannelInfo) list.get(i);
            long prototypeId = item.getId();
            String fileName = EntityHolder.getCurrentEntity().getUserId() + "/" + item.getPrototypePath();
            int suffix = 0;
            // 目标文件夹已存在时加序号
            while (new File(activity.getFilesDir().getPath() + "/" + fileName).exists()) {
                fileName = EntityHolder.getCurrentEntity().getUserId() + "/" + item.getPrototypePath() + "_" + suffix;
                suffix++;
            }
            // Copying and then deleting moves the folder. The item's path and user id are then
            // updated so that the inserted row points at the new location.
            FileHelper.copyFolder(activity.getFilesDir().getPath() + "/" + item.getPrototypePath(),
                    activity.getFilesDir().getPath() + "/" + fileName);
            FileHelper.deleteRecursively(new File(activity.getFilesDir().getPath() + "/" + item.getPrototypePath()));
            item.setPrototypePath(fileName);
            item.setUserId(EntityHolder.getCurrentEntity().getUserId());
            userDao.insertPrototype(item);
            // The database inside the moved folder is rewritten with the updated item, so it
            // matches the user database row.
            PrototypeDao configDao = new PrototypeDao(activity.getAssets(),
                    activity.getFilesDir().getPath() + "/" + fileName);
            configDao.replacePrototype(item);
            configDao.close();
            // The id read before insertion removes the moved item from the in-memory list.
            int index = activity.indexOfId(prototypeId);
            if (index != -1)
                activity.prototypes.remove(index);
        }
        userDao.close();
        // Once every item has been moved, all rows of the root database are deleted.
        HomePrototypeDao clearDao = new HomePrototypeDao(activity.getAssets(), activity.getFilesDir().getPath());
        clearDao.deleteAll();
        clearDao.close();
    }

    @Override
    public void finish() {
        // After the activity finishes, System.exit(0) ends the whole process.
        super.finish();
        com.umeng.a.b_2.c(this);
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MainActivity", "onCreate");
        // A non-null state means the activity was recreated. resumedFromIntent then makes
        // onNewIntent ignore intents until resetResumedFromIntent clears it.
        if (savedInstanceState != null) {
            Log.d("MainActivity", "onCreate savedInstanceState is not null");
            resumedFromIntent = true;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.activity_main2);

        // Login state is restored before the loader starts, because the loading and path code
        // reads the current entity from EntityHolder.
        LoginActivity.restoreLoginState(this);
        gridStyle = new LayoutMetrics(this);

        normalBar = findViewById(R.id.bottombar_normal);
        editBar = findViewById(R.id.bottombar_edition);
        firstButton = (Button) findViewById(R.id.btn_finished_redo);
        firstButton.setOnClickListener(new MainClickListener(this));
        secondButton = (Button) findViewById(R.id.btn_cancel);
        secondButton.setOnClickListener(new DeleteClickListener(this));
        pageIndicator = (LinearLayout) findViewById(R.id.scroll_inc_ImageLayout);
        scrollLayout = (ScrollLayout) findViewById(R.id.scrolllayout);
        scrollLayout.setOnScreenChangeListener(new ChildSelectListener(this));
        menuView = findViewById(R.id.menu_layout);
        menuView.setOnClickListener(new SyncClickListener(this));
        avatarView = (ImageView) findViewById(R.id.iv_sile);
        avatarView.setOnClickListener(new SettingsClickListener(this));
        badgeText = (TextView) findViewById(R.id.tv_badge);
        if (!isAppGraded(this)) {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText("1");
        }
        backgroundView = (ImageView) findViewById(R.id.top_background_img);
        backgroundView.setOnClickListener(new LoginOrHomeClickListener(this));
        settingsView = (ImageView) findViewById(R.id.iv_setting);
        settingsView.setOnClickListener(new AddProjectClickListener(this));
        // Projects load on a background thread. reloadRequested is cleared because this load
        // already covers any pending reload.
        LoadProjectsTask loadTask = new LoadProjectsTask(this);
        new Thread(loadTask).start();
        reloadRequested = false;

        // Setting this flag here means the onResume that follows onCreate does not call
        // checkUpdate.
        updateAllowed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (currentMode != 1) {
                    // Outside browse mode, the back key is consumed and RefreshRunnable runs on
                    // the handler after 100 ms.
                    handler.postDelayed(new RefreshRunnable(this), 100);
                } else {
                    long currentTime = System.currentTimeMillis();
                    // A second press within 2000 ms goes to the default handling. For example,
                    // presses at t and t+1500 pass the second one on, while presses at t and
                    // t+2500 show the toast again and restart the window.
                    if (currentTime - lastBackPressTime < 2000) {
                        consumed = super.onKeyDown(keyCode, event);
                    } else {
                        ToastUtil.show(context, "再按一次退出【乎之原型】");
                        lastBackPressTime = currentTime;
                    }
                }
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("MainActivity", "onNewIntent");
        if (resumedFromIntent)
            return;

        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return;
        // Type 1 reports an edited or new prototype by local id, type 2 only asks onResume to
        // reload, and any other value is ignored.
        switch (bundle.getInt("type", 0)) {
            case 1:
                long idFromExecution = bundle.getLong("prototype_id");
                int index = indexOfId(idFromExecution);
                if (index != -1) {
                    boolean changed = bundle.getBoolean("change", false);
                    // An existing item whose change flag is false or missing needs no refresh or
                    // upload.
                    if (!changed)
                        return;

                    ChannelInfo newEnd = null;
                    // The path is the user directory, or the root files directory when no one is
                    // logged in, matching where deleteLocalFiles looks.
                    HomePrototypeDao dao = new HomePrototypeDao(getAssets(), getFilesDir().getPath() + (EntityHolder.getCurrentEntity() != null ? ("/" + EntityHolder.getCurrentEntity().getUserId()) : ""));
                    newEnd = dao.getPrototypeDetail(String.valueOf(idFromExecution));
                    newEnd.setPrototypeState(1);
                    dao.updatePrototype(newEnd);
                    dao.close();
                    // The reloaded item replaces the old one at the same index, so no other
                    // position or page shifts.
                    prototypes.remove(index);
                    prototypes.add(index, newEnd);
                    // For example, index 10 gives ceil(11/9)-1 = 1, the second grid.
                    int page = (int) Math.ceil((index + 1) / (double) 9) - 1;
                    GridView view = (GridView) scrollLayout.getChildAt(page);
                    PrototypeAdapter adapter = (PrototypeAdapter) view.getAdapter();
                    adapter.notifyDataSetChanged();

                    // The item is uploaded again only when it belongs to the current user.
                    if (EntityHolder.getCurrentEntity() != null && newEnd.getUserId() == EntityHolder.getCurrentEntity().getUserId())
                        uploadItem(newEnd);
                } else {
                    HomePrototypeDao dao = new HomePrototypeDao(getAssets(), getFilesDir().getPath() + (EntityHolder.getCurrentEntity() != null ? ("/" + EntityHolder.getCurrentEntity().getUserId()) : ""));
                    ChannelInfo newEnd = dao.getPrototypeDetail(String.valueOf(idFromExecution));
                    if (newEnd == null)
                        return;
                    newEnd.setPrototypeState(1);
                    dao.updatePrototype(newEnd);
                    dao.close();
                    // A new item is appended, so it lands on the last page.
                    prototypes.add(newEnd);
                    // 这里不需要调用 refreshPages，因为要加新view
                    int pageTotal = (int) Math.ceil(prototypes.size() / (double) 9);
                    // For example, 9 items plus a new one give pageTotal 2 with one grid, so a
                    // second grid is added, and a dot too if none exists. Otherwise only the last
                    // page is redrawn.
                    if (pageTotal > scrollLayout.getChildCount()) {
                        GridView view = createPageView(pageTotal - 1);
                        scrollLayout.addView(view);
                        int ivDimension = getResources().getDimensionPixelSize(R.dimen.pointSize);
                        ImageView imageView = (ImageView) pageIndicator.getChildAt(pageTotal - 1);
                        if (imageView == null) {
                            imageView = new ImageView(context); // 新增
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            lp.leftMargin = ivDimension;
                            lp.rightMargin = ivDimension;
                            imageView.setLayoutParams(lp);
                            lp.topMargin = ivDimension;
                            lp.bottomMargin = ivDimension;
                            pageIndicator.addView(imageView);
                        }
                    } else {
                        GridView view = (GridView) scrollLayout.getChildAt(pageTotal - 1);
                        PrototypeAdapter adapter = (PrototypeAdapter) view.getAdapter();
                        adapter.notifyDataSetChanged();
                    }
                    // The view jumps to the last page so that the new item is visible.
                    scrollLayout.setToScreen(pageTotal - 1);
                    if (EntityHolder.getCurrentEntity() != null)
                        uploadItem(newEnd);
                }
                break;
            case 2:
                reloadRequested = true;
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.b_2.b(this);

        // The background image is the file <userId>.jpg in the files directory, loaded by
        // loadImage. Without a user, the default wallpaper is shown.
        if (EntityHolder.getCurrentEntity() != null)
            loadImage(getFilesDir().getPath() + "/" + EntityHolder.getCurrentEntity().getUserId() + ".jpg", backgroundView, handler);
        else
            backgroundView.setImageResource(R.drawable.wallpaper_default_org);

        // reloadRequested is static, so onNewIntent type 2 or other code can set it while this
        // screen is not visible. The next resume then runs a full reload instead of an update
        // check.
        if (reloadRequested) {
            LoadProjectsTask loadTask = new LoadProjectsTask(this);
            new Thread(loadTask).start();
            reloadRequested = false;
        } else {
            /* 之前未能发起检查更新时重试 */
            if (!updateAllowed)
                checkUpdate();
        }
    }
}
