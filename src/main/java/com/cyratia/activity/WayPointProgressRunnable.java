/*
 * Carries one progress change from a download to the UI thread, where run applies it to the shared
 * progress Callback. Kind 2 casts that Callback to AppProgressDialog, so the Callback must be one.
 */
package com.cyratia.activity;

import dialogs.AppProgressDialog;
import ui.Callback;

// Kind 1 sets the value, 0 also the maximum, 2 shows the dialog first. A download's end fills the bar.
class WayPointProgressRunnable implements Runnable {
	final Callback progress;
	final int value;
	final int max;
	final int kind;

	WayPointProgressRunnable(WayPointDownloadCallback callback, int step, int kind) {
		// Value and maximum are both step, so step 7 shows 7 of 7.
		this(callback.progress, step, step, kind);
	}

	WayPointProgressRunnable(Callback progress, int value, int max, int kind) {
		this.progress = progress;
		this.value = value;
		this.max = max;
		this.kind = kind;
	}

	@Override
	public void run() {
		if (kind == 2) ((AppProgressDialog) progress).display();
		if (kind != 1) progress.setMax(max);
		progress.setProgress(value);
	}
}
