/*
 * Writes the text format that TrackReader parses, one line per segment start or point, and flushes
 * each line. Points come from addPoint directly or from onTrackPoint events. finish only flushes,
 * and close releases the file.
 */
package tracks;

import android.location.Location;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes a track file that TrackReader reads.
 */
public class TrackWriter implements TrackPointListener {

	Writer out;
	boolean started;

	public TrackWriter(File file) {
		file.getParentFile().mkdirs();
		try {
			out = new FileWriter(file);
		} catch (IOException e) {
			// On failure out stays null, and every later write is skipped without a message.
			Log.e("TrackWriter", file.toString(), e);
		}
	}

	public void startSegment(long time) {
		started = true;
		write("S " + time);
	}

	public void addPoint(long time, double longitude, double latitude, double altitude, double climb, int heartRate, int cadence) {
		// The first point opens a segment with its own time. started is never reset, so each later
		// segment needs an explicit startSegment.
		if (!started) startSegment(time);
		// The field order matches what TrackReader reads: time, longitude, latitude, altitude,
		// climb, heart rate, cadence.
		write(time + " " + longitude + " " + latitude + " " + altitude + " " + climb + " " + heartRate + " " + cadence);
	}

	@Override
	public void onTrackPoint(TrackPointEvent event) {
		Location l = event.location;
		addPoint(l.getTime(), l.getLongitude(), l.getLatitude(), l.getAltitude(), event.climb, event.heartRate, event.cadence);
	}

	// Flushed after each line: a recording is read while it grows. A null line only flushes.
	void write(String line) {
		try {
			if (out != null) {
				if (line != null) out.write(line + "\n");
				out.flush();
			}
		} catch (IOException e) {
			Log.e("TrackWriter", line, e);
		}
	}

	public void finish() {
		write(null);
	}

	public void close() {
		try {
			if (out != null) out.close();
		} catch (IOException e) {
			Log.e("TrackWriter", "close", e);
		}
	}
}
