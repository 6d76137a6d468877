/*
 * Builds the common starting point of the show tests. installSample lays the demo sample into the
 * app's files folder, or into the signed-in user's subfolder, and reads it back through
 * HomePrototypeDao as the first active prototype. When signed in, it also zips and uploads the
 * sample and stores the returned server id. hotspot and projectPage then work on that sample, so
 * installSample has to run first, and home and sample are the state they share. account adds
 * further users through the server of the net rule without signing them in.
 */
package com.zenronix.uidemo.show;

import static com.zenronix.uidemo.TestSteps.post;

import android.content.Context;
import android.content.Intent;

import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.TestSteps;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.edit.ProjectPageNotEdActivity;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.entity.ScaleInfo;
import com.zenronix.uidemo.home.DemoSampleInstaller;
import com.zenronix.uidemo.util.ZipHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start the show tests share: the demo sample as the first start installs it, opened from its
 * project page as the home grid opens it; signed in, it lives in the user's folder and is uploaded.
 */
public abstract class ShowTestBase {
	/**
	 * A JUnit rule, so it is applied around each test; account reads the verification code it
	 * needs from net.server.
	 */
	@Rule
	public TestServer net = new TestServer();

	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Ends in "/": the files folder, or files/<user id>/ when signed in; installSample sets it and
	 * projectPage hands it on as home_path.
	 */
	String home;

	/**
	 * Null until installSample has run, so hotspot and projectPage must come after it.
	 */
	MediaInfo sample;

	/** Installs the sample (files/样例); when signed in, into the user's folder, then uploads it as the sync does. */
	final void installSample() throws Exception {
		home = app.getFilesDir().getPath() + "/";
		String album = "/样例";
		// Signed in with a user id of 7, album becomes "7/样例" and home becomes ".../files/7/", so
		// the sample goes under the user's folder.
		if (EntityHolder.getCurrentEntity() != null) {
			album = EntityHolder.getCurrentEntity().getUserId() + album;
			home += EntityHolder.getCurrentEntity().getUserId() + "/";
			new File(home).mkdirs();
		}
		new DemoSampleInstaller(home, app.getAssets()).install();
		HomePrototypeDao dao = new HomePrototypeDao(app.getAssets(), home);
		// The sample is taken as the first active prototype, so the fresh install must list it
		// first; the cast needs that entry to be a MediaInfo.
		sample = (MediaInfo) dao.getActivePrototypes().get(0);
		if (EntityHolder.getCurrentEntity() != null) {
			sample.setPrototypePath(album);
			sample.setUserId(EntityHolder.getCurrentEntity().getUserId());
			// Zips the sample's folder, files/<user id>/样例, and keeps what the upload returns as
			// the server prototype id.
			sample.setServerPrototypeId(upload(app.getFilesDir() + "/" + album));
			// Writes the new path, user id and server id back so that later reads of the sample
			// see them.
			dao.updatePrototype(sample);
		}
		dao.close();
	}

	/**
	 * Writes <folder>.zip beside the folder from its entries and hands the zip to TestSteps.upload
	 * under the sample's name; that call's result becomes the server id.
	 */
	private long upload(String folder) throws Exception {
		String zip = folder + ".zip";
		ZipHelper.zipFiles(new FileOutputStream(zip), new File(folder).listFiles());
		try (InputStream in = new FileInputStream(zip)) {
			return TestSteps.upload(sample.getPrototypeName(), 0, in);
		}
	}

	/** Adds a hotspot to a sample page (1..3) as the editor saves one: gesture code, target page. */
	final void hotspot(long page, int gesture, String target) {
		// The editor's hotspot row reuses ScaleInfo: end time holds the page, frame count the
		// gesture code and name the target page, while offset x and the normalised width and
		// height are set to 1.
		ScaleInfo box = new ScaleInfo();
		box.setEndTime(page);
		box.setFrameCount(gesture);
		box.setOffsetX(1);
		box.setNormWidth(1);
		box.setNormHeight(1);
		box.setName(target);
		// Opened on the sample's prototype path under files/, so the box goes into that sample's
		// own data.
		PrototypeDao dao = new PrototypeDao(app.getAssets(), app.getFilesDir() + "/" + sample.getPrototypePath());
		dao.insertEditBox(box);
		dao.close();
	}

	/** The sample's project page, with the extras the home grid gives it. */
	final ProjectPageNotEdActivity projectPage() {
		Intent intent = new Intent(app, ProjectPageNotEdActivity.class);
		intent.putExtra("home_path", home);
		intent.putExtra("prototype_id", sample.getId());
		intent.putExtra("server_prototype_id", sample.getServerPrototypeId());
		intent.putExtra("prototype_name", sample.getPrototypeName());
		intent.putExtra("user_id", sample.getUserId());
		// setup() takes the activity through create, start, post-create and resume, so the
		// returned page has read these extras and is showing.
		return Robolectric.buildActivity(ProjectPageNotEdActivity.class, intent).setup().get();
	}

	/** Registers and logs in a second account without making it the app's user; returns the login reply. */
	final JSONObject account(String email, String nickname) {
		post("userController/registerVerification.action", "email", email);
		// register needs the code that the previous call had the server record for this e-mail, so
		// these calls must stay in this order.
		post("userController/register.action", "email", email, "mobile", "", "post", "学生", "nickname", nickname,
				"identifying_code", net.server.codeFor(email), "passwords", "123456");
		return post("userController/login.action", "email", email, "passwords", "123456");
	}
}
