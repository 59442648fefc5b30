/*
 * OK handler that stores the entered GPS timeout, sets gpsState to 1, sends the GPS disable
 * command, refreshes the status and closes the dialog.
 */
package com.cyratia.stracks;

import android.content.DialogInterface;
import android.widget.EditText;

class GpsDisableListener
		implements DialogInterface.OnClickListener {

	final sTracksDialog dialog;
	final EditText editText;

	GpsDisableListener(sTracksDialog dialog, EditText editText) {
		this.dialog = dialog;
		this.editText = editText;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The current timeout is passed to toFloat as its fallback value.
		this.dialog.gpsTimeout = this.dialog.toFloat(editText.getText(), this.dialog.gpsTimeout);
		this.dialog.gpsState = 1;
		this.dialog.sendCommand("gps", "disable", null);
		this.dialog.refreshStatus();
		dialog.dismiss();
	}
}
