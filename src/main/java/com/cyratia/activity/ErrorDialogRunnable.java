package com.cyratia.activity;

import dialogs.AppToast;

class ErrorDialogRunnable implements Runnable {
    final TrackListActivity activity;
    final String message;

    ErrorDialogRunnable(TrackListActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Shows the message as a short toast. MessageDialogRunnable uses the long duration instead.
     */
    @Override
    public void run() {
        AppToast toast = new AppToast(this.activity.context, this.message,
            2131099821);
        toast.setTextColor(-16777216);
        toast.show();
    }
}
