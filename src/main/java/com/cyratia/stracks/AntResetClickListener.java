package com.cyratia.stracks;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import ui.MessageDialog;

class AntResetClickListener
		implements DialogInterface.OnClickListener {

	final sTracksConfig config;

	AntResetClickListener(sTracksConfig dialog) {
		config = dialog;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		// State 0 starts ANT directly; any other state asks for confirmation first.
		int type = config.antState;
		if (type == 0) config.startAnt();
		else {
			final MessageDialog dialog2 = new MessageDialog(config, "ANT+  Reset");
			dialog2.setMessage("Restart Scanning");
			// Unchecked by default; the confirm listener gets the box itself and reads its state
			// when OK is pressed.
			final CheckBox xBox2 = dialog2.createCheckBox();
			xBox2.setTextSize(18);
			xBox2.setText(" disconnect devices");
			xBox2.setChecked(false);
			LinearLayout xLayout = new LinearLayout(config);
			xLayout.addView(xBox2);
			config.padView(xBox2,  10);
			dialog2.setView(xLayout);
			dialog2.setPositiveButton(config.okLabel, new AntResetConfirmListener(config, xBox2));
			dialog2.setNegativeButton(config.cancelLabel, new AntResetCancelListener(config));
			dialog2.show();
		}
	}
}
