package com.cyratia.activity;

/**
 * The ExportFitCallback form moves the export's progress to the points exported so far; the
 * BackgroundTask form ends the progress display of a waypoint upload.
 */
class ProgressPostRunnable implements Runnable {
	final Object task;
	public final int kind;

	public ProgressPostRunnable(ExportFitCallback callback) {
		kind = 0;
		task = callback;
	}

	public ProgressPostRunnable(BackgroundTask backgroundTask) {
		kind = 1;
		task = backgroundTask;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				((ExportFitCallback) task).progress.setProgress(((ExportFitCallback) task).activity.exportedPoints);
				break;
			default:
				((WayPointUploadTask) ((BackgroundTask) task).task).progress.close();
		}
	}
}
