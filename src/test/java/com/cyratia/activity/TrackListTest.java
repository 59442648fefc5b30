/*
 * Tests the track list screen and holds static helpers that the other activity tests import. The
 * helpers write .trk fixtures and open the activity. They idle the main looper after every click,
 * so that ShadowDialog's latest dialog is the one the click opened. Tests cover text filtering,
 * long-press delete and load through a trash folder, label choice, the bulk filter and toast
 * length.
 */
package com.cyratia.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrackListTest {

	/**
	 * Taken once per class load, so every fixture in a run shares one start time.
	 */
	static final long NOW = System.currentTimeMillis();
	File files = RuntimeEnvironment.getApplication().getFilesDir();
	File tracks = new File(files, "tracks");
	File trash = new File(files, "trash");

	// n points `step` degrees of latitude apart, a second each.
	static File track(File dir, String name, long time, int n, double step) throws Exception {
		// Header line, then per point: time in ms, lon 13.0, lat, 40.0 and three zeros. n = 2,
		// step 0.001 gives lats 52.0 and 52.001; n = 0 writes the header alone.
		StringBuilder text = new StringBuilder("S " + time + "\n");
		for (int i = 0; i < n; i++) text.append(time + i * 1000L).append(" 13.0 ").append(52 + i * step).append(" 40.0 0 0 0\n");
		dir.mkdirs();
		return Files.writeString(new File(dir, name).toPath(), text).toFile();
	}

	static TrackListActivity open(Intent intent) {
		return Robolectric.buildActivity(TrackListActivity.class, intent).setup().get();
	}

	static AlertDialog dialog() {
		// Idles first so that dialogs posted by the previous action are shown; without it the
		// latest dialog could still be the old one.
		shadowOf(getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void click(TrackListActivity a, int button) {
		a.findViewById(button).performClick();
		dialog();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		dialog();
	}

	static void ok() {
		press(AlertDialog.BUTTON_POSITIVE);
	}

	// Checks the boxes: 0 load, 1 delete.
	static void longPress(TrackListActivity a, int position, int... boxes) {
		a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, position, 0);
		// Each box index picks a child of the dialog's custom view, cast to CheckBox; longPress(a,
		// 0, 0, 1) checks both load and delete.
		for (int box : boxes) ((CheckBox) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(box)).setChecked(true);
	}

	@Test
	public void listNarrowsByFilterAndIsDisabledWhileBusy() throws Exception {
		track(tracks, "a.trk", NOW, 2, 0.001);
		track(tracks, "b.trk", NOW, 2, 0.001);
		TrackListActivity a = open(new Intent());
		assertEquals(2, a.listView.getCount());
		a.filterField.setText("b");
		assertEquals(Arrays.asList("b.trk"), a.names);
		// dialog() idles the looper so the busy state is applied before the list and the progress
		// bar are checked.
		TrackListActivity.setBusy(a, true);
		dialog();
		assertFalse(a.listView.isEnabled());
		assertTrue(a.progressBar.isShown());
	}

	@Test
	public void longPressDeletesOrLoads() throws Exception {
		track(tracks, "a.trk", NOW, 2, 0.001);
		track(tracks, "b.trk", NOW, 2, 0.001);
		TrackListActivity a = open(new Intent());
		longPress(a, 0, 1);
		ok();
		assertEquals(Arrays.asList("b.trk"), a.names);
		// Button 1 switches between the track and trash lists, as the names after each click show;
		// deleting inside the trash removes the file for good.
		click(a, 1);
		assertEquals(Arrays.asList("a.trk"), a.names);
		longPress(a, 0, 1);
		ok();
		assertEquals(0, trash.list().length);
		click(a, 1);
		// Load plus delete moves b.trk to trash, finishes the screen and returns the trash path.
		longPress(a, 0, 0, 1);
		ok();
		assertTrue(a.isFinishing() && new File(trash, "b.trk").exists());
		assertEquals(TrackListActivity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(new File(trash, "b.trk").getPath(), shadowOf(a).getResultIntent().getStringExtra("extra_file_path"));
	}

	@Test
	public void tapReturnsTheTrackToTheCaller() throws Exception {
		File file = track(tracks, "a.trk", NOW, 2, 0.001);
		TrackListActivity a = open(new Intent().putExtra("select", true));
		a.listView.performItemClick(null, 0, 0);
		ok();
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(TrackListActivity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(file.getPath(), result.getStringExtra("extra_file_path"));
		assertEquals(0, result.getIntExtra("extra_resume", -1));
	}

	@Test
	public void labelIsPickedAndRemovedAndItsListClosesWithTheScreen() throws Exception {
		ActivityController<TrackListActivity> screen = Robolectric.buildActivity(TrackListActivity.class).setup();
		TrackListActivity a = screen.get();
		click(a, 2);
		shadowOf(dialog()).clickOnItem(0);
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("MTB", a.filterField.getText().toString());
		click(a, 2);
		shadowOf(dialog()).clickOnItem(0);
		// Long-pressing entry 1 of the label list and confirming removes it, which the saved
		// settings file then shows.
		dialog().getListView().getOnItemLongClickListener().onItemLongClick(null, null, 1, 0);
		ok();
		assertTrue(Files.readString(new File(files, "settings.properties").toPath()).contains("bikeTypes=Road@Spinning@null\n"));
		click(a, 2);
		shadowOf(dialog()).clickOnItem(0);
		assertTrue(a.labelDialog.isOpen());
		screen.destroy();
		assertFalse(a.labelDialog.isOpen());
	}

	// Box 1 size (KiB), 2 distance (km), 3 age (days); moved null: none matches.
	void filter(TrackListActivity a, int box, int value, String moved) {
		// Button 3 opens the filter dialog. Layout child 0 holds the NumberPickers in box order,
		// and child box + 1 is that box's CheckBox. The first ok applies the filter, and a second
		// ok confirms the move only when a track matched. With moved null, "" + moved is "null", a
		// name no fixture uses.
		click(a, 3);
		ViewGroup layout = (ViewGroup) shadowOf(dialog()).getView();
		((NumberPicker) ((ViewGroup) layout.getChildAt(0)).getChildAt(box - 1)).setValue(value);
		((CheckBox) layout.getChildAt(box + 1)).setChecked(true);
		ok();
		if (moved != null) ok();
		assertEquals(moved != null, new File(trash, "" + moved).exists());
	}

	@Test
	public void filterMovesSmallShortAndOldTracks() throws Exception {
		// s.trk has two lines, under 1 KiB; d.trk and k.trk have 40 lines of at least 30 bytes,
		// over 1 KiB. d.trk spans 39 × 0.0001° of latitude, about 0.43 km, and k.trk about 43 km.
		// o.trk starts far more than 365 days before NOW, and e.trk has no points.
		track(tracks, "s.trk", NOW, 2, 0.0001);
		track(tracks, "d.trk", NOW, 40, 0.0001);
		track(tracks, "o.trk", 1000000000000L, 40, 0.01);
		track(tracks, "k.trk", NOW, 40, 0.01);
		track(tracks, "e.trk", NOW, 0, 0);
		TrackListActivity a = open(new Intent());
		filter(a, 3, 365, "o.trk");
		assertTrue(new File(trash, "e.trk").exists());
		filter(a, 1, 1, "s.trk");
		filter(a, 2, 1, "d.trk");
		filter(a, 3, 365, null);
		assertEquals(Arrays.asList("k.trk"), a.names);
	}

	@Test
	public void showsMessagesLongerThanFortyCharactersLong() throws Exception {
		TrackListActivity a = open(new Intent());
		a.showMessage("T", "short");
		dialog();
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		a.showMessage("T", "a message of more than forty characters");
		dialog();
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
