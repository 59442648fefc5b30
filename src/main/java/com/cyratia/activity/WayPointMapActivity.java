/*
 * Builds a map screen from the settings file and the waypoint files. Each file's first line gives
 * one point, all points go to the map view, and their mean becomes the starting centre. MapHandler
 * is registered as the map's completion task and posted once at the end of onCreate. It rewrites
 * the status line when the zoom level or count has changed, and MapGestureHandler gets the same
 * handler for touches.
 */
package com.cyratia.activity;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyratia.stracks.sTracksRoot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Properties;

import maps.MapView;

/**
 * Shows the waypoints on the map, with the zoom and count in the status line and a pressed position in the info line.
 */
public class WayPointMapActivity extends FragmentActivity {

	MapView mapView;
	TextView statusLabel;
	TextView infoLabel;
	int count;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		// Created first because it serves as both the completion task and the gesture handler's
		// target.
		MapHandler handler = new MapHandler(this);
		mapView = new MapView(this);
		// The map source and the server that the main screen uses.
		Properties settings = WayPointListActivity.readSettings(this);
		mapView.setSource(settings.getProperty("map", "OSM Road"));
		// Uses the same "server" key as the transfer screens, but falls back to a tile server.
		mapView.setServer(settings.getProperty("server", sTracksRoot.TILE_SERVERS[0]));
		statusLabel = new TextView(this);
		infoLabel = new TextView(this);
		statusLabel.setBackgroundColor(0xFF303030);
		infoLabel.setBackgroundColor(0xFF303030);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(statusLabel);
		layout.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(infoLabel);
		setContentView(layout);

		// Each file's first line starts with the latitude and longitude.
		ArrayList<Location> points = new ArrayList<>();
		// Holds running sums of latitude and longitude, starting at 0, which are divided by count
		// below.
		Location centre = new Location("wpt");
		File[] files = new File(getFilesDir(), "waypoints").listFiles();
		// listFiles gives null when the folder is missing, in which case an empty array is used.
		for (File file : files == null ? new File[0] : files) {
			// Any failure skips the file without counting it: an empty file, fewer than two words,
			// or a bad number. For example, "48.1 11.5 Home" gives latitude 48.1 and longitude
			// 11.5.
			try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
				String[] words = reader.readLine().split(" ");
				Location point = new Location("wpt");
				point.setLatitude(Double.parseDouble(words[0]));
				point.setLongitude(Double.parseDouble(words[1]));
				points.add(point);
				centre.setLatitude(centre.getLatitude() + point.getLatitude());
				centre.setLongitude(centre.getLongitude() + point.getLongitude());
			} catch (Exception e) {
			}
		}
		count = points.size();
		mapView.setWayPoints(points);
		mapView.setCompletionTask(handler);
		mapView.setOnTouchListener(new MapGestureHandler(handler));
		if (count > 0) {
			// Mean position: latitudes 10 and 20 give 15. With no points there is no move and no
			// division by zero.
			centre.setLatitude(centre.getLatitude() / count);
			centre.setLongitude(centre.getLongitude() / count);
			mapView.moveTo(centre, -1, 0);
		}
		// Runs the handler once so the status line appears without waiting for the map.
		handler.post(handler);
	}

	// As the map's completion task it shows the status line whenever zoom or count changed.
	static class MapHandler extends Handler implements Runnable {
		final WayPointMapActivity outer;
		/**
		 * count starts at -1, which outer.count never equals, so the first run always writes the
		 * line.
		 */
		int zoom = -1;
		int count = -1;

		MapHandler(WayPointMapActivity outer) {
			super(Looper.getMainLooper());
			this.outer = outer;
		}

		@Override
		public void run() {
			int level = outer.mapView.getZoomLevel();
			if (level != zoom || outer.count != count) {
				zoom = level;
				count = outer.count;
				// Produces text such as "Zoom 12   Waypoints 5", posted with kind 0 instead of set
				// directly.
				post(new ColorTextRunnable(this, 0xFFFFFFFF, "Zoom " + level + "   Waypoints " + count, 0));
			}
		}
	}
}
