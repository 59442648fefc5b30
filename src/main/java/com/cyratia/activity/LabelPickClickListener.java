/*
 * When a label is chosen in the list dialog, writes it into the input field, refreshes the
 * activity with mode 0 and closes the dialog.
 */
package com.cyratia.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import dialogs.AppDialog;

class LabelPickClickListener implements DialogInterface.OnClickListener {
    final TrackListActivity activity;
    final EditText input;
    final String[] items;
    final AppDialog dialog;

    LabelPickClickListener(TrackListActivity activity, EditText input, String[] items, AppDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the chosen row, used directly as an index into items.
        this.input.setText(this.items[which]);
        this.activity.refresh(0, false);
        this.dialog.close();
    }
}
