package tracks;

import android.location.Location;

import java.io.File;

/**
 * Reads the track points of a GPX file. SKELETON.
 */
public class GpxReader {

	protected final File file;

	public GpxReader(File file) {
		this.file = file;
	}

	public void read() {
	}

	public boolean onPoint(int index, Location location, int firstExtra, int secondExtra) {
		return true;
	}

	public void onFinished() {
	}

	public void onMessage(String message) {
	}
}
