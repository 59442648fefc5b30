/*
 * Parses a line-based track file. A line "S <time>" starts a segment, and every other line holds
 * time, longitude, latitude, altitude, climb, heart rate and cadence separated by single spaces.
 * read walks the file once, calling onSegmentStart and onSegmentEnd around segments and onPoint
 * for each point with a running distance and a computed speed. Subclasses override the callbacks.
 */
package tracks;

import android.location.Location;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a track file and hands on its segments and points.
 */
public class TrackReader {

	protected final File file;

	public TrackReader(File file) {
		this.file = file;
	}

	public void read() {
		int segment = -1;
		int index = 0;
		double distance = 0;
		Location last = null;
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.split(" ");
				boolean start = f[0].equals("S");
				double[] v = new double[7];
				// A line with too few fields or a non-number is skipped and reported through
				// onMessage. An empty line counts as such a bad line.
				try {
					for (int i = start ? 1 : 0; i < (start ? 2 : 7); i++) {
						v[i] = Double.parseDouble(f[i]);
					}
				} catch (RuntimeException e) {
					onMessage("track", "Bad line: " + line);
					continue;
				}
				if (start) {
					if (segment >= 0) onSegmentEnd(segment);
					// The first S line opens segment 0. Points that come before any S line are
					// still passed on, but no segment end follows them.
					onSegmentStart(++segment, (long) v[1]);
					continue;
				}
				Location location = new Location("track");
				location.setTime((long) v[0]);
				location.setLongitude(v[1]);
				location.setLatitude(v[2]);
				location.setAltitude(v[3]);
				// Distance and speed carry on across segment starts, because last is never reset.
				double step = 0;
				double speed = 0;
				if (last != null) {
					step = location.distanceTo(last);
					// For example, 10 m in 2000 ms gives 10 / 2000 * 3600 = 18 km/h.
					long ms = location.getTime() - last.getTime();
					// m per ms times 3600 is km/h
					if (ms > 0) speed = step / ms * 3600;
				}
				distance += step;
				last = location;
				if (!onPoint(index++, location, distance, v[4], speed, (int) v[5], (int) v[6])) break;
			}
		} catch (IOException e) {
			onMessage("track", e.toString());
		}
		// Closes the open segment even after onPoint stops the read or an IOException occurs.
		if (segment >= 0) onSegmentEnd(segment);
		onFinished();
	}

	public void onMessage(String tag, String message) {
	}

	public void onSegmentStart(int index, long time) {
	}

	public void onSegmentEnd(int index) {
	}

	public void onFinished() {
	}

	public boolean onPoint(int index, Location location, double distance, double climb, double speed, int heartRate, int cadence) {
		return true;
	}
}
