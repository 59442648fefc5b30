/*
 * Keeps pageEnabled in step with each page box and posts a PageUpdateTask on the UI handler after
 * every accepted change.
 */
package com.cyratia.stracks;

import android.widget.CompoundButton;

/**
 * A page's box in the pages dialog: switches the page on or off and posts PageUpdateTask.
 */
class PageCheckListener implements CompoundButton.OnCheckedChangeListener {

	final sTracksConfig owner;
	final int slot;

	PageCheckListener(sTracksConfig owner, int slot) {
		this.owner = owner;
		this.slot = slot;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// The last enabled page stays on.
		if (!checked && owner.countEnabledViews() == 1) {
			button.setChecked(true);
			return;
		}
		owner.pageEnabled[slot] = checked;
		owner.uiHandler.post(new DispatchTask(new PageUpdateTask(this)));
	}
}
