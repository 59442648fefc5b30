/*
 * Popup menu for map styles in which ids below baseId are tile sources, baseId opens the offline
 * menu and baseId + 1 opens the extra menu.
 */
package com.cyratia.stracks;

import android.content.Context;

import ui.MenuPopup;

class MapStyleMenu extends MenuPopup {

	final MapChooserClickListener owner;
	final int baseId;

	MapStyleMenu(MapChooserClickListener owner, Context context, int baseId) {
		super(context);
		this.owner = owner;
		this.baseId = baseId;
	}

	@Override
	public void onItemSelected(int which) {
		if (which == baseId) {
			owner.layout.showOfflineMenu();
		}
		else if (which == baseId + 1) {
			owner.layout.showExtraMenu();
		}
		else {
			// The item text is the map name passed to setMapSource.
			owner.layout.setMapSource(getItemText(which));

			// Only choosing a source redraws, saves the config and dismisses this menu; the
			// offline and extra branches do not dismiss it here.
			owner.layout.mapView.invalidate();
			owner.layout.resumeRecording();
			owner.layout.updateDisplay();
			owner.layout.writeConfig(true);

			dismiss();
		}
	}
}
