/*
 * Dialog click handler that hands a chosen track file back to the component that started the
 * activity as an OK result, then closes the activity.
 */
package com.cyratia.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

class FileSelectResultListener implements DialogInterface.OnClickListener {

	final TrackListActivity activity;
	final File file;

	FileSelectResultListener(TrackListActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent result = new Intent();
		result.putExtra("extra_file_path", file.getAbsolutePath());
		result.putExtra("extra_resume", 0);
		// The caller receives the absolute path and a resume flag of 0.
		activity.setResult(Activity.RESULT_OK, result);
		// Calling finish right after setResult is what delivers the result to the caller.
		activity.finish();
	}
}
