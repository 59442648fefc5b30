package com.cyratia.activity;

import dialogs.AppProgressDialog;

class ProgressMessageRunnable2 implements Runnable {
    final AppProgressDialog progress;
    final int value;
    final String message;

    ProgressMessageRunnable2(TrackListActivity activity, AppProgressDialog progress, int value, String message) {
        this.progress = progress;
        this.value = value;
        this.message = message;
    }

    /**
     * With a message, the format text is blanked and the bar restarts at 0 for the next phase.
     */
    @Override
    public void run() {
        this.progress.setProgress(this.value);
        if (this.message != null) {
            this.progress.setProgressFormat("");
            this.progress.setMessage(this.message);
            this.progress.setProgress(0);
        }
    }
}
