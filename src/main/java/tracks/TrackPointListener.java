/*
 * Receives each TrackPointEvent; TrackWriter implements it to record points.
 */
package tracks;

public interface TrackPointListener {

	void onTrackPoint(TrackPointEvent event);
}
