/*
 * Holds only the TileCheckListener whose change triggers the recount.
 */
package com.cyratia.stracks;

class TileCountUpdater {

	final TileCheckListener checkListener;

	TileCountUpdater(TileCheckListener checkListener) {
		this.checkListener = checkListener;
	}
}
