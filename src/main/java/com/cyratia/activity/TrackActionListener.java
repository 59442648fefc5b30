/*
 * Acts as the listener twice. First it is the track dialog's neutral button, which reports a
 * negative which. Then it is the item listener of the menu it opens, where which is the picked
 * index.
 */
package com.cyratia.activity;

import android.content.DialogInterface;

import java.io.File;

import ui.MessageDialog;

/**
 * The track dialog's "More" lists the track's actions, export FIT and Strava upload, and runs them.
 */
class TrackActionListener implements DialogInterface.OnClickListener {

	final TrackListActivity activity;
	final File file;

	TrackActionListener(TrackListActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dialog buttons report negative constants, so this branch only runs for the neutral
		// button and opens the action menu.
		if (which < 0) {
			new MessageDialog(activity, file.getName()).setItems(new String[] {"Export FIT", "Strava upload"}, this).show();
		} else if (which == 0) {
			// The progress dialog gets its title and message and is shown on the main thread
			// before the export job starts.
			activity.progressDialog.setTitle("Export FIT");
			activity.progressDialog.setMessage(file.getName());
			activity.progressDialog.display();
			// With a file given, TrackTask ignores its mode and exports instead of refreshing.
			new TrackListActivity.TrackTask(activity, file, 0).launch();
		} else {
			new TrackListActivity.StravaUploadTask(activity, file).launch();
		}
	}
}
