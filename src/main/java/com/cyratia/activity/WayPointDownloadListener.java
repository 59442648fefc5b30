/*
 * One class plays two roles in turn. A first instance without fileName fetches the names on a
 * worker and, through ImportFinishedTask, has them shown with itself as the click listener. A
 * click builds a second instance with fileName and its own progress dialog, which downloads and
 * reports back the same way.
 */
package com.cyratia.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import dialogs.AppProgressDialog;
import tasks.AsyncJob;

// Without a name it lists the server's waypoints; a picked one is downloaded by a new listener.
class WayPointDownloadListener extends AsyncJob implements DialogInterface.OnClickListener {

	final WayPointListActivity activity;
	String fileName;
	String[] names;
	AppProgressDialog progress;

	WayPointDownloadListener(WayPointListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void perform() {
		if (fileName == null) {
			// Network call on the worker; onClick can only use names after this has finished and
			// the list is shown.
			names = activity.wayPointServer.list("waypoints");
		} else {
			// Already on a worker: BackgroundTask kind 2 runs on this thread.
			new BackgroundTask(this).perform();
		}
		activity.handler.post(new ImportFinishedTask(this));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each pick gets a fresh job, so the listing job's fields stay as they were.
		WayPointDownloadListener job = new WayPointDownloadListener(activity);
		job.fileName = names[which];
		job.progress = new AppProgressDialog(activity);
		job.progress.setStyle(ProgressDialog.STYLE_HORIZONTAL);
		job.progress.setMessage("Downloading " + job.fileName);
		// The dialog is shown on the UI thread before the job starts, and downloadFinished closes
		// it.
		job.progress.display();
		job.launch();
	}
}
