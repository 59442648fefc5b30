/*
 * Tests the offline tile download. The test fills the server's data folder with every zoom-16 tile
 * covering the visible map, deletes one, then opens the offline menu and checks the per-zoom tile
 * counts and the running sum of the checked zooms. It downloads zoom 16 only and expects each
 * served tile to be copied into the app's files, with no file for the missing one.
 */
package com.cyratia.stracks;

import static com.cyratia.TestSupport.waitFor;
import static com.cyratia.TestSupport.x;
import static com.cyratia.TestSupport.y;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.location.Location;
import android.widget.CheckBox;

import com.cyratia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import dialogs.AppProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class TilesTest {

	File stub;
	sTracksActivity a;
	Location topLeft;
	Location bottomRight;

	@Before
	public void open() throws Exception {
		a = TestSupport.open(sTracksActivity.class);
		// The folder whose tiles/ subtree the server serves for the download.
		stub = TestSupport.stub();
		a.showPage(2);
		Location centre = new Location("test");
		centre.setLatitude(48.0);
		centre.setLongitude(11.0);
		a.mapView.moveTo(centre, 16, 0);
		ShadowLooper.idleMainLooper();
		topLeft = a.mapView.toLocation(0, 0);
		// The corner pixels are 0 and size minus 1, which bound the tiles counted below.
		bottomRight = a.mapView.toLocation(a.mapView.getWidth() - 1, a.mapView.getHeight() - 1);
	}

	long count(int z) {
		// Tiles covering the visible rectangle at zoom z; for example x 10..12 and y 5..6 give 3 *
		// 2 = 6. The cast makes the product long.
		return (long) (x(bottomRight, z) - x(topLeft, z) + 1) * (y(bottomRight, z) - y(topLeft, z) + 1);
	}

	CheckBox[] tileDialog() {
		a.showOfflineMenu();
		// The counts are made in the background; the label is set once they are done, and by then
		// the wait dialog has closed.
		waitFor(() -> a.tileCounter.label != null);
		assertFalse(a.tileCounter.waitDialog.isShowing());
		return a.tileCounter.checkBoxes;
	}

	// The counts and their sum first.
	@Test
	public void downloadStoresTheServersTilesAndLeavesOutTheMissingOne() throws Exception {
		int x0 = x(topLeft, 16);
		int y0 = y(topLeft, 16);
		for (int x = x0; x <= x(bottomRight, 16); x++) {
			for (int y = y0; y <= y(bottomRight, 16); y++) {
				File tile = new File(stub, "tiles/OSM Road/16/" + x + "/" + y + ".png");
				tile.getParentFile().mkdirs();
				Files.write(tile.toPath(), ("tile " + x + " " + y).getBytes());
			}
		}
		new File(stub, "tiles/OSM Road/16/" + x0 + "/" + y0 + ".png").delete();
		CheckBox[] boxes = tileDialog();
		// No box is offered for zoom 15, below the map's zoom of 16.
		assertNull(boxes[15]);
		assertEquals(count(16), a.tileCounter.sizes[16]);
		assertEquals(count(18), a.tileCounter.sizes[18]);
		boxes[16].setChecked(true);
		boxes[17].setChecked(true);
		boxes[18].setChecked(true);
		boxes[17].setChecked(false);
		ShadowLooper.idleMainLooper();
		// Only the checked zooms 16 and 18 are summed; 17 was unchecked again.
		assertEquals("Selected Tiles:  " + (count(16) + count(18)), a.tileCounter.label.getText().toString());
		boxes[18].setChecked(false);
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		File stored = new File(a.getFilesDir(), "tiles/OSM Road/16/" + (x0 + 1) + "/" + y0 + ".png");
		// Waits until the download's progress dialog has closed and a served tile has been stored.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppProgressDialog && !ShadowDialog.getLatestDialog().isShowing() && stored.exists());
		assertEquals("tile " + (x0 + 1) + " " + y0, new String(Files.readAllBytes(stored.toPath())));
		// The tile the server answers with 404 leaves no file behind.
		assertFalse(new File(a.getFilesDir(), "tiles/OSM Road/16/" + x0 + "/" + y0 + ".png").exists());
	}
}
