/*
 * Runs a dialog task's UI steps: kind 0 displays its dialog, and any other kind passes the dialog
 * to TrackListActivity.finishDialog and then closes the task's closable. The constructor stores
 * the same task for every kind.
 */
package com.cyratia.activity;

class ProgressDismissRunnable implements Runnable {
    final TrackListActivity.DialogTask task;
    public final int kind;

    public ProgressDismissRunnable(TrackListActivity.DialogTask dialogTask, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                task = dialogTask;
                break;
            case 1:
                task = dialogTask;
                break;
            default :
                task = dialogTask;
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                task.dialog.display();
                break;
            default :
                TrackListActivity.finishDialog(task.outer, task.dialog);
                task.closable.close();
        }
    }
}
