/*
 * Starts a BackgroundJob with itself on OK, so the server call runs off the UI thread. The job
 * reaches the account and the prepared request through this listener's fields.
 */
package com.cyratia.stracks;

import android.content.DialogInterface;

import server.ServerRequest;

/**
 * OK of the reset question: has the server set the new password (BackgroundJob kind 2).
 */
class PasswordResetConfirmListener implements DialogInterface.OnClickListener {

	final sTracksAccount account;
	final ServerRequest request;

	PasswordResetConfirmListener(sTracksAccount account, ServerRequest request) {
		this.account = account;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new BackgroundJob(this).launch();
	}
}
