/*
 * Tests track transfers between the track list and the folder from TestSupport.stub(): downloads,
 * an unreachable host, and upload, listing and deletion through stravaClient. Results arrive
 * asynchronously, so every check polls with waitFor on toasts, list state or files.
 */
package com.cyratia.activity;

import static com.cyratia.TestSupport.waitFor;
import static com.cyratia.activity.TrackListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.cyratia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import transfer.TransferClient;

@RunWith(RobolectricTestRunner.class)
public class TrackServerTest {

	File tracks = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tracks");
	File stub;

	TrackListActivity open() throws Exception {
		stub = TestSupport.stub();
		return TestSupport.open(TrackListActivity.class);
	}

	static String toast() {
		// Returns "" when no toast has been shown, so waitFor predicates can call equals.
		return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	// Lists the server's tracks, deletes gone.trk there, taps `name`.
	void download(TrackListActivity a, String name) {
		// Button 5 lists the server's tracks; once the list is enabled again, gone.trk is deleted,
		// so the offered entry no longer exists when tapped.
		click(a, 5);
		waitFor(() -> a.listView.isEnabled());
		new File(stub, "tracks/gone.trk").delete();
		shadowOf(dialog()).clickOnItem(Arrays.asList(shadowOf(dialog()).getItems()).indexOf(name));
	}

	@Test
	public void downloadsATrackOrReportsAMissingOne() throws Exception {
		TrackListActivity a = open();
		track(new File(stub, "tracks"), "dl.trk", NOW, 3, 0.001);
		track(new File(stub, "tracks"), "gone.trk", NOW, 3, 0.001);
		download(a, "gone.trk");
		waitFor(() -> toast().equals("Track not found: gone.trk") && a.listView.isEnabled());
		download(a, "dl.trk");
		waitFor(() -> a.names.contains("dl.trk") && a.listView.isEnabled());
		assertEquals(new File(stub, "tracks/dl.trk").length(), new File(tracks, "dl.trk").length());
	}

	@Test
	public void unreachableServerIsLogged() throws Exception {
		TrackListActivity a = open();
		a.trackServer = new TransferClient("127.0.0.2", tracks);
		// The listener is built directly; position 0 selects x.trk, and the dialog argument is
		// null.
		new TrackListActivity.TrackDownloadClickListener(a, new String[] {"x.trk"}).onClick(null, 0);
		waitFor(() -> ShadowLog.getLogsForTag("sTracksLog").stream().anyMatch(log -> log.msg.contains("ConnectException")));
		assertFalse(new File(tracks, "x.trk").exists());
	}

	static void tap(TrackListActivity a, String name) {
		// The list position comes from names, so name must be listed; ok() confirms the dialog the
		// tap opens.
		a.listView.performItemClick(null, a.names.indexOf(name), 0);
		ok();
	}

	@Test
	public void uploadsToStravaListsAndDeletesTheActivityOrReportsAFailure() throws Exception {
		track(tracks, "up.trk", NOW, 3, 0.001);
		TrackListActivity a = open();
		longPress(a, 0);
		press(AlertDialog.BUTTON_NEUTRAL);
		// Item 1 of the dialog shown after the neutral button starts the upload; progress reaching
		// 100 marks its end.
		shadowOf(dialog()).clickOnItem(1);
		waitFor(() -> a.progressDialog.getProgress() == 100);
		assertTrue(new File(stub, "strava/up.trk").exists());
		// lost.trk goes up directly through the client, and the loop after this spins until its
		// status is done.
		String id = a.stravaClient.upload(track(tracks, "lost.trk", NOW, 3, 0.001));
		while (!a.stravaClient.getUploadStatus(id).equals("done"));
		click(a, 6);
		waitFor(() -> a.names.contains("up.trk") && a.names.contains("lost.trk"));
		// Deleting lost.trk at the server first makes the screen's delete fail; the toast reports
		// it and the entry still leaves the list.
		a.stravaClient.deleteActivity("lost.trk");
		tap(a, "lost.trk");
		waitFor(() -> toast().equals("Strava Delete: Something went wrong.") && !a.names.contains("lost.trk"));
		tap(a, "up.trk");
		waitFor(() -> !a.names.contains("up.trk") && a.listView.isEnabled());
		assertFalse(new File(stub, "strava/up.trk").exists());
	}
}
