/*
 * Its click does nothing, so closing is left to the dialog itself.
 */
package com.cyratia.stracks;

import android.content.DialogInterface;

/**
 * Cancel of the ANT+ reset: leaves the devices as they are.
 */
class AntResetCancelListener implements DialogInterface.OnClickListener {

	AntResetCancelListener(sTracksConfig config) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
