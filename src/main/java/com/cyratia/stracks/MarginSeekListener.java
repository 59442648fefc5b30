/*
 * Seek bar handler for the page margin: the label follows the bar while it is dragged, and every
 * page is recomputed on release.
 */
package com.cyratia.stracks;

import android.widget.SeekBar;
import android.widget.TextView;

class MarginSeekListener
		implements SeekBar.OnSeekBarChangeListener {

	final sTracksConfig config;
	final TextView view;

	MarginSeekListener(sTracksConfig config, TextView view) {
		this.config = config;
		this.view = view;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Unlike the border, the margin takes progress unchanged, so progress 0 gives a margin of
		// 0.
		config.margin = progress;
		view.setText(config.formatString(" %s  %d", "Margin", progress));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		for (int i = 0; i < config.pages.length; i++) {
			config.onPageChanged(i);
		}
	}
}
