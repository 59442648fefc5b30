/*
 * Calls writeConfig(true) on the given sTracksConfig each time the OK button is clicked.
 */
package com.cyratia.stracks;

import android.content.DialogInterface;

/**
 * OK of the display dialog: keeps the border and margin in the settings file.
 */
class ConfigSaveListener implements DialogInterface.OnClickListener {

	final sTracksConfig config;

	ConfigSaveListener(sTracksConfig config) {
		this.config = config;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		config.writeConfig(true);
	}
}
