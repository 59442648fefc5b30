/*
 * Click handler for the ANT+ reset action: when antState is 0 it starts ANT at once, otherwise it
 * asks for confirmation first.
 */
package com.cyratia.stracks;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import ui.MessageDialog;

class AntResetClickListener
		implements DialogInterface.OnClickListener {

	final sTracksConfig config;

	AntResetClickListener(sTracksConfig config) {
		this.config = config;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		if (config.antState == 0) config.startAnt();
		else {
			final MessageDialog confirmDialog = new MessageDialog(config, "ANT+  Reset");
			confirmDialog.setMessage("Restart Scanning");
			// The box starts unchecked and lets the user choose to disconnect devices; it is
			// handed to AntResetConfirmListener together with the config.
			final CheckBox disconnectBox = confirmDialog.createCheckBox();
			disconnectBox.setTextSize(18);
			disconnectBox.setText(" disconnect devices");
			disconnectBox.setChecked(false);
			LinearLayout layout = new LinearLayout(config);
			layout.addView(disconnectBox);
			config.padView(disconnectBox,  10);
			confirmDialog.setView(layout);
			confirmDialog.setPositiveButton(config.okLabel, new AntResetConfirmListener(config, disconnectBox));
			// Cancel is routed to AntResetCancelListener, so both buttons have their own handler.
			confirmDialog.setNegativeButton(config.cancelLabel, new AntResetCancelListener(config));
			confirmDialog.show();
		}
	}
}
