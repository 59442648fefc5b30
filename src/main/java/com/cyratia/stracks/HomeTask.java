/*
 * Holds only the layout that the home-page job acts on.
 */
package com.cyratia.stracks;

/**
 * Goes to the home page through BackgroundJob kind 6.
 */
class HomeTask {

	final sTracksLayout owner;

	HomeTask(sTracksLayout owner) {
		this.owner = owner;
	}
}
