package com.cyratia.activity;

import android.os.Handler;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import maps.MapView;

/**
 * Shows the waypoints on the map. SKELETON.
 */
public class WayPointMapActivity extends FragmentActivity {

	MapView mapView;
	TextView statusLabel;
	TextView infoLabel;

	static class MapHandler extends Handler {
		final WayPointMapActivity outer;

		MapHandler(WayPointMapActivity outer) {
			this.outer = outer;
		}
	}
}
