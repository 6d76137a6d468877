/*
 * Tests the project form: creating a new project from the home screen while signed in, refusing a
 * blank or taken name, and editing the sample's info from the pages screen's more menu. row reads
 * one project back from a home database. newProjectForm follows the home screen's add control into
 * ProjectActivity. The assertions check the saved row, the files on disk and the intents the form
 * starts.
 */
package com.zenronix.uidemo.edit;

import static com.zenronix.uidemo.TestSteps.click;
import static com.zenronix.uidemo.TestSteps.type;
import static com.zenronix.uidemo.edit.ProjectPagesTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.home.MainActivity;
import com.zenronix.uidemo.home.SplashActivity;
import com.zenronix.uidemo.util.AppConstants;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6.1 (new project) and 6.2 (project info), and the form's checks on the name. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
	@Rule
	public TestServer net = new TestServer();
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Opens the home database in homeDir and looks the project up by its id as a string. The
	 * result is null when no such row exists, as the blank-name test relies on.
	 */
	static MediaInfo row(String homeDir, long id) {
		HomePrototypeDao dao = new HomePrototypeDao(RuntimeEnvironment.getApplication().getAssets(), homeDir);
		MediaInfo row = dao.getPrototype("" + id);
		dao.close();
		return row;
	}

	/** The new-project form as the home screen's add control opens it. */
	static ProjectActivity newProjectForm() {
		// iv_setting on the home screen is the control that starts the form.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.iv_setting);
		return Robolectric.buildActivity(ProjectActivity.class, next(main, ProjectActivity.class)).setup().get();
	}

	@Test
	public void createProject() {
		net.signIn("ann@example.com", "secret1", "Ann");
		long user = EntityHolder.getCurrentEntity().getUserId();
		ProjectActivity form = newProjectForm();
		assertEquals("新建项目", ((TextView) form.findViewById(R.id.page_title)).getText().toString());
		// The name is typed with surrounding spaces; it is saved trimmed as "Demo".
		type(form, R.id.project_name, " Demo ");
		type(form, R.id.forum_reply_input, "a shop");
		((CheckBox) form.findViewById(R.id.project_flag_ckbx)).setChecked(true);
		click(form, R.id.project_style_layout);
		// Style item 1 is shown as iPhone and saved as the project type.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("iPhone", ((TextView) form.findViewById(R.id.project_summary)).getText().toString());

		click(form, R.id.project_preview);
		assertTrue(form.iconPopup.isShowing());
		assertTrue(form.iconPopup.getContentView().findViewById(R.id.popupwindow_pickphoto).performClick());
		Intent pick = ProjectPagesTest.next(form, Intent.ACTION_PICK);
		Bitmap icon = Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888);
		// The picked icon comes back as a bitmap in the data extra. It is saved under the
		// project's folder as icon_UIDemoHome.png.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", icon));

		click(form, R.id.btn_save_detail);
		Intent home = next(form, MainActivity.class);
		assertEquals(1, home.getIntExtra("type", 0));
		assertTrue(home.getBooleanExtra("change", false));
		// A signed-in user's projects live in files/<userId>/. The path column holds the relative
		// path "<userId>/Demo".
		MediaInfo row = row(app.getFilesDir() + "/" + user + "/", home.getLongExtra("prototype_id", 0));
		assertEquals("Demo", row.getPrototypeName());
		assertEquals(user + "/Demo", row.getPrototypePath());
		assertEquals("iPhone", row.getProjectType());
		assertEquals("a shop", row.getDescription());
		// The ticked checkbox is stored as project_open 1.
		assertEquals(1, row.getProjectOpen());
		assertEquals(user, row.getUserId());
		assertTrue(new File(app.getFilesDir(), user + "/Demo/icon_UIDemoHome.png").length() > 0);
	}

	@Test
	public void refusesEmptyOrTakenName() {
		Robolectric.buildActivity(SplashActivity.class).setup(); // the sample takes files/样例
		ProjectActivity form = newProjectForm();
		// A name of spaces only counts as empty.
		type(form, R.id.project_name, "   ");
		click(form, R.id.btn_save_detail);
		assertEquals(AppConstants.PROJECT_NAME_EMPTY_MSG, ShadowToast.getTextOfLatestToast());
		type(form, R.id.project_name, "样例");
		click(form, R.id.btn_save_detail);
		assertEquals(AppConstants.PROJECT_NAME_EXISTS_MSG, ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// Neither refusal writes a row: the sample stays the only project, and the form stays open
		// until closed.
		assertNull(row(app.getFilesDir() + "/", 2));
		click(form, R.id.btn_close_top);
		assertTrue(form.isFinishing());
	}

	@Test
	public void editProjectInfo() {
		ActivityController<ProjectPageActivity> controller = Robolectric.buildActivity(ProjectPageActivity.class,
				ProjectPagesTest.sampleIntent(ProjectPageActivity.class)).setup();
		ProjectPageActivity pages = controller.get();
		// create_new_project opens the more popup, whose project-info entry starts the form filled
		// with the sample's data.
		click(pages, R.id.create_new_project);
		assertTrue(pages.moreOptionsPopup.getContentView().findViewById(R.id.layout_project_info).performClick());
		ProjectActivity form = Robolectric.buildActivity(ProjectActivity.class, next(pages, ProjectActivity.class))
				.setup().get();
		assertEquals("项目信息", ((TextView) form.findViewById(R.id.page_title)).getText().toString());
		assertEquals("样例", ((TextView) form.findViewById(R.id.project_name)).getText().toString());
		type(form, R.id.project_name, "商城");
		click(form, R.id.btn_save_detail);

		MediaInfo row = row(app.getFilesDir() + "/", 1);
		assertEquals("商城", row.getPrototypeName());
		// Renaming updates row 1 in place and sets its version to 1.
		assertEquals(1, row.getVersion());
		// The intent the form starts on saving is replayed into the open pages activity, whose
		// title then shows the new name.
		controller.newIntent(next(form, ProjectPageActivity.class));
		assertEquals("商城", ((TextView) pages.findViewById(R.id.user_name)).getText().toString());
	}
}
