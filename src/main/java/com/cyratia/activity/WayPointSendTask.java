/*
 * A confirmation dialog for receiving waypoints: on confirm it builds and displays a cancelable
 * horizontal progress dialog, then launches a WayPointReceiveTask with it. The activity field
 * serves both as the dialog's context and as the receive task's source for the waypoint directory.
 */
package com.cyratia.activity;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import dialogs.AppProgressDialog;
import dialogs.ConfirmDialog;

class WayPointSendTask extends ConfirmDialog {
    final WayPointListActivity activity;

    WayPointSendTask(WayPointListActivity activity,
                     FragmentActivity host,
                     String title,
                     String message) {
        super(host, title, message);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AppProgressDialog dialog = new AppProgressDialog(this.activity);
        dialog.setStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(true);
        dialog.setMessage("Receiving Waypoints ...");
        dialog.display();
        new WayPointReceiveTask(this, dialog).launch();
    }
}
