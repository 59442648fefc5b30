package com.cyratia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Takes the main screen's commands and sends it locations. SKELETON.
 */
public class GpsService extends Service {

	public static final String ACTION_LOCATION = "com.cyratia.stracks.LOCATION";
	public static final String ACTION_STATUS = "com.cyratia.stracks.STATUS";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
