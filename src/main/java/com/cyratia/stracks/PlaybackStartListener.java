/*
 * OK handler that starts playback of a recorded file. It reads speed, accuracy, start position and
 * the skip flag from the dialog's fields, logs the file and speed, and sends them all to
 * GpsService in an intent whose cmd extra is "play".
 */
package com.cyratia.stracks;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyratia.service.GpsService;

class PlaybackStartListener
		implements DialogInterface.OnClickListener {

	final sTracksDialog dialog;
	final EditText speedText;
	final EditText accuracyText;
	final EditText startText;
	final CheckBox skipBox;
	final String filePath;

	PlaybackStartListener(sTracksDialog dialog,
						  EditText speedText, EditText accuracyText,
						  EditText startText, CheckBox skipBox, String filePath) {
		this.dialog = dialog;
		this.speedText = speedText;
		this.accuracyText = accuracyText;
		this.startText = startText;
		this.skipBox = skipBox;
		this.filePath = filePath;
	}

	public void onClick(DialogInterface dlg, int which) {
		// The fallback values passed to the parsers are speed 1.0, accuracy 5.0 and start 0.
		float speed = dialog.toFloat(speedText.getText(), 1.0F);
		float accuracy = dialog.toFloat(accuracyText.getText(), 5.0F);
		int start = dialog.toInt(startText.getText(), 0);
		boolean skip = skipBox.isChecked();

		dialog.writeLog("play: file = " + filePath + "  speed = " + speed);

		Intent intent = new Intent(dialog.appContext, GpsService.class);
		intent.putExtra("cmd", "play");
		intent.putExtra("skip", skip);
		intent.putExtra("file", filePath);
		intent.putExtra("speed", speed);
		intent.putExtra("start", start);
		intent.putExtra("accuracy", accuracy);
		// The intent is sent through startService, and this handler does not dismiss the dialog
		// itself.
		dialog.startService(intent);
	}
}
