/*
 * Runs on the UI thread for the tile download listener that is held as job.owner.
 */
package com.cyratia.stracks;

import dialogs.AppProgressDialog;

/**
 * Kind 0 opens the progress display of a tile download; any other kind ends it.
 */
class TileDownloadUiTask implements Runnable {

	final BackgroundJob job;
	final int kind;

	TileDownloadUiTask(BackgroundJob job, int kind) {
		this.job = job;
		this.kind = kind;
	}

	@Override
	public void run() {
		sTracksDialog.TileDownloadListener listener = (sTracksDialog.TileDownloadListener) job.owner;
		if (kind == 0) {
			// A new dialog replaces any earlier one in listener.progress, which TileProgressTask
			// and the closing kind both use, so kind 0 must run first.
			listener.progress = new AppProgressDialog(listener.owner);
			listener.progress.setMessage("Loading Tiles ...");
			listener.progress.display();
		} else {
			listener.progress.close();
		}
	}
}
