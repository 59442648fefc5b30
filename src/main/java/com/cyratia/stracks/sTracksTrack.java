/*
 * Turns incoming locations into the recording state: distance, speed, position fields and the map
 * marker. While a recording runs unpaused, it also writes points through TrackWriter.
 * startRecording opens a new track file and segment, pauseRecording and resumeRecording bracket
 * the time spans and segments, and stopRecording closes the file through saveTrack. The timer
 * keeps movingTime as the sum of the ended unpaused spans, with startTime marking where the
 * current span began. totalTime receives the result.
 */
package com.cyratia.stracks;

import android.location.Location;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;

import dialogs.AppProgressDialog;
import maps.TrackView;
import tracks.TrackWriter;

/**
 * Records the locations that arrive into a track file in tracks/ and shows the recorded or loaded
 * track over the map.
 */
public abstract class sTracksTrack extends sTracksAccount {

	TrackView trackView;
	TrackWriter trackWriter;
	long timeOffset;

	@Override
	View buildPage(int slot) {
		View page = super.buildPage(slot);
		// Made once, on the first build of a map page, and added at index 1 so it draws above the
		// map but under the buttons added after it.
		if (page == mapLayout && trackView == null) {
			trackView = new TrackView(this, mapView);
			mapLayout.addView(trackView, 1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		return page;
	}

	// Keeps the location and, while a recording runs and is not paused, appends it to the track.
	void onLocation(Location location) {
		boolean recording = isRunning && !isPaused;
		if (recording && currentLocation != null) {
			// Adds the metres from the previous fix; with no previous fix, nothing is added.
			distances[0] += location.distanceTo(currentLocation);
		}
		currentLocation = location;
		lastLocation = location;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		altitude = location.getAltitude();
		// Metres per second to km/h, e.g. 5 m/s gives 18.0.
		speeds[0] = location.getSpeed() * 3.6;
		lastLocationTime = location.getTime();
		fixCount++;
		mapView.setMarker(location);
		if (recording) {
			trackWriter.addPoint(location.getTime(), longitude, latitude, altitude, ascent, heartrate, cadence);
			// The redraw is posted to the UI thread through uiHandler.
			uiHandler.post(new DispatchTask(new RefreshTask(this)));
		}
		updateDisplay();
	}

	// A loaded track moves the map to its start.
	void showTrack(File file) {
		trackView.setTrack(file);
		trackView.update();
		// moveTo with zoom -1 keeps the current level.
		if (trackView.getStart() != null) mapView.moveTo(trackView.getStart(), -1, 0);
		trackView.redraw();
	}

	void resetView() {
		AppProgressDialog waitDialog = new AppProgressDialog(this);
		waitDialog.setMessage("Reset ...");
		waitDialog.display();
		uiHandler.post(new DispatchTask(new ResetViewTask(this, waitDialog)));
	}

	@Override
	void startRecording() {
		trackStartTime = System.currentTimeMillis();
		// The name is built from the start time as date and time to the second, with a .trk
		// extension.
		currentTrackName = formatString("%tF_%<tH%<tM%<tS.trk", trackStartTime);
		tracksDir.mkdirs();
		currentTrackFile = new File(tracksDir, currentTrackName);
		// The writer and its first segment exist before isRunning becomes true, so onLocation
		// never writes without a writer.
		trackWriter = new TrackWriter(currentTrackFile);
		trackWriter.startSegment(trackStartTime);
		distances[0] = 0.0;
		isRunning = true;
		isPaused = false;
		// Reset before start, so movingTime and pauseDuration begin at 0.
		resetTimer();
		startTimer();
		showTrack(currentTrackFile);
		onStateChanged(true);
	}

	@Override
	void pauseRecording() {
		// Ignored unless a recording runs unpaused.
		if (!isRunning || isPaused) return;
		isPaused = true;
		pauseTime = System.currentTimeMillis();
		stopTimer();
	}

	// A paused recording goes on in a new segment.
	@Override
	void resumeRecording() {
		if (!isRunning || !isPaused) return;
		isPaused = false;
		resumeTime = System.currentTimeMillis();
		// Adds the paused span, e.g. paused at 1000 ms and resumed at 4000 ms adds 3000.
		pauseDuration += resumeTime - pauseTime;
		trackWriter.startSegment(resumeTime);
		startTimer();
	}

	@Override
	void stopRecording() {
		if (!isRunning) return;
		// A paused recording already added its span in pauseRecording; stopping the timer again
		// would count the pause as moving time.
		if (!isPaused) stopTimer();
		isRunning = false;
		isPaused = false;
		trackEndTime = System.currentTimeMillis();
		saveTrack();
		onStateChanged(false);
	}

	// Leaves the finished track file in tracks/.
	@Override
	void saveTrack() {
		trackWriter.finish();
		trackWriter.close();
		lastTrackFile = currentTrackFile;
		lastTrackName = currentTrackName;
		// Dropped here; the next startRecording makes a new writer.
		trackWriter = null;
	}

	@Override
	void startTimer() {
		startTime = System.currentTimeMillis();
	}

	@Override
	void stopTimer() {
		// Adds the span that just ended to movingTime.
		movingTime += System.currentTimeMillis() - startTime;
		updateTimer();
	}

	@Override
	void updateTimer() {
		// For example, movingTime 60000 and a span running for 5000 ms give 65000.
		long running = isRunning && !isPaused ? System.currentTimeMillis() - startTime : 0L;
		setTimeElapsed(movingTime + running);
	}

	@Override
	void resetTimer() {
		movingTime = 0L;
		pauseDuration = 0L;
		setTimeElapsed(0L);
	}

	@Override
	void setTimeElapsed(long elapsedMillis) {
		totalTime = elapsedMillis;
	}

	/**
	 * Redraws the track view when a point has been recorded.
	 */
	static class RefreshTask {

		final sTracksTrack owner;

		RefreshTask(sTracksTrack owner) {
			this.owner = owner;
		}
	}
}
