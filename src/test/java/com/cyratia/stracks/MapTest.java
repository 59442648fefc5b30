/*
 * Robolectric tests that drive sTracksActivity on its map page and check the map source menu,
 * centring on the last fix, double-tap zoom, resetting the view, and drawing recorded and loaded
 * tracks. Each test clicks views or menu items and then idles the main looper, so that posted work
 * has run before it asserts. The helpers menu() and middle() reopen the source popup and sample
 * the rendered track layer.
 */
package com.cyratia.stracks;

import static com.cyratia.TestSupport.location;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cyratia.TestSupport;
import com.cyratia.activity.TrackListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;

import dialogs.AppProgressDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {

	Application app = RuntimeEnvironment.getApplication();
	sTracksActivity a;

	@Before
	public void open() throws Exception {
		a = TestSupport.open(sTracksActivity.class);
		a.showPage(2);
		// Runs the work posted by showPage before any test reads map coordinates.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Every call clicks the anchor again and returns the newest popup's list, so the count
	 * reflects the current allMapSources and userName.
	 */
	ListView menu() {
		a.menuAnchor.performClick();
		return (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
	}

	// The chosen source's tiles come from the server; the attribution opens HERE's or the radar's page.
	@Test
	public void sourceMenuIsCutByTheUserAndItsChoiceHoldsShowsAndIsAttributed() throws Exception {
		a.mapInfoView.performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		// Counts are written as sources plus the two further entries the menu holds in every case:
		// 2 here, 6 with all sources, 4 with a user name.
		assertEquals(2 + 2, menu().getCount());
		sTracksRoot.allMapSources = true;
		assertEquals(6 + 2, menu().getCount());
		// allMapSources is static and outlives this test, so it is reset before going on.
		sTracksRoot.allMapSources = false;
		a.userName = "anna";
		ListView items = menu();
		assertEquals(4 + 2, items.getCount());
		// Position 3 picks HERE Hybrid; the served tile and the name read back by a freshly built
		// activity show that the choice is applied and kept.
		items.performItemClick(null, 3, 3);
		assertEquals(Color.GREEN, TestSupport.servedTile(a.mapView, "HERE Hybrid", 10, 10));
		assertEquals("HERE Hybrid", Robolectric.buildActivity(sTracksActivity.class).setup().get().mapName);
		a.mapInfoView.performClick();
		assertEquals("https://legal.here.com/us-en/terms", shadowOf(a).getNextStartedActivity().getDataString());
		items.performItemClick(null, 5, 5);
		a.mapInfoView.performClick();
		assertEquals("https://rainviewer.com", shadowOf(a).getNextStartedActivity().getDataString());
		items.performItemClick(null, 4, 4);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AppProgressDialog);
	}

	@Test
	public void centreMovesToTheLastLocationWhileTheIndicatorShows() {
		a.centerButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0.0, a.mapView.getCenter().getLatitude(), 0);
		a.lastLocation = location(48.1, 11.5, 1L);
		a.centerButton.performClick();
		// Only the first posted task runs, so the busy indicator is checked while the move is
		// still pending; idling then finishes the move and hides it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(View.VISIBLE, a.busyIndicator.getVisibility());
		ShadowLooper.idleMainLooper();
		assertEquals(48.1, a.mapView.getCenter().getLatitude(), 1e-9);
		assertEquals(View.GONE, a.busyIndicator.getVisibility());
	}

	@Test
	public void doubleTapZoomsInOneLevelAboutThePoint() {
		Location point = a.mapView.toLocation(100, 100);
		int zoom = a.mapView.getZoom();
		// Two taps at t = 0 and t = 100 ms, each a down and an up 50 ms apart on pixel (100, 100),
		// make the double tap.
		for (int t = 0; t < 200; t += 100) {
			a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		}
		ShadowLooper.idleMainLooper();
		assertEquals(zoom + 1, a.mapView.getZoom());
		// The place under the tapped pixel stays within 1e-5 degrees, so the zoom is centred on
		// the tap rather than on the map centre.
		assertEquals(point.getLatitude(), a.mapView.toLocation(100, 100).getLatitude(), 1e-5);
	}

	@Test
	public void resetViewTurnsTheMapBackAndClampsTheTimeOffset() {
		a.mapView.setRotation(30.0F);
		a.timeOffset = -5L;
		// Menu item 12 resets the view; its progress dialog shows until the looper is idled.
		shadowOf(a).clickMenuItem(12);
		AppProgressDialog wait = (AppProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		ShadowLooper.idleMainLooper();
		assertEquals(0.0F, a.mapView.getRotation(), 0);
		assertEquals(0L, a.timeOffset);
		assertFalse(wait.isShowing());
	}

	/**
	 * Colour of the rendered track layer at the screen point of 48.0, 11.0, which is the middle of
	 * the three recorded points.
	 */
	int middle() {
		PointF middle = a.mapView.toPoint(location(48.0, 11.0, 0L));
		return TestSupport.draw(a.trackView).getPixel((int) middle.x, (int) middle.y);
	}

	// Recorded, the track is drawn, kept and listed; loaded from the track list, it shows with no fix.
	@Test
	public void recordedAndLoadedPointsAreDrawnOverTheMap() throws Exception {
		a.mapView.moveTo(location(48.0, 11.0, 0L), 17, 0);
		// handleClick with these arguments starts recording here and stops it on the second call.
		a.handleClick(null, null, 0);
		// Sends fixes at latitudes 47.999, 48.0 and 48.001 with times 1, 2 and 3.
		for (int i = -1; i <= 1; i++) TestSupport.send(app, location(48.0 + i * 0.001, 11.0, 2L + i));
		assertEquals(Color.RED, middle());
		a.handleClick(null, null, 0);
		// The last stored line carries time 3, longitude 11.0 and latitude 48.001.
		assertTrue(Files.readString(a.lastTrackFile.toPath()).endsWith("\n3 11.0 48.001 0.0 0.0 0 0\n"));
		// Two steps of 0.001 degrees of latitude are about 111 m each, which gives 222 m.
		assertEquals(222.0, a.getPreferredDistance(), 1.0);
		assertTrue(TestSupport.texts(TestSupport.open(TrackListActivity.class).getWindow().getDecorView()).contains(a.lastTrackName));
		// The map is moved far away, so the final assertion needs the loaded track to bring 48.0,
		// 11.0 back onto the bitmap.
		a.mapView.moveTo(location(0.0, 0.0, 0L), 17, 0);
		shadowOf(a).clickMenuItem(9);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("extra_file_path", a.lastTrackFile.getPath()));
		assertEquals(Color.RED, middle());
	}
}
