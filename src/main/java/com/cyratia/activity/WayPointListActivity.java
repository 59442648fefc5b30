/*
 * Waypoint screen whose list shows the .wpt files of files/waypoints, sorted, with multiple
 * choice. The four buttons are told apart by their text. Send collects the checked files and hands
 * them to a task that asks first; download and receive start their own jobs; map opens
 * WayPointMapActivity. Worker-side methods such as sendWayPoints do the network work and post
 * progress through handler. downloadFinished runs on the main thread when ImportFinishedTask
 * delivers a job. The server host comes from the settings file the main screen writes, with the
 * first root host as fallback.
 */
package com.cyratia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.cyratia.stracks.sTracksRoot;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import dialogs.AppProgressDialog;
import transfer.TransferClient;
import ui.MessageDialog;

/**
 * Lists the waypoint files: sends the chosen ones to the server, downloads one, receives all, opens the map.
 */
public class WayPointListActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Main-looper handler for posts from the upload and download workers.
	 */
	Handler handler;
	Context activityContext;
	File wayPointDir;
	// The folder that received waypoints are written to.
	File defaultServerHost;
	TransferClient client;
	/**
	 * Used for uploads and for listing the server's waypoints.
	 */
	TransferClient wayPointServer;
	ListView listView;
	/**
	 * Parallel to the adapter's names by position, so checked positions map directly to files.
	 */
	final ArrayList<File> wayPointFiles = new ArrayList<>();

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		handler = new Handler(Looper.getMainLooper());
		activityContext = this;
		wayPointDir = new File(getFilesDir(), "waypoints");
		wayPointDir.mkdirs();
		defaultServerHost = wayPointDir;
		Properties settings = readSettings(this);
		String host = settings.getProperty("server", sTracksRoot.SERVER_HOSTS[0]);
		client = new TransferClient(host, wayPointDir);
		wayPointServer = new TransferClient(host, wayPointDir);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout buttons = new LinearLayout(this);
		for (String label : new String[] {"send", "download", "receive", "map"}) {
			Button button = new Button(this);
			button.setText(label);
			button.setOnClickListener(this);
			buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
		listView = new ListView(this);
		// Multiple choice lets send take several files at once.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		layout.addView(buttons);
		layout.addView(listView);
		setContentView(layout);
		refresh();
	}

	void refresh() {
		wayPointFiles.clear();
		ArrayList<String> names = new ArrayList<>();
		File[] files = wayPointDir.listFiles();
		// File ordering compares paths, so the files sort by name within this one folder.
		Arrays.sort(files);
		for (File file : files) {
			// Only .wpt files are listed; other files in the folder are ignored.
			if (file.getName().endsWith(".wpt")) {
				wayPointFiles.add(file);
				names.add(file.getName());
			}
		}
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	@Override
	public void onClick(View view) {
		// Labels must match these cases exactly; any other text, map included, falls to default.
		switch (((Button) view).getText().toString()) {
			case "send":
				SparseBooleanArray checked = listView.getCheckedItemPositions();
				ArrayList<File> chosen = new ArrayList<>();
				for (int i = 0; i < wayPointFiles.size(); i++) {
					// checked.get(i) is false for positions that were never checked.
					if (checked.get(i)) chosen.add(wayPointFiles.get(i));
				}
				AppProgressDialog progress = new AppProgressDialog(this);
				progress.setStyle(ProgressDialog.STYLE_HORIZONTAL);
				progress.setMessage("Sending Waypoints ...");
				// Nothing is uploaded here; the chosen files and the dialog go to the task, which
				// asks before sending.
				new WayPointUploadTask(this, this, "Send", "Send " + chosen.size() + " waypoints to the server?",
					chosen.toArray(new File[0]), progress).show();
				break;
			case "download":
				new WayPointDownloadListener(this).launch();
				break;
			case "receive":
				new WayPointSendTask(this, this, "Receive", "Receive the server's waypoints?").show();
				break;
			default:
				startActivity(new Intent(this, WayPointMapActivity.class));
		}
	}

	// The server's names for a pick, or the end of a download.
	void downloadFinished(WayPointDownloadListener job) {
		if (job.fileName == null) {
			// The job itself becomes the item listener, so tapping a name calls its onClick.
			new MessageDialog(this, "Download").setItems(job.names, job).show();
		} else {
			// Closes the dialog that onClick opened and relists the folder so the downloaded file
			// appears.
			job.progress.close();
			refresh();
		}
	}

	// Runs on the upload's thread; the dialog is shown and moved on the handler.
	void sendWayPoints(File[] files, AppProgressDialog progress) {
		// Posts 0 of n first, then i+1 after each file; for example 3 files give 1/3, 2/3, 3/3.
		handler.post(new WayPointProgressRunnable(progress, 0, files.length, 2));
		for (int i = 0; i < files.length; i++) {
			// A failed upload is logged and the loop continues with the next file.
			if (!wayPointServer.upload("waypoints", files[i])) log(this, wayPointServer.getErrorMessage());
			handler.post(new WayPointProgressRunnable(progress, i + 1, files.length, 0));
		}
	}

	// The settings that the main screen writes; none where the file is missing.
	static Properties readSettings(Context context) {
		Properties settings = new Properties();
		// Read as characters here, whereas TrackListActivity reads the same file as a byte stream.
		try (FileReader in = new FileReader(new File(context.getFilesDir(), "settings.properties"))) {
			settings.load(in);
		} catch (IOException e) {
		}
		return settings;
	}

	static void showMessage(WayPointListActivity activity, String title, String message) {
		// Posts the dialog, so this can be called from worker threads.
		activity.handler.post(new WayPointMessageTask(activity, title, message));
	}

	static void log(WayPointListActivity activity, String message) {
		// Logcat only; unlike TrackListActivity.log, nothing is written to a file.
		Log.v("sTracksLog", message);
	}
}
