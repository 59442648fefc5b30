/*
 * Feeds every touch on the map into a GestureDetector and turns a double tap into a ZoomInTask
 * posted to the UI handler.
 */
package com.cyratia.stracks;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the main screen's map: a double tap zooms in one level about the tapped point.
 */
class MapTapListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

	final sTracksLayout owner;
	final GestureDetector detector;

	MapTapListener(sTracksLayout owner) {
		this.owner = owner;
		this.detector = new GestureDetector(owner, this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// Accepting the down event keeps the rest of the gesture coming; returning false would
		// stop double taps from being detected.
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// The coordinates are view pixels, truncated to int.
		owner.uiHandler.post(new DispatchTask(new ZoomInTask(this, (int) event.getX(), (int) event.getY())));
		return true;
	}
}
