/*
 * Holds the login listener and its dialog for the UI-thread step after an accepted login.
 */
package com.cyratia.stracks;

import android.app.AlertDialog;

class LoginResultTask {

	final LoginListener loginListener;
	final AlertDialog dialog;

	LoginResultTask(LoginListener loginListener, AlertDialog dialog) {
		this.loginListener = loginListener;
		this.dialog = dialog;
	}
}
