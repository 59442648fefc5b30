package tracks;

import java.io.File;

/**
 * Writes a track as a FIT activity file. SKELETON.
 */
public class FitWriter {

	public FitWriter(File file) {
	}

	public void startSegment(long time) {
	}

	public void endSegment() {
	}

	public void addPoint(long time, double longitude, double latitude, float altitude, float distance, float climb, int speed, int heartRate, int cadence) {
	}

	public void finish() {
	}
}
