/*
 * An immutable value that carries one point's index, location, running distance, climb, heart rate
 * and cadence to a TrackPointListener such as TrackWriter.
 */
package tracks;

import android.location.Location;

/**
 * One point of a track with the distance and climb up to it.
 */
public class TrackPointEvent {

	public final int index;
	public final Location location;
	public final double distance;
	public final double climb;
	public final int heartRate;
	public final int cadence;

	public TrackPointEvent(int index, Location location, double distance, double climb, int heartRate, int cadence) {
		this.index = index;
		this.location = location;
		this.distance = distance;
		this.climb = climb;
		this.heartRate = heartRate;
		this.cadence = cadence;
	}
}
