/*
 * Receives the events of a TrackReader parsing one track file and forwards them to a FitWriter:
 * segment starts and ends map one to one, each point is written with its time, position and
 * measured values, and the end of the input makes the writer finish. Parser messages go to the
 * activity log. The point count lives in the activity's exportedPoints field, so it is state of
 * the activity rather than of this callback.
 */
package com.cyratia.activity;

import android.location.Location;

import java.io.File;

import dialogs.AppProgressDialog;
import tracks.FitWriter;
import tracks.TrackReader;

class ExportFitCallback extends TrackReader {
    final TrackListActivity activity;
    final FitWriter exporter;
    final AppProgressDialog progress;

    ExportFitCallback(TrackListActivity activity, File file, FitWriter exporter, AppProgressDialog progress) {
        super(file);
        this.activity = activity;
        this.exporter = exporter;
        this.progress = progress;
    }

    @Override
    public void onMessage(String tag, String message) {
        this.activity.log(message);
    }

    @Override
    public void onSegmentStart(int index, long time) {
        this.exporter.startSegment(time);
    }

    @Override
    public void onSegmentEnd(int index) {
        this.exporter.endSegment();
    }

    @Override
    public void onFinished() {
        this.activity.log("export_fit: 0 points.");
        this.exporter.finish();
    }

    @Override
    public boolean onPoint(int index,
                           Location location,
                           double distance,
                           double climb,
                           double speed,
                           int heartRate,
                           int cadence) {
        TrackListActivity trackList = this.activity;
        // Incrementing before the check means progress posts happen at points 100, 200 and so on,
        // and none at all when no progress dialog was given.
        int count = ++trackList.exportedPoints;
        if (this.progress != null && count % 100 == 0) {
            trackList.handler.post(new ProgressPostRunnable(this));
        }

        long time = location.getTime();
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        double altitude = location.getAltitude();
        // Values are narrowed for the writer: altitude, distance and climb become float, and
        // speed is truncated to int (87.9 becomes 87).
        this.exporter.addPoint(time, longitude, latitude, (float)altitude, (float)distance, (float)climb, (int)speed, heartRate, cadence);
        return true;
    }
}
