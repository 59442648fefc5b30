/*
 * Pushes an import callback's progress to its dialog: kind 0 shows the current point count, and
 * any other kind sets the dialog to the callback's progressTarget, which ImportFileCallback posts
 * when parsing finishes. Every constructor case stores the same callback.
 */
package com.cyratia.activity;

class ImportProgressRunnable implements Runnable {
    final ImportFileCallback task;
    public final int kind;

    public ImportProgressRunnable(ImportFileCallback callback, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                task = callback;
                break;
            case 1:
                task = callback;
                break;
            default :
                task = callback;
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                task.progress.setProgress(task.pointCount);
                break;
            default :
                task.progress.setProgress(task.progressTarget);
        }
    }
}
