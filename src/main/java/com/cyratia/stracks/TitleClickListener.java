/*
 * Passes title clicks straight to handleClick with no delay and no double-click step, unlike
 * ClickHandler.
 */
package com.cyratia.stracks;

import android.view.View;

/**
 * A click and a long click on the screen's title: "Title (click)" and "Title (long)" of buttonLabels.
 */
class TitleClickListener implements View.OnClickListener, View.OnLongClickListener {

	final sTracksLayout owner;

	TitleClickListener(sTracksLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.handleClick(view, null, 6);
	}

	@Override
	public boolean onLongClick(View view) {
		owner.handleClick(view, null, 7);
		// Consuming the long press keeps onClick from also firing.
		return true;
	}
}
