/*
 * Tests password reset and login from the main screen's menu against a users file in the folder
 * from TestSupport.stub(). Each test opens the activity and then writes a single user line of
 * name, mail address and password, which the menu actions read.
 */
package com.cyratia.stracks;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.cyratia.TestSupport.dialog;
import static com.cyratia.TestSupport.press;
import static com.cyratia.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyratia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	File users;
	sTracksActivity a;

	@Before
	public void open() throws Exception {
		a = TestSupport.open(sTracksActivity.class);
		users = new File(TestSupport.stub(), "users");
		Files.write(users.toPath(), "anna anna@example.org secret\n".getBytes());
	}

	static String message() {
		// String.valueOf turns a missing message into "null", so polling never throws.
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	AlertDialog reset(String user) {
		// Menu item 7 opens the reset dialog, whose view is a single EditText.
		shadowOf(a).clickMenuItem(7);
		AlertDialog dialog = dialog();
		((EditText) shadowOf(dialog).getView()).setText(user);
		press(BUTTON_POSITIVE);
		return dialog;
	}

	@Test
	public void resetAsksForInputIgnoresAnUnknownUserAndSetsANewPasswordForAKnownOne() throws Exception {
		reset("  ");
		waitFor(() -> a.emptyInputMessage.equals(ShadowToast.getTextOfLatestToast()));
		// An unknown user gets no new dialog: after the wait the latest one is still the reset
		// dialog.
		AlertDialog dialog = reset("nobody");
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		assertSame(dialog, dialog());
		// Spaces around the input and upper case still match the stored lower-case name.
		reset(" Anna ");
		waitFor(() -> message().contains("anna@example.org"));
		press(BUTTON_POSITIVE);
		waitFor(() -> message().equals(a.resetMessage));
		// Confirming writes a mail file named after the user and replaces the stored password.
		assertTrue(new File(users.getParentFile(), "mail/anna.txt").exists());
		assertFalse(new String(Files.readAllBytes(users.toPath())).contains("secret"));
	}

	@Test
	public void loginIsRefusedWithAWrongPasswordAndAcceptedWithTheStoredOne() {
		shadowOf(a).clickMenuItem(8);
		AlertDialog login = dialog();
		LinearLayout fields = (LinearLayout) shadowOf(login).getView();
		((EditText) fields.getChildAt(0)).setText("anna");
		((EditText) fields.getChildAt(1)).setText("wrong");
		press(BUTTON_POSITIVE);
		waitFor(() -> dialog() != login);
		assertTrue(message().contains("refused") && login.isShowing());
		((EditText) fields.getChildAt(1)).setText("secret");
		// Clicks the login dialog itself, since press() would target the newer refusal dialog.
		login.getButton(BUTTON_POSITIVE).performClick();
		waitFor(() -> "'anna'  logged in.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isShowing());
		assertEquals("anna", a.userName);
	}
}
