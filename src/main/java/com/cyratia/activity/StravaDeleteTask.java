/*
 * Deletes one named Strava activity, shows an error message when the client has no response
 * afterwards, then clears the busy state and refreshes the activity with mode 2 whether or not the
 * delete worked.
 */
package com.cyratia.activity;

import tasks.AsyncJob;

class StravaDeleteTask extends AsyncJob {
    final TrackListActivity activity;
    final String name;

    StravaDeleteTask(TrackListActivity activity, String name) {
        super();
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void perform() {
        this.activity.stravaClient.deleteActivity(this.name);
        if (this.activity.stravaClient.getResponse() == null) {
            this.activity.showMessage("Strava Delete", "Something went wrong.");
        }
        TrackListActivity.setBusy(this.activity, false);

        this.activity.refresh(2, false);
    }
}
