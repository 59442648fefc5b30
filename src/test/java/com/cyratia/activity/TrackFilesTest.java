package com.cyratia.activity;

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

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TrackFilesTest {

	File files = RuntimeEnvironment.getApplication().getFilesDir();
	File tracks = new File(files, "tracks");

	@Test
	public void importsWithProgressDialog() throws Exception {
		File imports = new File(files, "imports");
		track(imports, "b.trk", NOW, 5, 0.001);
		String gpx = "<gpx><trk><trkseg>";
		for (int i = 0; i < 3; i++) gpx += "<trkpt lat=\"" + (52 + i * 0.01) + "\" lon=\"13\"><ele>" + (100 + i * 1.5) + "</ele><time>2024-05-01T10:00:0" + i + "Z</time></trkpt>";
		Files.writeString(new File(imports, "a.gpx").toPath(), gpx + "</trkseg></trk></gpx>");
		TrackListActivity a = open(new Intent());
		click(a, 4);
		waitFor(() -> a.names.size() == 2 && a.listView.isEnabled());
		String log = Files.readString(new File(files, "stracks.log").toPath());
		assertTrue(log.contains("import_gpx: 3 points.") && log.contains("import_gpx: 5 points."));
		FilterTrackReader reader = new FilterTrackReader(null, new File(tracks, "a.trk"));
		reader.read();
		assertEquals(2226, reader.getDistance(), 5);
		assertTrue(Files.readString(new File(tracks, "a.trk").toPath()).contains(" 101.5 0.0 0 0\n1714557602000 13.0 52.02 103.0 3.0 "));
		assertEquals(3, a.progressBar.getProgress());
		assertTrue(ShadowDialog.getShownDialogs().contains(a.progressDialog));
		assertFalse(a.progressDialog.isShowing());
	}

	@Test
	public void exportsFitShowingProgress() throws Exception {
		track(tracks, "r.trk", NOW, 250, 0.001);
		TrackListActivity a = open(new Intent());
		longPress(a, 0);
		press(AlertDialog.BUTTON_NEUTRAL);
		shadowOf(dialog()).clickOnItem(0);
		waitFor(() -> a.progressDialog.getProgress() == 250);
		assertTrue(new File(files, "exports/r.fit").length() > 0);
	}
}
