/*
 * Runs on the dialog's OK and reads the checkbox at click time, not when the dialog was built.
 */
package com.cyratia.stracks;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * OK of the ANT+ reset: disconnects the devices first when the box is checked, then scans again.
 */
class AntResetConfirmListener implements DialogInterface.OnClickListener {

	final sTracksConfig config;
	final CheckBox disconnectBox;

	AntResetConfirmListener(sTracksConfig config, CheckBox disconnectBox) {
		this.config = config;
		this.disconnectBox = disconnectBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (disconnectBox.isChecked()) {
			// The stop goes out before startAnt, so the new scan is requested after it.
			config.sendCommand("ant_stop", "all", null);
		}
		config.startAnt();
	}
}
