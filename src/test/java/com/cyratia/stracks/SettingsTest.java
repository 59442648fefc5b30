/*
 * Tests of sTracksActivity's settings menu items. menu() opens a dialog by item index, and each
 * test edits that dialog's views by child position and presses a button. It then checks the
 * activity's fields, the text of its config file and the commands sent to the service, in the
 * order they were started.
 */
package com.cyratia.stracks;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.cyratia.TestSupport.dialog;
import static com.cyratia.TestSupport.press;
import static com.cyratia.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.text.SpannableStringBuilder;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyratia.TestSupport;
import com.cyratia.service.GpsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	Application app = RuntimeEnvironment.getApplication();
	sTracksActivity a;

	@Before
	public void open() throws Exception {
		a = TestSupport.open(sTracksActivity.class);
	}

	<T> T menu(int item) {
		// The cast is unchecked: the caller picks the type of the dialog's custom view.
		shadowOf(a).clickMenuItem(item);
		return (T) shadowOf(dialog()).getView();
	}

	String settings() throws Exception {
		return new String(Files.readAllBytes(a.configFile.toPath()));
	}

	/**
	 * Item 0 of the list dialog behind menu item 3 opens the ANT+ reset dialog.
	 */
	void ant() {
		menu(3);
		shadowOf(dialog()).clickOnItem(0);
	}

	/**
	 * Takes the next started service intent, so each call consumes one command in start order.
	 */
	String command() {
		return shadowOf(app).getNextStartedService().getStringExtra("cmd");
	}

	@Test
	public void borderAndTypefaceRebuildThePagesAndAreKept() throws Exception {
		LinearLayout layout = menu(0);
		SeekBar border = (SeekBar) layout.getChildAt(1);
		border.setProgress(6);
		// Progress 6 shows as border 7: the label is one above the seek bar's progress.
		assertEquals(" Border  7", ((TextView) layout.getChildAt(0)).getText().toString());
		// setProgress does not fire onStopTrackingTouch, so it is called by hand; the pages are
		// rebuilt with padding 7 only after that.
		shadowOf(border).getOnSeekBarChangeListener().onStopTrackingTouch(border);
		assertEquals(7, ((LinearLayout) a.pageViews[0]).getChildAt(0).getPaddingLeft());
		press(BUTTON_POSITIVE);
		assertTrue(settings().contains("border=7"));
		assertNull(a.currentDialog);
		menu(0);
		dialog().cancel();
		ShadowLooper.idleMainLooper();
		// The settings holder is cleared only once the cancel has been processed on the looper.
		assertNull(a.settingsHolder);
		// Radio id 1001 selects the monospace face, stored as typeface=mono.
		this.<RadioGroup>menu(1).check(1001);
		press(BUTTON_POSITIVE);
		assertSame(Typeface.MONOSPACE, ((TextView) ((LinearLayout) a.pageViews[0]).getChildAt(0)).getTypeface());
		assertTrue(settings().contains("typeface=mono"));
	}

	@Test
	public void pagesDialogHidesAPageButKeepsTheLast() throws Exception {
		LinearLayout boxes = menu(2);
		((CheckBox) boxes.getChildAt(1)).setChecked(false);
		// Unchecking slot 1 leaves slots 0, 3, 4 and 5 set (pages=100111000), so the second
		// visible page maps to slot 3.
		waitFor(() -> a.visiblePageCount == 4);
		assertEquals(3, a.mapIndexToView(1));
		assertTrue(settings().contains("pages=100111000"));
		// Slots are unchecked in order, and slot 5 is the last visible one, so its box stays
		// checked and one page remains.
		for (int slot = 0; slot < 9; slot++) ((CheckBox) boxes.getChildAt(slot)).setChecked(false);
		ShadowLooper.idleMainLooper();
		assertTrue(((CheckBox) boxes.getChildAt(5)).isChecked() && a.visiblePageCount == 1);
	}

	@Test
	public void antResetStartsScanningAndDisconnectsFirstWhenAsked() {
		ant();
		TestSupport.runService(app, null);
		assertTrue(a.antState == 1 && a.statusTextView.getText().toString().contains("ANT+: scanning"));
		ant();
		((CheckBox) ((LinearLayout) shadowOf(dialog()).getView()).getChildAt(0)).setChecked(true);
		press(BUTTON_POSITIVE);
		assertEquals("ant_stop", command());
		assertEquals("ant_start", command());
		ant();
		press(BUTTON_NEGATIVE);
		// Cancelling starts no service command.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void serviceRestartShowsTheClientState() {
		menu(4);
		press(BUTTON_POSITIVE);
		// waitFor polls until the restarted service reports its server client as connected.
		waitFor(() -> a.statusTextView.getText().toString().contains("Server: connected"));
	}

	@Test
	public void gpsOffKeepsTheTimeoutWhenUnparsableAndStopsTheGps() {
		GpsService service = TestSupport.runService(app, null);
		ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));
		assertFalse(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		this.<EditText>menu(5).setText("abc");
		press(BUTTON_POSITIVE);
		// An unparsable entry leaves the previous timeout of 60 s in place.
		assertEquals(60.0F, a.gpsTimeout, 0);
		this.<EditText>menu(5).setText("30");
		press(BUTTON_POSITIVE);
		assertEquals(30.0F, a.gpsTimeout, 0);
		// After the service runs again with its existing instance, the status reads GPS off and no
		// GPS requests remain.
		TestSupport.runService(app, service);
		assertTrue(a.statusTextView.getText().toString().contains("GPS: off"));
		assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		assertEquals(7, a.toInt(new SpannableStringBuilder("7x"), 7));
	}

	// Point 1 first; the 4 s to point 2 take 1 s at speed 4 (4 s at speed 1).
	@Test
	public void playbackReplaysTheChosenTrackFromItsStartAtItsSpeed() throws Exception {
		File track = new File(a.tracksDir, "ride.trk");
		track.getParentFile().mkdirs();
		// The file holds a segment start at 1000 and then points at 1000, 2000 and 6000 ms.
		Files.write(track.toPath(), "S 1000\n1000 11 48 5 0 0 0\n2000 11 48.1 5 0 0 0\n6000 11 48.2 5 0 0 0\n".getBytes());
		shadowOf(a).clickMenuItem(6);
		Intent request = shadowOf(a).getNextStartedActivity();
		// The track list is asked for in select mode, and its result path names the track to
		// replay.
		assertTrue(request.getBooleanExtra("select", false));
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("extra_file_path", track.getPath()));
		LinearLayout fields = (LinearLayout) shadowOf(dialog()).getView();
		((EditText) fields.getChildAt(0)).setText("4");
		((EditText) fields.getChildAt(2)).setText("1");
		press(BUTTON_POSITIVE);
		// begin is taken before the service starts, so took includes start-up; the 4 s gap at
		// speed 4 needs about 1 s, inside the 1000 to 3000 ms window.
		long begin = System.currentTimeMillis();
		TestSupport.runService(app, null);
		waitFor(() -> a.fixCount == 1);
		// Playback starts at point index 1, the fix with time 2000, which matches the "1" set in
		// the third field.
		assertEquals(2000L, a.currentLocation.getTime());
		waitFor(() -> a.fixCount == 2);
		long took = System.currentTimeMillis() - begin;
		assertTrue(took >= 1000 && took < 3000);
		assertEquals(6000L, a.currentLocation.getTime());
	}
}
