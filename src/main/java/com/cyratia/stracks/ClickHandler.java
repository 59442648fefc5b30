/*
 * Turns raw button presses into delayed actions. The first press sets pending, records detail and
 * launches a BackgroundJob, and later presses only adjust detail. Each short click also posts a
 * DispatchTask on the UI handler.
 */
package com.cyratia.stracks;

import android.os.Handler;
import android.view.View;

/**
 * A button's click and long click: each press waits a second (BackgroundJob kinds 0 and 1) before
 * it reaches handleClick, and a second click within the wait makes it a double click.
 */
class ClickHandler implements View.OnClickListener, View.OnLongClickListener {

	final sTracksLayout owner;
	final Handler handler;
	final View source;
	final int button;
	int detail;
	boolean pending;
	int clickCount;

	ClickHandler(sTracksLayout owner, View source, int button) {
		this.owner = owner;
		this.handler = owner.uiHandler;
		this.source = source;
		this.button = button;
	}

	// detail is the press's index in buttonLabels: short, long (+3) or "Page (double)".
	@Override
	public void onClick(View view) {
		// Every short click is counted, including the second one of a double click.
		clickCount++;
		if (pending) {
			detail = 10;
		} else {
			pending = true;
			detail = button;
			new BackgroundJob(new DelayedClickListener(this)).launch();
		}
		handler.post(new DispatchTask(this));
	}

	@Override
	public boolean onLongClick(View view) {
		// A long press is ignored while another press is pending.
		if (!pending) {
			pending = true;
			// Long presses use button + 3, so button 1 gives detail 4.
			detail = button + 3;
			new BackgroundJob(new DelayedClickTask(this)).launch();
		}
		// Returning true consumes the long press, so Android does not also deliver onClick.
		return true;
	}
}
