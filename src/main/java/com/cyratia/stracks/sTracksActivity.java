/*
 * Hosts the track screen on top of sTracksTrack. onCreate sets the file locations, loads the
 * settings, and builds the views, pages and listeners. It then registers ServiceReceiver and asks
 * GpsService to start GPS once location permission is granted. Buttons, title, volume keys and
 * double clicks all reach handleClick with an index into buttonCodes, which picks the action. The
 * menu maps each MENU_ITEMS position to a dialog or another activity, and the track list's answer
 * comes back through onActivityResult. Most other overrides are small adapters that put display,
 * sound and sensor calls onto Android views and the window.
 */
package com.cyratia.stracks;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyratia.activity.TrackListActivity;
import com.cyratia.activity.WayPointListActivity;
import com.cyratia.activity.WayPointMapActivity;
import com.cyratia.service.GpsService;

import java.io.File;

import tracks.TrackWriter;
import transfer.TransferClient;

/**
 * The main screen: starts the pages, the buttons and GpsService, runs the button actions and the
 * menu, and takes the track that the track list hands back.
 */
public class sTracksActivity extends sTracksTrack {

	/**
	 * Each position matches a case in onOptionsItemSelected, so reordering one needs the other
	 * changed to match.
	 */
	static final String[] MENU_ITEMS = {"Display", "Typeface", "Pages", "Devices", "Server", "GPS off", "Playback",
		"Password Reset", "Login", "Tracks", "Waypoints", "Waypoint Map", "Reset View"};

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	ServiceReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All files live under the app's private files directory.
		rootDir = getFilesDir();
		tracksDir = new File(rootDir, "tracks");
		configFile = new File(rootDir, "settings.properties");
		logFile = new File(rootDir, "stracks.log");
		loadFromFile(configFile.getPath());
		initViews();
		initPages();
		initListeners();
		serviceClient = new TransferClient(defaultServerHost, null);
		showPage(0);
		updateDisplay();
		refreshStatus();
		// The receiver is registered before the first command, so the status broadcast sent in
		// answer is not missed.
		receiver = new ServiceReceiver(this);
		IntentFilter filter = new IntentFilter(GpsService.ACTION_LOCATION);
		filter.addAction(GpsService.ACTION_STATUS);
		// Not exported, and GpsService addresses its broadcasts to this package, so other apps
		// cannot reach it.
		registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			sendCommand("gps", "enable", null);
		} else {
			// Request code 1; the answer arrives in onRequestPermissionsResult, which enables GPS
			// if permission was granted.
			requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 1);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		if (trackWriter != null) {
			// An open track file is closed through a posted task rather than here.
			uiHandler.post(new DispatchTask(new CloseTask(trackWriter)));
		}
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Index 0 is passed because only one permission is requested.
		handlePermissionResult(requestCode, grantResults, 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < MENU_ITEMS.length; i++) {
			// Item id and order both equal the array index, which onOptionsItemSelected switches
			// on.
			menu.add(Menu.NONE, i, i, MENU_ITEMS[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0: showDisplayDialog(); break;
			case 1: showTypefaceDialog(); break;
			case 2: showPagesDialog(); break;
			case 3: showDevicesDialog(); break;
			case 4: showServiceDialog(); break;
			case 5: showGpsDialog(); break;
			// Request code 2 marks a track chosen for playback, and the list opens with select set
			// and the current track named.
			case 6: startActivityForResult(new Intent(this, TrackListActivity.class).putExtra("select", true).putExtra("track", currentTrackName), 2); break;
			case 7: showResetDialog(); break;
			case 8: showLoginDialog(); break;
			case 9: startActivityForResult(new Intent(this, TrackListActivity.class).putExtra("track", currentTrackName), 1); break;
			case 10: startActivity(new Intent(this, WayPointListActivity.class)); break;
			case 11: startActivity(new Intent(this, WayPointMapActivity.class)); break;
			// Position 12, Reset View, is the default case.
			default: resetView();
		}
		return true;
	}

	// A chosen track is played back (request 2) or shown in the track view.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored, so data is read only on RESULT_OK.
		if (resultCode != RESULT_OK) return;
		String path = data.getStringExtra("extra_file_path");
		if (requestCode == 2) showPlaybackDialog(path);
		else showTrack(new File(path));
	}

	// The volume keys are "Volume +" and "Volume -" of buttonLabels.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			handleClick(null, null, keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 8 : 9);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// detail indexes buttonLabels; buttonCodes gives the action.
	@Override
	void handleClick(View source, View target, int detail) {
		// Codes not listed here do nothing.
		switch (buttonCodes[detail]) {
			case 1:
				// Code 1 toggles on isRunning: a running recording stops, and otherwise one
				// starts.
				if (isRunning) stopRecording();
				else startRecording();
				break;
			case 2:
				if (isPaused) resumeRecording();
				else pauseRecording();
				break;
			case 5:
				// A lap starts now at the current location, and its distance counts from zero.
				lapCount++;
				lapTime = System.currentTimeMillis();
				lapDistance = 0.0;
				lapStartLocation = currentLocation;
				break;
			case 10:
			// Codes 10 and 12 both advance one page, and 13 goes back one.
			case 12:
				showPage(currentPageIndex + 1);
				break;
			case 13:
				showPage(currentPageIndex - 1);
				break;
			case 16:
				// Going home runs as a BackgroundJob, not directly here.
				new BackgroundJob(new HomeTask(this)).launch();
				break;
			default:
		}
	}

	@Override
	void onTitleChanged(String title) {
		titleText = title;
		// The title bar shows the app name, two spaces, then the page title.
		setTitle(appName + "  " + title);
	}

	@Override
	void onStateChanged(boolean running) {
		// The left button offers the opposite of the current state.
		leftButton.setText(running ? "Stop" : "Start");
		updateDisplay();
	}

	@Override
	void handlePermissionResult(int requestCode, int[] grantResults, int permission) {
		// An empty result, as after an interrupted request, counts as refused. No disable command
		// is sent on refusal.
		gpsEnabled = grantResults.length > permission && grantResults[permission] == PackageManager.PERMISSION_GRANTED;
		if (gpsEnabled) sendCommand("gps", "enable", null);
	}

	@Override
	void setBrightness(int brightness) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Brightness runs from 0 to 255 and is scaled to the window's 0 to 1, so 128 gives about
		// 0.5.
		params.screenBrightness = brightness / 255.0F;
		getWindow().setAttributes(params);
	}

	@Override
	void setKeepScreenOn(boolean keepScreenOn) {
		screenOn = keepScreenOn;
		if (keepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	void stopLocationUpdates() {
		// GPS stops through the service, not through a local LocationManager.
		sendCommand("gps", "disable", null);
	}

	@Override
	public void setStatusText(String statusText) {
		statusTextView.setText(statusText);
	}

	@Override
	void refreshLayout() {
		mainLayout.requestLayout();
	}

	@Override
	void applyViewStyle(View view, int color) {
		view.setBackgroundColor(color);
	}

	@Override
	void setOrientation(int orientation) {
		screenOrientation = orientation;
		setRequestedOrientation(orientation);
	}

	@Override
	void animateView(View view, float toAlpha) {
		view.animate().alpha(toAlpha);
	}

	@Override
	void setViewVisibility(View view, int visibility) {
		view.setVisibility(visibility);
	}

	@Override
	void setViewColor(View view, int color) {
		// Only TextViews take a color, and other views are left unchanged.
		if (view instanceof TextView) ((TextView) view).setTextColor(color);
	}

	@Override
	void setViewBounds(View view, int x, int y, int w, int h) {
		// Width and height become the right and bottom edges, so x 10 with w 100 spans 10 to 110.
		view.layout(x, y, x + w, y + h);
	}

	@Override
	void setViewAlpha(View view, int alpha) {
		// Uses the same 0 to 255 scale as brightness, so 255 is fully opaque.
		view.setAlpha(alpha / 255.0F);
	}

	@Override
	void setViewPadding(View view, int padding) {
		// One value pads all four sides.
		view.setPadding(padding, padding, padding, padding);
	}

	@Override
	void setWindowFlags(Window window, int bits) {
		// Adds bits to the flags already set and clears none.
		window.addFlags(bits);
	}

	// No speech engine: what would be said is logged.
	@Override
	void speak(String str) {
		logMessage("speak", str);
	}

	@Override
	void playSound(String name) {
		// The time is stamped even though the sound is only logged.
		lastSoundTime = System.currentTimeMillis();
		logMessage("sound", name);
	}

	@Override
	public void showMessage(String message) {
		showToast(message);
	}

	@Override
	void sendNotification(String type, String message, long lon) {
		lastMessage = message;
		// The status line reads the type, a colon and the message.
		setStatusText(type + ": " + message);
	}

	@Override
	void setSpeed(int speedKmh) {
		currentSpeed = speedKmh;
		// speeds[0] mirrors the current speed.
		speeds[0] = speedKmh;
	}

	@Override
	void initSensors() {
		sensorManager = getSystemService(android.hardware.SensorManager.class);
		// getDefaultSensor returns null on devices without the sensor, so either field may be
		// null.
		pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
		temperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
	}

	@Override
	void releaseSensors() {
		// Guarded because no listener may have been registered.
		if (sensorListener != null) sensorManager.unregisterListener(sensorListener);
	}

	@Override
	Drawable getDrawableResource(int id) {
		return getDrawable(id);
	}

	/**
	 * Closes the track file that the screen holds open when the screen is left.
	 */
	static class CloseTask {

		final TrackWriter writer;

		CloseTask(TrackWriter writer) {
			this.writer = writer;
		}
	}
}
