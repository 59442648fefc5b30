/*
 * Carries a colour or progress number and a text to be applied when run, on one of three targets
 * picked by kind: the map screen's status label, its info label, or the Strava upload progress
 * dialog.
 */
package com.cyratia.activity;

class ColorTextRunnable implements Runnable {
    final Object target;
    final int color;
    final String text;
    public final int kind;

    /**
     * Every case stores the same three values; only the kind argument, which run later switches
     * on, differs between them.
     */
    public ColorTextRunnable(WayPointMapActivity.MapHandler handler, int textColor, String message, int kind) {
        this.kind = kind;
        switch(kind) {
            case 0:
                target = handler;
                color = textColor;
                text = message;
                break;
            case 1:
                target = handler;
                color = textColor;
                text = message;
                 break;
            default:
                target = handler;
                color = textColor;
                text = message;
        }
    }

    /**
     * Here the color field holds a progress value rather than a colour, and kind 2 sends run to
     * the default branch that updates the progress dialog.
     */
    public ColorTextRunnable(TrackListActivity.StravaUploadTask task, String status, int progress) {
        kind = 2;
        target = task;
        text = status;
        color = progress;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((WayPointMapActivity.MapHandler) target).outer.statusLabel.setTextColor(this.color);
                ((WayPointMapActivity.MapHandler) target).outer.statusLabel.setText(this.text);
                break;
            case 1:
                ((WayPointMapActivity.MapHandler) target).outer.infoLabel.setTextColor(this.color);
                ((WayPointMapActivity.MapHandler) target).outer.infoLabel.setText(this.text);
                break;
            default:
                ((TrackListActivity.StravaUploadTask) target).outer.progressDialog.setMessage("Strava Upload Status\n" + this.text);
                ((TrackListActivity.StravaUploadTask) target).outer.progressDialog.setProgress(this.color);
        }
    }
}
