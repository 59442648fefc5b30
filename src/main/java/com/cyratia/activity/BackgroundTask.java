/*
 * Runs one of three background jobs, chosen by which constructor built it: downloading a named
 * track, uploading waypoint files, or downloading one waypoint file. Each constructor stores its
 * source object in task together with a matching kind code, and perform casts task back according
 * to kind, so kind and the stored object's type must stay paired. For both downloads a transfer
 * listener is attached to the server before its status is checked, and a nonzero status only logs
 * the server's error message.
 */
package com.cyratia.activity;

import android.util.Log;

import tasks.AsyncJob;

class BackgroundTask extends AsyncJob {
    /**
     * Holds the listener or upload task given to the constructor; its real type is fixed by kind.
     */
    final Object task;

    public final int kind;

    public BackgroundTask(TrackListActivity.TrackDownloadClickListener listener) {
        super();
        kind = 0;
        task = listener;
    }

    public BackgroundTask(WayPointUploadTask uploadTask) {
        super();
        kind = 1;
        task = uploadTask;
    }

    public BackgroundTask(WayPointDownloadListener listener) {
        super();
        kind = 2;
        task = listener;
    }

    @Override
    public void perform() {
        switch (kind) {
            case 0:
                {
                    TrackListActivity.TrackDownloadClickListener listener = (TrackListActivity.TrackDownloadClickListener)this.task;
                    TrackListActivity.setBusy(listener.outer, true);
                    listener.outer.trackServer.setListener(listener.outer.new TransferProgressListener(listener.outer.progressDialog));
                    if (listener.outer.trackServer.getStatus() != 0) {
                        TrackListActivity activity = listener.outer;
                        activity.log(activity.trackServer.getErrorMessage());
                    } else {
                        // A false result means the server has no track of that name, so a message
                        // is shown and the busy state is cleared; on success the list is refreshed
                        // with mode 1.
                        if (listener.outer.trackServer.downloadTrack(listener.trackName)) {
                            listener.outer.refresh(1, false);
                        } else {
                            listener.outer.showMessage("Track not found",
                                listener.trackName);
                            TrackListActivity.setBusy(listener.outer, false);
                        }
                    }
                    break;
                }
            case 1:
                {
                    try {
                        // Interruptions of these pauses are ignored, so a pause may end early
                        // without any other effect.
                        Thread.sleep(500L);
                    } catch (InterruptedException ignored) {
                    }

                    WayPointUploadTask uploadTask = (WayPointUploadTask)this.task;
                    uploadTask.activity.sendWayPoints(uploadTask.files, uploadTask.progress);

                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ignored) {
                    }

                    uploadTask.activity.handler.post(new ProgressPostRunnable(this));
                    break;
                }
            default:
                {
                    ((WayPointDownloadListener) this.task).activity.wayPointServer.setListener(new WayPointDownloadCallback(((WayPointDownloadListener) this.task).activity, ((WayPointDownloadListener) this.task).progress));
                    if (((WayPointDownloadListener) this.task).activity.wayPointServer.getStatus() != 0) {
                        Log.v("sTracksLog", ((WayPointDownloadListener) this.task).activity.wayPointServer.getErrorMessage());
                    } else {
                        // replace removes every ".wpt" occurrence, so "home.wpt" is requested from
                        // the server as "home".
                        String name = ((WayPointDownloadListener) this.task).fileName.replace(".wpt", "");
                        if (!((WayPointDownloadListener) this.task).activity.wayPointServer.downloadWayPoint(name)) {
                            WayPointListActivity.showMessage(((WayPointDownloadListener) this.task).activity, "No such Waypoint on server", name);
                        }
                    }
                }
        }
    }
}
