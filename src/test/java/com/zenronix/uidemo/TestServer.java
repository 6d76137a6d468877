/*
 * JUnit rule around a UIDemoServer. before clears the logged-in user, starts the server and points
 * AppConstants.SERVER_URL at it, and after stops it. signIn uses the app's own HttpHelper to
 * register and log in, saves the reply as the app's login cache and checks that LoginActivity
 * restores it. serve and await are static helpers for tests that need a custom server or must wait
 * for background work.
 */
package com.zenronix.uidemo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.login.LoginActivity;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.HttpHelper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import uidemo.server.UIDemoServer;

/**
 * Test rule: starts the stand-in server (stubs/server) for one test and points the app's one server
 * setting at it. signIn makes an account there and restores it as the app's logged-in user.
 */
public class TestServer extends ExternalResource {
	/**
	 * Created anew by each before, so tests never share server state.
	 */
	public UIDemoServer server;
	/** Where the server keeps its state and files (blobs/<kind>/<name>); null keeps them in memory. */
	public final File dataDir;

	/**
	 * A server that keeps its state in memory.
	 */
	public TestServer() {
		this(null);
	}

	/** A server that keeps what it stores in dataDir, for tests that look at its files. */
	public TestServer(File dataDir) {
		this.dataDir = dataDir;
	}

	@Override
	protected void before() throws Exception {
		// The logged-in user is a static field that outlives a test: start each one logged out.
		EntityHolder.setCurrentEntity(null);
		// Port 0 is passed, and the address actually used is read back through baseUrl.
		server = new UIDemoServer(0, dataDir);
		server.start();
		// A static setting: every later request in the test, from the app or from a helper, goes
		// to this server.
		AppConstants.SERVER_URL = server.baseUrl();
	}

	@Override
	protected void after() {
		// SERVER_URL still names the stopped server until the next before sets it again.
		server.stop();
	}

	/** Registers email/password on the server, then restores it as a saved login (job 2.2). */
	public void signIn(String email, String password, String nickname) {
		Map<String, Object> params = new HashMap<>();
		params.put("email", email);
		// Asks for a verification code for the email; the code the server issued is read back with
		// codeFor and sent as identifying_code.
		new HttpHelper().post(ApiUrls.registerVerificationUrl, params);
		// The same map is reused, so email stays in it for registration and the other fields are
		// added.
		params.put("mobile", "");
		params.put("post", "学生");
		params.put("nickname", nickname);
		params.put("identifying_code", server.codeFor(email));
		params.put("passwords", password);
		new HttpHelper().post(ApiUrls.registerUrl, params);
		// Cleared so that login carries only email and password.
		params.clear();
		params.put("email", email);
		params.put("passwords", password);
		String reply = new HttpHelper().post(ApiUrls.loginUrl, params);
		Context context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the cache is stored before restoreLoginState runs.
		context.getSharedPreferences("usercache_preference", Context.MODE_PRIVATE).edit()
				.putString("last_user", reply).putBoolean("online", true).commit();
		// The reply is the assertion message, so a failed login shows what the server answered.
		assertTrue(reply, LoginActivity.restoreLoginState(context));
	}

	/** Points the app at a local server that answers every request with the given handler. */
	public static HttpServer serve(HttpHandler handler) throws Exception {
		// Bound to loopback on a port the system chooses; a backlog of 0 uses the system default.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", handler);
		other.start();
		// Includes the /UIDemo/ path prefix. The caller must stop the returned server.
		AppConstants.SERVER_URL = "http://127.0.0.1:" + other.getAddress().getPort() + "/UIDemo/";
		return other;
	}

	/**
	 * Runs the main looper, 20 ms of its clock at a time, until the condition holds; the app works on
	 * its own threads and posts delayed steps.
	 */
	public static void await(BooleanSupplier condition) {
		// Ten seconds of real time, checked after each round.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper's clock advances 20 ms per round, so delayed posts fire; the real sleep
			// gives the app's threads time to finish.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean())
				return;
			// Fails with "timed out" once the deadline has passed without the condition holding.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interruption fails the test instead of being swallowed.
				throw new AssertionError(e);
			}
		}
	}
}
