/*
 * Exercises the sample project's page menus under Robolectric: the long-press menu that sets a
 * cover, replaces or deletes one page, and the more menu that selects and deletes several pages,
 * shares, saves a copy or exports. Static helpers open a popup, click one entry and assert that
 * the popup closed. confirm presses a dialog's positive button and drains the main looper.
 * pageRows reads the project's database back as "page=file" strings. takePhoto plays the
 * camera-then-crop round trip, with shoot writing the picture file before each result is
 * delivered. Other test classes reuse these helpers.
 */
package com.zenronix.uidemo.edit;

import static com.zenronix.uidemo.TestSteps.click;
import static com.zenronix.uidemo.edit.CommonEditTest.box;
import static com.zenronix.uidemo.edit.ProjectPagesTest.grid;
import static com.zenronix.uidemo.edit.ProjectPagesTest.next;
import static com.zenronix.uidemo.edit.ProjectPagesTest.openSample;
import static com.zenronix.uidemo.edit.ProjectTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.entity.FileRecord;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.home.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6.10-6.16: a page's long-press menu and the pages screen's "more" menu, on the sample project. */
@RunWith(RobolectricTestRunner.class)
public class PageMenuTest {
	/**
	 * The rule's server is used here for signing in; its static await polls a condition.
	 */
	@Rule
	public TestServer net = new TestServer();
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The sample's folder, ending in a slash so that file names can be appended directly.
	 */
	final String folder = app.getFilesDir() + "/样例/";

	/**
	 * The grid's long-click listener is called directly, with the child view and its position
	 * doubling as the id. Each menu entry is expected to dismiss the popup once clicked, and the
	 * last assertion checks that it did.
	 */
	static void longPress(ProjectPageActivity pages, int position, int item) {
		GridView grid = grid(pages);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
		assertTrue(pages.deleteOptionsPopup.isShowing());
		assertTrue(pages.deleteOptionsPopup.getContentView().findViewById(item).performClick());
		assertFalse(pages.deleteOptionsPopup.isShowing());
	}

	/**
	 * create_new_project is the button that opens the more popup. The same rule holds: the clicked
	 * entry must close the popup.
	 */
	static void more(ProjectPageActivity pages, int item) {
		click(pages, R.id.create_new_project);
		assertTrue(pages.moreOptionsPopup.getContentView().findViewById(item).performClick());
		assertFalse(pages.moreOptionsPopup.isShowing());
	}

	/**
	 * Idling the main looper lets work posted after the confirmation run before the caller asserts
	 * on files and rows.
	 */
	static void confirm() {
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lists every page row in the DAO's order as "page=file". For the untouched sample this is
	 * [首页=page1.png, 列表=page2.png, 详情=page3.png]. The DAO is closed before returning.
	 */
	static List<String> pageRows(String folder) {
		PrototypeDao dao = new PrototypeDao(RuntimeEnvironment.getApplication().getAssets(), folder);
		List<String> rows = new ArrayList<String>();
		for (Object photo : dao.getAllPhotos())
			rows.add(((FileRecord) photo).getPageName() + "=" + ((FileRecord) photo).getFileName());
		dao.close();
		return rows;
	}

	/** Writes a picture where the camera and the crop put theirs. */
	static void shoot(String path) throws IOException {
		// mkdirs makes the first write succeed even when the temporary folder does not exist yet.
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			// A 90×160 bitmap compressed as JPEG at quality 90, so the file is never empty.
			Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Picker popup "take" → camera (request 2) → system crop (request 3), answered as the device would. */
	static void takePhoto(ProjectPageActivity pages) throws IOException {
		assertTrue(pages.sourcePopup.isShowing());
		assertTrue(pages.sourcePopup.getContentView().findViewById(R.id.take).performClick());
		Intent camera = next(pages, MediaStore.ACTION_IMAGE_CAPTURE);
		// The file is written before the camera result is delivered, so it already exists when the
		// activity handles that result.
		shoot(ProjectPageActivity.tempPhotoPath);
		shadowOf(pages).receiveResult(camera, Activity.RESULT_OK, null);
		// The crop request arrives wrapped in a chooser, so its real action is read from the
		// chooser's EXTRA_INTENT.
		Intent crop = next(pages, Intent.ACTION_CHOOSER);
		assertEquals("com.android.camera.action.CROP", ((Intent) crop.getExtras().get(Intent.EXTRA_INTENT)).getAction());
		shadowOf(pages).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("aspectX", 9));
	}

	@Test
	public void setPageAsCover() {
		ProjectPageActivity pages = openSample();
		// Long-pressing the third page (position 2) makes page3.png the home picture of project
		// row 1 in the home database. The first broadcast sent is COVER_CHANGED.
		longPress(pages, 2, R.id.button_set_cover);
		assertEquals("page3.png", row(app.getFilesDir() + "/", 1).getHomePicture());
		assertEquals(AppConstants.COVER_CHANGED, shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void replacePagePictureFromCamera() throws IOException {
		ProjectPageActivity pages = openSample();
		longPress(pages, 1, R.id.button_replace);
		takePhoto(pages);
		// The replacement's new file name is only known after the round trip, so it is read back
		// from the page list.
		String file = pages.allPages.get(1).fileName;
		// The page keeps its name 列表 and its place in the list; only its file changes, and the old
		// page2.png is removed.
		assertEquals("[首页=page1.png, 列表=" + file + ", 详情=page3.png]", pageRows(folder).toString());
		assertTrue(new File(folder + file).length() > 0);
		assertFalse(new File(folder + "page2.png").exists());
		assertEquals(new File(folder + file), new File(pages.allPages.get(1).absolutePath));
		assertEquals(file, box(1, 1).getName()); // page 1's box still opens the page

		// Replacing position 0, the cover, also rewrites the project's home picture to the new
		// file.
		longPress(pages, 0, R.id.button_replace); // the cover
		takePhoto(pages);
		assertEquals(pages.allPages.get(0).fileName, row(app.getFilesDir() + "/", 1).getHomePicture());
	}

	@Test
	public void deletePage() {
		ProjectPageActivity pages = openSample();
		longPress(pages, 0, R.id.button_delete_page); // the cover
		confirm();
		assertEquals("[列表=page2.png, 详情=page3.png]", pageRows(folder).toString());
		assertFalse(new File(folder + "page1.png").exists());
		// Once the cover is deleted, the next page's file becomes the home picture.
		assertEquals("page2.png", row(app.getFilesDir() + "/", 1).getHomePicture());
		// Three grid items remain: the two pages left plus the import tile.
		assertEquals(3, grid(pages).getAdapter().getCount());
		assertEquals(2, pages.displayedPages.size()); // gone from the search list too
	}

	@Test
	public void selectAndDeletePages() {
		ProjectPageActivity pages = openSample();
		View toolbar = pages.findViewById(R.id.rl_editMode_operation);
		View deleteBar = pages.findViewById(R.id.footer_layout);
		GridView grid = grid(pages);
		// Delete mode swaps the operation toolbar for the delete bar. Backing out restores both
		// views and clears the selection made meanwhile.
		more(pages, R.id.delete_ll);
		assertEquals(View.VISIBLE, deleteBar.getVisibility());
		assertEquals(View.GONE, toolbar.getVisibility());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		click(pages, R.id.button_back); // changed my mind
		assertEquals(View.GONE, deleteBar.getVisibility());
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		assertFalse(pages.allPages.get(0).selected);

		more(pages, R.id.delete_ll);
		// The looper is drained so that the grid redraws its items before the overlay colour is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout overlay = grid.getChildAt(0).findViewById(R.id.free);
		assertEquals(0, ((GradientDrawable) overlay.getForeground()).getColor().getDefaultColor()); // no tick left
		// Pages 0 and 2 are selected, which enables the delete button. After confirming, only 列表
		// remains.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertTrue(pages.findViewById(R.id.button_delete).isEnabled());
		click(pages, R.id.button_delete);
		confirm();
		assertEquals("[列表=page2.png]", pageRows(folder).toString());
		assertFalse(new File(folder + "page3.png").exists());
		assertEquals(View.GONE, deleteBar.getVisibility());
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		assertEquals(View.VISIBLE, pages.findViewById(R.id.header_layout).getVisibility());
	}

	@Test
	public void shareProjectFile() throws IOException {
		ProjectPageActivity pages = openSample();
		more(pages, R.id.layout_share);
		// A one-slot array lets the lambda store the chooser it found. The chooser does not appear
		// at once, so it is polled for.
		Intent[] chooser = {null};
		TestServer.await(() -> (chooser[0] = next(pages, Intent.ACTION_CHOOSER)) != null);
		Intent send = (Intent) chooser[0].getExtras().get(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared stream is the project packed as 样例.demo, a zip that holds the database and
		// the page pictures.
		File file = new File(((Uri) send.getExtras().get(Intent.EXTRA_STREAM)).getPath());
		assertEquals("样例.demo", file.getName());
		try (ZipFile zip = new ZipFile(file)) {
			assertNotNull(zip.getEntry("prototype.db"));
			assertNotNull(zip.getEntry("page1.png"));
		}
	}

	@Test
	public void saveAsNewCopy() {
		net.signIn("ann@example.com", "secret1", "Ann");
		long user = EntityHolder.getCurrentEntity().getUserId();
		// After signing in, opening from home moves the sample into the user's folder, so the copy
		// is made there.
		ProjectPageActivity pages = ProjectPagesTest.openFromHome(); // the sample, moved to the user's folder
		more(pages, R.id.layout_save);
		Intent home = next(pages, MainActivity.class);
		// The new copy's id comes back to the home screen in the prototype_id extra.
		long copyId = home.getLongExtra("prototype_id", 0);
		assertTrue(copyId != pages.prototypeId);
		MediaInfo copy = row(pages.homePath, copyId);
		assertEquals("样例", copy.getPrototypeName());
		assertEquals(0L, copy.getServerPrototypeId());
		// The name 样例 is already taken in the user's folder, so the copy's folder gets the _1
		// suffix. Its server id stays 0.
		assertEquals(user + "/样例_1", copy.getPrototypePath());
		assertTrue(new File(app.getFilesDir(), copy.getPrototypePath() + "/page1.png").exists());
		// The original row's path is unchanged and still matches the project the screen holds.
		assertEquals(pages.appData.getProject().getPrototypePath(), row(pages.homePath, pages.prototypeId).getPrototypePath());
	}

	@Test
	public void exportProject() {
		ProjectPageActivity pages = openSample();
		more(pages, R.id.layout_export);
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast text is the prefix followed by the export file's path, which is cut off and
		// checked for a non-empty file.
		assertTrue(toast, toast.startsWith("项目已导出到"));
		assertTrue(new File(toast.substring("项目已导出到".length())).length() > 0);
	}
}
