package gestures;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches into taps, presses and two-finger gestures. SKELETON.
 */
public class GestureListener implements View.OnTouchListener {

	public GestureListener() {
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}

	public void onTap(int x, int y) {
	}

	public void onPress(int x, int y) {
	}

	public void onGestureBegin(double angle, double span) {
	}

	public void onGestureUpdate(double angle, double span) {
	}

	public boolean onGestureEnd(int pointer) {
		return false;
	}
}
