/*
 * Calls show on the prebuilt MessageDialog when run, so a worker thread posts this task instead of
 * showing the dialog itself.
 */
package com.cyratia.stracks;

import ui.MessageDialog;

/**
 * Shows on the UI thread a dialog that a worker has built.
 */
class ShowDialogTask implements Runnable {

	final sTracksAccount account;
	final MessageDialog dialog;

	ShowDialogTask(sTracksAccount account, MessageDialog dialog) {
		this.account = account;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.show();
	}
}
