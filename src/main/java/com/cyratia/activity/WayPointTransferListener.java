package com.cyratia.activity;

import transfer.TransferListener;
import ui.Callback;

class WayPointTransferListener extends TransferListener {

	WayPointTransferListener(WayPointListActivity activity, Callback callback) {
	}
}
