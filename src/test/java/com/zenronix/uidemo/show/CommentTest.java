/*
 * Exercises the comment screens of a shared prototype under Robolectric, on a screen qualified as
 * 1000dp tall. The setup creates a second account, signs in the owner, uploads and shares the
 * sample, and posts a comment on page 1, a comment on page 2 and a reply to the page-2 comment.
 * Tests open CommentActivity from the project page and wait until its primary comments are loaded.
 * They then match the rows of hotList (the current page's comments) and newList (all comments)
 * against what queryComment returns. Rows are found by the commenter's name, after idle has laid
 * them out.
 */
package com.zenronix.uidemo.show;

import static com.zenronix.uidemo.TestSteps.click;
import static com.zenronix.uidemo.TestSteps.open;
import static com.zenronix.uidemo.TestSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.edit.ProjectPageNotEdActivity;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.entity.TaskInfo;
import com.zenronix.uidemo.entity.UserInfo;
import com.zenronix.uidemo.home.HomeActivity;
import com.zenronix.uidemo.login.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * Jobs 8.8-8.14: Ann's uploaded sample, shared with Bob; Bob commented on page 1, Ann on page 2
 * and Bob replied to her.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CommentTest extends ShowTestBase {
	/**
	 * The second account's JSON; its token and user_id are read from it when posting as that
	 * account.
	 */
	JSONObject bob;

	/**
	 * Token of the signed-in owner; serverComments always queries with it.
	 */
	String annToken;

	/**
	 * Server id of the owner's page-2 comment, used as the parent of replies and as the target of
	 * deletion.
	 */
	long annComment;

	@Before
	public void start() throws Exception {
		// The second account must exist before the owner signs in, and the sample must be
		// installed before addMembers can share it. The page-2 comment's id comes from the release
		// reply so the reply below can point at it.
		bob = account("bob@b.cn", "Bob");
		net.signIn("ann@b.cn", "123456", "Ann");
		annToken = EntityHolder.getCurrentEntity().getToken();
		installSample();
		post("shareController/addMembers.action", "token", annToken, "prototype_id", id(), "email", "bob@b.cn",
				"mobile", "", "name", "Bob");
		comment(bob, "page1.png", "第一页不错", 0);
		annComment = post("commentController/release.action", "token", annToken, "prototype_id", id(),
				"picture_name", "page2.png", "comment_content", "第二页").getLong("comment_id");
		comment(bob, "page2.png", "同意", annComment);
	}

	private String id() {
		return String.valueOf(sample.getServerPrototypeId());
	}

	/**
	 * A parent of 0 posts a top-level comment; any other value posts a reply to that comment id.
	 */
	private void comment(JSONObject user, String page, String text, long parent) {
		post("commentController/release.action", "token", user.optString("token"), "prototype_id", id(),
				"picture_name", page, "comment_content", text, "parent_id", String.valueOf(parent));
	}

	/**
	 * Returns the prototype's comments in server order. The length counts replies too, so right
	 * after setup it is 3.
	 */
	private JSONArray serverComments() {
		return post("commentController/queryComment.action", "token", annToken, "prototype_id", id())
				.optJSONArray("comment");
	}

	/** The project page's comment button, once that many comments (not replies) have loaded. */
	private CommentActivity comments(int loaded) {
		// Waits on primaryComments only, so replies are not counted: after setup the expected
		// value is 2 while the server holds 3 items.
		ProjectPageNotEdActivity page = projectPage();
		click(page, R.id.comment);
		CommentActivity comments = open(page, CommentActivity.class);
		TestServer.await(() -> comments.commentsData.primaryComments.size() == loaded);
		return comments;
	}

	private static void idle() {
		// Runs main-looper work due within the next 20 ms, so list rows are laid out before they
		// are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The shown row of that commenter. */
	private static View row(ListView list, String nickname) {
		// Searches only the rows currently laid out as children, and fails naming the commenter
		// when none shows it.
		idle();
		for (int i = 0; i < list.getChildCount(); i++)
			if (text(list.getChildAt(i), R.id.name).equals(nickname))
				return list.getChildAt(i);
		throw new AssertionError("no row of " + nickname);
	}

	private static void allTab(CommentActivity comments) {
		// Switches to the secondary tab, which lists all of the prototype's comments instead of
		// the current page's.
		comments.findViewById(R.id.tab_secondary).performClick();
		idle();
	}

	private AddCommentActivity write(CommentActivity comments) {
		// Removes the stored TencentWeibo account first, so each AddCommentActivity opened through
		// here starts without it.
		ShareSDK.getPlatform(TencentWeibo.NAME).getDb().removeAccount();
		click(comments, R.id.add_comment);
		return open(comments, AddCommentActivity.class);
	}

	private static int replies(View row) {
		return ((ViewGroup) row.findViewById(R.id.replies_area)).getChildCount();
	}

	@Test
	public void readsThisPagesAndAllCommentsWithReplies() {
		// The current-page tab counts one comment, page 1's. The all tab counts two, and the
		// page-2 row links to its page and lists the reply as "name:text".
		CommentActivity comments = comments(2);
		assertEquals("1 条", comments.countText.getText().toString());
		assertEquals("第一页不错", text(row(comments.hotList, "Bob"), R.id.name_edit));

		allTab(comments);
		assertEquals("2 条", comments.countText.getText().toString());
		assertEquals(View.VISIBLE, comments.newList.getVisibility());
		assertEquals(2, comments.newList.getChildCount());
		View ann = row(comments.newList, "Ann");
		assertEquals("page2.png", text(ann, R.id.page_link));
		assertEquals("Bob:同意", ((TextView) ((ViewGroup) ann.findViewById(R.id.replies_area)).getChildAt(0)).getText().toString());
	}

	@Test
	public void commentsAreLatestFirstAndTheLatestTimeIsKept() throws Exception {
		// comments only: Ann's goes with Bob's reply, and a second later she comments again
		post("commentController/deleteComment.action", "token", annToken, "comment_id", String.valueOf(annComment));
		// Waiting over a second makes the new comment's create_time sort after the older one even
		// if times are kept to the second. Those create_time strings are the codes compared below,
		// and the latest is also stored as comment_last_time in the per-user preferences.
		Thread.sleep(1100);
		post("commentController/release.action", "token", annToken, "prototype_id", id(), "picture_name", "page2.png",
				"comment_content", "再看");
		String bobTime = serverComments().getJSONObject(0).getString("create_time");
		String annTime = serverComments().getJSONObject(1).getString("create_time");
		assertTrue(annTime.compareTo(bobTime) > 0);
		CommentActivity comments = comments(2);
		assertEquals(annTime, ((TaskInfo) comments.commentsData.primaryComments.get(0)).getCode());
		assertEquals(annTime, comments.getSharedPreferences(EntityHolder.getCurrentEntity().getUserId() + "comment",
				Context.MODE_PRIVATE).getString("comment_last_time", null));
		// the comparator's orders by name: descending is latest first, ascending earliest first
		List<Object> sorted = new ArrayList<Object>(comments.commentsData.primaryComments);
		// Sorting a copy with CommentComparator checks both orders: DESCENDING puts the later time
		// first, ASCENDING the earlier.
		Collections.sort(sorted, new CommentComparator(SortOrder.DESCENDING));
		assertEquals(annTime, ((TaskInfo) sorted.get(0)).getCode());
		Collections.sort(sorted, new CommentComparator(SortOrder.ASCENDING));
		assertEquals(bobTime, ((TaskInfo) sorted.get(0)).getCode());
	}

	@Test
	public void switchingTabsReloadsTheComments() {
		CommentActivity comments = comments(2);
		// The extra reply is posted after the screen has loaded, and switching tabs reloads the
		// comments, so the page-2 row ends up with two replies.
		comment(bob, "page2.png", "+1", annComment);
		allTab(comments);
		TestServer.await(() -> replies(row(comments.newList, "Ann")) == 2);
	}

	@Test
	public void writesACommentOfUpTo140Characters() throws Exception {
		CommentActivity comments = comments(2);
		AddCommentActivity add = write(comments);
		assertEquals("page1.png", add.pictureName);
		// A 150-character text is cut to 140 by the field, and the counter shows length over the
		// 140 limit; three characters read "3/140".
		add.commentEdit.setText(new String(new char[150]).replace('\0', '好'));
		assertEquals("140/140", add.countText.getText().toString());
		add.commentEdit.setText("很清楚");
		assertEquals("3/140", add.countText.getText().toString());
		// Sending finishes with RESULT_OK and the server holds 4 items. Feeding that result back
		// to the comment screen reloads it, so the current page counts two, with the new text in
		// the owner's row.
		add.findViewById(R.id.button_at).performClick();
		TestServer.await(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals(4, serverComments().length());

		shadowOf(comments).receiveResult(shadowOf(comments).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		TestServer.await(() -> "2 条".equals(comments.countText.getText().toString()));
		assertEquals("很清楚", text(row(comments.hotList, "Ann"), R.id.name_edit));
	}

	@Test
	public void postsTheCommentToTheChosenPlatforms() throws Exception {
		AddCommentActivity add = write(comments(2));
		// Tapping the second platform icon sets its drawable level to 1 and stores an entry under
		// TencentWeibo in the per-user "syn" preferences. Sending then logs onComplete under
		// AddCommentActivity.
		ImageView weibo = (ImageView) add.findViewById(R.id.ic_platform_two);
		weibo.performClick();
		idle();
		assertEquals(1, weibo.getDrawable().getLevel());
		String prefs = EntityHolder.getCurrentEntity().getUserId() + "syn";
		assertNotNull(add.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(TencentWeibo.NAME, null));

		add.commentEdit.setText("分享一下");
		add.findViewById(R.id.button_at).performClick();
		TestServer.await(add::isFinishing);
		assertTrue(ShadowLog.getLogsForTag("AddCommentActivity").stream().anyMatch(l -> l.msg.startsWith("onComplete")));

		// the choice is kept for the next comment
		CommentActivity again = comments(3);
		// This screen is opened without write, so the stored account and the choice remain: the
		// second icon is still at level 1 and the third at 0. comments(3) counts the comment just
		// shared.
		click(again, R.id.add_comment);
		AddCommentActivity next = open(again, AddCommentActivity.class);
		assertEquals(1, ((ImageView) next.findViewById(R.id.ic_platform_two)).getDrawable().getLevel());
		assertEquals(0, ((ImageView) next.findViewById(R.id.ic_platform_three)).getDrawable().getLevel());
	}

	@Test
	public void repliesToAComment() throws Exception {
		CommentActivity comments = comments(2);
		// The reply icon opens the adapter's popup. Sending from it adds a fourth server item
		// whose parent_id must equal getCount of the row's TaskInfo.
		row(comments.hotList, "Bob").findViewById(R.id.reply_icon).performClick();
		View popup = comments.hotAdapter.popupView;
		((TextView) popup.findViewById(R.id.name_edit)).setText("谢谢");
		popup.findViewById(R.id.send_btn).performClick();
		TestServer.await(() -> serverComments().length() == 4);
		TestServer.await(() -> replies(row(comments.hotList, "Bob")) == 1);
		JSONObject reply = serverComments().getJSONObject(3);
		assertEquals("谢谢", reply.getString("comment_content"));
		assertEquals(((TaskInfo) comments.hotAdapter.getItem(0)).getCount(), reply.getLong("parent_id"));
	}

	@Test
	public void deletesMyReplyAndMyComment() throws Exception {
		CommentActivity comments = comments(2);
		View bobRow = row(comments.hotList, "Bob");
		// No delete button shows on the other account's comment, yet the owner can delete the
		// owner's own reply and own comment.
		assertEquals(View.GONE, bobRow.findViewById(R.id.delete_btn).getVisibility());
		bobRow.findViewById(R.id.reply_icon).performClick();
		((TextView) comments.hotAdapter.popupView.findViewById(R.id.name_edit)).setText("我的回复");
		comments.hotAdapter.popupView.findViewById(R.id.send_btn).performClick();
		TestServer.await(() -> replies(row(comments.hotList, "Bob")) == 1);

		// my reply: tap it, confirm
		((ViewGroup) row(comments.hotList, "Bob").findViewById(R.id.replies_area)).getChildAt(0).performClick();
		// Tapping the owner's reply asks for confirmation, and the positive button removes it,
		// leaving 3 items.
		ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_button_positive).performClick();
		TestServer.await(() -> serverComments().length() == 3);
		TestServer.await(() -> replies(row(comments.hotList, "Bob")) == 0);

		// my comment on page 2: cancel first, then confirm
		allTab(comments);
		// The negative button only closes the dialog and leaves the server unchanged. Confirming
		// then removes the page-2 comment together with the reply under it, so the server goes
		// from 3 items to 1.
		row(comments.newList, "Ann").findViewById(R.id.delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_button_negative).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, serverComments().length());
		row(comments.newList, "Ann").findViewById(R.id.delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_button_positive).performClick();
		TestServer.await(() -> "1 条".equals(comments.countText.getText().toString()));
		assertEquals(1, serverComments().length());
		comments.findViewById(R.id.tab_primary).performClick();
		idle();
		assertEquals(1, comments.hotList.getChildCount());
	}

	@Test
	public void opensTheCommentedPageOrSaysItIsGone() throws Exception {
		comment(bob, "旧页.png", "这页呢？", 0);
		CommentActivity comments = comments(3);
		allTab(comments);
		// The page link of a comment on a known page opens ShowMainActivity with index 1 for
		// page2.png and with from set to 3.
		row(comments.newList, "Ann").findViewById(R.id.page_link).performClick();
		Intent show = shadowOf(comments).getNextStartedActivity();
		assertEquals(ShowMainActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(1, show.getIntExtra("index", -1));
		assertEquals(3, show.getIntExtra("from", -1));

		// A comment naming a picture the sample has no page for opens PageNotFoundActivity
		// instead, and its submit button closes that screen.
		for (int i = 0; i < comments.newList.getChildCount(); i++)
			if (text(comments.newList.getChildAt(i), R.id.page_link).equals("旧页.png"))
				comments.newList.getChildAt(i).findViewById(R.id.page_link).performClick();
		PageNotFoundActivity gone = open(comments, PageNotFoundActivity.class);
		gone.findViewById(R.id.submit).performClick();
		assertTrue(gone.isFinishing());
	}

	@Test
	public void showsTheCommentersAvatarAndOpensTheirHomePage() throws Exception {
		// The second account's portrait is set from the sample's page1.png. The screen downloads
		// it into files/<user_id>.jpg, and the row's TaskInfo gets an image path before the avatar
		// is tapped.
		byte[] png = Files.readAllBytes(new File(app.getFilesDir() + "/" + sample.getPrototypePath() + "/page1.png").toPath());
		post("userController/updatePortrait.action", "token", bob.getString("token"), "portrait",
				Base64.encodeToString(png, Base64.DEFAULT));
		CommentActivity comments = comments(2);
		TestServer.await(() -> new File(app.getFilesDir(), bob.optLong("user_id") + ".jpg").exists());
		TestServer.await(() -> ((TaskInfo) comments.hotAdapter.getItem(0)).getImagePath() != null);
		row(comments.hotList, "Bob").findViewById(R.id.avatar).performClick();
		// Tapping the avatar opens HomeActivity with that user's id and nickname and a type of 1.
		Intent home = shadowOf(comments).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(bob.getLong("user_id"), home.getLongExtra("user_id", 0));
		assertEquals("Bob", home.getStringExtra("nickname"));
		assertEquals(1, home.getIntExtra("type", 0));

		// Bob's own prototype, uploaded from his phone; his portrait is fetched again, as his.
		UserInfo ann = EntityHolder.getCurrentEntity();
		// Stores the second account as last_user and restores login from it, so installSample
		// uploads the sample under that account; the owner is then made current again.
		app.getSharedPreferences("usercache_preference", Context.MODE_PRIVATE).edit().putString("last_user", bob.toString()).commit();
		LoginActivity.restoreLoginState(app);
		installSample();
		EntityHolder.setCurrentEntity(ann);
		File portrait = new File(app.getFilesDir(), bob.optLong("user_id") + ".jpg");
		// Deleting the downloaded portrait first shows that the home page fetches it again. Its
		// list holds only the prototype just installed, the title names the user, and the header
		// image has no click listener.
		assertTrue(portrait.delete());
		HomeActivity page = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		ListView list = page.findViewById(R.id.homeActivityList);
		TestServer.await(() -> list.getAdapter().getCount() > 0 && portrait.exists());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(sample.getServerPrototypeId(), ((ChannelInfo) list.getAdapter().getItem(0)).getServerPrototypeId());
		assertEquals("Bob的主页", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
		assertFalse(page.findViewById(R.id.homePageImage).hasOnClickListeners());
	}

	@Test
	public void theShowScreenOpensTheCommentsOfItsPageAndTheMembers() {
		// On the show screen, moving right to page 2 and pressing edit starts comments with the
		// prototype id and page2.png. The share button passes the same id as server_prototype_id.
		ProjectPageNotEdActivity page = projectPage();
		click(page, R.id.mehr);
		ShowMainActivity show = open(page, ShowMainActivity.class);
		show.findViewById(R.id.arrow_right).performClick();
		show.findViewById(R.id.edit_button).performClick();
		Intent comments = shadowOf(show).getNextStartedActivity();
		assertEquals(sample.getServerPrototypeId(), comments.getLongExtra("prototype_id", 0));
		assertEquals("page2.png", comments.getStringExtra("picture_name"));
		show.findViewById(R.id.share_button).performClick();
		assertEquals(sample.getServerPrototypeId(), shadowOf(show).getNextStartedActivity().getLongExtra("server_prototype_id", 0));
	}

	@Test
	public void emptyCommentsAndRepliesAreNotSent() throws Exception {
		CommentActivity comments = comments(2);
		// An empty reply and an empty comment each only show the same toast: the add screen stays
		// open and starts nothing, and the server still holds 3 items.
		row(comments.hotList, "Bob").findViewById(R.id.reply_icon).performClick();
		comments.hotAdapter.popupView.findViewById(R.id.send_btn).performClick();
		assertEquals("还没有输入内容呢", ShadowToast.getTextOfLatestToast());
		AddCommentActivity add = write(comments);
		add.findViewById(R.id.button_at).performClick();
		assertEquals("还没有输入内容呢", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertEquals(3, serverComments().length());
		assertNull(shadowOf(add).getNextStartedActivity());
	}
}
