package com.cyratia.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.io.File;

class TrackDeleteListener implements android.content.DialogInterface.OnClickListener {

	final TrackListActivity activity;
	final CheckBox confirmBox;
	final File file;
	final CheckBox deleteBox;

	TrackDeleteListener(TrackListActivity activity, CheckBox confirmBox,
			File file, CheckBox deleteBox) {
		this.activity = activity;
		this.confirmBox = confirmBox;
		this.file = file;
		this.deleteBox = deleteBox;
	}

	/**
	 * With the confirm box checked the track is loaded and the delete box state passed along;
	 * otherwise it is only deleted when that box is checked, and with neither nothing happens.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (confirmBox.isChecked())
			activity.loadTrack(file, deleteBox.isChecked(), false);
		else if (deleteBox.isChecked()) activity.deleteTrack(file, false);
		return;
	}
}
