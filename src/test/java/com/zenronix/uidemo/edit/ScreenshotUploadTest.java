/*
 * Checks that the upload action resolves to UpDownImgService and that the service sends a
 * screenshot file to an uploaded prototype on the test server. The test signs in, uploads a
 * prototype from demo.zip, writes a small file, and starts the service with the prototype id, the
 * screenshot id and the file path. It then waits for the service's task list to empty and compares
 * the stored copy byte for byte.
 */
package com.zenronix.uidemo.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.TestSteps;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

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

	@Test
	public void uploadScreenshot() throws Exception {
		net.signIn("ann@example.com", "secret1", "Ann");
		long prototype;
		try (InputStream zip = app.getAssets().open("demo.zip")) {
			// upload returns the new prototype's server id, which the service's intent and the
			// stored blob's name both use.
			prototype = TestSteps.upload("Demo", 0, zip);
		}
		File shot = new File(app.getCacheDir(), "shot.png");
		// The content only has to come back unchanged, so a few bytes are enough.
		Files.write(shot.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		Intent upload = new Intent("UpDownImgService_upload").setPackage(app.getPackageName())
				.putExtra("prototype_id", prototype).putExtra("id", "12").putExtra("path", shot.getPath());
		// The implicit action, limited to this package, must resolve to this service through the
		// manifest.
		assertEquals(UpDownImgService.class.getName(),
				app.getPackageManager().resolveService(upload, 0).serviceInfo.name);

		UpDownImgService service = Robolectric.buildService(UpDownImgService.class, upload).create()
				.startCommand(0, 1).get();
		// startCommand queues exactly one upload task. Waiting for the queue to empty marks the
		// upload as done.
		assertEquals(1, service.uploadTasks.size());
		TestServer.await(() -> service.uploadTasks.isEmpty());
		// The server stores the file as blobs/shot/<prototype>_<id>.png under its data folder,
		// here id 12.
		File stored = new File(net.dataDir, "blobs/shot/" + prototype + "_12.png");
		assertArrayEquals(Files.readAllBytes(shot.toPath()), Files.readAllBytes(stored.toPath()));
	}
}
