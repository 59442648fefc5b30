/*
 * Shows a short toast with the owner as context, and showToast posts it to the UI handler.
 */
package com.cyratia.stracks;

import android.widget.Toast;

class ToastTask implements Runnable {

	final sTracksRoot owner;
	final String message;

	ToastTask(sTracksRoot owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(owner, message, Toast.LENGTH_SHORT).show();
	}
}
