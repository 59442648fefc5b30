/*
 * Writes a two-segment track with TrackWriter, appends a malformed line and reads it back with
 * TrackReader. read() turns each reader callback into a semicolon-separated log entry, so the
 * whole result is checked as a single string.
 */
package tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TracksTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// The writer starts the first segment itself; a bad line is reported and skipped, a missing file reported.
	@Test
	public void trackRoundTripWithSegments() throws Exception {
		File file = new File(tmp.getRoot(), "t/a.trk");
		TrackWriter writer = new TrackWriter(file);
		writer.addPoint(1000, 9, 48, 400, 0, 120, 80);
		writer.addPoint(3000, 9, 48.001, 402.5, 2.5, 121, 81);
		writer.startSegment(9000);
		writer.addPoint(10000, 9, 48.002, 401, 2.5, 0, 0);
		writer.finish();
		writer.close();
		// Appends a line the reader cannot parse after the writer has closed the file.
		try (FileWriter out = new FileWriter(file, true)) {
			out.write("1 x\n");
		}
		// Distances add up across segments: 0.001 degrees is about 111 m, then 222 m. Speed is in
		// km/h: 111 m over 2 s is about 55.6 m/s, or 200, and 111 m over the 7 s to 10000 gives
		// 57.
		assertEquals("S0 1000;0 1000 48.0 400.0 0 0.0 0 120 80;1 3000 48.001 402.5 111 2.5 200 121 81;E0;S1 9000;"
				+ "2 10000 48.002 401.0 222 2.5 57 0 0;track: Bad line: 1 x;E1;end", read(file));
		// A path below a regular file cannot be read; this is reported under the track tag, and
		// onFinished still follows.
		String missing = read(new File(file, "x"));
		assertTrue(missing, missing.startsWith("track: ") && missing.endsWith(";end"));
	}

	/**
	 * Logs each callback in order. Distance and speed are rounded, and onPoint always returns
	 * true.
	 */
	static String read(File file) {
		StringBuilder log = new StringBuilder();
		new TrackReader(file) {
			@Override
			public void onSegmentStart(int index, long time) {
				log.append("S" + index + " " + time + ";");
			}

			@Override
			public void onSegmentEnd(int index) {
				log.append("E" + index + ";");
			}

			@Override
			public boolean onPoint(int i, Location l, double distance, double climb, double speed, int hr, int cad) {
				log.append(i + " " + l.getTime() + " " + l.getLatitude() + " " + l.getAltitude() + " " + Math.round(distance) + " " + climb + " " + Math.round(speed) + " " + hr + " " + cad + ";");
				return true;
			}

			@Override
			public void onMessage(String tag, String message) {
				log.append(tag + ": " + message + ";");
			}

			@Override
			public void onFinished() {
				log.append("end");
			}
		}.read();
		return log.toString();
	}
}
