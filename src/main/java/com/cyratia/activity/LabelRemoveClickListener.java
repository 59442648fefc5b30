package com.cyratia.activity;

import android.content.DialogInterface;

class LabelRemoveClickListener implements DialogInterface.OnClickListener {

	final TrackListActivity activity;
	final int listNumber;
	final String label;

	LabelRemoveClickListener(TrackListActivity activity, int listNumber, String label) {
		this.activity = activity;
		this.listNumber = listNumber;
		this.label = label;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
