package com.cyratia.stracks;

import static com.cyratia.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;

import com.cyratia.TestSupport;
import com.cyratia.activity.TrackListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	Application app;
	ActivityController<sTracksActivity> controller;
	sTracksActivity a;

	@Before
	public void open() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestSupport.useStub(app);
		try (FileWriter writer = new FileWriter(new File(app.getFilesDir(), "settings.properties"), true)) {
			writer.write("border=5\npages=110110000\n");
		}
		controller = Robolectric.buildActivity(sTracksActivity.class).setup();
		a = controller.get();
	}

	@Test
	public void launcherShowsButtonsAndMap() {
		a.showPage(2);
		assertTrue(a.leftButton.isShown() && a.middleButton.isShown() && a.rightButton.isShown());
		assertTrue(a.pageAdapter.isShown());
	}

	@Test
	public void startReadsSettingsAndDataPagesShowValues() throws Exception {
		assertEquals(5, a.border);
		assertEquals(4, a.countEnabledViews());
		a.distances[2] = 2500.0;
		a.speeds[2] = 21.5;
		a.updateDisplay();
		assertTrue(TestSupport.texts(a.pageViews[0]).matches("\\d\\d:\\d\\d:\\d\\d\n\\d{4}/\\d\\d/\\d\\d .*\n2.50 km\n21.5 km/h\n"));
	}

	@Test
	public void pressesRunTheirActionsAfterTheWait() {
		a.leftButton.performClick();
		assertFalse(a.isRunning);
		waitFor(() -> a.isRunning);
		a.rightButton.performClick();
		a.rightButton.performClick();
		waitFor(() -> a.currentPageIndex == 1);
		a.middleButton.performLongClick();
		waitFor(() -> a.currentPageIndex == 2);
	}

	@Test
	public void buttonsAreTintedWhilePressed() {
		View.OnTouchListener listener = shadowOf(a.leftButton).getOnTouchListener();
		listener.onTouch(a.leftButton, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(0xFFAAAAAA, ((ColorDrawable) a.leftButton.getBackground()).getColor());
		listener.onTouch(a.leftButton, MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(0, ((ColorDrawable) a.leftButton.getBackground()).getColor());
	}

	@Test
	public void recordingWritesTheLocationsToATrackThatTheListShows() throws Exception {
		a.handleClick(null, null, 0);
		for (int i = 0; i < 3; i++) TestSupport.send(app, TestSupport.location(48.0 + i * 0.001, 11.0, 1000L * (i + 1)));
		a.handleClick(null, null, 0);
		assertFalse(a.isRunning);
		List<String> lines = Files.readAllLines(a.lastTrackFile.toPath());
		assertEquals(4, lines.size());
		assertTrue(lines.get(3).startsWith("3000 11.0 48.002 "));
		assertEquals(222.0, a.getPreferredDistance(), 1.0);
		TrackListActivity list = Robolectric.buildActivity(TrackListActivity.class).setup().get();
		assertTrue(TestSupport.texts(list.getWindow().getDecorView()).contains(a.lastTrackName));
	}

	@Test
	public void gpsLocationsReachTheScreen() {
		TestSupport.runService(app, null);
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(TestSupport.location(47.5, 9.5, 5000L));
		waitFor(() -> a.currentLocation != null);
		assertEquals(47.5, a.currentLocation.getLatitude(), 1e-9);
		assertSame(a.currentLocation, a.lastLocation);
	}

	@Test
	public void homeTaskGoesToTheFirstPage() {
		a.showPage(2);
		a.handleClick(null, null, 6);
		waitFor(() -> a.currentPageIndex == 0);
	}

	@Test
	public void leavingTheScreenClosesTheTrackFile() throws Exception {
		a.startRecording();
		Path track = a.currentTrackFile.toPath().toRealPath();
		assertTrue(open(track));
		controller.pause().stop().destroy();
		waitFor(() -> !open(track));
	}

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
		assertEquals(1, a.mapIndexToView(4));
		assertEquals(0, a.mapIndexToView(-1));
		a.distances = new double[] {-9999, 5, -9999, -9999};
		assertEquals(5, a.getPreferredDistance(), 0);
		a.preferSensor = false;
		assertEquals(-9999, a.getPreferredDistance(), 0);
		a.speeds = new double[] {3, 4, 0, 0};
		assertEquals(0, a.getPreferredSpeed(), 0);
		a.preferManual = false;
		assertEquals(3, a.getPreferredSpeed(), 0);
		assertEquals("", a.formatTimestamp(0));
		assertEquals("", a.formatTimestamp(-5));
		assertEquals("", a.formatString("%d", "x"));
		assertTrue(new String(Files.readAllBytes(a.logFile.toPath())).contains("IllegalFormat"));
	}
}
