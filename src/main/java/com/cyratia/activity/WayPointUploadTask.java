/*
 * A confirmation dialog for uploading waypoint files: it keeps the files and progress dialog, and
 * on confirm launches a BackgroundTask of kind 1, which pauses, sends the files through the
 * activity's sendWayPoints and pauses again before posting to the handler.
 */
package com.cyratia.activity;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import dialogs.AppProgressDialog;
import dialogs.ConfirmDialog;

class WayPointUploadTask extends ConfirmDialog {
    final WayPointListActivity activity;
    final File[] files;
    final AppProgressDialog progress;

    WayPointUploadTask(WayPointListActivity activity,
                       FragmentActivity host,
                       String title,
                       String message,
                       File[] files,
                       AppProgressDialog progress) {
        super(host, title, message);
        this.activity = activity;
        this.files = files;
        this.progress = progress;
    }

    @Override
    public void onConfirm() {
        new BackgroundTask(this).launch();
    }
}
