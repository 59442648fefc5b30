/*
 * Base for yes-or-no questions: the constructor sets the message and both buttons, with the dialog
 * itself as OK's listener, so subclasses only implement onConfirm. Cancel has no listener and only
 * closes.
 */
package dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import ui.MessageDialog;

/**
 * Asks to confirm with OK and Cancel; OK runs onConfirm().
 */
public abstract class ConfirmDialog extends MessageDialog implements DialogInterface.OnClickListener {

	protected ConfirmDialog(FragmentActivity host, String title, String message) {
		super(host, title);
		setMessage(message);
		setPositiveButton("OK", this);
		setNegativeButton("Cancel", null);
	}

	public abstract void onConfirm();

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is not checked, since only OK has this listener.
		onConfirm();
	}
}
