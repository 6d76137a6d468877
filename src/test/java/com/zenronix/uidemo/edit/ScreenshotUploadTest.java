package com.zenronix.uidemo.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.upload.MultipartPostTask;
import com.zenronix.uidemo.util.upload.UploadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6.18: the background service uploads a page screenshot to the prototype on the server. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotUploadTest {
	@Rule
	public TestServer net = new TestServer(new File(System.getProperty("java.io.tmpdir"), "uidemo-" + System.nanoTime()));
	final Application app = RuntimeEnvironment.getApplication();

	/** Puts a prototype on the server as the app's uploads do, and returns its server id. */
	private long uploadPrototype() throws Exception {
		File zip = new File(app.getCacheDir(), "demo.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("prototype.db"));
			out.write(1);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", EntityHolder.getCurrentEntity().getToken());
		params.put("prototype_id", "0");
		params.put("prototype_name", "Demo");
		params.put("home_picture", "");
		params.put("version", "0");
		String[] reply = {null};
		MultipartPostTask post = new MultipartPostTask(app, AppConstants.SERVER_URL + AppConstants.UPLOAD_ACTION,
				zip.getName(), zip.getPath(), params);
		post.setCallback(new UploadCallback() {
			public void onProgressChanged(int percent) {
			}

			public void onSuccess(String result) {
				reply[0] = result;
			}

			public void onFailure(String error) {
				reply[0] = error;
			}
		});
		post.execute();
		TestServer.await(() -> reply[0] != null);
		return new JSONObject(reply[0]).getLong("prototype_id");
	}

	@Test
	public void uploadScreenshot() throws Exception {
		net.signIn("ann@example.com", "secret1", "Ann");
		long prototype = uploadPrototype();
		File shot = new File(app.getCacheDir(), "shot.png");
		Files.write(shot.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		Intent upload = new Intent("UpDownImgService_upload").setPackage(app.getPackageName())
				.putExtra("prototype_id", prototype).putExtra("id", "12").putExtra("path", shot.getPath());
		assertEquals(UpDownImgService.class.getName(),
				app.getPackageManager().resolveService(upload, 0).serviceInfo.name);

		UpDownImgService service = Robolectric.buildService(UpDownImgService.class, upload).create()
				.startCommand(0, 1).get();
		assertEquals(1, service.uploadTasks.size());
		TestServer.await(() -> service.uploadTasks.isEmpty());
		File stored = new File(net.dataDir, "blobs/shot/" + prototype + "_12.png");
		assertArrayEquals(Files.readAllBytes(shot.toPath()), Files.readAllBytes(stored.toPath()));
	}
}
