package com.cyratia.activity;

import android.graphics.Color;

import com.cyratia.stracks.R;

import dialogs.AppToast;

class MessageDialogRunnable implements Runnable {
    final TrackListActivity activity;
    final String message;

    MessageDialogRunnable(TrackListActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Same as ErrorDialogRunnable, except the toast uses the long display duration.
     */
    @Override
    public void run() {
        AppToast toast = new AppToast(this.activity.context, this.message,
            R.color.toast_background);
        toast.setTextColor(Color.BLACK);
        toast.showLong();
    }
}
