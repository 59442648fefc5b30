/*
 * Ignores which way the box changed: every change posts a TileCountUpdater on the owner's UI
 * handler, so the total is recomputed rather than adjusted.
 */
package com.cyratia.stracks;

import android.widget.CompoundButton;

/**
 * A level's box in the tile dialog: posts TileCountUpdater, which sums the checked levels.
 */
class TileCheckListener implements CompoundButton.OnCheckedChangeListener {

	final sTracksDialog.TileCountListener tileListener;

	TileCheckListener(sTracksDialog.TileCountListener tileListener) {
		this.tileListener = tileListener;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		tileListener.owner.uiHandler.post(new DispatchTask(new TileCountUpdater(this)));
	}
}
