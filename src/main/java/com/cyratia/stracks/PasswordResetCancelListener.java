/*
 * Writes a log line when the reset dialog is cancelled, for example by Back or a touch outside,
 * and changes nothing else.
 */
package com.cyratia.stracks;

import android.content.DialogInterface;

/**
 * Cancelling the reset question leaves the password as it is.
 */
class PasswordResetCancelListener implements DialogInterface.OnCancelListener {

	final sTracksAccount account;

	PasswordResetCancelListener(sTracksAccount account) {
		this.account = account;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		account.writeLog("password reset cancelled");
	}
}
