/*
 * Opens the attribution terms for the map layer on screen: the radar source wins whenever radar is
 * visible, then HERE maps, and any other map does nothing.
 */
package com.cyratia.stracks;

import android.view.View;

class AttributionClickListener
		implements View.OnClickListener {

	final sTracksLayout layout;

	AttributionClickListener(sTracksLayout layout) {
		this.layout = layout;
	}

	public void onClick(View view) {
		if (layout.mapView.isRadarVisible()) {
			layout.openUrl("https://rainviewer.com");
		} else if (layout.mapName.startsWith("HERE")) {
			layout.openUrl("https://legal.here.com/us-en/terms");
		}
	}
}
