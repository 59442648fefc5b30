/*
 * Closes the given dialog when run, does nothing if it is already closed, and logs any exception
 * from closing through the activity instead of letting it escape.
 */
package com.cyratia.activity;

import dialogs.AppDialog;

class DialogDismissRunnable implements Runnable {
    final TrackListActivity activity;
    final AppDialog dialog;

    DialogDismissRunnable(TrackListActivity activity, AppDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!this.dialog.isOpen()) {
            return;
        }

        try {
            this.dialog.close();
        } catch (Exception ex) {
            this.activity.log("dismiss: " + ex);
        }
    }
}
