/*
 * Robolectric tests of the share-members screens for an installed sample project: listing members,
 * removing one, searching, and inviting phone-book contacts by e-mail or SMS. Setup creates two
 * extra accounts, signs in the owner, installs the sample, adds one member straight on the server,
 * and registers a test provider under the contacts authority so the rows contact() inserts are
 * what the app reads as its phone book. The helpers members() and addMembers() open the screens in
 * order and wait for each server call to finish before returning. serverMembers() queries the
 * server directly, so assertions check stored state and not only the UI.
 */
package com.zenronix.uidemo.show;

import static com.zenronix.uidemo.TestSteps.click;
import static com.zenronix.uidemo.TestSteps.idle;
import static com.zenronix.uidemo.TestSteps.open;
import static com.zenronix.uidemo.TestSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.zenronix.uidemo.R;
import com.zenronix.uidemo.TestServer;
import com.zenronix.uidemo.TestSteps;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.edit.ProjectPageNotEdActivity;


import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8.15-8.20: the members of Ann's uploaded sample (Ann, Bob), and adding more from the phone book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MembersTest extends ShowTestBase {

	/**
	 * The signed-in owner's session token, read once in setup and sent with every direct server
	 * post.
	 */
	String token;

	@Before
	public void start() throws Exception {
		// One account becomes a member below; the other stays a registered non-member, which lets
		// the search and badge tests tell app users apart from plain contacts.
		account("bob@b.cn", "Bob");
		account("carl@b.cn", "Carl");
		net.signIn("ann@b.cn", "123456", "Ann");
		// Must run after signIn, since the current entity is the account that just signed in.
		token = EntityHolder.getCurrentEntity().getToken();
		// Has to come before the post below, because id() reads the installed sample's server
		// prototype id.
		installSample();
		// After this the server holds two members, the owner and the added one, which is the count
		// members() waits for.
		post("shareController/addMembers.action", "token", token, "prototype_id", id(), "email", "bob@b.cn",
				"mobile", "", "name", "Bob");
		// Registered last, so rows inserted through contact() go into this provider and are there
		// before any add screen opens.
		Robolectric.setupContentProvider(TestSteps.Provider.class, ContactsContract.AUTHORITY); // the phone book
	}

	private String id() {
		return String.valueOf(sample.getServerPrototypeId());
	}

	/** A phone book contact: its name row, then a row per e-mail address or phone number. */
	private void contact(long id, String name, String... addresses) {
		// The name row is written first, then one Data row per address under the same contact id,
		// typed as e-mail when it contains '@' and as phone otherwise; a contact with one e-mail
		// address and one phone number gets three rows.
		contactRow(id, name, StructuredName.CONTENT_ITEM_TYPE, name);
		for (String address : addresses)
			contactRow(id, name, address.contains("@") ? Email.CONTENT_ITEM_TYPE : Phone.CONTENT_ITEM_TYPE, address);
	}

	private void contactRow(long id, String name, String type, String data) {
		ContentValues row = new ContentValues();
		row.put(ContactsContract.Data.CONTACT_ID, id);
		row.put(ContactsContract.Data.DISPLAY_NAME, name);
		row.put(ContactsContract.Data.MIMETYPE, type);
		row.put(ContactsContract.Data.DATA1, data);
		app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
	}

	/**
	 * Bypasses the activities, so the length reflects what the server stored, not what the list
	 * shows.
	 */
	private JSONArray serverMembers() {
		return post("shareController/queryMembers.action", "token", token, "prototype_id", id()).optJSONArray("share_members");
	}

	/** The shown row whose text view (by id) reads so. */
	private static View row(ListView list, int textId, String text) {
		// idle(20) first lets pending adapter and layout work run; only attached children are
		// scanned, so a row that is not laid out is reported as missing with an AssertionError.
		idle(20);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView view = (TextView) list.getChildAt(i).findViewById(textId);
			// Rows without that text view, such as the header, are skipped by the null check.
			if (view != null && view.getText().toString().equals(text))
				return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text);
	}

	private static void clickRow(ListView list, String name) {
		View row = row(list, R.id.group_name, name);
		// performItemClick wants the adapter position, so the child index is offset by the first
		// visible position: child 1 with first visible 0 gives position 1.
		list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
	}

	private ShareMembersActivity members() {
		ProjectPageNotEdActivity page = projectPage();
		click(page, R.id.share);
		ShareMembersActivity members = open(page, ShareMembersActivity.class);
		// Both server members must be loaded before any row lookup, or row() would fail on an
		// empty list.
		TestServer.await(() -> members.members.size() == 2);
		return members;
	}

	/** From the members list's header, once the phone book is synced with the server. */
	private ShareMembersAddActivity addMembers() {
		ShareMembersActivity members = members();
		idle(20);
		((ListView) members.findViewById(R.id.share_to_list)).getChildAt(0).performClick();
		ShareMembersAddActivity add = open(members, ShareMembersAddActivity.class);
		// The add screen's progress dialog stays up while it matches the phone book against the
		// server, so once it closes every contact carries its user or member mark.
		TestServer.await(() -> !add.progressDialog.isShowing());
		return add;
	}

	private static ListView contacts(Activity add) {
		return (ListView) add.findViewById(R.id.contact_list);
	}

	@Test
	public void listsTheMembers() {
		ShareMembersActivity members = members();
		ListView list = (ListView) members.findViewById(R.id.share_to_list);
		// Only the owner's row shows the admin badge; the member's row hides it and shows the
		// member's e-mail.
		assertEquals(View.VISIBLE, row(list, R.id.showDetailsName, "Ann").findViewById(R.id.adminBadge).getVisibility());
		View bob = row(list, R.id.showDetailsName, "Bob");
		assertEquals(View.GONE, bob.findViewById(R.id.adminBadge).getVisibility());
		assertEquals("bob@b.cn", ((TextView) bob.findViewById(R.id.email)).getText().toString());
		// Waiting for the progress dialog ensures no server call is still running when the test
		// ends.
		TestServer.await(() -> !members.progressDialog.isShowing());
	}

	@Test
	public void theOwnerRemovesAMemberButNotHimself() {
		ShareMembersActivity members = members();
		ListView list = (ListView) members.findViewById(R.id.share_to_list);
		// Deleting the owner only shows the toast below and leaves the list unchanged.
		row(list, R.id.showDetailsName, "Ann").findViewById(R.id.deleteButton).performClick();
		assertEquals("所有者不能删除自己", ShadowToast.getTextOfLatestToast());
		row(list, R.id.showDetailsName, "Bob").findViewById(R.id.deleteButton).performClick();
		// The confirm area of the popup; after it, the count drops to 1 both in the activity and
		// on the server, and the popup closes.
		members.popupWindow.getContentView().findViewById(R.id.RelativeLayout3).performClick();
		TestServer.await(() -> members.members.size() == 1);
		assertEquals(1, serverMembers().length());
		assertFalse(members.popupWindow.isShowing());
		TestServer.await(() -> !members.progressDialog.isShowing());
	}

	@Test
	public void searchesUsersAndContactsByKeyword() {
		// A phone contact whose name contains the keyword, alongside the registered user whose
		// name equals it.
		contact(1, "Carla", "13900139000");
		ShareMembersAddActivity add = addMembers();
		add.findViewById(R.id.memberSearchBox).performClick();
		// Gives the search panel time to appear before its visibility is checked.
		idle(600);
		assertEquals(View.VISIBLE, add.searchPanel.searchView.getVisibility());
		search(add, "Carl");
		// Both sources are merged: the phone contact is listed first, then the registered user.
		assertEquals(2, add.searchResults.size());
		assertEquals("Carla", add.searchResults.get(0).getName());
		assertEquals("Carl", add.searchResults.get(1).getName());
		assertEquals(2, add.searchListView.getChildCount());

		// no match: nothing listed; a new e-mail address: listed to be invited
		search(add, "nobody");
		assertEquals(0, add.searchResults.size());
		// A keyword that is an unknown e-mail address yields one result whose path is that
		// address, to be invited.
		search(add, "dora@b.cn");
		assertEquals("dora@b.cn", add.searchResults.get(0).getPath());
		add.searchPanel.cancelButton.performClick();
		assertEquals(View.INVISIBLE, add.searchPanel.searchView.getVisibility());
	}

	private static void search(ShareMembersAddActivity add, String keyword) {
		add.searchPanel.searchInput.setText(keyword);
		// The search starts from the editor action, as from the keyboard's search key, not from
		// the text change.
		add.searchPanel.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Waits for the search's server call, then lets the result list lay out before counts are
		// read.
		TestServer.await(() -> !add.progressDialog.isShowing());
		idle(20);
	}

	@Test
	public void marksTheContactsWhoUseTheAppOrAreMembers() {
		// One contact already a member, one a registered non-member, and one with only a phone
		// number.
		contact(1, "Bob B", "bob@b.cn");
		contact(2, "Carl C", "carl@b.cn");
		contact(3, "Zed", "13700137000");
		ShareMembersAddActivity add = addMembers();
		ListView list = contacts(add);
		View bob = row(list, R.id.group_name, "Bob B");
		assertEquals(View.VISIBLE, bob.findViewById(R.id.badge_icon).getVisibility());
		// The assertions show position 1 for the contact who is already a member and 0 for the
		// registered non-member.
		assertEquals(1, add.contacts.get(0).getPosition());
		View carl = row(list, R.id.group_name, "Carl C");
		// The registered non-member's badge text shows the e-mail that matched.
		assertEquals("carl@b.cn", ((TextView) carl.findViewById(R.id.badge_text)).getText().toString());
		assertEquals(0, add.contacts.get(1).getPosition());
		// A phone-only contact who is not a user gets no badge.
		assertEquals(View.GONE, row(list, R.id.group_name, "Zed").findViewById(R.id.badge_icon).getVisibility());
	}

	@Test
	public void invitesByEmailChoosingOneAddress() {
		contact(1, "Carl C", "carl@b.cn");
		contact(2, "Dora", "dora@b.cn", "13600136000");
		ShareMembersAddActivity add = addMembers();
		// A contact with a single address is invited at once: the server count rises to 3 and the
		// row's state view appears.
		clickRow(contacts(add), "Carl C");
		TestServer.await(() -> !add.progressDialog.isShowing()); // the server's answer has reached the list
		assertEquals(3, serverMembers().length());
		assertEquals(View.VISIBLE, row(contacts(add), R.id.group_name, "Carl C").findViewById(R.id.state).getVisibility());

		// A contact with two addresses opens the address chooser instead of inviting directly.
		clickRow(contacts(add), "Dora");
		ChoseContactActivity chooser = open(add, ChoseContactActivity.class);
		ListView addresses = (ListView) chooser.findViewById(R.id.contact_list);
		idle(20);
		assertEquals(2, addresses.getChildCount());
		// Picks the first address, the e-mail one, since contact() inserts addresses in argument
		// order.
		addresses.performItemClick(addresses.getChildAt(0), 0, 0);
		// resultChanged is set once the pick is recorded; submitting before that would return no
		// choice.
		TestServer.await(() -> chooser.resultChanged);
		chooser.findViewById(R.id.submit).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		// Robolectric does not carry results between activities on its own, so the chooser's
		// result is delivered back with the intent that started it.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(chooser).getResultIntent());
		assertEquals(View.VISIBLE, row(contacts(add), R.id.group_name, "Dora").findViewById(R.id.state).getVisibility());
		// Dora's invitation: she is a member once she registers
		account("dora@b.cn", "Dora");
		// Registering the invited address turns the pending invitation into a fourth member.
		assertEquals(4, serverMembers().length());
	}

	/** The "send the invitation by SMS?" dialog that follows the server's answer: send. */
	private static void sendInvitation() {
		// The progress dialog is the latest alert while the server call runs, so the wait skips it
		// and only then clicks the positive button of the confirmation alert.
		TestServer.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(20);
	}

	@Test
	public void invitesByTextMessage() {
		// The host has no SMS service: this one names subscription 1 as the one that sends SMS.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public int getPreferredSmsSubscription() {
				return 1;
			}

			@Override
			public IBinder asBinder() {
				// The service manager needs a binder for the registered service; a fresh one is
				// enough here.
				return new Binder();
			}
		});
		// The number contains a space and a hyphen; the assertion below shows they are stripped
		// before sending.
		contact(1, "Eve", "138 0013-8000");
		contact(2, "Dora", "dora@b.cn", "13600136000");
		ShareMembersAddActivity add = addMembers();
		clickRow(contacts(add), "Eve");
		sendInvitation();
		// Robolectric records the last multipart message; its parts are joined before looking for
		// the invitation text.
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("13800138000", sms.getDestinationAddress());
		assertTrue(String.join("", sms.getParts()).contains("样例项目邀请您的加入"));

		clickRow(contacts(add), "Dora");
		ChoseContactActivity chooser = open(add, ChoseContactActivity.class);
		ListView addresses = (ListView) chooser.findViewById(R.id.contact_list);
		idle(20);
		// The second address is the phone number, so this invitation goes by SMS.
		addresses.performItemClick(addresses.getChildAt(1), 1, 0);
		sendInvitation();
		assertEquals("13600136000", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
	}
}
