/*
 * Sets a progress dialog's value; when a message is also given, it clears the format, shows the
 * message and resets progress to 0, replacing that value.
 */
package com.cyratia.activity;

import dialogs.AppProgressDialog;

class ProgressMessageRunnable implements Runnable {
    final AppProgressDialog progress;
    final int value;
    final String message;

    ProgressMessageRunnable(TrackListActivity activity, AppProgressDialog progress, int value, String message) {
        this.progress = progress;
        this.value = value;
        this.message = message;
    }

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
