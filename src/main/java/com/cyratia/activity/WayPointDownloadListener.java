package com.cyratia.activity;

class WayPointDownloadListener {

	final WayPointListActivity activity;
	String fileName;

	WayPointDownloadListener(WayPointListActivity activity) {
		this.activity = activity;
	}
}
