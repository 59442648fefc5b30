package com.cyratia.activity;

import dialogs.AppProgressDialog;

class ProgressSetter2 implements Runnable {
    final AppProgressDialog progress;
    final int value;

    ProgressSetter2(TrackListActivity activity, AppProgressDialog progress, int value) {
        this.progress = progress;
        this.value = value;
    }

    /**
     * Sets only the bar maximum; the current progress is left as it is.
     */
    @Override
    public void run() {
        this.progress.setMax(this.value);
    }
}
