package com.cyratia.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.io.File;

class TrackDeleteListener implements android.content.DialogInterface.OnClickListener {

	final TrackListActivity activity;
	final CheckBox loadBox;
	final File file;
	final CheckBox deleteBox;

	TrackDeleteListener(TrackListActivity activity, CheckBox loadBox,
			File file, CheckBox deleteBox) {
		this.activity = activity;
		this.loadBox = loadBox;
		this.file = file;
		this.deleteBox = deleteBox;
	}

	/**
	 * With the load box checked the track is loaded and the delete box state passed along;
	 * otherwise it is only deleted when that box is checked, and with neither nothing happens.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (loadBox.isChecked())
			activity.loadTrack(file, deleteBox.isChecked(), false);
		else if (deleteBox.isChecked()) activity.deleteTrack(file, false);
		return;
	}
}
