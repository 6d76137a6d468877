/*
 * Tests the two ways pages enter a project: photos picked from an album, and a first page from the
 * camera. The album path chains three activities: the page list's import tile, the album list and
 * the photo picker. Results are passed back by hand with receiveResult, because each activity is
 * built on its own. Pictures are written as files and registered as media rows in a content
 * provider under the MediaStore authority. Every test starts with no current user.
 */
package com.zenronix.uidemo.edit;

import static com.zenronix.uidemo.TestSteps.click;
import static com.zenronix.uidemo.TestSteps.type;
import static com.zenronix.uidemo.edit.PageMenuTest.pageRows;
import static com.zenronix.uidemo.edit.ProjectPagesTest.grid;
import static com.zenronix.uidemo.edit.ProjectPagesTest.next;
import static com.zenronix.uidemo.edit.ProjectPagesTest.openSample;
import static com.zenronix.uidemo.edit.ProjectTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.TestSteps;
import com.zenronix.uidemo.base.EntityHolder;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 6.8 (import photos from an album) and 6.9 (a page from the camera). */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedOut() {
		// The test runs with no current entity, so no user is signed in.
		EntityHolder.setCurrentEntity(null);
	}

	private void picture(String album, String name) throws IOException {
		// The file goes into a folder named after the album, and its media row records the path
		// and the bucket name that the album list groups by.
		File file = new File(app.getExternalCacheDir(), album + "/" + name);
		PageMenuTest.shoot(file.getPath());
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, file.getPath());
		row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
		app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	@Test
	public void importPhotosFromAlbum() throws IOException {
		Robolectric.setupContentProvider(TestSteps.Provider.class, MediaStore.AUTHORITY); // the albums screen's media store
		picture("Camera", "a1.jpg");
		picture("Screenshots", "s1.jpg");
		picture("Camera", "a2.jpg");
		ProjectPageActivity pages = openSample();
		grid(pages).performItemClick(null, 3, 3); // the import tile
		// performClick returns true only if the album button has a click listener.
		assertTrue(pages.sourcePopup.getContentView().findViewById(R.id.album).performClick());
		Intent albumsIntent = next(pages, PhotoAlbumActivity.class);
		assertEquals(1, albumsIntent.getIntExtra("choiseMode", 0));

		PhotoAlbumActivity albums = Robolectric.buildActivity(PhotoAlbumActivity.class, albumsIntent).setup().get();
		ListView albumList = albums.findViewById(R.id.photo_album_lv);
		// Three pictures in two buckets give two albums. Camera comes first.
		TestServer.await(() -> albumList.getAdapter().getCount() == 2);
		albumList.performItemClick(null, 0, 0); // Camera
		Intent pickIntent = next(albums, ImportPhotoActivity.class);
		ImportPhotoActivity picker = Robolectric.buildActivity(ImportPhotoActivity.class, pickIntent).setup().get();
		assertEquals("Camera", ((TextView) picker.findViewById(R.id.album_name)).getText().toString());
		GridView photos = picker.findViewById(R.id.photo_grid);
		// The grid's item views are passed in, along with the positions, so the picker can mark
		// them selected.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		photos.performItemClick(photos.getChildAt(1), 1, 1);
		assertEquals("2张页面", ((TextView) picker.findViewById(R.id.select_num_tv)).getText().toString());
		click(picker, R.id.back_button);

		// The picker's result is handed to the albums screen, which must then finish. The albums
		// screen's result is handed on to the page list.
		shadowOf(albums).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertTrue(albums.isFinishing());
		shadowOf(pages).receiveResult(albumsIntent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
		// The import dialog closing marks the end of copying the files.
		TestServer.await(() -> !pages.importDialog.isShowing());
		String folder = app.getFilesDir() + "/样例/";
		// The new pages are added after the sample's three and named after their file stems. The
		// cover stays page1.png. The grid holds 6 tiles: 5 pages plus the import tile.
		assertEquals("[首页=page1.png, 列表=page2.png, 详情=page3.png, a1=a1.jpg, a2=a2.jpg]", pageRows(folder).toString());
		assertTrue(new File(folder + "a2.jpg").length() > 0);
		assertEquals(6, grid(pages).getAdapter().getCount());
		assertEquals("page1.png", row(app.getFilesDir() + "/", 1).getHomePicture());
	}

	@Test
	public void firstPageFromCamera() throws IOException {
		ProjectActivity form = ProjectTest.newProjectForm();
		type(form, R.id.project_name, "Empty");
		click(form, R.id.btn_save_detail);
		// The new project's id is read from the intent the save started.
		long id = next(form, com.zenronix.uidemo.home.MainActivity.class).getLongExtra("prototype_id", 0);
		String home = app.getFilesDir() + "/";
		ProjectPageActivity pages = Robolectric.buildActivity(ProjectPageActivity.class,
				new Intent(app, ProjectPageActivity.class).putExtra("page_state", "home")
						.putExtra("prototype_id", id).putExtra("home_path", home)).setup().get();
		// An empty project shows no tiles, not even the import tile, so the first import goes
		// through button_first_import.
		assertEquals(0, grid(pages).getAdapter().getCount());
		click(pages, R.id.button_first_import);
		PageMenuTest.takePhoto(pages);

		String file = pages.allPages.get(0).fileName;
		// The camera file is named with 14 digits and .jpg. It becomes the project's only page and
		// its cover, and the grid then shows the page plus the import tile.
		assertTrue(file.matches("\\d{14}\\.jpg"));
		assertEquals("[" + file + "=" + file + "]", pageRows(home + "Empty").toString());
		assertTrue(new File(home + "Empty/" + file).length() > 0);
		assertEquals(file, row(home, id).getHomePicture()); // the first page is the cover
		assertEquals(2, grid(pages).getAdapter().getCount());
		assertEquals(View.GONE, pages.emptyHintView.getVisibility());
	}
}
