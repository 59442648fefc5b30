/*
 * A TrackReader over one file that only forwards parser messages to the activity log; it adds no
 * point handling of its own.
 */
package com.cyratia.activity;

import java.io.File;

import tracks.TrackReader;

class TrackImportProgress extends TrackReader {
    final TrackListActivity activity;

    TrackImportProgress(TrackListActivity activity, File f) {
        super(f);
        this.activity = activity;
    }

    @Override
    public void onMessage(String tag, String message) {
        this.activity.log(message);
    }
}
