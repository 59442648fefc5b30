/*
 * Holds the track screen and a wait dialog for the view reset step.
 */
package com.cyratia.stracks;

import dialogs.AppProgressDialog;

class ResetViewTask {

	final sTracksTrack root;
	final AppProgressDialog waitDialog;

	ResetViewTask(sTracksTrack root, AppProgressDialog waitDialog) {
		this.root = root;
		this.waitDialog = waitDialog;
	}
}
