/*
 * Adds the user account dialogs to sTracksDialog: a password reset that asks for a user name, and
 * a login that keeps its dialog open until the server answers. The message helpers only post to
 * uiHandler, so worker threads can call them. The two show methods build and show dialogs directly
 * and must run on the UI thread.
 */
package com.cyratia.stracks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import transfer.TransferListener;
import ui.MessageDialog;

/**
 * The account dialogs: password reset and login against the app server.
 */
public abstract class sTracksAccount extends sTracksDialog {

	String emptyInputMessage = "Please enter your user name.";
	String resetMessage = "The new password is on its way.";
	/**
	 * Passed to the login requests as their TransferListener.
	 */
	TransferListener requestListener = new TransferListener();

	// Both may be called from any thread: the toast or dialog is shown on the UI thread.
	void showToast(String message) {
		uiHandler.post(new ToastTask(this, message));
	}

	void showInfo(String message) {
		// The dialog is built on the calling thread, and only showing it is posted.
		MessageDialog dialog = new MessageDialog(this, appName);
		dialog.setMessage(message);
		dialog.setPositiveButton(okLabel, null);
		uiHandler.post(new ShowDialogTask(this, dialog));
	}

	void showResetDialog() {
		EditText input = new EditText(this);
		input.setHint(msgUser);
		MessageDialog dialog = new MessageDialog(this, "Password Reset");
		dialog.setView(input);
		dialog.setPositiveButton(okLabel, new PasswordResetListener(this, input));
		dialog.setNegativeButton(cancelLabel, null);
		// The dialog is shown directly, so this method must be called on the UI thread.
		dialog.show();
	}

	// The dialog stays open until the server accepts the login.
	void showLoginDialog() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText user = new EditText(this);
		user.setText(userName);
		layout.addView(user);
		EditText password = new EditText(this);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(password);
		MessageDialog dialog = new MessageDialog(this, "Login");
		dialog.setView(layout);
		// A null listener here only creates the button; its real listener is set after show.
		dialog.setPositiveButton(okLabel, null);
		dialog.setNegativeButton(cancelLabel, null);
		AlertDialog shown = dialog.show();
		// The button exists only after show. Setting its listener directly replaces the default
		// one, so OK no longer dismisses the dialog.
		shown.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new LoginListener(this, shown, user, password));
	}

	/**
	 * OK of the reset dialog: asks the server for the user through BackgroundJob kind 3.
	 */
	static class PasswordResetListener implements DialogInterface.OnClickListener {

		final sTracksAccount owner;
		final EditText inputField;

		PasswordResetListener(sTracksAccount owner, EditText inputField) {
			this.owner = owner;
			this.inputField = inputField;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The server call runs in the job, off the UI thread.
			new BackgroundJob(this).launch();
		}
	}
}
