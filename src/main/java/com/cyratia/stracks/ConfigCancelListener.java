/*
 * Clears the config's settingsHolder reference when the dialog this listener is registered on is
 * cancelled.
 */
package com.cyratia.stracks;

import android.content.DialogInterface;

class ConfigCancelListener
		implements DialogInterface.OnCancelListener {

	final sTracksConfig config;

	ConfigCancelListener(sTracksConfig config) {
		this.config = config;
	}

	public void onCancel(DialogInterface dialog) {
		config.settingsHolder = null;
	}
}
