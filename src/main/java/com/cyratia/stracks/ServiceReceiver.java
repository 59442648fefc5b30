/*
 * Routes the two GpsService broadcasts to the track screen. Locations go to onLocation, and
 * everything else updates the state fields and calls refreshStatus.
 */
package com.cyratia.stracks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.cyratia.service.GpsService;

/**
 * Takes GpsService's locations and its GPS and ANT+ state to the main screen.
 */
class ServiceReceiver extends BroadcastReceiver {

	final sTracksTrack owner;

	ServiceReceiver(sTracksTrack owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (GpsService.ACTION_LOCATION.equals(intent.getAction())) {
			owner.onLocation(intent.getParcelableExtra("location", Location.class));
		} else {
			// A missing extra keeps the current value, so a partial status leaves the other state
			// as it was.
			owner.gpsState = intent.getIntExtra("gps", owner.gpsState);
			owner.antState = intent.getIntExtra("ant", owner.antState);
			owner.refreshStatus();
		}
	}
}
