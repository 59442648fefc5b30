/*
 * Tests the main recording screen: delayed button actions, press tint, settings and GPS fixes
 * reaching the data pages, navigation keys, closing the track file on exit, and a few helper
 * rules. Setup writes a border and a nine-flag page setting, then builds the activity through a
 * controller kept for lifecycle calls.
 */
package com.cyratia.stracks;

import static com.cyratia.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cyratia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	Application app;
	ActivityController<sTracksActivity> controller;
	sTracksActivity a;

	@Before
	public void open() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// 110110000 enables four of nine pages, which countEnabledViews confirms.
		TestSupport.useStub(app, "border=5", "pages=110110000");
		controller = Robolectric.buildActivity(sTracksActivity.class).setup();
		a = controller.get();
	}

	@Test
	public void pressesRunTheirActionsAfterTheWait() {
		// The action runs after a delay, not on the click itself.
		a.leftButton.performClick();
		assertFalse(a.isRunning);
		waitFor(() -> a.isRunning);
		a.rightButton.performClick();
		a.rightButton.performClick();
		waitFor(() -> a.currentPageIndex == 1);
		a.middleButton.performLongClick();
		waitFor(() -> a.currentPageIndex == 2);
		assertTrue(a.leftButton.isShown() && a.mapView.isShown());
	}

	@Test
	public void buttonsAreTintedWhilePressed() {
		// An untouched button has a transparent background; pressing tints it grey until
		// ACTION_UP.
		assertEquals(0, ((ColorDrawable) a.middleButton.getBackground()).getColor());
		View.OnTouchListener listener = shadowOf(a.leftButton).getOnTouchListener();
		listener.onTouch(a.leftButton, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(0xFFAAAAAA, ((ColorDrawable) a.leftButton.getBackground()).getColor());
		listener.onTouch(a.leftButton, MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(0, ((ColorDrawable) a.leftButton.getBackground()).getColor());
	}

	@Test
	public void startReadsSettingsAndGpsLocationsReachTheDataPagesWithTheirSpeed() {
		assertEquals(5, a.border);
		assertEquals(4, a.countEnabledViews());
		// 2500 m shows as 2.50 km, and 7 m/s × 3.6 gives 25.2 km/h on page 0.
		a.distances[2] = 2500.0;
		TestSupport.runService(app, null);
		Location location = TestSupport.location(47.5, 9.5, 5000L);
		location.setSpeed(7.0F);
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
		waitFor(() -> a.currentLocation != null);
		assertEquals(47.5, a.currentLocation.getLatitude(), 1e-9);
		assertSame(a.currentLocation, a.lastLocation);
		assertTrue(TestSupport.texts(a.pageViews[0]).matches("\\d\\d:\\d\\d:\\d\\d\n\\d{4}/\\d\\d/\\d\\d .*\n2.50 km\n25.2 km/h\n"));
	}

	@Test
	public void volumeKeyAndTitleGoToTheFirstPageAndBackLeaves() {
		a.showPage(2);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		waitFor(() -> "Page 1".equals(a.titleText));
		a.showPage(2);
		a.findViewById(a.getResources().getIdentifier("action_bar", "id", "android")).performClick();
		waitFor(() -> "Page 1".equals(a.titleText));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void leavingTheScreenClosesTheTrackFile() throws Exception {
		a.startRecording();
		// toRealPath is needed to match the resolved targets that /proc/self/fd links point to.
		Path track = a.currentTrackFile.toPath().toRealPath();
		assertTrue(open(track));
		controller.pause().stop().destroy();
		waitFor(() -> !open(track));
	}

	/**
	 * Reports whether this process holds a descriptor on file by reading each /proc/self/fd link;
	 * this needs Linux, and any error reads as not open.
	 */
	static boolean open(Path file) {
		try {
			for (Path fd : Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
				if (file.equals(Files.readSymbolicLink(fd))) return true;
			}
		} catch (Exception e) {
			// a descriptor closed while listing
		}
		return false;
	}

	@Test
	public void rootRules() throws Exception {
		a.pageEnabled = new boolean[] {true, true, false, true, false, false, false, false, false};
		// An index below zero maps to view 0.
		assertEquals(1, a.mapIndexToView(4));
		assertEquals(0, a.mapIndexToView(-1));
		a.distances = new double[] {-9999, 5, -9999, -9999};
		// With preferSensor as setup left it, the result is distances[1], 5; with it false, the
		// result is -9999.
		assertEquals(5, a.getPreferredDistance(), 0);
		a.preferSensor = false;
		assertEquals(-9999, a.getPreferredDistance(), 0);
		assertEquals("", a.formatTimestamp(0));
		// "%d" cannot format "x", so formatString returns "" and writes the IllegalFormat
		// exception to logFile.
		assertEquals("", a.formatString("%d", "x"));
		assertTrue(new String(Files.readAllBytes(a.logFile.toPath())).contains("IllegalFormat"));
	}
}
