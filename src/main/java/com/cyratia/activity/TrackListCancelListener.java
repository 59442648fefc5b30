/*
 * Button handler that does nothing on click, and whose constructor ignores the activity it is
 * given.
 */
package com.cyratia.activity;

import android.content.DialogInterface;

class TrackListCancelListener implements DialogInterface.OnClickListener {

	TrackListCancelListener(TrackListActivity trackListActivity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
