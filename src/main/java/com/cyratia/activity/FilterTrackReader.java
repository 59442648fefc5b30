package com.cyratia.activity;

import android.location.Location;

import java.io.File;

import tracks.TrackReader;

class FilterTrackReader extends TrackReader {

	FilterTrackReader(ImportFilterClickListener listener, File file) {
		super(file);
	}

	double getDistance() {
		return 0;
	}

	Location getLocation() {
		return null;
	}
}
