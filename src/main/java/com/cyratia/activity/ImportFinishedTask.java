package com.cyratia.activity;

class ImportFinishedTask implements Runnable {

	ImportFinishedTask(WayPointImportTask task) {
	}

	@Override
	public void run() {
	}
}
