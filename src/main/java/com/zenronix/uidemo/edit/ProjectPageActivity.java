/*
 * Shows one project's pages as a thumbnail grid and a grouped search list, and handles adding,
 * replacing, deleting, sharing, exporting and saving those pages. New images arrive through
 * onActivityResult: a result for request 2 sends the image at tempPhotoPath to the system crop
 * activity, request 3 saves the cropped image and records it through PrototypeDao, and request 4
 * either imports a picked photo list on a background thread or uses it to replace the current
 * page. Listener classes call the static helpers here, which share the activity's fields:
 * currentIndex picks the page that the replace and set-cover actions use, pageState chooses
 * between replace and import, and coverPageName mirrors the cover stored through HomePrototypeDao.
 * Every edit sets regroupNeeded and projectChanged, and onBackAction passes projectChanged back to
 * the main screen.
 */
package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.image.util.BitmapDecoder;
import com.zenronix.uidemo.R;
import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.entity.FileRecord;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.home.MainActivity;
import com.zenronix.uidemo.util.AppNotifier;
import com.zenronix.uidemo.util.DensityUtil;
import com.zenronix.uidemo.util.FileHelper;
import com.zenronix.uidemo.util.PinyinAbbreviation;
import com.zenronix.uidemo.util.ZipHelper;
import com.zenronix.uidemo.widgets.BasePopupWindow;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ProjectPageActivity extends ProjectPageBaseActivity
{

    /**
     * Created on first use by showLoadingDialog and reused after that; dismissLoadingDialog only
     * dismisses it.
     */
    ProgressDialog loadingDialog;

    /**
     * Created once, non-cancelable, and shown with a loading message before ImportFilesThread
     * starts on a request 4 import.
     */
    ProgressDialog importDialog;

    /**
     * Photo source picker, built once in showPopup and shown again on each later call.
     */
    PopupWindow sourcePopup;
    /**
     * Built once by initMoreOptionsPopup; holds the project info, edit mode, share, save and
     * export entries.
     */
    PopupWindow moreOptionsPopup;

    /**
     * Context used for dialogs, intents and animations, including by the static helpers that
     * receive the activity.
     */
    Activity thisActivity = ProjectPageActivity.this;

    /**
     * One shared file on external storage: the crop intent reads from and writes to this same
     * path, and request 3 decodes it afterwards.
     */
    static String tempPhotoPath = Environment.getExternalStorageDirectory() + "/temp_phonto.jpg";

    /**
     * Index into allPages of the page that replace mode and setCoverPage act on; saveBitmap,
     * importPhotos and setCoverPage all read it, so it must point at the intended page before
     * those run.
     */
    int currentIndex;

    /**
     * Starts greyed and disabled in setupViews; deletePages puts it back in that state after a
     * bulk delete.
     */
    ImageButton deleteButton;

    /**
     * Per-page menu with set cover, replace and delete, built once by initDeleteOptionsPopup.
     */
    PopupWindow deleteOptionsPopup;

    ShareTask shareTask;

    /**
     * Created without a Looper argument, so it is bound to the thread running onCreate, the main
     * thread.
     */
    Handler handler;

    /**
     * File name, not page name, of the cover page, compared against EditItem.fileName; null means
     * no cover is set.
     */
    String coverPageName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Override
    protected final void setupViews()
    {
        // Loaded from the project record so that later replace and delete steps can tell whether
        // they touched the cover.
        coverPageName = appData.getProject().getHomePicture();
        findViewById(R.id.create_new_project).setOnClickListener(
            new MoreOptionsClickListener(this));
        deleteButton = (ImageButton) findViewById(R.id.button_delete);
        // The delete button stays grey and disabled until it is enabled elsewhere; deletePages
        // resets it the same way after deleting the selected pages.
        deleteButton.setColorFilter(Color.GRAY);
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(new DeleteSelectedClickListener(this));

        ((Button) findViewById(R.id.button_back))
            .setOnClickListener(new ProjectPageCancelSelectionListener(this));
    }

    @Override
    protected final void onBackAction()
    {
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front and
        // delivers these extras to it, instead of stacking a new instance.
        Intent intent = new Intent(thisActivity, MainActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle b = new Bundle();
        b.putInt("type", 1);
        b.putLong("prototype_id", prototypeId);
        // Lets the main screen know whether anything in this project was edited while this screen
        // was open.
        b.putBoolean("change", projectChanged);
        intent.putExtras(b);
        startActivity(intent);
        finish();
        // The transition is applied after finish so that it covers this screen's exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

    @Override
    protected final void setupGridClick()
    {
        // A non-empty list gets a trailing placeholder item that stays last; new pages are
        // inserted at size() - 1 to keep it there. Example: with three pages the placeholder sits
        // at index 3, and a new page inserted at index 3 pushes it to 4.
        if (allPages.size() != 0)
        {
            EditItem item = new EditItem();
            item.letter = "0";
            item.placeholder = true;
            item.selected = false;
            allPages.add(item);
            ((PageThumbnailGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
        gridView.setOnItemClickListener(new ProjectPageItemClickListener(this));
        gridView.setOnItemLongClickListener(new ProjectPageItemLongClickListener(this));
    }

    @Override
    protected final void setupListClick()
    {
        searchListView.setOnItemClickListener(new SearchListItemClickListener(this));
    }

    @Override
    protected final void showEmptyHint()
    {
        PageThumbnailGridAdapter adapter = (PageThumbnailGridAdapter) gridView.getAdapter();
        // emptyHintView stays non-null after the first inflate, and a ViewStub can be inflated only
        // once. So this block runs at most once per activity.
        if (emptyHintView == null && adapter.isEmpty())
        {
            // The create button is hidden while the empty hint is shown; a request 4 import makes
            // it visible again.
            findViewById(R.id.create_new_project).setVisibility(View.INVISIBLE);
            emptyHintView = ((ViewStub) findViewById(R.id.empty_holder_stub)).inflate();
            emptyHintView.setOnClickListener(new EmptyClickListener(this));
            emptyHintView.findViewById(R.id.button_first_import).setOnClickListener(
                new ImportPhotoClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request codes: 2 hands the temp image to the cropper, 3 stores the cropped image, and 4
        // receives a picked photo list.
        switch (requestCode)
        {
        case 2:
            switch (resultCode)
            {
            case RESULT_OK:
                // 调用系统裁剪图片
                Intent intent = new Intent("com.android.camera.action.CROP");
                // The input and the output are both tempPhotoPath, so the cropper overwrites the
                // captured image in place.
                intent.setDataAndType(Uri.fromFile(new File(tempPhotoPath)), "image/*");
                intent.putExtra("crop", "true");
                // The 9:16 ratio matches the 720 x 1280 output size: 720 / 9 and 1280 / 16 are
                // both 80.
                intent.putExtra("aspectX", 9); // 输出是X方向的比例
                intent.putExtra("aspectY", 16);
                intent.putExtra("outputX", 720); // 输出X方向的像素 720
                intent.putExtra("outputY", 1280);
                intent.putExtra("output", Uri.fromFile(new File(tempPhotoPath)));
                intent.putExtra("outputFormat", "JPEG");
                // The crop result comes back as request 3.
                startActivityForResult(Intent.createChooser(intent, "选择图片"), 3);
            default:
                break;
            }
            break;

        case 3:
            switch (resultCode)
            {
            case RESULT_OK:
                // The extras are only checked for presence; the image itself is read back from
                // tempPhotoPath.
                if (data != null)
                {
                    Bundle bundle = data.getExtras();
                    if (bundle != null)
                    {
                        try
                        {
                            // The decode is sampled to the screen's width and height, which keeps
                            // the bitmap near display size rather than full camera resolution.
                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            int[] displaysize =
                                {wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight()};
                            Bitmap imageBitmap =
                                BitmapDecoder.decodeSampledBitmap(ProjectPageActivity.tempPhotoPath,
                                    displaysize[0],
                                    displaysize[1],
                                    null);
                            // A null bitmap ends the work here: nothing is saved and no flags
                            // change.
                            if (imageBitmap != null)
                            {
                                // path[0] is the page name; path[1] is the name the bitmap was written
                                // under.
                                String[] path = saveBitmap(imageBitmap);

                                // In replace mode saveBitmap has already deleted the old file and
                                // kept the old page name in path[0].
                                if (pageState.equals("replace"))
                                {
                                    // Replace mode reuses the current page's pageId, so the dao
                                    // updates that page's record instead of adding a new one.
                                    FileRecord record = new FileRecord();
                                    record.setPageId(allPages.get(currentIndex).pageId);
                                    record.setPageName(path[0]);
                                    record.setFileName(path[1]);
                                    PrototypeDao dao =
                                        new PrototypeDao(getAssets(),
                                            getFilesDir() + "/"
                                                + appData.getProject().getPrototypePath());
                                    dao.updatePhoto(record);
                                    dao.close();
                                    // This must be checked before fileName is overwritten below,
                                    // because it compares the old file name with the cover.
                                    boolean cover = allPages.get(currentIndex).fileName.equals(coverPageName);
                                    allPages.get(currentIndex).pageName = path[0];
                                    allPages.get(currentIndex).absolutePath =
                                        getFilesDir() + "/"
                                            + appData.getProject().getPrototypePath() + "/"
                                            + path[1];
                                    allPages.get(currentIndex).fileName = path[1];
                                    // The cover follows its page's new file name.
                                    if (cover)
                                    {
                                        // setCoverPage reads allPages.get(currentIndex).fileName,
                                        // so it has to run after the new file name is stored
                                        // above.
                                        setCoverPage(this);
                                    }
                                    allPages.get(currentIndex).changed = true;
                                    regroupNeeded = true;
                                }
                                else
                                {
                                    // An empty list gets its placeholder first, so the insert at
                                    // size() - 1 below puts the first real page at index 0. The
                                    // pageId of -1 marks this entry as not being a real photo.
                                    if (allPages.size() == 0)
                                    {
                                        EditItem item = new EditItem();
                                        item.letter = "0";
                                        item.placeholder = true;
                                        item.selected = false;
                                        item.pageId = -1L;
                                        allPages.add(item);
                                    }
                                    if (emptyHintView != null)
                                    {
                                        emptyHintView.setVisibility(View.GONE);
                                    }
                                    FileRecord record = new FileRecord();
                                    record.setPageName(path[0]);
                                    record.setFileName(path[1]);
                                    PrototypeDao dao =
                                        new PrototypeDao(getAssets(),
                                            getFilesDir() + "/"
                                                + appData.getProject().getPrototypePath());
                                    dao.insertPhoto(record);
                                    dao.close();
                                    EditItem newItem = new EditItem();
                                    // pageId is read from the record only after insertPhoto has
                                    // run.
                                    newItem.pageId = record.getPageId();
                                    newItem.letter =
                                        String.valueOf(PinyinAbbreviation.getAbbreviations(path[0])
                                            .charAt(0));
                                    newItem.absolutePath =
                                        getFilesDir() + "/"
                                            + appData.getProject().getPrototypePath() + "/"
                                            + path[1];
                                    newItem.pageName = path[0];
                                    newItem.fileName = path[1];
                                    // Inserting before the last index keeps the placeholder at the
                                    // end of allPages.
                                    allPages.add(allPages.size() - 1, newItem);
                                    displayedPages.add(newItem);
                                    regroupNeeded = true;
                                    // size() > 1 means at least one real page besides the
                                    // placeholder. Example: after the first page is added,
                                    // allPages is [new page, placeholder], size 2, so the new
                                    // page's file name becomes the cover.
                                    if (coverPageName == null && allPages.size() > 1)
                                    {
                                        coverPageName = allPages.get(0).fileName;
                                        HomePrototypeDao homeDao =
                                            new HomePrototypeDao(getAssets(), homePath);
                                        homeDao.updateHomePage(coverPageName, prototypeId);
                                        homeDao.close();
                                    }
                                }
                                // Set for both replace and add, but only when a bitmap was
                                // decoded.
                                projectChanged = true;
                                ((PageThumbnailGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
                            }
                        }
                        catch (FileNotFoundException e)
                        {
                            // saveBitmap throws before any list or dao change, so on these errors
                            // the in-memory pages and the database are left as they were.
                            Log.e("ProjectPageActivity", e.toString());
                        }
                        catch (IOException e)
                        {
                            Log.e("ProjectPageActivity", e.toString());
                        }
                    }
                }

            default:
                break;
            }
            break;
        case 4:
            switch (resultCode)
            {
            case RESULT_OK:
                // pageState picks between importing new pages and replacing the page at
                // currentIndex.
                if ("import_photo".equals(pageState))
                {
                    if (importDialog == null)
                    {
                        importDialog = new ProgressDialog(thisActivity);
                        importDialog.setCancelable(false);
                    }
                    importDialog.setMessage("加载中...");
                    importDialog.show();
                    // Adds the placeholder first, as request 3 does, so an empty project has its
                    // trailing item before the import thread runs.
                    if (allPages.size() == 0)
                    {
                        EditItem item = new EditItem();
                        item.letter = "0";
                        item.placeholder = true;
                        item.selected = false;
                        allPages.add(item);
                    }
                    if (emptyHintView != null)
                    {
                        // Reverses showEmptyHint: the create button returns and the hint is
                        // hidden.
                        findViewById(R.id.create_new_project).setVisibility(View.VISIBLE);
                        emptyHintView.setVisibility(View.GONE);
                    }
                    List<EditItem> list =
                        (List<EditItem>) data.getSerializableExtra("photoList");
                    // The photo list is handed to a separate thread; importDialog is already
                    // showing at this point.
                    new ImportFilesThread(ProjectPageActivity.this, list).start();
                }
                else if ("replace".equals(pageState))
                {
                    // Replace mode uses the picked list synchronously on this thread.
                    importPhotos(data);
                }

            default:
                break;
            }
            break;
        default:
            break;
        }
        // Runs after every branch, including unknown request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each picked item overwrites the page at currentIndex: its old file is deleted, the picked
     * file goes in under a new timestamp name, and its database record is updated while the page
     * name is kept. With several items, each one replaces the file written by the one before.
     */
    private void importPhotos(Intent data)
    {
        List<EditItem> list =
            (List<EditItem>) data.getSerializableExtra("photoList");
        for (EditItem item : list)
        {
            // The name is the current time to the second, 14 digits, plus ".jpg".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Calendar c = Calendar.getInstance();
            String fileName = sdf.format(c.getTime()) + ".jpg";
            EditItem oldItem = allPages.get(currentIndex);
            String relativePath = oldItem.pageName;
            File file = new File(oldItem.absolutePath);
            if (file.exists())
                file.delete();

            // Checked before fileName changes, since it compares the old file name with the cover.
            boolean cover = oldItem.fileName.equals(coverPageName);
            oldItem.fileName = fileName;
            oldItem.absolutePath =
                getFilesDir() + "/" + appData.getProject().getPrototypePath() + "/" + fileName;
            FileHelper.moveOrCopyFile(item.absolutePath, oldItem.absolutePath, false);

            FileRecord record = new FileRecord();
            // Reusing the page's pageId makes updatePhoto change the existing record rather than
            // add one.
            record.setPageId(allPages.get(currentIndex).pageId);
            record.setPageName(relativePath);
            record.setFileName(fileName);
            PrototypeDao dao =
                new PrototypeDao(getAssets(), getFilesDir() + "/"
                    + appData.getProject().getPrototypePath());
            dao.updatePhoto(record);
            dao.close();
            // The cover follows its page's new file name.
            if (cover)
            {
                setCoverPage(this);
            }
        }
        // An empty list sets no flags and triggers no refresh.
        if (list.size() > 0)
        {
            allPages.get(currentIndex).changed = true;
            regroupNeeded = true;
            projectChanged = true;
            ((PageThumbnailGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    private void showPopup(View parent)
    {
        // A null parent falls back to the window's decor view, so the popup can be opened without
        // an anchor view.
        if (parent == null)
            parent = getWindow().getDecorView();
        if (sourcePopup == null)
            sourcePopup =
                new BasePopupWindow(thisActivity,
                    R.layout.layout_pick_photo,
                    new ProjectPagePickerClickListener(this));
        // Bottom and horizontally centred with zero offsets, so the picker sits at the bottom edge
        // of the screen.
        sourcePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Deletes the page at the given position, or all selected pages when position is negative.
     */
    static void deletePages(ProjectPageActivity activity, int position)
    {
        // One dao serves every deletion in this call and is closed once at the end.
        PrototypeDao dao =
            new PrototypeDao(activity.getAssets(), activity.getFilesDir() + "/"
                + activity.appData.getProject().getPrototypePath());
        boolean coverDeleted;
        // A non-negative position deletes that single page. A negative one deletes every entry in
        // checkedPages and leaves selection mode.
        if (position >= 0)
        {
            EditItem item = activity.allPages.get(position);
            // The null check means an item without a file name, such as the placeholder, is never
            // treated as the cover.
            coverDeleted = item.fileName != null && item.fileName.equals(activity.coverPageName);
            // The page's pageId is the value passed to the dao to pick its rows, and its
            // fileName removes links that point to it. These calls happen before the file and the
            // list entry are removed.
            dao.deletePhoto(item.pageId);
            dao.deleteEditBoxesByPhoto(item.pageId);
            dao.resetEditBoxesForLine(item.fileName);
            FileHelper.deleteFile(item.absolutePath);
            // allPages is trimmed by position, while displayedPages is trimmed by object, since
            // the two lists can order items differently.
            activity.allPages.remove(position);
            activity.displayedPages.remove(item);
        }
        else
        {
            coverDeleted = false;
            for (EditItem item : activity.checkedPages.values())
            {
                // Once any selected page matches the cover, coverDeleted stays true for the rest
                // of the loop.
                coverDeleted = item.fileName.equals(activity.coverPageName) ? true : coverDeleted;
                dao.deletePhoto(item.pageId);
                dao.deleteEditBoxesByPhoto(item.pageId);
                dao.resetEditBoxesForLine(item.fileName);
                FileHelper.deleteFile(item.absolutePath);
                activity.allPages.remove(item);
                activity.displayedPages.remove(item);
            }
            // Clearing the selection and restoring the normal title bar ends selection mode after
            // a bulk delete.
            activity.checkedPages.clear();
            activity.inSelectMode = false;
            activity.deleteButton.setColorFilter(Color.GRAY);
            activity.deleteButton.setEnabled(false);
            LinearLayout normalBar = (LinearLayout) activity.findViewById(R.id.layout_title_normal);
            normalBar.setVisibility(View.VISIBLE);
            ((LinearLayout) activity.findViewById(R.id.layout_title_select)).setVisibility(View.GONE);
            normalBar.setAnimation(AnimationUtils.loadAnimation(activity.thisActivity, android.R.anim.fade_in));
            activity.headerLayout.setVisibility(View.VISIBLE);
            // Invoked with a null view so the same cancel handling as the back button runs here
            // too.
            new ProjectPageCancelSelectionListener(activity).onClick(null);
        }
        dao.close();
        activity.regroupNeeded = true;
        // If the cover was deleted, the first entry becomes the new cover only when a real page
        // remains besides the placeholder. Example: deleting cover A from [A, B, placeholder]
        // leaves size 2, so B becomes the cover; deleting the last page leaves [placeholder], so
        // null is stored.
        if (coverDeleted)
        {
            activity.coverPageName = null;
            if (activity.allPages.size() > 1)
            {
                activity.coverPageName = activity.allPages.get(0).fileName;
            }
            HomePrototypeDao homeDao = new HomePrototypeDao(activity.getAssets(), activity.homePath);
            homeDao.updateHomePage(activity.coverPageName, activity.prototypeId);
            homeDao.close();
        }
        activity.projectChanged = true;
        ((GroupedPageListAdapter) activity.searchListView.getAdapter()).notifyDataSetChanged();
        ((PageThumbnailGridAdapter) activity.gridView.getAdapter()).notifyDataSetChanged();
    }

    static void showPickPhotoPopupAt(ProjectPageActivity activity, View parent)
    {
        activity.showPopup(parent);
    }

    /**
     * Returns {page name, name written to disk}. In replace mode the old page's file is
     * deleted and its page name is kept.
     */
    private String[] saveBitmap(Bitmap bitmap) throws IOException
    {
        // The timestamp has one-second resolution, so two saves within the same second would
        // clash, which the counter below handles.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar c = Calendar.getInstance();
        String fileName = sdf.format(c.getTime()) + ".jpg";
        String relativePath;
        if (pageState.equals("replace"))
        {
            EditItem oldItem = allPages.get(currentIndex);
            relativePath = oldItem.pageName;
            File file = new File(oldItem.absolutePath);
            if (file.exists())
                file.delete();
        }
        else
        {
            // In add mode the page name is the first timestamp name, without any clash suffix.
            // Example: if "T.jpg" already exists, the page name is "T.jpg" while the file is
            // written as "T1.jpg".
            relativePath = fileName;
        }

        File newFile =
            new File(getFilesDir() + "/" + appData.getProject().getPrototypePath() + "/"
                + fileName);
        // On a name clash, a counter from 1 is appended to the same timestamp, giving
        // "<timestamp>1.jpg", then "<timestamp>2.jpg", until a free name is found. The returned
        // file name carries the suffix.
        if (newFile.exists())
        {
            int i = 1;
            while (true)
            {
                // c is never advanced, so every retry formats the same timestamp and only the
                // counter changes.
                String date = sdf.format(c.getTime());
                fileName = date + i++ + ".jpg";
                newFile =
                    new File(getFilesDir() + "/" + appData.getProject().getPrototypePath() + "/"
                        + fileName);
                if (!newFile.exists())
                {
                    // Creating the file right away claims the name before the bitmap is written.
                    newFile.createNewFile();
                    break;
                }
            }
        }
        else
        {
            newFile.createNewFile();
        }
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(newFile));
        // JPEG at quality 100, the highest setting for this format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        os.flush();
        os.close();
        return new String[] {relativePath, fileName};
    }

    static String zipProjectDir(String projectName, String path)
    {
        OutputStream output = null;
        // A null path throws, a path that is not a directory returns null, and otherwise the
        // result is the path of "<projectName>.demo" on external storage.
        if (path == null)
        {
            throw new RuntimeException("path can not be null");
        }
        File directory = new File(path);
        if (!directory.isDirectory())
        {
            return null;
        }
        new ZipHelper(path);
        String dest = Environment.getExternalStorageDirectory() + "/" + projectName + ".demo";
        File destFile = new File(dest);
        // An earlier archive with the same name is deleted, so the new archive replaces it.
        if (destFile.exists())
        {
            destFile.delete();
        }
        try
        {
            destFile.createNewFile();
            output = new FileOutputStream(destFile);
            // Only the directory's top-level entries are passed to zipFiles.
            ZipHelper.zipFiles(output, directory.listFiles());
        }
        catch (IOException e)
        {
            // I/O errors are only logged, and dest is returned regardless, so a caller gets the
            // path even when zipping failed.
            Log.e("ProjectPageActivity", e.toString(), e);
        }
        finally
        {
            try
            {
                if (output != null)
                {
                    output.close();
                }
            }
            catch (IOException ioe)
            {
                Log.e("ProjectPageActivity", ioe.toString(), ioe);
            }
        }

        return dest;
    }

    static void showLoadingDialog(ProjectPageActivity activity)
    {
        // The dialog is built with its message once, and later calls only show it again.
        if (activity.loadingDialog == null)
        {
            activity.loadingDialog = new ProgressDialog(activity.thisActivity);
            activity.loadingDialog.setMessage("加载中...");
        }
        activity.loadingDialog.show();
    }

    /**
     * Copies the project files to the home directory, adds the copy as a new local project and returns to the main screen.
     */
    static void saveProject(ProjectPageActivity activity)
    {
        HomePrototypeDao dao = new HomePrototypeDao(activity.getAssets(), activity.homePath);
        // The prototype is looked up by its id converted to a string.
        MediaInfo info = dao.getPrototype("" + activity.prototypeId);
        // State, version and server id are reset to 0, so the inserted record is a new local copy
        // rather than a link to the original.
        info.setPrototypeState(0);
        info.setVersion(0);
        String title = info.getPrototypeName();
        String newPath =
            FileHelper.copyFolder(activity.getFilesDir() + "/"
                + activity.appData.getProject().getPrototypePath(), activity.homePath + title);
        // Stores the path relative to the files directory: homePath loses the files-directory
        // prefix and its separator, and newPath is appended. Example: with homePath set to the
        // files directory plus "/h/", the stored path is "h/" followed by newPath.
        info.setPrototypePath(activity.homePath.substring(activity.getFilesDir().getPath().length() + 1) + newPath);
        info.setServerPrototypeId(0L);
        dao.insertPrototype(info);
        dao.close();
        Intent intent = new Intent(activity.thisActivity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle b = new Bundle();
        b.putInt("type", 1);
        // info.getId() is read only after insertPrototype has run, and the main screen opens on
        // that id.
        b.putLong("prototype_id", info.getId());
        intent.putExtras(b);
        activity.startActivity(intent);
        activity.finish();
    }

    static void openProjectInfo(ProjectPageActivity activity)
    {
        Intent intent = new Intent(activity.thisActivity, ProjectActivity.class);
        // Opens ProjectActivity in "update" mode; onNewIntent reloads the project data when it is
        // given "update_info".
        intent.putExtra("page_state", "update");
        intent.putExtra("prototype_id", activity.prototypeId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.animator.push_right_in, R.anim.slide_left_out);
    }

    static void setCoverPage(ProjectPageActivity activity)
    {
        // Takes its file name from the page at currentIndex, so currentIndex must already point at
        // the chosen page.
        activity.coverPageName = activity.allPages.get(activity.currentIndex).fileName;
        HomePrototypeDao dao = new HomePrototypeDao(activity.getAssets(), activity.homePath);
        dao.updateHomePage(activity.coverPageName, activity.prototypeId);
        dao.close();
        // Besides storing the cover, a COVER_CHANGED notice is sent through AppNotifier.
        AppNotifier.send(activity, AppConstants.COVER_CHANGED);
        activity.projectChanged = true;
    }

    static void replacePage(ProjectPageActivity activity)
    {
        // Request 3 and request 4 results check this state, so a photo picked from the popup
        // replaces the page at currentIndex instead of adding one.
        activity.pageState = "replace";
        activity.showPopup(null);
    }

    static void initMoreOptionsPopup(ProjectPageActivity activity)
    {
        if (activity.moreOptionsPopup == null)
        {
            View view = activity.getLayoutInflater().inflate(R.layout.popup_more_menu, null, false);
            // Both sizes are given in dp and converted to pixels, here 150 x 160 dp.
            activity.moreOptionsPopup =
                new PopupWindow(view, DensityUtil.dip2px(activity, 150.0F),
                    DensityUtil.dip2px(activity, 160.0F));
            activity.moreOptionsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((LinearLayout) view.findViewById(R.id.layout_project_info))
                .setOnClickListener(new ProjectInfoClickListener(activity));
            ((LinearLayout) view.findViewById(R.id.delete_ll))
                .setOnClickListener(new EditModeClickListener(activity));
            ((LinearLayout) view.findViewById(R.id.layout_share))
                .setOnClickListener(new ShareClickListener(activity));
            ((LinearLayout) view.findViewById(R.id.layout_save))
                .setOnClickListener(new SaveProjectClickListener(activity));
            ((LinearLayout) view.findViewById(R.id.layout_export))
                .setOnClickListener(new ExportProjectClickListener(activity));
        }
    }

    static void showPickPhotoPopup(ProjectPageActivity activity)
    {
        // Unlike replacePage, pageState is left as it is, so the chosen photo is handled by
        // whatever mode is already set.
        activity.showPopup(null);
    }

    static void initDeleteOptionsPopup(ProjectPageActivity activity)
    {
        if (activity.deleteOptionsPopup == null)
        {
            View view = activity.getLayoutInflater().inflate(R.layout.popup_item_menu, null, false);
            // A single-row menu of 180 x 45 dp, converted to pixels.
            activity.deleteOptionsPopup =
                new PopupWindow(view, DensityUtil.dip2px(activity, 180.0F),
                    DensityUtil.dip2px(activity, 45.0F));
            activity.deleteOptionsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((Button) view.findViewById(R.id.button_set_cover))
                .setOnClickListener(new SetCoverClickListener(activity));
            ((Button) view.findViewById(R.id.button_replace))
                .setOnClickListener(new ReplacePageClickListener(activity));
            ((Button) view.findViewById(R.id.button_delete_page))
                .setOnClickListener(new DeletePageMenuClickListener(activity));
        }
    }

    static void dismissLoadingDialog(ProjectPageActivity activity)
    {
        // A call made before showLoadingDialog has ever run does nothing.
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back key event is handled here; events with a repeat count above 0 go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            onBackAction();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // pageState is overwritten by every new intent and becomes null when the extra is missing,
        // which "update_info".equals(...) below tolerates.
        pageState = intent.getStringExtra("page_state");
        super.onNewIntent(intent);
        // On "update_info" the project record is reloaded from the home dao and the title is
        // refreshed with the new name.
        if ("update_info".equals(pageState))
        {
            HomePrototypeDao dao = new HomePrototypeDao(getAssets(), homePath);
            MediaInfo info = dao.getPrototype(prototypeId + "");
            appData.setProject(info);
            dao.close();
            projectChanged = true;
            ((TextView) findViewById(R.id.user_name)).setText(appData.getProject().getPrototypeName());
        }
    }
}
