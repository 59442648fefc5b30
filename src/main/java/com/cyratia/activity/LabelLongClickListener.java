/*
 * On a long press in the label list, opens a confirmation dialog naming the pressed label and its
 * list number, wires OK to a LabelRemoveClickListener for that label, and closes the list dialog.
 */
package com.cyratia.activity;

import android.view.View;
import android.widget.AdapterView;

import dialogs.AppDialog;

class LabelLongClickListener implements AdapterView.OnItemLongClickListener {
    final LabelDialogShowListener parent;

    LabelLongClickListener(LabelDialogShowListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> listView, View view, int index, long id) {
        TrackListActivity activity = this.parent.activity;
        // The pressed row's index selects the label from items, so the array must match the list's
        // row order.
        String label = this.parent.items[index];
        int listNumber = this.parent.position;
        AppDialog confirm = new AppDialog(activity);
        confirm.setTitle("Label:  " + label);
        confirm.setMessage("Remove from Label-List" + listNumber + " ?");
        LabelRemoveClickListener removeListener = new LabelRemoveClickListener(activity, listNumber, label);
        confirm.setPositiveButton(activity.okLabel, removeListener);
        confirm.setNegativeButton(activity.cancelLabel, null);
        confirm.display();
        this.parent.dialog.close();
        // Returning true marks the long click as handled, so no ordinary click follows.
        return true;
    }
}
