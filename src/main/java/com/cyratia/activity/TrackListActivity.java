package com.cyratia.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

import dialogs.AppProgressDialog;
import tasks.AsyncJob;
import tracks.TrackWriter;
import transfer.StravaClient;
import transfer.TransferClient;
import transfer.TransferListener;

/**
 * Lists the track files. SKELETON.
 */
public class TrackListActivity extends FragmentActivity {

	String okLabel = "OK";
	String cancelLabel = "Cancel";
	String trashPrompt = "Move to trash?";
	String deletePrompt = "Delete for good?";
	int exportedPoints;
	Context context;
	Handler handler;
	TransferClient trackServer;
	StravaClient stravaClient;
	ArrayList<File> trackFiles = new ArrayList<>();
	String currentTrackName;
	File currentDir;
	File trashDir;
	AppProgressDialog progressDialog;
	Drawable progressDrawable;

	void log(String message) {
	}

	void showMessage(String title, String message) {
	}

	void refresh(int mode, boolean busy) {
	}

	void loadTrack(File file, boolean delete, boolean resume) {
	}

	void deleteTrack(File file, boolean quiet) {
	}

	void removeFiles(ArrayList<File> files, File targetDir, String prompt) {
	}

	String formatText(String format, int position, int total, String text) {
		return text;
	}

	static void setBusy(TrackListActivity activity, boolean busy) {
	}

	static void finishDialog(TrackListActivity activity, AppProgressDialog dialog) {
	}

	static class StravaUploadTask extends AsyncJob {
		final TrackListActivity outer;

		StravaUploadTask(TrackListActivity outer) {
			this.outer = outer;
		}

		@Override
		public void perform() {
		}
	}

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
		}
	}

	static class TrackDownloadClickListener {
		final TrackListActivity outer;
		String trackName;

		TrackDownloadClickListener(TrackListActivity outer) {
			this.outer = outer;
		}
	}

	static class TransferProgressListener extends TransferListener {
		final AppProgressDialog progress;

		TransferProgressListener(AppProgressDialog progress) {
			this.progress = progress;
		}
	}

	static class ThrottledProgressListener {
		final AppProgressDialog progress;
		int lastProgress = -1;

		ThrottledProgressListener(AppProgressDialog progress) {
			this.progress = progress;
		}
	}
}
