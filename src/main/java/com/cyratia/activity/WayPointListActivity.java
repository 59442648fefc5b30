package com.cyratia.activity;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import dialogs.AppProgressDialog;
import transfer.TransferClient;

/**
 * Lists the waypoint files. SKELETON.
 */
public class WayPointListActivity extends FragmentActivity {

	Handler handler;
	Context activityContext;
	File wayPointDir;
	File defaultServerHost;
	TransferClient client;
	TransferClient wayPointServer;

	void sendWayPoints(File[] files, AppProgressDialog progress) {
	}

	static void showMessage(WayPointListActivity activity, String title, String message) {
	}

	static void log(WayPointListActivity activity, String message) {
	}
}
