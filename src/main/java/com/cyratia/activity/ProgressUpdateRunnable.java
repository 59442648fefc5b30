/*
 * Applies progress from a throttled listener to its dialog: kind 0 starts a new range by setting
 * the maximum and resetting progress to 0, and any other kind writes a progress value.
 */
package com.cyratia.activity;

 class ProgressUpdateRunnable implements Runnable {
     final int value;
     public final int kind;

     public ProgressUpdateRunnable(TrackListActivity.ThrottledProgressListener listener, int val, int kind) {
         this.kind = kind;
         switch(kind) {
             case 0:
                 task = listener;
                 value = val;
                 break;
             case 1:
                 task = listener;
                 value = val;
                 break;
             default :
                 task = listener;
                 value = val;
         }
     }

    /**
     * Declared after the constructor but assigned in each of its cases.
     */
    final TrackListActivity.ThrottledProgressListener task;

    @Override
    public void run() {
        switch (kind) {
            case 0:
                task.progress.setMax(this.value);
                task.progress.setProgress(0);
                break;
            default :
                // only update when the value changed
                if (this.value != task.lastProgress) {
                    task.progress.setProgress(this.value);
                    // Recording the written value in the listener's lastProgress is what lets a
                    // repeated value skip the next update.
                    task.lastProgress = this.value;
                }
        }
    }
}
