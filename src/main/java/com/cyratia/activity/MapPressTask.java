/*
 * Background job that turns a pressed screen position into map coordinates and posts them as text
 * for display. The conversion runs on the worker and only the text change goes through post.
 */
package com.cyratia.activity;

import android.location.Location;

import java.util.Locale;

import tasks.AsyncJob;

class MapPressTask extends AsyncJob {
	final MapGestureHandler handler;
	final int x;
	final int y;

	MapPressTask(MapGestureHandler handler, int x, int y) {
		this.handler = handler;
		this.x = x;
		this.y = y;
	}

	@Override
	public void perform() {
		Location at = handler.owner.outer.mapView.toLocation(x, y);
		// Locale.US keeps a dot as the decimal separator, with five decimals per coordinate, for
		// example "48.13720 11.57540".
		handler.owner.post(new ColorTextRunnable(handler.owner, 0xFFFFFF80,
			String.format(Locale.US, "%.5f %.5f", at.getLatitude(), at.getLongitude()), 1));
	}
}
