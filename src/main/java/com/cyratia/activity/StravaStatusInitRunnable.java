/*
 * Updates the Strava upload progress dialog: kind 0 prepares it as a percentage display with a
 * status message, maximum 100 and a first value of 10, and any other kind sets it to 100.
 */
package com.cyratia.activity;

class StravaStatusInitRunnable implements Runnable {
    final TrackListActivity.StravaUploadTask task;
    public final int kind;

    public StravaStatusInitRunnable(TrackListActivity.StravaUploadTask uploadTask, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                task = uploadTask;
                break;
            case 1:
                task = uploadTask;
                break;
            default :
                task = uploadTask;
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                task.outer.progressDialog.setMessage("Strava Upload Status ...");
                task.outer.progressDialog.setMax(100);
                // The format prints the value in three columns and a percent sign, so 10 shows as
                // " 10 %".
                task.outer.progressDialog.setProgressFormat("%3d %%");
                task.outer.progressDialog.setProgress(10);
                break;
            default :
                task.outer.progressDialog.setProgress(100);
        }
    }
}
