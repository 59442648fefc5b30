/*
 * Handles the login OK off the UI thread. Each click starts a thread that builds an AccountRequest
 * with the "login" command, connects, and reports back through the UI handler.
 */
package com.cyratia.stracks;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import server.ServerRequest;

/**
 * OK of the login dialog: asks the server on a thread of its own; an accepted login posts
 * LoginResultTask, a refused one says so and leaves the dialog open.
 */
class LoginListener implements View.OnClickListener, Runnable {

	final sTracksAccount owner;
	final AlertDialog dialog;
	final EditText userField;
	final EditText passwordField;

	LoginListener(sTracksAccount owner, AlertDialog dialog, EditText userField, EditText passwordField) {
		this.owner = owner;
		this.dialog = dialog;
		this.userField = userField;
		this.passwordField = passwordField;
	}

	@Override
	public void onClick(View view) {
		// Each click starts another thread, so the server call never runs on the UI thread.
		new Thread(this).start();
	}

	@Override
	public void run() {
		// Only the user name is trimmed; the password is sent as typed.
		String user = userField.getText().toString().trim();
		ServerRequest request = new AccountRequest(owner, owner, "login", owner.requestListener);
		request.setHost(owner.defaultServerHost);
		request.setPort(9667);
		request.setRetries(owner.retryCount);
		request.setUser(user);
		request.setPassword(passwordField.getText().toString());
		// A result of 0 from connect means the login was accepted, and any other value is a
		// refusal.
		if (request.connect() == 0) {
			// userName changes only on success, so a refused attempt keeps the previous name.
			owner.userName = user;
			owner.uiHandler.post(new DispatchTask(new LoginResultTask(this, dialog)));
		} else {
			// showInfo posts its dialog to the UI thread, and the login dialog stays open.
			owner.showInfo("Login refused for '" + user + "'.");
		}
	}
}
