/*
 * Holds exactly one of two jobs and leaves the other field null. run() picks its branch by testing
 * task for null, so the constructor that was used decides what happens.
 */
package com.cyratia.activity;

import dialogs.AppProgressDialog;

// Ends the import (closing its dialog) or a download job on the UI thread.
class ImportFinishedTask implements Runnable {
	final WayPointImportTask task;
	final WayPointDownloadListener listener;

	ImportFinishedTask(WayPointImportTask task) {
		this.task = task;
		listener = null;
	}

	ImportFinishedTask(WayPointDownloadListener listener) {
		task = null;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (task == null) {
			// Hands the job back so the list screen decides whether to show names or finish a
			// download.
			listener.activity.downloadFinished(listener);
		} else {
			((AppProgressDialog) task.callback).close();
			task.activity.refresh();
		}
	}
}
