/*
 * A non-null name takes precedence over files. The Strava branch marks the list busy, launches the
 * deleting job and returns. The file branch moves each file through the activity and then redraws.
 */
package com.cyratia.activity;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;

/**
 * Removes what the user confirmed: the Strava activity `name`, or else the files (into targetDir, or for good without one).
 */
class RemoveClickListener implements DialogInterface.OnClickListener {

	final TrackListActivity activity;
	final ArrayList<File> files;
	final File targetDir;
	final String name;

	RemoveClickListener(TrackListActivity activity, ArrayList<File> files, File targetDir, String name) {
		this.activity = activity;
		this.files = files;
		this.targetDir = targetDir;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (name != null) {
			// Disables the list and shows the bar until the job's own refresh clears the busy
			// state.
			TrackListActivity.setBusy(activity, true);
			new StravaDeleteTask(activity, name).launch();
			return;
		}
		for (File file : files) {
			activity.move(file, targetDir);
		}
		// Mode 0 redraws the current folder once, after all the moves.
		activity.refresh(0, false);
	}
}
