/*
 * Builds and shows the map style popup: one coloured item for each offered tile source, followed
 * by an offline item and an extra item.
 */
package com.cyratia.stracks;

import android.view.View;

import maps.TileSources;

class MapChooserClickListener
		implements View.OnClickListener {

	final sTracksLayout layout;

	MapChooserClickListener(sTracksLayout layout) {
		this.layout = layout;
	}

	public void onClick(View view) {
		int count = TileSources.names.length;
		// Unless all sources are allowed, the list is cut after its last OSM name when userName is
		// empty, or after its last HERE name otherwise; names OSM a, OSM b, GMap c with no user
		// give a count of 2.
		if (!sTracksRoot.allMapSources) {
			if (layout.userName.equals("")) {
				while (true) {
					if (TileSources.names[count - 1].startsWith("OSM")) {
						break;
					}
					count--;
				}
			}
			else {
				while (true) {
					if (TileSources.names[count - 1].startsWith("HERE")) {
						break;
					}
					count--;
				}
			}
		}
		// count becomes the menu's baseId, so ids count and count + 1 mark the two trailing items.
		final MapStyleMenu menu = new MapStyleMenu(this, layout, count);
		menu.setAnchor(layout.menuAnchor);
		menu.setWidth(layout.dpToPx(180.0F));
		menu.setSelection(0);
		int color;
		for (int i = 0; i < count; i++) {
			final String item = TileSources.names[i];
			if (item.startsWith("OSM")) {
				color = 0xFF0000A0;
			}
			else if (item.startsWith("GMap")) {
				color = 0xFFA00000;
			}
			else {
				color = 0xFF008000;
			}
			menu.addItem(item, 0, color, i);
		}
		menu.addItem("Offline " + layout.offlineLabel, 0, 0xFF303030, count);
		menu.addItem(layout.extraMenuLabel, 0, 0xFF303030, count + 1);
		menu.setStyle(R.style.MenuPopup);
		menu.show(1, -10);
	}
}
