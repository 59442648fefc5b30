/*
 * Runs as a started service that turns each command intent into a state change or a playback
 * thread, then broadcasts the current GPS and ANT+ state. Real fixes come from the platform
 * through GpsListener on the main looper. Playback reads a track file on a WorkerThread and
 * replays its points with their original spacing. Both paths end in send, which broadcasts each
 * Location only to this app's package. gpsState and antState are plain fields, written only in
 * onStartCommand.
 */
package com.cyratia.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;

import tracks.TrackReader;
import worker.WorkerThread;

/**
 * Takes the main screen's commands (GPS on/off, ANT+ state, playback of a track file) and sends it locations.
 */
public class GpsService extends Service {

	public static final String ACTION_LOCATION = "com.cyratia.stracks.LOCATION";
	public static final String ACTION_STATUS = "com.cyratia.stracks.STATUS";

	final GpsListener listener = new GpsListener(this);
	/**
	 * 1 means updates are off and 0 means they are requested, so the service starts with them off.
	 */
	int gpsState = 1;
	// No machine here has an ANT+ radio: the commanded state stands in for it.
	int antState;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String cmd = intent.getStringExtra("cmd");
		String arg = intent.getStringExtra("arg");
		LocationManager manager = getSystemService(LocationManager.class);
		if ("gps".equals(cmd) && "enable".equals(arg)) {
			// At most one fix a second, with no minimum distance, delivered on the main thread.
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0F, listener, Looper.getMainLooper());
			gpsState = 0;
		} else if ("gps".equals(cmd) && "disable".equals(arg)) {
			manager.removeUpdates(listener);
			gpsState = 1;
		} else if ("ant_start".equals(cmd)) {
			antState = 1;
		} else if ("ant_stop".equals(cmd)) {
			antState = 0;
		} else if ("play".equals(cmd)) {
			new Playback(this, intent).launch();
		}
		// Sent after every command, including play and unknown ones, so the screen always learns
		// the current state.
		sendBroadcast(new Intent(ACTION_STATUS).setPackage(getPackageName())
				.putExtra("gps", gpsState).putExtra("ant", antState));
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started through commands, and binding is refused.
		return null;
	}

	void send(Location location) {
		sendBroadcast(new Intent(ACTION_LOCATION).setPackage(getPackageName()).putExtra("location", location));
	}

	static class GpsListener implements LocationListener {

		final GpsService service;

		GpsListener(GpsService service) {
			this.service = service;
		}

		@Override
		public void onLocationChanged(Location location) {
			service.send(location);
		}
	}

	static class Playback extends WorkerThread {

		final GpsService service;
		final Intent intent;

		Playback(GpsService service, Intent intent) {
			this.service = service;
			this.intent = intent;
		}

		@Override
		public void doWork() {
			// Reading runs on the worker thread, so the sleeps between points never block the main
			// thread.
			new PlaybackReader(service, intent).read();
		}
	}

	// Sends the points from index `start` on, each after (time gap / speed).
	static class PlaybackReader extends TrackReader {

		final GpsService service;
		final int start;
		final float speed;
		final float accuracy;
		/**
		 * With skip set, the first point after a segment start is sent without waiting for the
		 * gap.
		 */
		final boolean skip;
		/**
		 * Holds the last point sent, and gaps are measured from it, never from points before
		 * start.
		 */
		Location last;
		boolean segmentStart;

		PlaybackReader(GpsService service, Intent intent) {
			super(new File(intent.getStringExtra("file")));
			this.service = service;
			start = intent.getIntExtra("start", 0);
			speed = intent.getFloatExtra("speed", 1F);
			accuracy = intent.getFloatExtra("accuracy", 5F);
			skip = intent.getBooleanExtra("skip", false);
		}

		@Override
		public void onSegmentStart(int index, long time) {
			segmentStart = true;
		}

		@Override
		public boolean onPoint(int index, Location location, double distance, double climb, double speed, int heartRate, int cadence) {
			// Points before start are read but are not waited for or sent.
			if (index >= start) {
				if (last != null && !(skip && segmentStart)) {
					try {
						// this.speed is the playback factor, not the speed parameter: a 3000 ms
						// gap at factor 1.5 waits 2000 ms.
						Thread.sleep((long) ((location.getTime() - last.getTime()) / this.speed));
					} catch (InterruptedException e) {
						// An interrupt ends the wait by returning false, and the point is not
						// sent.
						return false;
					}
				}
				location.setAccuracy(accuracy);
				service.send(location);
				last = location;
			}
			// Cleared after every point, even one before start, so only the first point of a
			// segment counts as its start.
			segmentStart = false;
			return true;
		}
	}
}
