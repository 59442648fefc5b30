/*
 * Picks the command passed to ServerRequest, using "reset" when none is given, and passes the
 * listener through unchanged.
 */
package com.cyratia.stracks;

import android.content.Context;

import server.ServerRequest;
import transfer.TransferListener;

/**
 * The account server's request for a user; with no command it is the password reset.
 */
class AccountRequest extends ServerRequest {

	AccountRequest(Context context, sTracksAccount account, String command, TransferListener listener) {
		super(command == null ? "reset" : command, listener);
	}
}
