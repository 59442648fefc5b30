package com.cyratia.stracks;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class TouchHighlightListener implements View.OnTouchListener {

	TouchHighlightListener(sTracksLayout owner) {
	}

	/**
	 * Tints the view while pressed and clears it on release or cancel; returning false lets normal
	 * click handling still run.
	 */
	public boolean onTouch(View view, MotionEvent motion) {
		if (motion.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundColor(0xFFAAAAAA);
		}
		if (motion.getAction() == MotionEvent.ACTION_UP || motion.getAction() == MotionEvent.ACTION_CANCEL) {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return false;
	}
}
