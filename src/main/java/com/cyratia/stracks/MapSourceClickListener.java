/*
 * OK handler that picks the fallback typeface from the checked radio button, using the default
 * face for id 1000 and the monospace face for any other id. It then reapplies and saves the
 * configuration and dismisses the dialog.
 */
package com.cyratia.stracks;

import android.content.DialogInterface;
import android.widget.RadioGroup;

class MapSourceClickListener
		implements DialogInterface.OnClickListener {

	final sTracksConfig config;
	final RadioGroup group;

	MapSourceClickListener(sTracksConfig config, RadioGroup group) {
		this.config = config;
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int id = group.getCheckedRadioButtonId();
		if (id == 1000) {
			config.fallbackTypeface = config.defaultTypeface;
		}
		else {
			config.fallbackTypeface = config.monoTypeface;
		}
		config.initListeners();
		config.resumeRecording();
		config.updateDisplay();
		config.writeConfig(true);
		dialog.dismiss();
	}
}
