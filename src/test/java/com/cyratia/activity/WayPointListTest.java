/*
 * Tests the waypoint list's send, download and receive actions against the folder from
 * TestSupport.useStub. open() seeds that folder with path and text pairs before building the
 * activity. click finds a button by its text, progressClosed waits for a progress dialog to be
 * shown and closed, and pick chooses a name from the server's list dialog.
 */
package com.cyratia.activity;

import static com.cyratia.TestSupport.dialog;
import static com.cyratia.TestSupport.press;
import static com.cyratia.TestSupport.useStub;
import static com.cyratia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WayPointListTest {

	File stub;
	WayPointListActivity activity;

	void open(String... files) throws Exception {
		stub = useStub(RuntimeEnvironment.getApplication());
		// files holds path, text pairs relative to stub; an odd count makes files[i + 1] throw.
		for (int i = 0; i < files.length; i += 2) write(new File(stub, files[i]), files[i + 1]);
		activity = Robolectric.buildActivity(WayPointListActivity.class).setup().get();
	}

	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	static String read(File file) throws Exception {
		return Files.readString(file.toPath());
	}

	void click(String label) {
		ArrayList<View> views = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
		// Clicks the first view whose text matches; with no match get(0) throws
		// IndexOutOfBoundsException.
		views.get(0).performClick();
	}

	// Waits until the progress dialog has been shown and closed again.
	static ProgressDialog progressClosed() {
		// Both conditions are needed, since the latest dialog may still be an earlier AlertDialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
		return (ProgressDialog) ShadowDialog.getLatestDialog();
	}

	// gone: the server loses the waypoint after listing it.
	void pick(String name, boolean gone) {
		// The server list opens asynchronously, so the test waits for a dialog other than the one
		// already shown.
		AlertDialog old = dialog();
		waitFor(() -> dialog() != old);
		if (gone) new File(stub, "waypoints/" + name).delete();
		ShadowAlertDialog dialog = shadowOf(dialog());
		dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(name));
	}

	@Test
	public void sendUploadsTheChosenWayPoints() throws Exception {
		open();
		write(new File(activity.wayPointDir, "up1.wpt"), "1 2 up1\n");
		write(new File(activity.wayPointDir, "up2.wpt"), "3 4 up2\n");
		activity.refresh();
		// Both checked waypoints are sent, so the progress ends at 2.
		activity.listView.setItemChecked(0, true);
		activity.listView.setItemChecked(1, true);
		click("send");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, progressClosed().getProgress());
		assertEquals("1 2 up1\n", read(new File(stub, "waypoints/up1.wpt")));
		assertEquals("3 4 up2\n", read(new File(stub, "waypoints/up2.wpt")));
	}

	@Test
	public void downloadFetchesAPickedWayPointAndReportsAMissingOne() throws Exception {
		open("waypoints/dl.wpt", "5 6 dl\n", "waypoints/gone.wpt", "7 8 gone\n");
		click("download");
		pick("dl.wpt", false);
		waitFor(() -> activity.listView.getCount() == 1);
		assertEquals("5 6 dl\n", read(new File(activity.wayPointDir, "dl.wpt")));
		click("download");
		pick("gone.wpt", true);
		// The error dialog's message is the missing waypoint's name; "" + turns a null message
		// into "null" instead of throwing.
		waitFor(() -> "gone".equals("" + shadowOf(dialog()).getMessage()));
		AlertDialog dialog = dialog();
		assertEquals("No such Waypoint on server", shadowOf(dialog).getTitle());
		assertEquals("continue", dialog.getButton(Dialog.BUTTON_POSITIVE).getText());
	}

	// A name leaving the folder and a short line are skipped, and the lines after them kept.
	@Test
	public void receiveWritesOneFilePerLine() throws Exception {
		// Each line is lat, lon, name and becomes name.wpt. The ~ in home~base becomes a space
		// only in the file name. ../up is skipped, and so is 5 6, which has no name, while cafe
		// and late after them are still written.
		open("waypoints/0a.wpt", "48.1 11.5 home~base\n", "waypoints/0b.wpt", "1 2 ../up\n3 4 cafe\n",
			"waypoints/0c.wpt", "5 6\n7 8 late\n");
		click("receive");
		press(AlertDialog.BUTTON_POSITIVE);
		ProgressDialog progress = progressClosed();
		assertEquals(progress.getMax(), progress.getProgress());
		File dir = activity.wayPointDir;
		assertEquals("48.1 11.5 home~base\n", read(new File(dir, "home base.wpt")));
		assertEquals("3 4 cafe\n", read(new File(dir, "cafe.wpt")));
		assertFalse(new File(dir, "../up.wpt").exists());
		assertEquals("7 8 late\n", read(new File(dir, "late.wpt")));
		// The list shows every file in the folder.
		assertEquals(dir.list().length, activity.listView.getCount());
	}
}
