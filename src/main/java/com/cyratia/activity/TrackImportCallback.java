/*
 * Reads a GPX file point by point and turns each point into a TrackPointEvent carrying running
 * totals of distance and climb, which it hands to the given listener. The totals, last location
 * and point count are kept across onPoint calls and never reset. Progress is posted to the
 * optional bar after every point, and once more when parsing ends; parser messages go to the
 * activity log.
 */
package com.cyratia.activity;

import android.location.Location;
import android.widget.ProgressBar;

import java.io.File;

import tracks.GpxReader;
import tracks.TrackPointEvent;
import tracks.TrackPointListener;

class TrackImportCallback extends GpxReader {
    final TrackListActivity activity;
    final ProgressBar progressBar;
    final TrackPointListener listener;
    final int progressTarget;
    double totalDistance = 0.0D;
    double totalClimb = 0.0D;
    double lastAltitude = 0.0D;
    Location lastLocation = null;
    int pointCount = 0;

    TrackImportCallback(TrackListActivity activity,
                        File f,
                        ProgressBar progressBar,
                        TrackPointListener listener, int progressTarget) {
        super(f);
        this.activity = activity;
        this.progressBar = progressBar;
        this.listener = listener;
        this.progressTarget = progressTarget;
    }

    @Override
    public boolean onPoint(int index,
                           Location location,
                           int heartRate,
                           int cadence) {
        ++this.pointCount;

        if (this.progressBar != null) {
            this.activity.handler.post(new ProgressRunnable(this, 0));
        }

        if (this.lastLocation != null) {
            // distanceTo gives meters, so totalDistance is the summed straight-line distance
            // between consecutive points.
            this.totalDistance += location.distanceTo(this.lastLocation);
        }

        double altitude = location.getAltitude();
        if (this.lastLocation == null) {
            this.lastAltitude = altitude;
        } else {
            double delta = altitude - this.lastAltitude;
            // ignore altitude changes of 2 m or less
            if (Math.abs(delta) > 2.0D) {
                if (delta > 0.0D) {
                    this.totalClimb += delta;
                }

                // lastAltitude moves only after a counted change, so slow drift adds up: altitudes
                // 100, 101.5, 103 ignore the 1.5 step and then count 3.
                this.lastAltitude = altitude;
            }
        }

        TrackPointEvent event =
            new TrackPointEvent(0, location,
                this.totalDistance, this.totalClimb,
                heartRate, cadence);
        this.listener.onTrackPoint(event);
        this.lastLocation = location;
        return true;
    }

    @Override
    public void onFinished() {
        this.activity.log("import_gpx: " + this.pointCount + " points.");
        this.activity.handler.post(new ProgressRunnable(this, 1));
    }

    @Override
    public void onMessage(String message) {
        this.activity.log(message);
    }
}
