/*
 * Encodes an activity with the Garmin FIT SDK. The constructor writes the file id message, timer
 * start and stop events bracket the record messages of each segment, and finish closes the
 * encoder. startSegment, addPoint and endSegment all share lastTime.
 */
package tracks;

import com.garmin.fit.DateTime;
import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventType;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.RecordMesg;

import java.io.File;
import java.util.Date;

/**
 * Writes a track as a FIT activity file.
 */
public class FitWriter {

	final FileEncoder encoder;
	/**
	 * Time of the latest point or timer event; endSegment reuses it as the stop time.
	 */
	long lastTime;

	public FitWriter(File file) {
		encoder = new FileEncoder(file, Fit.ProtocolVersion.V2_0);
		FileIdMesg id = new FileIdMesg();
		id.setType(com.garmin.fit.File.ACTIVITY);
		encoder.write(id);
	}

	public void startSegment(long time) {
		timer(time, EventType.START);
	}

	// The stop event takes the time of the segment's last point.
	public void endSegment() {
		timer(lastTime, EventType.STOP);
	}

	void timer(long time, EventType type) {
		lastTime = time;
		EventMesg m = new EventMesg();
		m.setTimestamp(new DateTime(new Date(time)));
		m.setEvent(Event.TIMER);
		m.setEventType(type);
		encoder.write(m);
	}

	public void addPoint(long time, double longitude, double latitude, float altitude, float distance, float climb, int speed, int heartRate, int cadence) {
		lastTime = time;
		RecordMesg r = new RecordMesg();
		r.setTimestamp(new DateTime(new Date(time)));
		// degrees to semicircles: 2^31 per 180 degrees
		r.setPositionLat((int) Math.round(latitude * 0x80000000L / 180));
		// For example, latitude 45 gives 45 * 2^31 / 180 = 2^29 = 536870912.
		r.setPositionLong((int) Math.round(longitude * 0x80000000L / 180));
		r.setAltitude(altitude);
		r.setDistance(distance);
		// Speed arrives in whole km/h and is stored in m/s, so 36 becomes 10.
		r.setSpeed(speed / 3.6f);
		// Heart rate and cadence are narrowed to short before they are stored.
		r.setHeartRate((short) heartRate);
		r.setCadence((short) cadence);
		encoder.write(r);
	}

	public void finish() {
		encoder.close();
	}
}
