package tracks;

import android.location.Location;

import java.io.File;

/**
 * Reads a track file and hands on its segments and points. SKELETON.
 */
public class TrackReader {

	protected final File file;

	public TrackReader(File file) {
		this.file = file;
	}

	public void read() {
	}

	public void onMessage(String tag, String message) {
	}

	public void onSegmentStart(int index, long time) {
	}

	public void onSegmentEnd(int index) {
	}

	public void onFinished() {
	}

	public boolean onPoint(int index, Location location, double firstValue, double secondValue, double thirdValue, int firstExtra, int secondExtra) {
		return true;
	}
}
