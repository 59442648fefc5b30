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
	public final int firstExtra;
	public final int secondExtra;

	public TrackPointEvent(int index, Location location, double distance, double climb, int firstExtra, int secondExtra) {
		this.index = index;
		this.location = location;
		this.distance = distance;
		this.climb = climb;
		this.firstExtra = firstExtra;
		this.secondExtra = secondExtra;
	}
}
