/*
 * Robolectric tests of the home screen's sync against the TestServer rule's server: uploading an
 * edited prototype, the check that follows server trash and counts new shares, downloading newer
 * versions and shares, cancelling, and upload progress on a tile. Most tests seed the server by
 * signing in and uploading through HomeTestKit helpers. They then start home, drive the started
 * services with runServices(), and await a toast, a tile or a home.db row as the sign that the
 * work ended. Tests that need a shaped reply start their own HttpServer with serveAction or
 * TestServer.serve, which sends later requests there, and stop it in finally.
 */
package com.zenronix.uidemo.home;

import static com.zenronix.uidemo.home.HomeTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.DownloadThread;
import com.zenronix.uidemo.util.ZipHelper;
import com.zenronix.uidemo.widgets.RoundProgressBar;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4.7-4.12: upload, check, download, cancel and progress, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SyncTest {
	/**
	 * The rule's server answers the app's actions, and net.signIn makes an account on it and signs
	 * in.
	 */
	@Rule
	public TestServer net = new TestServer();

	@Before
	public void setUp() {
		freshProcess();
	}

	/** 4.7: the sample, moved into the account, comes back edited from the editor and is uploaded. */
	@Test
	public void editedPrototypeIsUploaded() throws Exception {
		new DemoSampleInstaller(app().getFilesDir().getPath(), app().getAssets()).install();
		net.signIn("ann@mail.cn", "secret", "Ann");
		ActivityController<MainActivity> main = startHome();
		// An intent with type 1, the row's local id and change set to true is how an edited
		// prototype comes back to home; it queues the upload.
		main.newIntent(new Intent().putExtra("type", 1).putExtra("prototype_id", row("样例").getId()).putExtra("change", true));
		// Runs the services that home started, which pack and upload the prototype.
		runServices();
		TestServer.await(() -> "原型《样例》上传完成".equals(ShadowToast.getTextOfLatestToast()));
		// The server's check now lists the prototype, and the server id it reports must have been
		// written into the local row.
		JSONArray onServer = post("prototypeController/check.action").getJSONArray("prototype");
		assertEquals("样例", onServer.getJSONObject(0).getString("prototype_name"));
		assertEquals(onServer.getJSONObject(0).getLong("prototype_id"), row("样例").getServerPrototypeId());
		// The prototype.db inside the packed copy keeps the same path as the home row.
		PrototypeDao packed = new PrototypeDao(app().getAssets(), userDir() + "/样例");
		assertEquals(row("样例").getPrototypePath(), packed.getPrototype().getPrototypePath());
		packed.close();
		// a file that cannot be read makes the packing report failure
		assertFalse(ZipHelper.zipFiles(new ByteArrayOutputStream(), new File[] { new File(userDir(), "none.png") }));
	}

	/** 4.7: an upload the server refuses is told with the server's words, not as done. */
	@Test
	public void refusedUploadIsToldAsFailure() throws Exception {
		new DemoSampleInstaller(app().getFilesDir().getPath(), app().getAssets()).install();
		net.signIn("ann@mail.cn", "secret", "Ann");
		ActivityController<MainActivity> main = startHome();
		// This server answers only the upload action, always with an error status. Its content
		// text is what the app must show instead of the done toast.
		HttpServer refusing = serveAction(AppConstants.UPLOAD_ACTION, exchange -> {
			byte[] reply = "{\"status\":\"error\",\"content\":\"空间已满\"}".getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		try {
			main.newIntent(new Intent().putExtra("type", 1).putExtra("prototype_id", row("样例").getId()).putExtra("change", true));
			runServices();
			TestServer.await(() -> "空间已满".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Stopped in finally so a failed await does not leave the server holding its port.
			refusing.stop(0);
		}
		// A refused upload records no server id, so the row keeps 0.
		assertEquals(0, row("样例").getServerPrototypeId());
	}

	/** Points the app at a server of its own that answers the one action with the handler and nothing else. */
	private static HttpServer serveAction(String action, HttpHandler handler) throws Exception {
		// Port 0 lets the system choose a free port; it is read back from getAddress for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/UIDemo/" + action, handler);
		server.start();
		// SERVER_URL is a static field, so every later request in this process comes here until it
		// is set again. Paths outside the one context get the HTTP server's default not-found
		// reply.
		AppConstants.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/UIDemo/";
		return server;
	}

	/** 4.8: the check drops what was trashed on the server and counts new shares on the notice tile. */
	@Test
	public void checkFollowsServerTrashAndCountsNewShares() throws Exception {
		// Leaves a share from another account pending and the test signed in as its recipient.
		shareFromBob();
		long mine = upload("样例", 1);
		ownCopy(mine, 1);
		// Uploads version 1, makes a local copy of it, then trashes it on the server. The id list
		// is sent with a trailing comma.
		post("shareController/updateTrashFlag.action", "prototype_ids", mine + ",", "trash_flag", "1");
		// By default the check waits for Wi-Fi (see the next test); this lets it run on the test's
		// network.
		allowAnyNetwork();
		ActivityController<MainActivity> main = startHome();
		// The notice tile shows 1 for the single new share.
		TestServer.await(() -> cell(main.get(), "通知") != null && texts(cell(main.get(), "通知")).contains("1"));
		// The prototype trashed on the server is dropped from the grid and from home.db.
		assertNull(cell(main.get(), "样例"));
		assertNull(row("样例"));
		assertTrue(texts(main.get().scrollLayout).containsAll(java.util.Arrays.asList("提示", "论坛", "废纸篓")));
	}

	/** 4.8, Wi-Fi only (the default): no check off Wi-Fi; on Wi-Fi the next resume checks. */
	@Test
	public void checkWaitsForWifiWhenWifiOnly() throws Exception {
		shareFromBob();
		ActivityController<MainActivity> main = startHome();
		// updateAllowed turns false when the network is not Wi-Fi, and no sync service is started.
		TestServer.await(() -> !main.get().updateAllowed);
		assertNull(shadowOf(app()).getNextStartedService());
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Registers a connected Wi-Fi network with the shadow connectivity manager. Home reads it
		// only on its next resume, hence the pause and resume.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		main.pause().resume();
		TestServer.await(() -> shadowOf(app()).peekNextStartedService() != null);
		assertEquals("syncService_download_new", shadowOf(app()).getNextStartedService().getAction());
	}

	/** 4.9: a newer version on the server is downloaded, unpacked and recorded in home.db. */
	@Test
	public void newerVersionIsDownloaded() throws Exception {
		net.signIn("bob@mail.cn", "secret", "Bob");
		// Another account's prototype is on the server too, so the check has to pick out the
		// signed-in account's own.
		upload("别人的", 1);
		net.signIn("ann@mail.cn", "secret", "Ann");
		// The server holds version 3 while home.db records version 1. Deleting page2.png lets the
		// test see that the download brought the files back.
		long id = upload("样例", 3);
		ownCopy(id, 1);
		new File(userDir(), "样例/page2.png").delete();
		allowAnyNetwork();
		startHome();
		runServices();
		TestServer.await(() -> "原型《样例》更新完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, row("样例").getVersion());
		assertTrue(new File(userDir(), "样例/page2.png").exists());
	}

	/**
	 * 4.9, the server's answer: an error status leaves my copy as it was; a reply of unknown length
	 * (chunked) is still downloaded and unpacked.
	 */
	@Test
	public void downloadFollowsTheServersAnswer() throws Exception {
		net.signIn("ann@mail.cn", "secret", "Ann");
		ownCopy(upload("样例", 3), 1);
		allowAnyNetwork();
		startHome();
		// Waits until home has queued the download service; its intent is kept so it can be
		// started a second time.
		TestServer.await(() -> shadowOf(app()).peekNextStartedService() != null);
		Intent download = shadowOf(app()).peekNextStartedService();
		byte[] zip = app().getAssets().open("demo.zip").readAllBytes();
		// A one-element array lets the handler lambda read a flag the test changes midway.
		boolean[] failing = { true };
		HttpServer other = TestServer.serve(exchange -> {
			exchange.sendResponseHeaders(failing[0] ? 500 : 200, failing[0] ? 5 : 0); // 0: no length
			exchange.getResponseBody().write(failing[0] ? "error".getBytes() : zip);
			exchange.close();
		});
		try {
			runServices();
			// A 500 reply gives the failure toast, and the local version and files stay as they
			// were.
			TestServer.await(() -> "样例下载失败".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(1, row("样例").getVersion());
			assertTrue(new File(userDir(), "样例/page1.png").exists());
			failing[0] = false;
			// Starts the same download again, now that the server sends the zip.
			app().startService(download);
			runServices();
			TestServer.await(() -> "原型《样例》更新完成".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(3, row("样例").getVersion());
		} finally {
			other.stop(0);
		}
	}

	/** 4.10: a prototype shared with me appears on the grid once downloaded into its own folder. */
	@Test
	public void newShareIsDownloaded() throws Exception {
		long bob = shareFromBob();
		allowAnyNetwork();
		ActivityController<MainActivity> main = startHome();
		runServices();
		TestServer.await(() -> row("样例") != null && cell(main.get(), "样例") != null);
		// A shared copy sits under the signed-in user's id, then the owner's id, then the owner's
		// folder name. The downloaded zip is removed after unpacking.
		assertEquals(EntityHolder.getCurrentEntity().getUserId() + "/" + bob + "/鲍勃的原型", row("样例").getPrototypePath());
		assertTrue(new File(userDir(), bob + "/鲍勃的原型/prototype.db").exists());
		assertFalse(new File(userDir(), bob + "/鲍勃的原型.zip").exists());
	}

	/**
	 * 4.11: opening a prototype while its upload waits cancels the upload. A server of its own holds
	 * the upload until the cancel is through, then answers it as done: only a cancelled upload leaves
	 * nothing recorded.
	 */
	@Test
	public void openingCancelsItsUpload() throws Exception {
		new DemoSampleInstaller(app().getFilesDir().getPath(), app().getAssets()).install();
		net.signIn("ann@mail.cn", "secret", "Ann");
		ActivityController<MainActivity> main = startHome();
		main.newIntent(new Intent().putExtra("type", 1).putExtra("prototype_id", row("样例").getId()).putExtra("change", true));
		// The tile shows the waiting text while the upload is queued; tapping it opens the
		// prototype.
		TestServer.await(() -> cell(main.get(), "等待中...") != null);
		tap(main.get(), "等待中...");
		CountDownLatch cancelled = new CountDownLatch(1);
		// The handler holds the request on the latch, so the cancel can land before any reply. An
		// upload that still got through would record server id 7.
		HttpServer held = serveAction(AppConstants.UPLOAD_ACTION, exchange -> {
			try {
				cancelled.await();
			} catch (InterruptedException e) {
			}
			byte[] reply = "{\"status\":\"success\",\"prototype_id\":7,\"user_id\":1,\"version\":1}".getBytes();
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		try {
			runServices();
		} finally {
			// Released in finally so the handler thread never blocks for good.
			cancelled.countDown();
		}
		// Waits for any packing thread still alive, so its outcome is in place before the checks.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof PackUploadThread)
				thread.join();
		// The upload, if one started, runs on AsyncTask's serial executor: this runs after it.
		CountDownLatch uploadEnded = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(uploadEnded::countDown);
		uploadEnded.await();
		held.stop(0);
		TestServer.await(() -> cell(main.get(), "样例") != null);
		// The packed zip stays in the user folder; only the upload was cancelled.
		assertTrue(new File(userDir(), "样例.zip").exists());
		assertFalse("原型《样例》上传完成".equals(ShadowToast.getTextOfLatestToast()));
		// No server id means the upload's success reply was never applied.
		assertEquals(0, row("样例").getServerPrototypeId());
	}

	/**
	 * 4.11: leaving the notices cancels their running download. A server of its own sends the first
	 * 4 KB of a 20 KB zip and the rest only once the cancel is through: one more read, then it stops.
	 */
	@Test
	public void leavingNoticesCancelsTheirDownload() throws Exception {
		long bob = shareFromBob();
		NoticeActivity notices = ListsKit.openFromGrid("通知", NoticeActivity.class);
		ListView list = ListsKit.rows(notices, R.id.noticeListView, 1);
		// The item is kept so its progress can still be read after the notices are left.
		ChannelInfo item = (ChannelInfo) notices.items.get(0);
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			// Level 0 stores the entry uncompressed, so the zip is a little over 5 × 4096 = 20480
			// bytes, and 4096 bytes is about a fifth of it.
			out.setLevel(0);
			out.putNextEntry(new ZipEntry("page1.png"));
			out.write(new byte[5 * 4096]);
		}
		CountDownLatch cancelled = new CountDownLatch(1);
		HttpServer slow = serveAction(AppConstants.DOWNLOAD_ACTION, exchange -> {
			// Declares the full length, so the client expects more after the first 4096 bytes.
			exchange.sendResponseHeaders(200, zip.size());
			exchange.getResponseBody().write(zip.toByteArray(), 0, 4096);
			// The flush makes sure the first chunk reaches the client before the handler blocks.
			exchange.getResponseBody().flush();
			try {
				cancelled.await();
			} catch (InterruptedException e) {
			}
			exchange.getResponseBody().write(zip.toByteArray(), 4096, zip.size() - 4096);
			exchange.close();
		});
		try {
			// button_hide on the notice row starts downloading the share.
			list.getChildAt(0).findViewById(R.id.button_hide).performClick();
			runServices();
			// Progress above zero proves the first chunk was read; going back then leaves the
			// notices while the download is mid-way.
			TestServer.await(() -> item.getSyncProgress() > 0);
			notices.findViewById(R.id.title_back).performClick();
			runServices();
		} finally {
			cancelled.countDown();
		}
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof DownloadThread)
				thread.join();
		// Runs the main-thread messages the ended download posted, before its progress is read.
		shadowOf(Looper.getMainLooper()).idle();
		slow.stop(0);
		// The download stopped short of 100 and left no unpacked folder.
		assertTrue(item.getSyncProgress() < 100);
		assertFalse(new File(userDir(), bob + "/鲍勃的原型").exists());
	}

	/**
	 * 4.12: an upload's progress reaches the tile's round bar, then "done" is told. The copy is
	 * already on the server: the grid finds the tile for progress by its server id, which a first
	 * upload (4.7's) does not have yet.
	 */
	@Test
	public void uploadProgressShowsOnTile() throws Exception {
		net.signIn("ann@mail.cn", "secret", "Ann");
		// ownCopy gives the local row the server id of version 1, which the grid needs in order to
		// find the tile for progress.
		ChannelInfo copy = ownCopy(upload("样例", 1), 1);
		ActivityController<MainActivity> main = startHome();
		main.newIntent(new Intent().putExtra("type", 1).putExtra("prototype_id", copy.getId()).putExtra("change", true));
		runServices();
		TestServer.await(() -> "原型《样例》上传完成".equals(ShadowToast.getTextOfLatestToast()));
		RoundProgressBar bar = cell(main.get(), "样例").findViewById(com.zenronix.uidemo.R.id.process);
		Canvas canvas = new Canvas();
		// Drawing onto a plain Canvas lets the shadow canvas record the text, and the bar's first
		// drawn text is its percentage.
		bar.draw(canvas);
		assertEquals("100%", shadowOf(canvas).getDrawnTextEvent(0).text);
		assertNotNull(cell(main.get(), "样例"));
	}

	/** Bob uploads the sample and shares it with ann@mail.cn, who then signs in; returns Bob's id. */
	private long shareFromBob() throws Exception {
		net.signIn("bob@mail.cn", "secret", "Bob");
		// The sharer's id is read before the switch, because signing in as the recipient replaces
		// the current entity.
		long bob = EntityHolder.getCurrentEntity().getUserId();
		long id = upload("鲍勃的原型", 1);
		// Shares by email with an empty mobile.
		post("shareController/addMembers.action", "prototype_id", String.valueOf(id), "email", "ann@mail.cn", "mobile", "");
		net.signIn("ann@mail.cn", "secret", "Ann");
		return bob;
	}
}
