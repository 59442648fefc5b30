/*
 * Attaches the long-click handler to the dialog's list view when the dialog is shown, passing
 * itself so the handler can read the activity, label items, list number and dialog stored here.
 */
package com.cyratia.activity;

import android.content.DialogInterface;

import dialogs.AppDialog;

class LabelDialogShowListener implements DialogInterface.OnShowListener {
    final TrackListActivity activity;
    final String[] items;
    final int position;
    final AppDialog dialog;

    LabelDialogShowListener(TrackListActivity activity, AppDialog dialog, String[] items, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        this.dialog.getListView().setOnItemLongClickListener(
            new LabelLongClickListener(this));
    }
}
