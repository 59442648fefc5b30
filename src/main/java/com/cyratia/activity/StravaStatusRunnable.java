/*
 * Configures the activity's shared progress dialog for a Strava upload, as a cancelable horizontal
 * bar with the stored title, message and the activity's progress drawable, and then displays it.
 * Every setting is applied before display is called.
 */
package com.cyratia.activity;

import android.app.ProgressDialog;

class StravaStatusRunnable implements Runnable {
    final String title;
    final TrackListActivity.StravaUploadTask task;
    final String message;

    StravaStatusRunnable(TrackListActivity.StravaUploadTask task,
                         String title,
                         String message) {
        this.task = task;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        task.outer.progressDialog.setStyle(ProgressDialog.STYLE_HORIZONTAL);
        task.outer.progressDialog.setTitle(this.title);
        task.outer.progressDialog.setMessage(this.message);
        task.outer.progressDialog.setCancelable(true);
        task.outer.progressDialog.setProgressDrawable(
            task.outer.progressDrawable);
        task.outer.progressDialog.display();
    }
}
