/*
 * Copies a track file into a TrackWriter while a TrackReader parses it, counting points and
 * reporting progress to an optional dialog through the activity's handler. Each point is passed
 * straight to the writer; when the input ends the writer is finished and then closed, and a last
 * progress post moves the dialog to progressTarget. Parser messages are logged through the
 * activity.
 */
package com.cyratia.activity;

import android.location.Location;

import java.io.File;

import dialogs.AppProgressDialog;
import tracks.TrackReader;
import tracks.TrackWriter;

class ImportFileCallback extends TrackReader {
    final TrackListActivity activity;
    final AppProgressDialog progress;
    final TrackWriter writer;
    /**
     * Value the dialog is set to once parsing finishes, posted through ImportProgressRunnable kind
     * 1.
     */
    final int progressTarget;
    int pointCount = 0;

    ImportFileCallback(TrackListActivity activity,
                       File f, AppProgressDialog progress,
                       TrackWriter writer,
                       int progressTarget) {
        super(f);
        this.activity = activity;
        this.progress = progress;
        this.writer = writer;
        this.progressTarget = progressTarget;
    }

    @Override
    public void onMessage(String tag, String message) {
        this.activity.log(message);
    }

    @Override
    public void onFinished() {
        this.activity.log("import_gpx: " + this.pointCount + " points.");
        this.writer.finish();
        this.writer.close();
        if (this.progress != null) {
            this.activity.handler.post(new ImportProgressRunnable(this, 1));
        }
    }

    @Override
    public boolean onPoint(int index,
                           Location location,
                           double distance,
                           double climb,
                           double speed,
                           int heartRate,
                           int cadence) {
        ++this.pointCount;

        // The count is bumped first, so updates are posted at 100, 200 and so on; a file of 99
        // points only gets the final update.
        if (this.progress != null &&
            this.pointCount % 100 == 0) {
            this.activity.handler.post(new ImportProgressRunnable(this, 0));
        }

        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        double altitude = location.getAltitude();
        long time = location.getTime();
        // Of the three value arguments, only climb reaches the writer. Longitude comes
        // before latitude.
        this.writer.addPoint(time, longitude, latitude, altitude, climb, heartRate, cadence);
        return true;
    }
}
