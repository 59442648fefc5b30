/*
 * Shows a toast whose view is a padded TextView. backgroundColor is a colour resource id resolved
 * through the context, while setTextColor takes a colour value. show and showLong set the duration
 * each time before showing.
 */
package dialogs;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with its text on a background colour taken from the resources.
 */
public class AppToast {

	final Toast toast;
	final TextView view;

	public AppToast(Context context, String message, int backgroundColor) {
		view = new TextView(context);
		view.setText(message);
		// Padding is in pixels, not dp.
		view.setPadding(24, 16, 24, 16);
		view.setBackgroundColor(context.getColor(backgroundColor));
		toast = new Toast(context);
		toast.setView(view);
	}

	public void setTextColor(int color) {
		view.setTextColor(color);
	}

	public void show() {
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public void showLong() {
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
}
