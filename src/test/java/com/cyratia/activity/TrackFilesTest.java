/*
 * Runs GPX import and FIT export through the track list screen under Robolectric. Fixtures are
 * written with TrackListTest's helpers, and the job is started from a button or a dialog. The test
 * then checks the progress widgets, the log and the written files. For import it waits for every
 * ImportTask thread to end before draining the queued main-looper work.
 */
package com.cyratia.activity;

import static android.os.Looper.getMainLooper;
import static com.cyratia.TestSupport.waitFor;
import static com.cyratia.activity.TrackListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.garmin.fit.FitDecoder;
import com.garmin.fit.RecordMesg;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TrackFilesTest {

	File files = RuntimeEnvironment.getApplication().getFilesDir();
	File tracks = new File(files, "tracks");

	// a0.gpx to a2.gpx: 1 to 3 points, each the bar's maximum in turn; hr and cad from the extensions.
	@Test
	public void importsWithProgressDialog() throws Exception {
		// Import source folder; b.trk lies beside the GPX files, hence four names and a 5-point
		// log line.
		File imports = new File(files, "imports");
		track(imports, "b.trk", NOW, 5, 0.001);
		String gpx = "<gpx xmlns:x='urn:x'><metadata><time>2000-01-01T00:00:00Z</time></metadata><trk><trkseg>";
		// gpx keeps growing, so a0.gpx holds one point, a1.gpx two and a2.gpx three; point i = 2
		// has lat 52.02, ele 103.0 and hr 122.
		for (int i = 0; i < 3; i++) {
			gpx += "<trkpt lat=\"" + (52 + i * 0.01) + "\" lon=\"13\"><ele>" + (100 + i * 1.5) + "</ele><time>2024-05-01T10:00:0" + i
				+ "Z</time><extensions><x:hr>12" + i + "</x:hr><x:cad>85</x:cad></extensions></trkpt>";
			Files.writeString(new File(imports, "a" + i + ".gpx").toPath(), gpx + "</trkseg></trk></gpx>");
		}
		TrackListActivity a = open(new Intent());
		a.findViewById(4).performClick();
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread instanceof TrackListActivity.ImportTask)) Thread.sleep(20);
		Set<Integer> maxima = new HashSet<>();
		// Running one task at a time catches the bar maximum set for each file; a single idle()
		// would show only the last.
		while (!shadowOf(getMainLooper()).isIdle()) {
			shadowOf(getMainLooper()).runOneTask();
			maxima.add(a.progressBar.getMax());
		}
		assertTrue(maxima.containsAll(List.of(1, 2, 3)) && a.names.size() == 4 && a.listView.isEnabled());
		String log = Files.readString(new File(files, "stracks.log").toPath());
		assertTrue(log.contains("import_gpx: 3 points.") && log.contains("import_gpx: 5 points."));
		// Checks the end of the second point's line and all of the third: time in milliseconds,
		// lon, lat and ele, and last hr and cad from the extensions.
		assertTrue(Files.readString(new File(tracks, "a2.trk").toPath()).contains(" 101.5 0.0 121 85\n1714557602000 13.0 52.02 103.0 3.0 122 85\n"));
		assertEquals(a.progressBar.getMax(), a.progressBar.getProgress());
		assertTrue(ShadowDialog.getShownDialogs().contains(a.progressDialog));
		assertFalse(a.progressDialog.isShowing());
	}

	@Test
	public void exportsFitShowingProgress() throws Exception {
		track(tracks, "r.trk", NOW, 250, 0.0001);
		TrackListActivity a = open(new Intent());
		longPress(a, 0);
		press(AlertDialog.BUTTON_NEUTRAL);
		shadowOf(dialog()).clickOnItem(0);
		// waitFor polls until the progress dialog closes, which marks the end of the export.
		waitFor(() -> !a.progressDialog.isShowing());
		assertEquals(250, a.progressDialog.getProgress());
		assertEquals(250, a.progressDialog.getMax());
		RecordMesg r = new FitDecoder().decode(new FileInputStream(new File(files, "exports/r.fit"))).getRecordMesgs().get(1);
		// FIT stores latitude in semicircles; 2^31 of them make 180 degrees.
		assertEquals(52.0001, r.getPositionLat() * 180.0 / 0x80000000L, 1e-6);
		assertEquals(40 / 3.6, r.getSpeed(), 1e-3);
	}
}
