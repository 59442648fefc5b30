package com.cyratia.activity;

class ProgressPostRunnable implements Runnable {

	ProgressPostRunnable(ExportFitCallback callback) {
	}

	ProgressPostRunnable(BackgroundTask task) {
	}

	@Override
	public void run() {
	}
}
