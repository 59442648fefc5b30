package tracks;

import java.io.File;

/**
 * Writes a track file that TrackReader reads. SKELETON.
 */
public class TrackWriter implements TrackPointListener {

	public TrackWriter(File file) {
	}

	public void startSegment(long time) {
	}

	public void addPoint(long time, double longitude, double latitude, double altitude, double value, int firstExtra, int secondExtra) {
	}

	@Override
	public void onTrackPoint(TrackPointEvent event) {
	}

	public void finish() {
	}

	public void close() {
	}
}
