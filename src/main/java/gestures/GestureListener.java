/*
 * Turns a view's raw touch events into callbacks for taps, long presses and two-finger gestures;
 * subclasses override the empty callbacks they need. A press schedules PressTask after the
 * long-press timeout. Moving past the touch slop, a second finger or a cancel removes that task
 * and clears tap, so one touch gives at most one of tap or press.
 */
package gestures;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns touches into taps, long presses and two-finger gestures (angle in radians, span in pixels).
 */
public class GestureListener implements View.OnTouchListener {

	final PressTask pressTask = new PressTask(this);
	float downX;
	float downY;
	boolean tap;

	public GestureListener() {
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = pressTask.x = (int) event.getX();
				downY = pressTask.y = (int) event.getY();
				tap = true;
				// Fires onPress unless it is removed first.
				view.postDelayed(pressTask, ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() > 1) {
					onGestureUpdate(angle(event), span(event));
				} else if (Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
					cancel(view);
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				cancel(view);
				// Only the change from one finger to two begins a gesture; a third finger does
				// not.
				if (event.getPointerCount() == 2) {
					onGestureBegin(angle(event), span(event));
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The count still includes the lifting finger, so 2 means going from two fingers
				// to one.
				if (event.getPointerCount() == 2) {
					onGestureEnd(event.getActionIndex());
				}
				break;
			case MotionEvent.ACTION_UP:
				view.removeCallbacks(pressTask);
				if (tap) {
					onTap((int) event.getX(), (int) event.getY());
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				cancel(view);
		}
		return true;
	}

	void cancel(View view) {
		tap = false;
		view.removeCallbacks(pressTask);
	}

	// Counter-clockwise positive: the screen's y points down.
	static double angle(MotionEvent event) {
		// For example, the first finger at (0, 100) and the second at (100, 0) give atan2(100,
		// 100), which is π/4.
		return Math.atan2(event.getY(0) - event.getY(1), event.getX(1) - event.getX(0));
	}

	static double span(MotionEvent event) {
		// For example, fingers at (0, 0) and (30, 40) give 50.
		return Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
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

	// A finger held still past the long-press timeout.
	static class PressTask implements Runnable {

		final GestureListener owner;
		int x;
		int y;

		PressTask(GestureListener owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			// Clearing tap keeps the later release from also giving a tap.
			owner.tap = false;
			owner.onPress(x, y);
		}
	}
}
