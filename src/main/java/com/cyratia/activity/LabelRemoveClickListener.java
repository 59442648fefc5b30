/*
 * Builds the shortened label list by plain string replacement inside '@' separators. It then keeps
 * the in-memory array and the settings file in step.
 */
package com.cyratia.activity;

import android.content.DialogInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Removes the label from its list (1 to 3) and saves the list in the settings file, keeping the other keys.
 */
class LabelRemoveClickListener implements DialogInterface.OnClickListener {

	final TrackListActivity activity;
	final int listNumber;
	final String label;

	LabelRemoveClickListener(TrackListActivity activity, int listNumber, String label) {
		this.activity = activity;
		this.listNumber = listNumber;
		this.label = label;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The leading '@' lets the first label match too, and every label has a trailing '@'
		// because lists end in "null". For example, "Road@MTB@null" with label "MTB" becomes
		// "@Road@MTB@null", then "@Road@null", then "Road@null".
		String list = ("@" + activity.labelLists[listNumber - 1]).replace("@" + label + "@", "@").substring(1);
		activity.labelLists[listNumber - 1] = list;
		// Reads the file fresh so the stored file gets only this key changed.
		Properties settings = activity.readSettings();
		settings.setProperty(TrackListActivity.LABEL_KEYS[listNumber - 1], list);
		try (OutputStream out = new FileOutputStream(activity.settingsFile)) {
			// store rewrites the whole file, with no header comment.
			settings.store(out, null);
		} catch (IOException e) {
			// A failed write is only logged, and labelLists already holds the shortened list.
			activity.log(e.toString());
		}
	}
}
