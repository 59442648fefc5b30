/*
 * Adds the GPS-off, playback, server and offline-tile dialogs, a log written both to Logcat and to
 * logFile, and the status line built from gpsState, antState and the service client's state. The
 * offline-tile flow runs in three steps. showOfflineMenu opens a wait dialog and counts tiles on a
 * new thread in TileCountListener. That listener posts back through uiHandler, and refresh then
 * builds the level check boxes from its counts and hands them to TileDownloadListener. The counter
 * object stays in tileCounter, so refresh and TileCheckListener share its arrays and label.
 */
package com.cyratia.stracks;

import android.content.DialogInterface;
import android.text.Editable;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.FileWriter;
import java.io.IOException;

import dialogs.AppProgressDialog;
import transfer.TransferClient;
import transfer.TransferListener;
import ui.MessageDialog;

/**
 * The device and service dialogs: GPS off, playback, service restart and the offline tiles, with
 * the status line and the log.
 */
public abstract class sTracksDialog extends sTracksConfig {

	/**
	 * Seconds shown in the GPS-off dialog, formatted with no decimals, e.g. 60.0 shows as "60".
	 */
	float gpsTimeout = 60.0F;
	/**
	 * 1 shows GPS as off in refreshStatus; any other value shows on.
	 */
	int gpsState;
	TransferClient serviceClient;
	TileCountListener tileCounter;

	/**
	 * Surrounding spaces are trimmed; any text that Float.parseFloat rejects, empty text included,
	 * gives the fallback.
	 */
	float toFloat(Editable text, float fallback) {
		try {
			return Float.parseFloat(text.toString().trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/**
	 * Same rule as toFloat for whole numbers, e.g. " 12 " gives 12 and "1.5" gives the fallback.
	 */
	int toInt(Editable text, int fallback) {
		try {
			return Integer.parseInt(text.toString().trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	void writeLog(String message) {
		logMessage("sTracksLog", message);
	}

	@Override
	void logMessage(String tag, String message) {
		Log.v(tag, message);
		// Opens in append mode for each message, so lines pile up across runs; a write failure
		// goes only to Logcat under the same tag.
		try (FileWriter writer = new FileWriter(logFile, true)) {
			writer.write(tag + ": " + message + "\n");
		} catch (IOException e) {
			Log.v(tag, e.toString());
		}
	}

	@Override
	void logError(String str) {
		// Goes through logMessage, so errors also reach the file, under the tag "error".
		logMessage("error", str);
	}

	void refreshStatus() {
		// For example, gpsState 0 and antState 1 give "GPS: on   ANT+: scanning   Server: "
		// followed by the client's state.
		setStatusText(formatString("GPS: %s   ANT+: %s   Server: %s", gpsState == 1 ? "off" : "on",
			antState == 1 ? "scanning" : "off", serviceClient.getState()));
	}

	void onTilesLoaded() {
		// postInvalidate rather than invalidate, so this may be called off the UI thread.
		mapView.postInvalidate();
	}

	void showGpsDialog() {
		EditText timeout = new EditText(this);
		timeout.setText(formatString("%.0f", gpsTimeout));
		MessageDialog dialog = new MessageDialog(this, "GPS off");
		dialog.setView(timeout);
		dialog.setPositiveButton(okLabel, new GpsDisableListener(this, timeout));
		dialog.setNegativeButton(cancelLabel, null);
		dialog.show();
	}

	void showPlaybackDialog(String filePath) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Three prefilled fields for playback speed, accuracy and start, whose text
		// PlaybackStartListener receives.
		EditText speed = addField(layout, "1.0");
		EditText accuracy = addField(layout, "5.0");
		EditText start = addField(layout, "0");
		CheckBox skip = new CheckBox(this);
		skip.setText("skip");
		layout.addView(skip);
		MessageDialog dialog = new MessageDialog(this, "Playback");
		dialog.setView(layout);
		dialog.setPositiveButton(okLabel, new PlaybackStartListener(this, speed, accuracy, start, skip, filePath));
		dialog.setNegativeButton(cancelLabel, null);
		dialog.show();
	}

	EditText addField(LinearLayout layout, String text) {
		EditText field = new EditText(this);
		field.setText(text);
		layout.addView(field);
		return field;
	}

	void showServiceDialog() {
		MessageDialog dialog = new MessageDialog(this, "Server");
		dialog.setMessage(serviceClient.getState());
		dialog.setPositiveButton("Restart", new ServiceRestartListener(this));
		dialog.setNegativeButton(cancelLabel, null);
		dialog.show();
	}

	// Shows a wait dialog while the tile counts are worked out; refresh() then shows the tile dialog.
	@Override
	void showOfflineMenu() {
		AppProgressDialog wait = new AppProgressDialog(this);
		wait.setMessage("Counting Tiles ...");
		wait.display();
		// Stored in the field before the thread starts, so refresh finds the same counts when the
		// posted task calls back.
		tileCounter = new TileCountListener(this, wait);
		new Thread(tileCounter).start();
	}

	// The tile dialog: a check box with its tile count for each level from the map's zoom to 18.
	void refresh() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TileCheckListener checkListener = new TileCheckListener(tileCounter);
		// Only levels from the current zoom up to 18 get boxes; lower entries of checkBoxes stay
		// null.
		for (int level = mapView.getZoom(); level <= 18; level++) {
			CheckBox box = new CheckBox(this);
			box.setText(formatString("Level %d:  %d", level, tileCounter.sizes[level]));
			box.setOnCheckedChangeListener(checkListener);
			// Registered in the counter, so TileCheckListener, which holds the counter, can reach
			// every box.
			tileCounter.checkBoxes[level] = box;
			layout.addView(box);
		}
		tileCounter.label = new TextView(this);
		tileCounter.label.setText("Selected Tiles:  0");
		layout.addView(tileCounter.label);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		MessageDialog dialog = new MessageDialog(this, "Offline " + offlineLabel);
		dialog.setView(scroll);
		// The download listener gets the same arrays the counter filled, indexed by level.
		dialog.setPositiveButton("Download", new TileDownloadListener(this, tileCounter.checkBoxes, tileCounter.sizes));
		dialog.setNegativeButton(cancelLabel, null);
		dialog.show();
	}

	/**
	 * Counts the tiles that cover the visible area at each level, then posts DispatchTask type 6.
	 */
	static class TileCountListener implements Runnable {

		final sTracksDialog owner;
		final AppProgressDialog waitDialog;
		/**
		 * Both arrays have 19 entries, one per level from 0 to 18, indexed by level.
		 */
		final CheckBox[] checkBoxes = new CheckBox[19];
		final long[] sizes = new long[19];
		TextView label;

		TileCountListener(sTracksDialog owner, AppProgressDialog waitDialog) {
			this.owner = owner;
			this.waitDialog = waitDialog;
		}

		@Override
		public void run() {
			// Counts every level, including those below the current zoom that refresh leaves out.
			for (int level = 0; level <= 18; level++) {
				sizes[level] = owner.mapView.countTiles(level);
			}
			// Counting runs off the UI thread; the result goes back through uiHandler so that
			// views are touched only there.
			owner.uiHandler.post(new DispatchTask(this));
		}
	}

	/**
	 * The tile dialog's download button: fetches the checked levels through BackgroundJob kind 4.
	 */
	static class TileDownloadListener implements DialogInterface.OnClickListener {

		final sTracksDialog owner;
		final CheckBox[] checkBoxes;
		final long[] sizes;
		AppProgressDialog progress;

		TileDownloadListener(sTracksDialog owner, CheckBox[] checkBoxes, long[] sizes) {
			this.owner = owner;
			this.checkBoxes = checkBoxes;
			this.sizes = sizes;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			new BackgroundJob(this).launch();
		}
	}

	/**
	 * Restarts the service client through BackgroundJob kind 5 and shows its state when it has
	 * started.
	 */
	static class ServiceRestartListener extends TransferListener implements DialogInterface.OnClickListener, Runnable {

		final sTracksDialog owner;

		ServiceRestartListener(sTracksDialog owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Registers itself before launching the job, so the client's finish reaches
			// onFinished.
			owner.serviceClient.setListener(this);
			new BackgroundJob(this).launch();
		}

		@Override
		public void onFinished(int totalBytes) {
			// Moves to the UI thread because refreshStatus sets view text; totalBytes is not used.
			owner.runOnUiThread(this);
		}

		@Override
		public void run() {
			owner.refreshStatus();
		}
	}
}
