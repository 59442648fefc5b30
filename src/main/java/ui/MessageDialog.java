/*
 * An AlertDialog.Builder subclass. createCheckBox makes an unattached check box from the builder's
 * context for the caller to place, for example with setView.
 */
package ui;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;

/**
 * Builds an alert dialog; the second constructor gives it a title.
 */
public class MessageDialog extends AlertDialog.Builder {

	public MessageDialog(Context context) {
		super(context);
	}

	public MessageDialog(Context context, String title) {
		super(context);
		setTitle(title);
	}

	public CheckBox createCheckBox() {
		return new CheckBox(getContext());
	}
}
