/*
 * Clears the config's currentDialog reference whenever the dialog this listener is registered on
 * is dismissed.
 */
package com.cyratia.stracks;

import android.content.DialogInterface;

class ConfigDismissListener
		implements DialogInterface.OnDismissListener {

	final sTracksConfig config;

	ConfigDismissListener(sTracksConfig config) {
		this.config = config;
	}

	public void onDismiss(DialogInterface dialog) {
		config.currentDialog = null;
	}
}
