/*
 * Seek bar handler for the page border: the label follows the bar while it is dragged, and every
 * page is recomputed only on release.
 */
package com.cyratia.stracks;

import android.widget.SeekBar;
import android.widget.TextView;

class BorderSeekListener
		implements SeekBar.OnSeekBarChangeListener {

	final sTracksConfig config;
	final TextView view;

	BorderSeekListener(sTracksConfig config, TextView view) {
		this.config = config;
		this.view = view;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Border is one more than progress, so progress 0 gives a border of 1.
		config.border = progress + 1;
		view.setText(config.formatString(" %s  %d", "Border", config.border));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		for (int i = 0; i < config.pages.length; i++) {
			config.onPageChanged(i);
		}
	}
}
