/*
 * Pulls trkpt elements out of a GPX file with an XmlPullParser. It builds a Location from the lat
 * and lon attributes and from the ele and time children, then passes each finished point to
 * onPoint with a running index. onPoint can stop the read by returning false. Any exception ends
 * the read and goes to onMessage, and onFinished runs in every case.
 */
package tracks;

import android.location.Location;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Instant;

/**
 * Reads the track points of a GPX file.
 */
public class GpxReader {

	protected final File file;

	public GpxReader(File file) {
		this.file = file;
	}

	// Heart rate and cadence come from any extension element named hr and cad.
	public void read() {
		int index = 0;
		int hr = 0;
		int cad = 0;
		Location location = null;
		try (InputStream in = new FileInputStream(file)) {
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, null);
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				String name = p.getName();
				if (e == XmlPullParser.START_TAG && name.equals("trkpt")) {
					location = new Location("gpx");
					location.setLatitude(Double.parseDouble(p.getAttributeValue(null, "lat")));
					location.setLongitude(Double.parseDouble(p.getAttributeValue(null, "lon")));
					// hr and cad are reset for each point, so a point without them reports 0.
					hr = cad = 0;
				} else if (e == XmlPullParser.START_TAG && location != null) {
					switch (name) {
						case "ele": location.setAltitude(Double.parseDouble(p.nextText())); break;
						// The time text is parsed as an ISO-8601 instant and stored as epoch
						// milliseconds.
						case "time": location.setTime(Instant.parse(p.nextText().trim()).toEpochMilli()); break;
						case "hr": hr = Integer.parseInt(p.nextText().trim()); break;
						case "cad": cad = Integer.parseInt(p.nextText().trim()); break;
					}
				} else if (e == XmlPullParser.END_TAG && name.equals("trkpt")) {
					if (!onPoint(index++, location, hr, cad)) break;
					location = null;
				}
			}
		} catch (Exception e) {
			onMessage(e.toString());
		}
		onFinished();
	}

	public boolean onPoint(int index, Location location, int heartRate, int cadence) {
		return true;
	}

	public void onFinished() {
	}

	public void onMessage(String message) {
	}
}
