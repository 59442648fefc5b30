package com.cyratia.activity;

class WayPointProgressRunnable implements Runnable {

	WayPointProgressRunnable(WayPointDownloadCallback callback, int step, int kind) {
	}

	@Override
	public void run() {
	}
}
