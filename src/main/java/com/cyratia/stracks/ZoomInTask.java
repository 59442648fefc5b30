/*
 * Holds the tapped point in view pixels and the listener that saw it.
 */
package com.cyratia.stracks;

class ZoomInTask {

	final MapTapListener gestureListener;
	final int x;
	final int y;

	ZoomInTask(MapTapListener gestureListener, int x, int y) {
		this.gestureListener = gestureListener;
		this.x = x;
		this.y = y;
	}
}
