package com.cyratia.stracks;

/**
 * Goes to the home page through BackgroundJob kind 6.
 */
class HomeTask {

	final sTracksLayout dialog;

	HomeTask(sTracksLayout dialog) {
		this.dialog = dialog;
	}
}
