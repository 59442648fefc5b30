/*
 * Shows the stored message as a toast with black text on the toast background colour using the
 * activity's context; unlike MessageDialogRunnable it calls show rather than showLong.
 */
package com.cyratia.activity;

import android.graphics.Color;

import com.cyratia.stracks.R;

import dialogs.AppToast;

class ErrorDialogRunnable implements Runnable {
    final TrackListActivity activity;
    final String message;

    ErrorDialogRunnable(TrackListActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        AppToast toast = new AppToast(this.activity.context, this.message,
            R.color.toast_background);
        toast.setTextColor(Color.BLACK);
        toast.show();
    }
}
