/*
 * Drives the settings, profile, account and About screens under Robolectric against a local test
 * server, and signs one user in before every test. Each test builds a screen and presses its
 * views. It then checks what the screen shows, what was stored in shared preferences or
 * EntityHolder, and what the server now returns through login or post. Checks that depend on a
 * reply wait through await, while taps idle the main looper so posted work runs before the next
 * assertion. Tests that change shared state, such as the server URL, the current entity or a
 * second server, restore it themselves.
 */
package com.zenronix.uidemo.settings;

import static com.zenronix.uidemo.TestServer.await;
import static com.zenronix.uidemo.TestSteps.open;
import static com.zenronix.uidemo.TestSteps.post;
import static com.zenronix.uidemo.TestSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.home.MainActivity;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.widgets.SwitchButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Settings, profile, account and About (JOBS §3), the photo picker (1.7) and round avatars (1.11). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The rule supplies the test server and its sign-in helper; its server field also issues the
	 * verification codes that the bind test types.
	 */
	@Rule
	public TestServer net = new TestServer();

	@Before
	public void signIn() {
		// Runs before every test, so each one starts with this account signed in; the logged-out
		// test clears it itself.
		net.signIn("ann@example.com", "123456", "Ann");
	}

	/**
	 * Clicks the view with that id on from, then returns the activity of the requested type that
	 * open obtains from the click.
	 */
	private static <T extends Activity> T click(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		return open(from, type);
	}

	/**
	 * Builds and fully sets up a fresh settings screen on each call, so tests that must see
	 * changes made on other screens call it again.
	 */
	private static SettingMainActivity settings() {
		return Robolectric.buildActivity(SettingMainActivity.class).setup().get();
	}

	private static AccountSettingActivity account() {
		return click(settings(), R.id.itemAccount, AccountSettingActivity.class);
	}

	private static AboutActivity about() {
		return click(settings(), R.id.itemAbout, AboutActivity.class);
	}

	/**
	 * Sends a real down/up touch pair at (5, 5) instead of performClick, so the view's own touch
	 * handling runs; idling the main looper then runs whatever that touch posted before the caller
	 * asserts.
	 */
	private static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The server expects the password under the key "passwords"; tests read the stored user fields
	 * from the returned JSON.
	 */
	private static JSONObject login(String email, String password) {
		return post(ApiUrls.loginUrl, "email", email, "passwords", password);
	}

	/**
	 * Returns the newest message logged under tag; with no entries for the tag, get(-1) throws, so
	 * callers must trigger the log first.
	 */
	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	/**
	 * A blank 40 by 40 bitmap; its width of 40 is what shows later looks for to recognise this
	 * image on screen.
	 */
	private static Bitmap square() {
		return Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
	}

	/**
	 * True only when the view holds a BitmapDrawable whose bitmap has exactly that width; any
	 * other kind of drawable yields false.
	 */
	private static boolean shows(ImageView view, int width) {
		return view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
	}

	/** Camera or gallery result: the cropped bitmap comes back under "data". */
	private static void returnPhoto(Activity host, IntentForResult request, Bitmap bitmap) {
		shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
	}

	private static void pickPhoto(UserInfoSettingActivity profile, Bitmap bitmap) {
		// Creates the temporary file's directory so the screen can write the picked photo there.
		// It then opens the photo row's popup, chooses the gallery entry, checks that the request
		// is a pick from external images, and answers it with bitmap.
		new File(profile.tempAvatarPath).getParentFile().mkdirs();
		profile.findViewById(R.id.itemPhoto).performClick();
		assertTrue(profile.photoPicker.isShowing());
		profile.photoPicker.getContentView().findViewById(R.id.popupwindow_pickphoto).performClick();
		IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		returnPhoto(profile, pick, bitmap);
	}

	// 3.1: the settings control of the main screen opens settings with the user's summary
	@Test
	public void settingsShowProfileSummary() throws Exception {
		// Uploads a 40-pixel PNG as the portrait first, so the main screen has a portrait to
		// download and shows(…, 40) can tell it apart from the default image.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		square().compress(Bitmap.CompressFormat.PNG, 100, png);
		post(ApiUrls.updatePortraitUrl, "token", EntityHolder.getCurrentEntity().getToken(),
				"portrait", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the main screen fetches the portrait (GET showHead) into files/<id>.jpg
		await(() -> shows((ImageView) main.findViewById(R.id.top_background_img), 40));
		// The badge is visible before settings are opened and invisible afterwards, so opening
		// settings clears it on the main screen.
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_badge).getVisibility());

		SettingMainActivity settings = click(main, R.id.iv_sile, SettingMainActivity.class);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_badge).getVisibility());
		assertEquals("Ann", text(settings, R.id.textUserName));
		assertEquals("ann@example.com", text(settings, R.id.textUserNickname));
		assertEquals(View.GONE, settings.findViewById(R.id.noLogin).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.itemAccount).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.textUpgradeTip).getVisibility());
		assertTrue(shows((ImageView) settings.findViewById(R.id.headIcon), 40));

		settings.findViewById(R.id.buttonBack).performClick();
		assertTrue(settings.isFinishing());
	}

	// 3.1, the other branch: nobody logged in shows the login row, which opens login
	@Test
	public void settingsWithoutLoginOfferLogin() {
		// Clearing the current entity puts settings into the logged-out branch, where the login
		// row starts LoginActivity for a result.
		EntityHolder.setCurrentEntity(null);
		SettingMainActivity settings = settings();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.noLogin).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.loggedInPanel).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.itemAccount).getVisibility());
		settings.findViewById(R.id.itemSwitchAccount).performClick();
		assertEquals("com.zenronix.uidemo.login.LoginActivity",
				shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	// 3.2
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void wifiSwitchKeepsItsPreference() {
		SettingMainActivity settings = settings();
		// leftHalf samples the drawn pixels, so the test checks both the stored preference and
		// what the switch draws; the switch starts checked.
		SwitchButton wifi = settings.findViewById(R.id.switchWifi);
		int on = leftHalf(wifi);
		assertTrue(wifi.isChecked());
		// The first tap must store false: the preference is read with default true, so only a
		// stored false passes. After the second tap it is read with default false, so only a
		// stored true passes.
		tap(wifi);
		Context app = settings.getApplicationContext();
		assertFalse(app.getSharedPreferences("WiFi_preference", 0).getBoolean("WiFi_preference", true));
		assertNotEquals(on, leftHalf(wifi));
		assertFalse(wifi.isChecked());
		tap(wifi);
		assertTrue(app.getSharedPreferences("WiFi_preference", 0).getBoolean("WiFi_preference", false));
		assertEquals(on, leftHalf(wifi));
		assertTrue(wifi.isChecked());

		// a switch checked in its layout starts checked, and a tap unchecks it
		SwitchButton checked = new SwitchButton(settings,
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build());
		assertTrue(checked.isChecked());
		tap(checked);
		assertFalse(checked.isChecked());
	}

	/** The colour in the middle of a switch's left half: the track when on, the knob when off. */
	private static int leftHalf(View view) {
		// For an 80 by 40 view the sample lands at (20, 20), inside the left half. The view must
		// already be laid out, because a zero width makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getWidth() / 4, view.getHeight() / 2);
	}

	// 1.11 (graphics here are Robolectric's legacy ones: the canvas records the border it is given)
	@Test
	public void avatarIsRoundWithBorder() {
		// The head view is laid out square, so its width alone fixes the circle. For w = 100 the
		// border must be centred at 50 with radius (100 - 2) / 2 = 49, so the 2-pixel stroke stays
		// inside the view. Legacy graphics let getDrawnCircle(0) return the first circle drawn on
		// the canvas.
		ImageView head = (ImageView) settings().findViewById(R.id.headIcon);
		int w = head.getWidth();
		assertEquals(w, head.getHeight());
		Canvas canvas = new Canvas(Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888));
		head.draw(canvas);
		ShadowCanvas.CirclePaintHistoryEvent border = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnCircle(0);
		assertEquals(w / 2, border.centerX, 0);
		assertEquals((w - 2) / 2, border.radius, 0);
		assertEquals(0xFFFF5800, border.paint.getColor());
		assertEquals(Paint.Style.STROKE, border.paint.getStyle());
		assertEquals(2, border.paint.getStrokeWidth(), 0);
	}

	// 3.3
	@Test
	public void editProfileIsSaved() throws Exception {
		SettingMainActivity settings = settings();
		UserInfoSettingActivity profile = click(settings, R.id.itemProfile, UserInfoSettingActivity.class);
		assertEquals("Ann", text(profile, R.id.textUserName));
		type(profile, R.id.textUserName, "Bob");
		// Chooses the second item of the dialog that the gender row opens; its text must then show
		// in the value field.
		profile.findViewById(R.id.itemGender).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("交互设计师", text(profile, R.id.textGenderValue));
		// Saving finishes the screen, shows a toast and starts SettingMainActivity again. The
		// server's login reply then carries the new values, and the current entity's getEmail
		// returns the saved name.
		profile.findViewById(R.id.buttonSave).performClick();
		await(profile::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(SettingMainActivity.class.getName(),
				shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		JSONObject user = login("ann@example.com", "123456");
		assertEquals("Bob", user.getString("nickname"));
		assertEquals("交互设计师", user.getString("post"));
		assertEquals("Bob", EntityHolder.getCurrentEntity().getEmail());
	}

	// 3.4
	@Test
	public void newAvatarIsUploadedAtOnce() throws Exception {
		UserInfoSettingActivity profile = click(settings(), R.id.itemProfile, UserInfoSettingActivity.class);
		// The photo uploads without Save: once it lands at avatarPath (files/<user id>.jpg), the
		// server reports portrait_version 1.
		pickPhoto(profile, square());
		await(() -> new File(profile.avatarPath).exists());
		assertEquals(1, login("ann@example.com", "123456").getInt("portrait_version"));
		assertEquals(profile.getFilesDir() + "/" + EntityHolder.getCurrentEntity().getId() + ".jpg", profile.avatarPath);
	}

	// 3.4, error path: a photo whose upload failed is sent again by Save
	@Test
	public void avatarThatFailedToUploadIsSentBySave() throws Exception {
		// SERVER_URL is a static field, so it is saved first and put back after the failure toast.
		// Pointing it at port 1 on loopback makes the automatic upload fail; Save then resends the
		// photo to the real server, and the version reaches 1.
		String server = AppConstants.SERVER_URL;
		UserInfoSettingActivity profile = click(settings(), R.id.itemProfile, UserInfoSettingActivity.class);
		AppConstants.SERVER_URL = "http://127.0.0.1:1/UIDemo/";
		pickPhoto(profile, square());
		await(() -> "通信出错".equals(ShadowToast.getTextOfLatestToast()));
		AppConstants.SERVER_URL = server;
		profile.findViewById(R.id.buttonSave).performClick();
		await(profile::isFinishing);
		assertEquals(1, login("ann@example.com", "123456").getInt("portrait_version"));
		assertTrue(new File(profile.avatarPath).exists());
	}

	// 1.7: take a photo, crop it; the JPEG lands at the caller's path and the caller shows it
	@Test
	public void photoIsTakenThenCropped() {
		UserInfoSettingActivity profile = click(settings(), R.id.itemProfile, UserInfoSettingActivity.class);
		// Uses the same popup as pickPhoto but the camera entry, which closes the popup and starts
		// an image capture with request code 2. A null camera result still leads to the crop step,
		// whose intent arrives wrapped under EXTRA_INTENT and points at the temporary file.
		new File(profile.tempAvatarPath).getParentFile().mkdirs();
		profile.findViewById(R.id.itemPhoto).performClick();
		profile.photoPicker.getContentView().findViewById(R.id.popupwindow_takephoto).performClick();
		assertFalse(profile.photoPicker.isShowing());
		IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(2, camera.requestCode);
		shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		Intent cropIntent = crop.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.android.camera.action.CROP", cropIntent.getAction());
		assertEquals(new File(profile.tempAvatarPath).getPath(), cropIntent.getData().getPath());
		// The cropped 40-pixel bitmap must be written to tempAvatarPath as a decodable image and
		// shown in avatarView. Waiting for avatarPath keeps the upload it starts from running on
		// into the next test.
		returnPhoto(profile, crop, square());
		assertEquals(40, BitmapFactory.decodeFile(profile.tempAvatarPath).getWidth());
		assertTrue(shows(profile.avatarView, 40));
		await(() -> new File(profile.avatarPath).exists()); // the upload it starts ends in this test
	}

	// 3.5
	@Test
	public void emailIsBoundWithCode() throws Exception {
		EmailOrPhoneBindActivity bind = click(account(), R.id.nicknameRow, EmailOrPhoneBindActivity.class);
		type(bind, R.id.account, "new@example.com");
		// Sending a code shows the error_content area and disables the send button; the code typed
		// next is the one the test server issued for that address.
		bind.findViewById(R.id.send).performClick();
		await(() -> bind.findViewById(R.id.error_content).getVisibility() == View.VISIBLE);
		assertFalse(bind.findViewById(R.id.send).isEnabled());
		type(bind, R.id.content, net.server.codeFor("new@example.com"));
		bind.findViewById(R.id.submitButton).performClick();
		// After binding, the current entity holds the new address, and the server accepts it for
		// login with the old password.
		await(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("new@example.com", EntityHolder.getCurrentEntity().getAddress());
		assertEquals("Ann", login("new@example.com", "123456").getString("nickname"));
	}

	// 3.6
	@Test
	public void passwordIsChanged() throws Exception {
		// After the change only the new password logs in, and the settings screen still shows the
		// nickname rather than the account name.
		ChangePwdActivity change = click(account(), R.id.passwordText, ChangePwdActivity.class);
		type(change, R.id.oldPwdInput, "123456");
		type(change, R.id.newPwdInput, "654321");
		type(change, R.id.confirmPwdInput, "654321");
		change.findViewById(R.id.submitButton).performClick();
		await(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("success", login("ann@example.com", "654321").getString("status"));
		// the nickname shown in settings stays the nickname
		assertEquals("Ann", text(settings(), R.id.textUserName));
	}

	// 3.6, the mistakes the screen checks: mismatched new passwords, a wrong old password
	@Test
	public void passwordMistakesAreRefused() throws Exception {
		ChangePwdActivity change = click(account(), R.id.passwordText, ChangePwdActivity.class);
		type(change, R.id.oldPwdInput, "123456");
		type(change, R.id.newPwdInput, "654321");
		type(change, R.id.confirmPwdInput, "654320");
		// A mismatch is caught on the screen itself: the toast is there at once without await, and
		// the progress dialog stays closed.
		change.findViewById(R.id.submitButton).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(change.progressDialog.isShowing());

		// The new passwords match again but the old one is wrong, so this request reaches the
		// server. The screen stays open and the original password still logs in.
		type(change, R.id.oldPwdInput, "111111");
		type(change, R.id.confirmPwdInput, "654321");
		change.findViewById(R.id.submitButton).performClick();
		await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());
		assertEquals("success", login("ann@example.com", "123456").getString("status"));
	}

	// 3.7
	@Test
	public void logoutReturnsToMainScreen() throws Exception {
		AccountSettingActivity account = account();
		// The token is kept before logout so the server can be asked afterwards whether it still
		// accepts it; the update call with it then answers code "001".
		String token = EntityHolder.getCurrentEntity().getToken();
		account.findViewById(R.id.logoutButton).performClick();
		await(() -> shadowOf(account).peekNextStartedActivity() != null);
		Intent main = shadowOf(account).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Logout restarts MainActivity with type 2 and clears the current entity. It also stores
		// online as false, which is read with default true so only a stored false passes.
		assertEquals(2, main.getIntExtra("type", 0));
		assertNull(EntityHolder.getCurrentEntity());
		assertFalse(account.getSharedPreferences("usercache_preference", 0).getBoolean("online", true));
		assertEquals("001", post(ApiUrls.updateUserUrl, "token", token).getString("code"));
	}

	// 3.8
	@Test
	public void weiboAccountIsBoundAndUnbound() throws Exception {
		// The account row with id emailText opens the binding screen, whose ListView also has the
		// id emailText and holds three platform rows.
		OtherBindActivity other = click(account(), R.id.emailText, OtherBindActivity.class);
		ListView list = (ListView) other.findViewById(R.id.emailText);
		assertEquals(3, list.getChildCount());
		// Binding stores the platform's JSON under "SinaWeibo" in preferences named after the user
		// id, and the row title switches to the nickname in that JSON. A second tap removes the
		// entry and restores the platform's name.
		tap(list.getChildAt(0).findViewById(R.id.itemSwitch));
		String saved = other.getSharedPreferences("" + EntityHolder.getCurrentEntity().getId(), 0)
				.getString("SinaWeibo", null);
		String name = new JSONObject(saved).getString("nickname");
		assertEquals(name, text(other, R.id.itemSettingTitle));

		tap(list.getChildAt(0).findViewById(R.id.itemSwitch));
		SharedPreferences bound = other.getSharedPreferences("" + EntityHolder.getCurrentEntity().getId(), 0);
		assertNull(bound.getString("SinaWeibo", null));
		assertEquals(other.getString(R.string.sina_weibo), text(other, R.id.itemSettingTitle));

		// a row the list hands back for another position switches that position's platform
		tap(other.adapter.getView(2, list.getChildAt(0), list).findViewById(R.id.itemSwitch));
		// The row reused for position 2 must bind Douban, the platform of its new position, and
		// leave SinaWeibo unbound.
		assertNotNull(bound.getString("Douban", null));
		assertNull(bound.getString("SinaWeibo", null));
	}

	// 3.3, 3.6, 3.7: a reply that is not the server's JSON closes the waiting dialog
	@Test
	public void unreadableRepliesCloseTheDialog() throws Exception {
		// The three screens are opened while the real server answers. A second server then answers
		// every request with status 200 and the six bytes of "<html>", matching the declared
		// length. Each action must close its progress dialog on that reply, and the failed logout
		// leaves the user signed in.
		UserInfoSettingActivity profile = click(settings(), R.id.itemProfile, UserInfoSettingActivity.class);
		ChangePwdActivity change = click(account(), R.id.passwordText, ChangePwdActivity.class);
		AccountSettingActivity account = account();
		HttpServer other = TestServer.serve(exchange -> {
			exchange.sendResponseHeaders(200, 6);
			exchange.getResponseBody().write("<html>".getBytes("UTF-8"));
			exchange.close();
		});
		try {
			type(profile, R.id.textUserName, "Bob");
			profile.findViewById(R.id.buttonSave).performClick();
			await(() -> !profile.progressDialog.isShowing());
			type(change, R.id.oldPwdInput, "123456");
			type(change, R.id.newPwdInput, "654321");
			type(change, R.id.confirmPwdInput, "654321");
			change.findViewById(R.id.submitButton).performClick();
			await(() -> !change.progressDialog.isShowing());
			account.findViewById(R.id.logoutButton).performClick();
			await(() -> !account.progressDialog.isShowing());
			assertNotNull(EntityHolder.getCurrentEntity());
		} finally {
			// Stopping in finally frees the second server even when an await fails.
			other.stop(0);
		}
	}

	// 3.9
	@Test
	public void aboutShowsVersion() {
		// Visiting About shows version "1.0" and hides the upgrade tip on the settings screen it
		// was opened from.
		SettingMainActivity settings = settings();
		AboutActivity about = click(settings, R.id.itemAbout, AboutActivity.class);
		assertEquals("1.0", text(about, R.id.versionText));
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.textUpgradeTip).getVisibility());
		about.findViewById(R.id.backButton).performClick();
		assertTrue(about.isFinishing());
	}

	// 3.10
	@Test
	public void feedbackOpens() {
		// The feedback row's only effect visible here is a line logged under FeedbackAgent, so
		// lastLog reads it.
		about().findViewById(R.id.contactText).performClick();
		assertEquals("feedback requested from AboutActivity",
				lastLog("FeedbackAgent"));
	}

	// 3.11
	@Test
	public void qqGroupOpensQq() {
		AboutActivity about = about();
		// The row with id privacyText starts a view of an mqqopensdkapi link.
		about.findViewById(R.id.privacyText).performClick();
		assertTrue(shadowOf(about).getNextStartedActivity().getDataString()
				.startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
	}

	// 3.12
	@Test
	public void rateClearsTheTip() {
		// Registering a resolver gives the package manager an activity for the market intent. The
		// rating row then starts that intent and marks the app as graded, and settings built
		// afterwards hide the upgrade tip.
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenronix.uidemo"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "Store";
		AboutActivity about = about();
		shadowOf(about.getPackageManager()).addResolveInfoForIntent(market, store);
		about.findViewById(R.id.websiteRow).performClick();
		assertEquals(market.getData(), shadowOf(about).getNextStartedActivity().getData());
		assertTrue(MainActivity.isAppGraded(about));
		assertEquals(View.INVISIBLE, settings().findViewById(R.id.textUpgradeTip).getVisibility());
	}

	// 3.13 (About's forum row is job 4.4's: HomeGridTest.forumOpensInBrowser)
	@Test
	public void webSiteOpensInBrowser() {
		AboutActivity about = about();
		// The row with id weiboText starts a plain ACTION_VIEW of the share site.
		about.findViewById(R.id.weiboText).performClick();
		Intent site = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.share-site.example/", site.getDataString());
	}
}
