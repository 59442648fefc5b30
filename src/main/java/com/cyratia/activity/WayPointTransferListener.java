/*
 * Forwards each transfer progress report to the activity's handler as a kind 0
 * WayPointProgressRunnable, so the UI thread sets both the value and the maximum.
 */
package com.cyratia.activity;

import transfer.TransferListener;
import ui.Callback;

class WayPointTransferListener extends TransferListener {
	final WayPointListActivity activity;
	final Callback callback;

	WayPointTransferListener(WayPointListActivity activity, Callback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onProgress(int done, int total) {
		activity.handler.post(new WayPointProgressRunnable(callback, done, total, 0));
	}
}
