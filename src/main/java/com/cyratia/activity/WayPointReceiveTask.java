/*
 * Starts a WayPointImportTask on the file tmp.wpt in the activity's waypoint directory, passing on
 * the progress dialog created by WayPointSendTask.
 */
package com.cyratia.activity;

import java.io.File;

import dialogs.AppProgressDialog;
import tasks.AsyncJob;

class WayPointReceiveTask extends AsyncJob {
    final WayPointSendTask parent;
    final AppProgressDialog progress;

    WayPointReceiveTask(WayPointSendTask parent, AppProgressDialog progress) {
        super();
        this.parent = parent;
        this.progress = progress;
    }

    @Override
    public void perform() {
        WayPointListActivity activity = this.parent.activity;
        File file = new File(activity.wayPointDir, "tmp.wpt");
        new WayPointImportTask(activity, file, this.progress).launch();
    }
}
