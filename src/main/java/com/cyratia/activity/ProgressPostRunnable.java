/*
 * Built on a worker thread and run on the main thread. The constructor used fixes kind (0 to 3),
 * and run() casts task back to that constructor's type, so kind and task always match.
 */
package com.cyratia.activity;

/**
 * The ExportFitCallback form moves the export's progress to the points exported so far, and the TrackTask form
 * ends the export's progress display; the BackgroundTask form ends the progress display of a waypoint upload;
 * the ImportTask form sets the screen bar's maximum to a file's point count.
 */
class ProgressPostRunnable implements Runnable {
	final Object task;
	public final int kind;
	/**
	 * Only the ImportTask form sets value; for the other kinds it stays 0.
	 */
	int value;

	public ProgressPostRunnable(ExportFitCallback callback) {
		kind = 0;
		task = callback;
	}

	public ProgressPostRunnable(BackgroundTask backgroundTask) {
		kind = 1;
		task = backgroundTask;
	}

	ProgressPostRunnable(TrackListActivity.TrackTask trackTask) {
		kind = 2;
		task = trackTask;
	}

	ProgressPostRunnable(TrackListActivity.ImportTask importTask, int max) {
		kind = 3;
		task = importTask;
		value = max;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				((ExportFitCallback) task).progress.setProgress(((ExportFitCallback) task).activity.exportedPoints);
				break;
			// Requires the BackgroundTask's own task to be a WayPointUploadTask, or the cast
			// throws.
			case 1:
				((WayPointUploadTask) ((BackgroundTask) task).task).progress.close();
				break;
			case 2:
				TrackListActivity.finishDialog(((TrackListActivity.TrackTask) task).outer, ((TrackListActivity.TrackTask) task).outer.progressDialog);
				break;
			// Kind 3 is the only kind that reaches default.
			default:
				((TrackListActivity.ImportTask) task).owner.progressBar.setMax(value);
		}
	}
}
