/*
 * Runnable that shows a message dialog on the activity's context with the given title and text,
 * and a single "continue" button that has no listener.
 */
package com.cyratia.activity;

import ui.MessageDialog;

class WayPointMessageTask implements Runnable {

	final WayPointListActivity activity;
	final String title;
	final String message;

	WayPointMessageTask(WayPointListActivity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}

	public void run() {

		final MessageDialog dialog = new MessageDialog(activity.activityContext);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton("continue", null);
		dialog.show();
	}
}
