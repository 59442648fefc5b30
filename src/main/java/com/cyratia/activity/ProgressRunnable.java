/*
 * Pushes a GPX import's progress to its progress bar: kind 0 shows the callback's current point
 * count, posted after every point, and any other kind sets the bar to progressTarget, posted when
 * parsing finishes. Every constructor case stores the same callback.
 */
package com.cyratia.activity;

class ProgressRunnable implements Runnable {
    final TrackImportCallback task;
    public final int kind;

    public ProgressRunnable(TrackImportCallback callback, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                task = callback;
                break;
            case 1:
                task = callback;
                break;
            default:
                task = callback;
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                task.progressBar.setProgress(task.pointCount);
                break;
            default:
                task.progressBar.setProgress(task.progressTarget);
        }
    }
}
