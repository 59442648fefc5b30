/*
 * Tests touch gestures and the tile source on the waypoint map screen with native graphics. Setup
 * stores a map setting through useStub, writes two waypoints at one position and opens the
 * activity. touch builds multi-pointer MotionEvents, and pinch plays a two-finger gesture from a
 * fixed start.
 */
package com.cyratia.activity;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.*;
import static com.cyratia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import com.cyratia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import maps.MapView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WayPointMapTest {

	WayPointMapActivity activity;
	MapView map;

	@Before
	public void open() throws Exception {
		TestSupport.useStub(RuntimeEnvironment.getApplication(), "map=HERE Road");
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "waypoints");
		dir.mkdirs();
		for (String name : new String[] {"a", "b"}) {
			Files.writeString(new File(dir, name + ".wpt").toPath(), "48.1371 11.5754 " + name);
		}
		activity = Robolectric.buildActivity(WayPointMapActivity.class).setup().get();
		map = activity.mapView;
		shadowOf(getMainLooper()).idle();
	}

	// Pointers as x, y pairs.
	void touch(int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] ids = new PointerProperties[n];
		PointerCoords[] at = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new PointerProperties();
			ids[i].id = i;
			at[i] = new PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// Pointer count n, with fixed times, zero meta and button state, and precision 1.
		map.dispatchTouchEvent(obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	// From zoom 12, two fingers 100 px apart moved to x0, y0, x1, y1 and lifted.
	void pinch(float... to) {
		map.setZoomLevel(12);
		touch(ACTION_DOWN, 100, 200);
		// 1 << 8 puts pointer index 1 into the action's pointer-index bits.
		touch(ACTION_POINTER_DOWN | 1 << 8, 100, 200, 200, 200);
		touch(ACTION_MOVE, to);
		touch(ACTION_POINTER_UP | 1 << 8, to);
		touch(ACTION_UP, to[0], to[1]);
	}

	// A clockwise turn of the fingers turns the map clockwise.
	@Test
	public void pinchZoomsByLog2AndRotates() throws Exception {
		assertEquals("Zoom 17   Waypoints 2", activity.statusLabel.getText().toString());
		// Fingers 100 px apart end 150 px apart: 12 + log2(1.5) ≈ 12.58, which gives 13. The
		// vector between them turns from pointing right to pointing down, 90° clockwise on screen.
		pinch(150, 125, 150, 275);
		assertEquals(13, map.getZoomLevel());
		assertEquals(90, map.getRotation(), 0.01);
		// Now 70 px apart: 12 + log2(0.7) ≈ 11.49, which gives 11.
		pinch(115, 200, 185, 200);
		assertEquals(11, map.getZoomLevel());
		shadowOf(getMainLooper()).idle();
		assertEquals("Zoom 11   Waypoints 2", activity.statusLabel.getText().toString());
	}

	@Test
	public void tapLevelsTheMapAndPressShowsThePosition() throws Exception {
		// A quick tap clears the 30° tilt.
		map.setTilt(30);
		touch(ACTION_DOWN, 10, 10);
		touch(ACTION_UP, 10, 10);
		assertEquals(0, map.getRotationX(), 0);
		// Holding at the centre for a second shows the waypoints' shared position to five
		// decimals.
		touch(ACTION_DOWN, map.getWidth() / 2, map.getHeight() / 2);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> activity.infoLabel.length() > 0);
		assertEquals("48.13710 11.57540", activity.infoLabel.getText().toString());
	}

	@Test
	public void theMainScreensSourceShowsUnderTheWayPoints() throws Exception {
		assertEquals(Color.GREEN, TestSupport.servedTile(map, "HERE Road", 10, 10));
	}
}
