/*
 * Reports waypoint download progress to the list activity's handler in steps of ten units, posting
 * only when the step changes, and makes a final post with the total divided by ten when the
 * transfer finishes.
 */
package com.cyratia.activity;

import dialogs.AppProgressDialog;
import transfer.TransferListener;

class WayPointDownloadCallback extends TransferListener {
    final WayPointListActivity activity;
    final AppProgressDialog progress;
    int count = 0;

    WayPointDownloadCallback(WayPointListActivity activity, AppProgressDialog progress) {
        super();
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onProgress(int done, int total) {
        // With count starting at 0, done values 0 to 9 post nothing, and 57 posts step 5 once.
        int step = done / 10;
        if (step == this.count) {
            return;
        } else {
            this.activity.handler.post(new WayPointProgressRunnable(this, step, 1));
            this.count = step;
        }
    }

    @Override
    public void onFinished(int totalBytes) {
        int step = totalBytes / 10;
        WayPointListActivity.log(this.activity, "total bytes: " + totalBytes);
        this.activity.handler.post(new WayPointProgressRunnable(this, step, 0));
    }
}
