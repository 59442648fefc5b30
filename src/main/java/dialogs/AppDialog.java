/*
 * Wraps MessageDialog and keeps the AlertDialog it creates. display builds a new one on each call,
 * attaches the show listener and shows it. close, isOpen and getListView all work on that kept
 * dialog.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import ui.MessageDialog;

/**
 * A message dialog that keeps the dialog it shows, so that it can be closed and its list reached.
 */
public class AppDialog extends MessageDialog {

	AlertDialog dialog;
	/**
	 * Held until display, since the dialog it applies to exists only from then on.
	 */
	DialogInterface.OnShowListener showListener;

	public AppDialog(Context context) {
		super(context);
	}

	public void setOnShowListener(DialogInterface.OnShowListener listener) {
		showListener = listener;
	}

	public void display() {
		dialog = create();
		dialog.setOnShowListener(showListener);
		dialog.show();
	}

	public void close() {
		// Does nothing before the first display.
		if (dialog != null) dialog.dismiss();
	}

	public boolean isOpen() {
		return dialog != null && dialog.isShowing();
	}

	public ListView getListView() {
		// Needs display first; before it, dialog is null.
		return dialog.getListView();
	}
}
