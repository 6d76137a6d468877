/*
 * Robolectric tests of login, staying logged in, registration, password reset, expired sessions,
 * and failed or cancelled requests. They drive the real screens with TestSteps' type, click and
 * open against the TestServer rule's server. account makes an account and logs out, so a test can
 * start at the login form, and logIn submits the form and waits for the screen to finish. Tests
 * that need odd replies start their own server with serve and stop it in finally; a request sent
 * after stopping it shows the network-error case.
 */
package com.zenronix.uidemo.login;

import static com.zenronix.uidemo.TestServer.serve;
import static com.zenronix.uidemo.TestSteps.click;
import static com.zenronix.uidemo.TestSteps.open;
import static com.zenronix.uidemo.TestSteps.post;
import static com.zenronix.uidemo.TestSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.home.HomeActivity;
import com.zenronix.uidemo.home.MainActivity;
import com.zenronix.uidemo.home.NoticeActivity;
import com.zenronix.uidemo.util.HttpHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2.1-2.4 (login, restore, register, forgotten password), 1.5 (session expired) and 1.6 (request fails). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public TestServer net = new TestServer();
	/**
	 * The Robolectric application, used for preferences and logout.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** Makes an account on the server and leaves the app logged out. */
	private void account(String email, String password, String nickname) {
		net.signIn(email, password, nickname);
		// signIn leaves a session, and logging out here means the test starts logged out with the
		// account already on the server.
		LoginActivity.logout(app);
	}

	/** Fills in and submits the login form; returns once the screen has closed. */
	private static void logIn(LoginActivity login, String account, String password) {
		type(login, R.id.account, account);
		type(login, R.id.password, password);
		click(login, R.id.submit_button);
		// Login runs off the main thread, so the test waits for the screen to finish instead of
		// checking at once.
		TestServer.await(login::isFinishing);
	}

	/** Waits until the screen shows that the server sent a code. */
	private static void awaitCodeSent(Activity activity) {
		// error_content becomes visible once the send-code request has returned.
		TestServer.await(() -> activity.findViewById(R.id.error_content).getVisibility() == View.VISIBLE);
	}

	private SharedPreferences userCache() {
		// Mode 0 is MODE_PRIVATE.
		return app.getSharedPreferences("usercache_preference", 0);
	}

	@Test
	public void logInFromTheHomeHeader() {
		account("ming@demo.cn", "secret1", "小明");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tapping the header while logged out opens login.
		click(main, R.id.top_background_img);
		logIn(open(main, LoginActivity.class), "ming@demo.cn", "secret1");

		// The entity's getEmail holds the nickname, and getAddress holds the account.
		assertEquals("小明", EntityHolder.getCurrentEntity().getEmail());
		assertTrue(userCache().getBoolean("online", false));
		// A new login form is filled in with the last account from the user cache.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("ming@demo.cn", ((TextView) again.findViewById(R.id.account)).getText().toString());
	}

	@Test
	public void stayLoggedInAfterRestart() {
		account("ming@demo.cn", "secret1", "小明");
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "ming@demo.cn", "secret1");
		EntityHolder.setCurrentEntity(null); // the process ends

		// Building MainActivity brings back the entity from the user cache.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("小明", EntityHolder.getCurrentEntity().getEmail());
		assertEquals("ming@demo.cn", EntityHolder.getCurrentEntity().getAddress());
		click(main, R.id.top_background_img);
		// With a session, the header opens the user's home instead of login.
		assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerAnAccount() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.register_button);
		RegisterOneActivity one = open(login, RegisterOneActivity.class);
		type(one, R.id.nickname_input, "小红");
		type(one, R.id.contact_input, "hong@demo.cn");
		click(one, R.id.job_input);
		// Item 3 of the job list is what getPhone returns after login below.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
		click(one, R.id.protocol);
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("用户协议"));
		((CheckBox) one.findViewById(R.id.agree_checkBox)).setChecked(true);
		// The photo file must exist for the next step, and three bytes are enough.
		new File(one.photoPath).getParentFile().mkdirs();
		Files.write(new File(one.photoPath).toPath(), new byte[] {1, 2, 3}); // as the photo crop saves it
		click(one, R.id.register_next_button);

		RegisterTwoActivity two = open(one, RegisterTwoActivity.class);
		awaitCodeSent(two);
		assertFalse(two.sendButton.isEnabled());
		// 61 s of looper time outlasts the 60 s resend countdown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the 60 s countdown
		assertTrue(two.sendButton.isEnabled());
		assertEquals("重新发送", two.sendButton.getText().toString());
		click(two, R.id.send);
		// Resending restarts the countdown, which shows in the button text.
		TestServer.await(() -> "(60)重新发送".equals(two.sendButton.getText().toString()));
		// codeFor reads the code the server issued for that account.
		type(two, R.id.content, net.server.codeFor("hong@demo.cn"));
		type(two, R.id.new_password1, "secret2");
		type(two, R.id.new_password2, "secret2");
		click(two, R.id.next_button);
		TestServer.await(two::isFinishing);
		assertEquals("恭喜您，注册成功", ShadowToast.getTextOfLatestToast());

		logIn(open(two, LoginActivity.class), "hong@demo.cn", "secret2");
		assertEquals("小红", EntityHolder.getCurrentEntity().getEmail());
		assertEquals("开发工程师", EntityHolder.getCurrentEntity().getPhone());
		// A photo was sent, so the cached user records portrait version 1.
		assertTrue(userCache().getString("last_user", "").contains("\"portrait_version\":1"));
	}

	@Test
	public void resetAForgottenPassword() {
		account("ming@demo.cn", "secret1", "小明");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account, "ming@demo.cn");
		// Forget opens the reset for the account typed in, and the reset asks for a code as it
		// opens.
		click(login, R.id.forget_button);
		FindPwdActivity find = open(login, FindPwdActivity.class);
		awaitCodeSent(find);
		type(find, R.id.content, net.server.codeFor("ming@demo.cn"));
		type(find, R.id.new_password1, "secret3");
		type(find, R.id.new_password2, "secret3");
		click(find, R.id.next_button);
		TestServer.await(find::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// The same login screen is used again after the reset screen closes.
		logIn(login, "ming@demo.cn", "secret3");
		assertEquals("小明", EntityHolder.getCurrentEntity().getEmail());
	}

	@Test
	public void expiredSessionLogsOutAndOpensLogin() {
		net.signIn("ming@demo.cn", "secret1", "小明");
		// Ending the session on the server makes the next request find it expired.
		post(ApiUrls.logoutUrl, "token", EntityHolder.getCurrentEntity().getToken()); // the server ends the session

		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		// The notice screen clears the entity, sets online to false and opens login.
		TestServer.await(() -> EntityHolder.getCurrentEntity() == null);
		assertFalse(userCache().getBoolean("online", true));
		assertEquals(LoginActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opens a screen that loads from the server (the notices) and waits for the toast it shows. */
	private static void showsToast(String text) {
		// Reset first, so a toast from an earlier call cannot satisfy the wait.
		ShadowToast.reset();
		Robolectric.buildActivity(NoticeActivity.class).setup();
		TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void failedRequestsAreShown() throws Exception {
		net.signIn("ming@demo.cn", "secret1", "小明");
		// A one-element array lets the reply change between calls while the handler stays the
		// same.
		String[] reply = {"{\"status\":\"error\",\"content\":\"没有权限\"}"};
		HttpServer other = serve(exchange -> {
			byte[] body = reply[0].getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		try {
			showsToast("没有权限");
			// A reply that is not JSON gives the data-error toast.
			reply[0] = "<html>";
			showsToast("服务器数据异常");
		} finally {
			other.stop(0);
		}
		showsToast("网络异常！"); // nothing listens there any more
	}

	/** 1.6: a reply that is not the server's JSON closes the waiting dialog, at login and at a password reset. */
	@Test
	public void unreadableReplyClosesTheDialog() throws Exception {
		HttpServer other = serve(exchange -> {
			// Six bytes, the length of the body written next.
			exchange.sendResponseHeaders(200, 6);
			exchange.getResponseBody().write("<html>".getBytes("UTF-8"));
			exchange.close();
		});
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			type(login, R.id.account, "ming@demo.cn");
			type(login, R.id.password, "secret1");
			click(login, R.id.submit_button);
			// The dialog closes even though the reply could not be read, and the screen stays
			// open.
			TestServer.await(() -> !login.progressDialog.isShowing());
			ShadowToast.reset();
			click(login, R.id.forget_button);
			FindPwdActivity find = open(login, FindPwdActivity.class);
			TestServer.await(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast())); // the code asked for on open
			type(find, R.id.content, "123456");
			type(find, R.id.new_password1, "secret3");
			type(find, R.id.new_password2, "secret3");
			click(find, R.id.next_button);
			TestServer.await(() -> !find.progressDialog.isShowing());
			// A failed reset leaves the screen open.
			assertFalse(find.isFinishing());
		} finally {
			other.stop(0);
		}
	}

	/** 1.6: one helper sends each of its requests to that request's own action. */
	@Test
	public void oneHelperPostsEachRequestToItsAction() throws Exception {
		account("ming@demo.cn", "secret1", "小明");
		HttpHelper helper = new HttpHelper();
		Map<String, String> params = Map.of("email", "ming@demo.cn", "passwords", "secret1");
		helper.post(ApiUrls.loginUrl, params);
		// The same helper posts twice. The second reply must still be login's success.
		assertEquals("success", new JSONObject(helper.post(ApiUrls.loginUrl, params)).getString("status"));
	}

	@Test
	public void cancelWhileLoggingIn() throws Exception {
		CountDownLatch asked = new CountDownLatch(1);
		// The handler counts down and never replies, so the request stays open until it is
		// cancelled.
		HttpServer silent = serve(exchange -> asked.countDown()); // never answers
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			new LoginTask(login, "ming@demo.cn", "secret1", true).cancel(); // a task whose thread has not begun
			type(login, R.id.account, "ming@demo.cn");
			type(login, R.id.password, "secret1");
			click(login, R.id.submit_button);
			TestServer.await(() -> asked.getCount() == 0);
			// Cancelling the waiting dialog cancels the login.
			ShadowDialog.getLatestDialog().cancel();
			TestServer.await(() -> !ShadowLog.getLogsForTag("HttpHelper").isEmpty()); // the request ended
			// A cancelled login shows no toast and leaves the screen open.
			assertNull(ShadowToast.getTextOfLatestToast());
			assertFalse(login.isFinishing());
		} finally {
			silent.stop(0);
		}
	}

	@Test
	public void registrationChecksItsInput() {
		account("ming@demo.cn", "secret1", "小明");
		RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
		// Each case fails one check: an empty nickname, a contact with no dot in its domain, then
		// two valid contacts with the agreement unticked. The last contact is already registered,
		// but that is only found by the server.
		String[][] cases = {{"", "hong@demo.cn", "昵称不能为空"}, {"小红", "hong@demo", "请输入正确的email地址或手机号码"},
				{"小红", "xiao.hong@demo-mail.cn", "请勾选使用协议！"}, {"小红", "ming@demo.cn", "请勾选使用协议！"}};
		for (String[] c : cases) {
			type(one, R.id.nickname_input, c[0]);
			type(one, R.id.contact_input, c[1]);
			click(one, R.id.register_next_button);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		((CheckBox) one.findViewById(R.id.agree_checkBox)).setChecked(true);
		// With the box ticked, the registered account passes the local checks, and step two gets
		// the server's refusal when it asks for a code.
		click(one, R.id.register_next_button);

		RegisterTwoActivity two = open(one, RegisterTwoActivity.class);
		TestServer.await(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		type(two, R.id.new_password1, "secret2");
		type(two, R.id.new_password2, "secret9");
		click(two, R.id.next_button);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(two, R.id.new_password2, "secret2");
		// A wrong code with matching passwords is still refused for the registered account, and
		// the screen stays open.
		type(two, R.id.content, "000000");
		ShadowToast.reset();
		click(two, R.id.next_button);
		TestServer.await(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(two.progressDialog.isShowing());
		assertFalse(two.isFinishing());
	}

	@Test
	public void loginFormChecksItsInput() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A lone space counts as empty, and a phone number is accepted as an account.
		String[][] cases = {{" ", "x", "账号不能为空！"}, {"ming@demo", "x", "账号不是有效的邮箱地址、手机号码！"},
				{"13800138000", " ", "密码不能为空！"}};
		for (String[] c : cases) {
			type(login, R.id.account, c[0]);
			type(login, R.id.password, c[1]);
			click(login, R.id.submit_button);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// A valid address passes the local checks, so the wrong password is caught by the server.
		type(login, R.id.account, "xiao.ming@demo-mail.cn");
		type(login, R.id.password, "wrong11");
		click(login, R.id.submit_button);
		TestServer.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(EntityHolder.getCurrentEntity());
	}
}
