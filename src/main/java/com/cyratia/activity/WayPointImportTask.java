/*
 * Background job that downloads a waypoint file through the activity's client, then splits it into
 * one .wpt file per line under defaultServerHost. When a callback is given the client gets a
 * WayPointTransferListener, otherwise a plain TransferListener. When it is done it waits a second
 * and posts ImportFinishedTask to the activity's handler.
 */
package com.cyratia.activity;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import transfer.TransferListener;
import ui.Callback;
import worker.WorkerThread;

class WayPointImportTask extends WorkerThread {

	final WayPointListActivity activity;
	final File file;
	final Callback callback;

	WayPointImportTask(WayPointListActivity activity, File file, Callback callback) {
		this.activity = activity;
		this.file = file;
		this.callback = callback;
	}

	@Override
	public void doWork() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		Log.v("sTracksLog", "receive_wp: file = " + file.getName());
		TransferListener listener = callback != null ? new WayPointTransferListener(activity, callback) : new TransferListener();
		activity.client.setListener(listener);
		if (activity.client.connect() != 0) {
			Log.v("sTracksLog", activity.client.getError());
		} else {
			activity.client.receiveFile(file);
		}
		String line;
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			// Canonical form of the target directory, compared below against the canonical parent
			// of each output file.
			File baseDir = new File(activity.defaultServerHost, ".").getCanonicalFile();
			// every line becomes its own .wpt file, named after the third field
			while ((line = reader.readLine()) != null) {
				// A line needs at least three space-separated fields; a shorter one is skipped.
				String[] words = line.split(" ");
				if (words.length < 3) {
					continue;
				}
				// Tildes become spaces, so a third field "My~Spot" yields "My Spot.wpt".
				String fileName = words[2].replaceAll("~", " ") + ".wpt";
				File wpFile = new File(activity.defaultServerHost, fileName);
				// A name whose canonical parent is not that directory, such as one holding ".." or
				// a path separator, is skipped.
				if (!baseDir.equals(wpFile.getCanonicalFile().getParentFile())) {
					continue;
				}
				BufferedWriter writer = new BufferedWriter(new FileWriter(wpFile));
				writer.write(line);
				writer.newLine();
				writer.close();
			}
		} catch (Exception e) {
			// Any exception ends the loop for the remaining lines and is only logged; the finished
			// task is still posted afterwards.
			Log.v("sTracksLog", e.toString());
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		activity.handler.post(new ImportFinishedTask(this));
	}
}
