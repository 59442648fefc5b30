package tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.garmin.fit.FitDecoder;
import com.garmin.fit.RecordMesg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TracksTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void gpxPointsWithTimesElevationAndExtras() throws Exception {
		File file = tmp.newFile("a.gpx");
		Files.writeString(file.toPath(), "<gpx xmlns='http://www.topografix.com/GPX/1/1' xmlns:x='urn:x'><metadata><time>2000-01-01T00:00:00Z</time></metadata><trk><trkseg>"
				+ "<trkpt lat='48.5' lon='9.25'><ele>410.5</ele><time>2024-05-01T10:00:00Z</time><extensions><x:e><x:hr>120</x:hr><x:cad>85</x:cad></x:e></extensions></trkpt>"
				+ "<trkpt lat='48.6' lon='9.5'><ele>-3</ele><time>2024-05-01T10:00:01.250Z</time></trkpt></trkseg></trk></gpx>");
		StringBuilder log = new StringBuilder();
		new GpxReader(file) {
			@Override
			public boolean onPoint(int index, Location l, int hr, int cad) {
				log.append(index + " " + l.getProvider() + " " + l.getLatitude() + " " + l.getLongitude() + " " + l.getAltitude() + " " + l.getTime() + " " + hr + " " + cad + ";");
				return true;
			}

			@Override
			public void onFinished() {
				log.append("end");
			}
		}.read();
		assertEquals("0 gpx 48.5 9.25 410.5 1714557600000 120 85;1 gpx 48.6 9.5 -3.0 1714557601250 0 0;end", log.toString());
	}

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
		try (FileWriter out = new FileWriter(file, true)) {
			out.write("1 x\n");
		}
		assertEquals("S0 1000;0 1000 48.0 400.0 0 0.0 0 120 80;1 3000 48.001 402.5 111 2.5 200 121 81;E0;S1 9000;"
				+ "2 10000 48.002 401.0 222 2.5 57 0 0;track: Bad line: 1 x;E1;end", read(file));
		String missing = read(new File(file, "x"));
		assertTrue(missing, missing.startsWith("track: ") && missing.endsWith(";end"));
	}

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

	@Test
	public void fitFileDecodesToThePoints() throws Exception {
		File file = tmp.newFile("a.fit");
		FitWriter writer = new FitWriter(file);
		writer.startSegment(1714557600000L);
		writer.addPoint(1714557600000L, 9.25, 48.5, 410, 0, 0, 0, 120, 85);
		writer.addPoint(1714557605000L, -9.5, -48.75, 412, 30, 2, 36, 121, 86);
		writer.endSegment();
		writer.finish();
		List<RecordMesg> records = new FitDecoder().decode(new FileInputStream(file)).getRecordMesgs();
		assertEquals(2, records.size());
		RecordMesg r = records.get(1);
		assertEquals(1714557605000L, r.getTimestamp().getDate().getTime());
		assertEquals(-48.75, r.getPositionLat() * 180.0 / 0x80000000L, 1e-6);
		assertEquals(-9.5, r.getPositionLong() * 180.0 / 0x80000000L, 1e-6);
		assertEquals(10, r.getSpeed(), 1e-3);
		assertEquals(1714557600000L, records.get(0).getTimestamp().getDate().getTime());
	}
}
