/*
 * Gathers two values while the track reader walks a file point by point. Its callback keeps the
 * first point it sees and the distance that came with the latest point. The getters return those
 * values once reading has finished.
 */
package com.cyratia.activity;

import android.location.Location;

import java.io.File;

import tracks.TrackReader;

/**
 * Reads a track's distance in metres and its first point (the track's time) for the bulk-removal filter.
 */
class FilterTrackReader extends TrackReader {

	double distance;
	Location location;

	FilterTrackReader(ImportFilterClickListener listener, File file) {
		super(file);
	}

	@Override
	public boolean onPoint(int index, Location location, double distance, double climb, double speed,
			int heartRate, int cadence) {
		// Only the first point is stored, so later points never replace the track's starting
		// location.
		if (this.location == null) this.location = location;
		this.distance = distance;
		return true;
	}

	double getDistance() {
		return distance;
	}

	// A track without points has the time 0.
	Location getLocation() {
		// With no point read, each call builds a new Location.
		return location != null ? location : new Location("track");
	}
}
