/*
 * Adapts Android's ProgressDialog to the app's own method names: display and close show and
 * dismiss it, and setStyle and setProgressFormat pass straight through.
 */
package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import ui.Callback;

/**
 * Android's progress dialog under the names that the app's jobs use.
 */
public class AppProgressDialog extends ProgressDialog implements Callback {

	public AppProgressDialog(Context context) {
		super(context);
	}

	public void setStyle(int style) {
		// Takes ProgressDialog's style constants, such as STYLE_HORIZONTAL.
		setProgressStyle(style);
	}

	// The format gets the progress and the maximum, as "%1d/%2d" does.
	public void setProgressFormat(String format) {
		setProgressNumberFormat(format);
	}

	public void display() {
		show();
	}

	public void close() {
		dismiss();
	}
}
