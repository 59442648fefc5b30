/*
 * Track list screen whose list shows either a local folder (tracks/ or trash/) or names from the
 * Strava client. stravaNames is non-null only in the Strava case, and trackFiles stays parallel to
 * names for folders. Buttons, list clicks and dialogs start AsyncJob subclasses for network and
 * file work. Those jobs never touch views themselves: they post ListUpdate or progress runnables
 * through handler to the main looper. refresh() fetches any remote list on the calling thread and
 * only then posts the redraw. The server host and the three label lists are read from
 * settings.properties once, in onCreate.
 */
package com.cyratia.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.cyratia.stracks.sTracksRoot;
import com.cyratia.widgets.IntegerPicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

import dialogs.AppDialog;
import dialogs.AppProgressDialog;
import tasks.AsyncJob;
import tracks.FitWriter;
import tracks.TrackWriter;
import transfer.StravaClient;
import transfer.TransferClient;
import transfer.TransferListener;
import ui.MessageDialog;

/**
 * Lists tracks/, trash/ or the Strava activities; loads, removes, imports, exports and transfers tracks.
 */
public class TrackListActivity extends FragmentActivity implements View.OnClickListener, DialogInterface.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TextWatcher {

	/**
	 * Settings keys of the three label lists; index i pairs with labelLists[i] and
	 * LABEL_DEFAULTS[i].
	 */
	static final String[] LABEL_KEYS = {"bikeTypes", "locationNames", "eventNames"};
	/**
	 * Each list is '@'-separated and ends in a "null" entry. The Labels dialog cuts its items at
	 * that entry, and label removal relies on the '@' it leaves after every real label.
	 */
	static final String[] LABEL_DEFAULTS = {"Road@MTB@Spinning@null", "Home@null", "Marathon@Training@null"};

	String okLabel = "OK";
	String cancelLabel = "Cancel";
	String trashPrompt = "Move to trash?";
	String deletePrompt = "Delete for good?";
	/**
	 * Point counter that the export callback advances. TrackTask zeroes it before each export and
	 * reads it afterwards for the final progress.
	 */
	int exportedPoints;
	TrackListActivity context;
	/**
	 * Bound to the main looper; every view change made from a worker goes through this handler.
	 */
	Handler handler;
	TransferClient trackServer;
	StravaClient stravaClient;
	/**
	 * Parallel to names by position while a folder is shown; it stays empty for Strava lists.
	 */
	ArrayList<File> trackFiles = new ArrayList<>();
	String currentTrackName;
	/**
	 * Starts as the same object as tracksDir; the Trash button swaps it by comparing with trashDir
	 * by identity.
	 */
	File currentDir;
	File trashDir;
	AppProgressDialog progressDialog;
	Drawable progressDrawable;
	File tracksDir;
	File settingsFile;
	/**
	 * Filled from settings in onCreate; LabelRemoveClickListener replaces entries in place.
	 */
	String[] labelLists = new String[3];
	// The Strava activities while the list shows them.
	String[] stravaNames;
	/**
	 * The filtered, sorted names behind the adapter; list click positions index into it.
	 */
	ArrayList<String> names;
	EditText filterField;
	ProgressBar progressBar;
	ListView listView;
	/**
	 * Kept so onDestroy can dismiss a label dialog that is still open.
	 */
	AppDialog labelDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		handler = new Handler(getMainLooper());
		// Both fields get the same File object, so the identity test in the Trash toggle works.
		currentDir = tracksDir = folder("tracks");
		currentTrackName = getIntent().getStringExtra("track");
		trashDir = folder("trash");
		settingsFile = new File(getFilesDir(), "settings.properties");
		Properties settings = readSettings();
		// Falls back to the first root server host when the key is absent or the file could not be
		// read.
		String server = settings.getProperty("server", sTracksRoot.SERVER_HOSTS[0]);
		trackServer = new TransferClient(server, tracksDir);
		stravaClient = new StravaClient(server);
		for (int i = 0; i < 3; i++) {
			labelLists[i] = settings.getProperty(LABEL_KEYS[i], LABEL_DEFAULTS[i]);
		}
		progressDialog = new AppProgressDialog(this);
		progressDialog.setStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDrawable = getDrawable(android.R.drawable.progress_horizontal);

		LinearLayout layout = column();
		LinearLayout row = null;
		String[] buttons = {"Trash", "Labels", "Filter", "Import", "Download", "Strava"};
		// Button ids 1 to 6 follow the labels, and onClick(View) dispatches on them. A new row
		// starts at every third button, at i = 0 and i = 3.
		for (int i = 0; i < 6; i++) {
			if (i % 3 == 0) layout.addView(row = new LinearLayout(this));
			Button button = new Button(this);
			button.setText(buttons[i]);
			button.setId(i + 1);
			button.setOnClickListener(this);
			// Zero width with weight 1 gives each button an equal third of its row.
			row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
		layout.addView(filterField = new EditText(this));
		filterField.setHint("filter");
		filterField.addTextChangedListener(this);
		layout.addView(progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal));
		progressBar.setVisibility(View.INVISIBLE);
		// Zero height with weight 1 lets the list fill the height left under the controls.
		layout.addView(listView = new ListView(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		setContentView(layout);
		// filterField must already exist here, because showList reads its text.
		showList(0, null);
	}

	@Override
	protected void onDestroy() {
		// onDestroy already runs on the main thread, so the dismissal is run directly instead of
		// being posted.
		if (labelDialog != null) new DialogDismissRunnable(this, labelDialog).run();
		super.onDestroy();
	}

	File folder(String name) {
		File dir = new File(getFilesDir(), name);
		dir.mkdirs();
		return dir;
	}

	LinearLayout column() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	/**
	 * A missing or unreadable file is logged and gives empty Properties, so callers fall back on
	 * their own defaults.
	 */
	Properties readSettings() {
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream(settingsFile)) {
			settings.load(in);
		} catch (IOException e) {
			log(e.toString());
		}
		return settings;
	}

	void log(String message) {
		Log.v("sTracksLog", message);
		// Appends to stracks.log in the files folder; if the write fails, the error goes only to
		// logcat.
		try (FileWriter writer = new FileWriter(new File(getFilesDir(), "stracks.log"), true)) {
			writer.write("sTracksLog: " + message + "\n");
		} catch (IOException e) {
			Log.v("sTracksLog", e.toString());
		}
	}

	void showMessage(String title, String message) {
		String text = title + ": " + message;
		// Texts over 40 characters get the message dialog and shorter ones the error dialog. For
		// example, "Upload" and "failed" give "Upload: failed", which is 14 characters and goes to
		// the error dialog.
		handler.post(text.length() > 40 ? new MessageDialogRunnable(this, text) : new ErrorDialogRunnable(this, text));
	}

	// Any thread: mode 0 the current folder, 1 tracks/, 2 Strava, 3 the server's tracks to download.
	void refresh(int mode, boolean busy) {
		// Modes 2 and 3 fetch over the network right here, on the calling thread, before posting.
		// Modes 0 and 1 only post.
		String[] list = mode == 2 ? stravaClient.listActivities() : mode == 3 ? trackServer.list("tracks") : null;
		handler.post(new ListUpdate(this, mode, busy, list));
	}

	/**
	 * Mode -1 leaves the list contents untouched and only switches the busy state.
	 */
	static void setBusy(TrackListActivity activity, boolean busy) {
		activity.handler.post(new ListUpdate(activity, -1, busy, null));
	}

	void showList(int mode, String[] strava) {
		// Mode 1 returns to tracks/, for example out of trash; mode 0 keeps whichever folder is
		// current.
		if (mode == 1) currentDir = tracksDir;
		// A mode 2 call with a null array falls back to listing the current folder.
		stravaNames = mode == 2 ? strava : null;
		String[] all = stravaNames != null ? stravaNames : currentDir.list();
		Arrays.sort(all);
		names = new ArrayList<>();
		trackFiles.clear();
		for (String name : all) {
			// Case-sensitive substring match against the field's current text; an empty filter
			// keeps every name.
			if (!name.contains(filterField.getText())) continue;
			names.add(name);
			// Only folder entries get a File, which keeps trackFiles aligned with names.
			if (stravaNames == null) trackFiles.add(new File(currentDir, name));
		}
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
	}

	/**
	 * Cancel closes the dialog without acting; only OK runs the given listener.
	 */
	void ask(String title, String message, DialogInterface.OnClickListener ok) {
		new MessageDialog(this, title).setMessage(message).setPositiveButton(okLabel, ok).setNegativeButton(cancelLabel, null).show();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == 1) {
			// Switches between trash/ and tracks/. Running refresh on the UI thread is fine here
			// because mode 0 makes no network call.
			currentDir = currentDir == trashDir ? tracksDir : trashDir;
			refresh(0, false);
		} else if (id == 2) {
			new MessageDialog(this, "Labels").setItems(new String[] {"Label-List1", "Label-List2", "Label-List3"}, this).show();
		} else if (id == 3) {
			showFilterDialog();
		} else {
			// Ids 4 to 6 start jobs, so the list is disabled first; each job's closing refresh
			// re-enables it.
			setBusy(this, true);
			if (id == 4) {
				progressDialog.setTitle("Import");
				new ImportTask(this).launch();
			} else {
				// Download (id 5) maps to mode 3 and Strava (id 6) to mode 2. A TrackTask without
				// a file only refreshes, on its worker thread.
				new TrackTask(this, null, id == 5 ? 3 : 2).launch();
			}
		}
	}

	// The label list picked in the "Labels" dialog.
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// which selects the picked list. Splitting on '@' and cutting at the first "null" keeps
		// only the real labels, so "Home@Work@null" gives Home and Work.
		String[] labels = labelLists[which].split("@");
		labels = Arrays.copyOf(labels, Arrays.asList(labels).indexOf("null"));
		// Stored in the field so onDestroy can close it.
		labelDialog = new AppDialog(this);
		labelDialog.setTitle("Label-List" + (which + 1));
		labelDialog.setItems(labels, new LabelPickClickListener(this, filterField, labels, labelDialog));
		// The show listener gets the 1-based list number, the same numbering as the title.
		labelDialog.setOnShowListener(new LabelDialogShowListener(this, labelDialog, labels, which + 1));
		labelDialog.display();
	}

	void showFilterDialog() {
		MessageDialog dialog = new MessageDialog(this, "Filter");
		LinearLayout layout = column();
		LinearLayout row = new LinearLayout(this);
		layout.addView(row);
		IntegerPicker[] pickers = new IntegerPicker[3];
		CheckBox[] boxes = new CheckBox[4];
		String[] texts = {"all tracks", "smaller than the KiB", "shorter than the km", "older than the days"};
		// Four check boxes but only three pickers. The first box ("all tracks") has no picker, and
		// the pickers share one row above the boxes.
		for (int i = 0; i < 4; i++) {
			if (i < 3) {
				row.addView(pickers[i] = new IntegerPicker(this));
				pickers[i].setMinValue(1);
				// The first two pickers range from 1 to 1000 and the third from 1 to 3650.
				pickers[i].setMaxValue(i < 2 ? 1000 : 3650);
			}
			layout.addView(boxes[i] = dialog.createCheckBox());
			boxes[i].setText(texts[i]);
		}
		dialog.setView(layout).setPositiveButton(okLabel, new ImportFilterClickListener(this, pickers[0], pickers[1], pickers[2],
			boxes[0], boxes[1], boxes[2], boxes[3])).setNegativeButton(cancelLabel, null).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = names.get(position);
		// In the Strava list a tap offers to delete that activity. In a folder a tap only acts
		// when the screen was opened with the select extra.
		if (stravaNames != null) {
			ask("Strava Delete", name, new RemoveClickListener(this, null, null, name));
		} else if (getIntent().getBooleanExtra("select", false)) {
			ask("Select", name, new FileSelectResultListener(this, trackFiles.get(position)));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false for Strava entries leaves the long press unhandled.
		if (stravaNames != null) return false;
		File file = trackFiles.get(position);
		MessageDialog dialog = new MessageDialog(this, file.getName());
		CheckBox loadBox = dialog.createCheckBox();
		loadBox.setText("load");
		CheckBox deleteBox = dialog.createCheckBox();
		deleteBox.setText("delete");
		LinearLayout layout = new LinearLayout(this);
		layout.addView(loadBox);
		layout.addView(deleteBox);
		// OK hands both check boxes and the file to the delete listener. Cancel and More each get
		// their own listener.
		dialog.setView(layout).setPositiveButton(okLabel, new TrackDeleteListener(this, loadBox, file, deleteBox))
			.setNegativeButton(cancelLabel, new TrackListCancelListener(this)).setNeutralButton("More", new TrackActionListener(this, file)).show();
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		// Keeps the current content kind: stored Strava names are filtered again rather than
		// fetched again.
		showList(stravaNames != null ? 2 : 0, stravaNames);
	}

	// Hands the track to the main screen, moved to trash/ first when `delete` is set.
	void loadTrack(File file, boolean delete, boolean resume) {
		// Reads the track at its original path before any move to trash/.
		new TrackImportProgress(this, file).read();
		if (delete) file = move(file, trashDir);
		// The result carries the final path (inside trash/ when moved) and resume as 1 or 0.
		setResult(RESULT_OK, new Intent().putExtra("extra_file_path", file.getAbsolutePath()).putExtra("extra_resume", resume ? 1 : 0));
		finish();
	}

	void deleteTrack(File file, boolean quiet) {
		// Inside trash/ this deletes the file for good; anywhere else it moves the file to trash/.
		move(file, currentDir == trashDir ? null : trashDir);
		refresh(0, false);
	}

	void removeFiles(ArrayList<File> files, File targetDir, String prompt) {
		// The prompt states only the count, for example "3 files".
		ask(prompt, files.size() + " files", new RemoveClickListener(this, files, targetDir, null));
	}

	// Deletes the file when dir is null.
	File move(File file, File dir) {
		if (dir == null) {
			file.delete();
			return null;
		}
		File target = new File(dir, file.getName());
		file.renameTo(target);
		// loadTrack uses this returned path in its result.
		return target;
	}

	/**
	 * format receives position, total and text in that order; for example "%d/%d %s" with 2, 5 and
	 * "a.gpx" gives "2/5 a.gpx".
	 */
	String formatText(String format, int position, int total, String text) {
		return String.format(Locale.US, format, position, total, text);
	}

	static int countPoints(File file, String marker) {
		try {
			// Counts matches as pieces minus one, and limit -1 keeps trailing empty pieces. For
			// example, "a\nb\n" split on "\n" gives "a", "b" and "", so 2. A read error counts as
			// 0.
			return new String(Files.readAllBytes(file.toPath())).split(marker, -1).length - 1;
		} catch (IOException e) {
			return 0;
		}
	}

	static void finishDialog(TrackListActivity activity, AppProgressDialog dialog) {
		// Closes only a dialog that is showing, so a repeated call does nothing.
		if (dialog.isShowing()) dialog.close();
	}

	/**
	 * Posted view update keyed by mode: 3 shows the download picker, 0 to 2 redraw the list, and
	 * -1 only sets the busy state.
	 */
	static class ListUpdate implements Runnable {
		final TrackListActivity outer;
		final int mode;
		final boolean busy;
		final String[] names;

		ListUpdate(TrackListActivity outer, int mode, boolean busy, String[] names) {
			this.outer = outer;
			this.mode = mode;
			this.busy = busy;
			this.names = names;
		}

		@Override
		public void run() {
			if (mode == 3) {
				new MessageDialog(outer, "Download").setItems(names, new TrackDownloadClickListener(outer, names))
					.setNegativeButton(outer.cancelLabel, null).show();
			} else if (mode >= 0) {
				outer.showList(mode, names);
			}
			// Every mode ends by enabling or disabling the list and showing or hiding the bar to
			// match busy.
			outer.listView.setEnabled(!busy);
			outer.progressBar.setVisibility(busy ? View.VISIBLE : View.INVISIBLE);
		}
	}

	// Exports `file` to exports/; without one it refreshes in `mode`.
	static class TrackTask extends AsyncJob {
		final TrackListActivity outer;
		final File file;
		final int mode;

		TrackTask(TrackListActivity outer, File file, int mode) {
			this.outer = outer;
			this.file = file;
			this.mode = mode;
		}

		@Override
		public void perform() {
			if (file == null) {
				// The fetch for the remote modes runs on this worker thread.
				outer.refresh(mode, false);
				return;
			}
			// Reset before reading because the callback adds to it.
			outer.exportedPoints = 0;
			ThrottledProgressListener listener = outer.new ThrottledProgressListener(outer.progressDialog);
			// Point lines start with their time, segment lines with "S".
			int count = countPoints(file, "(?m)^\\d");
			// A done value of 0 makes the listener post count as the bar's maximum.
			listener.onProgress(0, count);
			// For example, run.trk becomes exports/run.fit, while a name without ".trk" is kept
			// unchanged.
			File fit = new File(outer.folder("exports"), file.getName().replace(".trk", ".fit"));
			new ExportFitCallback(outer, file, new FitWriter(fit), outer.progressDialog).read();
			// The final progress uses the number of points the callback actually exported.
			listener.onProgress(outer.exportedPoints, count);
			// Kind 2 then closes the export dialog on the main thread.
			outer.handler.post(new ProgressPostRunnable(this));
		}
	}

	static class StravaUploadTask extends AsyncJob {
		final TrackListActivity outer;
		final File file;

		StravaUploadTask(TrackListActivity outer, File file) {
			this.outer = outer;
			this.file = file;
		}

		// Polls the status until it is "done".
		@Override
		public void perform() {
			// The title and file name are posted first, then the initial state 0.
			outer.handler.post(new StravaStatusRunnable(this, "Strava Upload", file.getName()));
			outer.handler.post(new StravaStatusInitRunnable(this, 0));
			String id = outer.stravaClient.upload(file), status = "";
			// Progress starts at 40 and rises by 30, capped at 90: 40, 70, 90, 90 and so on. A
			// null id skips the loop entirely.
			for (int progress = 40; id != null && !status.equals("done"); progress = Math.min(90, progress + 30)) {
				try {
					// Waits half a second between status polls; an interrupt ends the job without
					// a final post.
					sleep(500L);
				} catch (InterruptedException e) {
					return;
				}
				// A null status stops polling and posts nothing more.
				if ((status = outer.stravaClient.getUploadStatus(id)) == null) return;
				outer.handler.post(new ColorTextRunnable(this, status, progress));
			}
			// The finished state 1 is posted only after "done".
			if (status.equals("done")) outer.handler.post(new StravaStatusInitRunnable(this, 1));
		}
	}

	/**
	 * Bundles the activity, its progress dialog and the writer of the file being imported, for
	 * ProgressDismissRunnable.
	 */
	static class DialogTask {
		final TrackListActivity outer;
		final AppProgressDialog dialog;
		final TrackWriter closable;

		DialogTask(TrackListActivity outer, AppProgressDialog dialog, TrackWriter closable) {
			this.outer = outer;
			this.dialog = dialog;
			this.closable = closable;
		}
	}

	static class ImportTask extends AsyncJob {
		final TrackListActivity owner;

		ImportTask(TrackListActivity owner) {
			this.owner = owner;
		}

		@Override
		public void perform() {
			// Only .gpx and .trk files in imports/ are taken; anything else there is skipped.
			ArrayList<File> files = new ArrayList<>();
			for (File file : owner.folder("imports").listFiles()) {
				if (file.getName().endsWith(".gpx") || file.getName().endsWith(".trk")) files.add(file);
			}
			for (int i = 0; i < files.size(); i++) {
				File file = files.get(i);
				String name = file.getName();
				boolean gpx = name.endsWith(".gpx");
				// GPX points are counted by "<trkpt" occurrences and track files by newlines; for
				// example, three "<trkpt" tags give 3.
				int count = countPoints(file, gpx ? "<trkpt" : "\n");
				// A .gpx name becomes .trk in tracks/, and a .trk keeps its name.
				TrackWriter writer = new TrackWriter(new File(owner.tracksDir, name.replace(".gpx", ".trk")));
				DialogTask task = new DialogTask(owner, owner.progressDialog, writer);
				// Posts are queued in order, so the dialog setup for this file runs before any
				// progress from the reading below.
				owner.handler.post(new ProgressDismissRunnable(task, 0));
				owner.handler.post(new ProgressTextUpdater(this, name, files.size(), i + 1));
				owner.handler.post(new ProgressSetter(owner, owner.progressDialog, count));
				if (gpx) {
					// Only GPX imports size the screen bar, through kind 3, matching the
					// progressBar handed to TrackImportCallback.
					owner.handler.post(new ProgressPostRunnable(this, count));
					new TrackImportCallback(owner, file, owner.progressBar, writer, count).read();
					// finish is called here only for GPX; the .trk branch passes the writer to
					// ImportFileCallback instead.
					writer.finish();
				} else {
					new ImportFileCallback(owner, file, owner.progressDialog, writer, count).read();
				}
				owner.handler.post(new ProgressMessageRunnable(owner, owner.progressDialog, count, null));
				owner.handler.post(new ProgressDismissRunnable(task, 1));
			}
			// One refresh after all files, which also clears the busy state that the Import button
			// set.
			owner.refresh(0, false);
		}
	}

	static class TrackDownloadClickListener implements DialogInterface.OnClickListener {
		final TrackListActivity outer;
		final String[] names;
		String trackName;

		TrackDownloadClickListener(TrackListActivity outer, String[] names) {
			this.outer = outer;
			this.names = names;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The picked name is stored on this listener for the BackgroundTask built from it.
			trackName = names[which];
			new BackgroundTask(this).launch();
		}
	}

	class TransferProgressListener extends TransferListener {
		final AppProgressDialog progress;

		TransferProgressListener(AppProgressDialog progress) {
			this.progress = progress;
		}

		@Override
		public void onProgress(int done, int total) {
			// Each report posts total to a ProgressSetter, then done with kind 1, which sets
			// progress every time.
			handler.post(new ProgressSetter(TrackListActivity.this, progress, total));
			handler.post(new TransferProgressRunnable(this, done, 1));
		}

		@Override
		public void onFinished(int totalBytes) {
			handler.post(new ProgressMessageRunnable(TrackListActivity.this, progress, totalBytes, null));
		}
	}

	class ThrottledProgressListener extends TransferListener {
		final AppProgressDialog progress;
		int lastProgress = -1;

		ThrottledProgressListener(AppProgressDialog progress) {
			this.progress = progress;
		}

		// 0 done starts the bar.
		@Override
		public void onProgress(int done, int total) {
			// Kind 0 carries total and kind 1 carries done. For example, (0, 120) posts 120 with
			// kind 0 and (57, 120) posts 57 with kind 1.
			handler.post(new ProgressUpdateRunnable(this, done == 0 ? total : done, done == 0 ? 0 : 1));
		}
	}
}
