/*
 * The constructor stores listener and value the same way for every kind; only run() differs. It
 * reaches the dialog through task.progress when run on the main thread.
 */
package com.cyratia.activity;

/**
 * Kind 0 sets the maximum and resets progress to 0. Other kinds set progress every time, unlike
 * ProgressUpdateRunnable.
 */
class TransferProgressRunnable implements Runnable {
    final int value;
    public final int kind;

    public TransferProgressRunnable(TrackListActivity.TransferProgressListener listener, int val, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                task = listener;
                value = val;
                break;
            case 1:
                task = listener;
                value = val;
                break;
            default :
                task = listener;
                value = val;
        }
    }

    final TrackListActivity.TransferProgressListener task;

    @Override
    public void run() {
        switch(kind) {
            case 0:
                // Setting the maximum first and then 0 starts a fresh bar, for example maximum
                // 2048 at progress 0.
                task.progress.setMax(this.value);
                task.progress.setProgress(0);
                break;
            default :
                task.progress.setProgress(this.value);
        }
    }
}
