/*
 * Handles the confirm click of a filter dialog: it reads limits from three integer pickers, walks
 * the activity's trackFiles, picks files by the checked boxes and hands them to the activity's
 * removeFiles. The file named currentTrackName is never picked. Boxes are tested in a fixed order
 * and the first match decides; a file is parsed with FilterTrackReader only when the first two
 * tests did not pick it. The dialog is dismissed on every click.
 */
package com.cyratia.activity;

import android.content.DialogInterface;
import android.location.Location;
import android.widget.CheckBox;

import com.cyratia.widgets.IntegerPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

class ImportFilterClickListener implements DialogInterface.OnClickListener {
    final TrackListActivity activity;
    final IntegerPicker maxSizePicker;
    final IntegerPicker maxSpeedPicker;
    final IntegerPicker maxAgePicker;
    final CheckBox sizeBox;
    final CheckBox speedBox;
    final CheckBox climbBox;
    final CheckBox ageBox;

    ImportFilterClickListener(TrackListActivity activity,
                              IntegerPicker maxSizePicker,
                              IntegerPicker maxSpeedPicker,
                              IntegerPicker maxAgePicker,
                              CheckBox sizeBox,
                              CheckBox speedBox,
                              CheckBox climbBox,
                              CheckBox ageBox) {
        this.activity = activity;
        this.maxSizePicker = maxSizePicker;
        this.maxSpeedPicker = maxSpeedPicker;
        this.maxAgePicker = maxAgePicker;
        this.sizeBox = sizeBox;
        this.speedBox = speedBox;
        this.climbBox = climbBox;
        this.ageBox = ageBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Picker values are scaled to bytes, meters and milliseconds: a size of 500 gives 512000
        // bytes, a value of 3 gives 3000 meters, and an age of 2 gives 172800000 ms.
        int maxBytes = this.maxSizePicker.getValue() * 1024;
        int maxMeters = this.maxSpeedPicker.getValue() * 1000;
        // The long cast comes before the multiplications so large day counts do not overflow int.
        long maxAgeMillis = (long)this.maxAgePicker.getValue() * 1000L * 60L * 60L * 24L;
        ArrayList<File> selected = new ArrayList<>();

        int index;
        for(index = 0; index < this.activity.trackFiles.size(); ++index) {
            File file = this.activity.trackFiles.get(index);
            if (!file.getName().equals(this.activity.currentTrackName)) {
                if (this.sizeBox.isChecked()) {
                    selected.add(file);
                } else if (this.speedBox.isChecked() &&
                           file.length() < maxBytes) {
                    selected.add(file);
                } else {
                    FilterTrackReader parser = new FilterTrackReader(this, file);
                    parser.read();
                    if (this.climbBox.isChecked() &&
                        parser.getDistance() < maxMeters) {
                        selected.add(file);
                    } else if (this.ageBox.isChecked()) {
                        Location loc = parser.getLocation();
                        Date d = new Date(loc.getTime());
                        Date curTime = (new GregorianCalendar()).getTime();

                        // A file is picked when the time of its parsed location is older than the
                        // age limit, measured against the current clock.
                        if (curTime.getTime() - d.getTime() > maxAgeMillis) {
                            selected.add(file);
                        }
                    }
                }
            }
        }

        if (selected.size() > 0) {
            // Outside the trash directory picked files go to trashDir with the trash prompt;
            // inside it they are removed with a null target and the delete prompt. The directories
            // are compared by reference.
            if (activity.currentDir != activity.trashDir) {
                activity.removeFiles(selected, activity.trashDir,
                           activity.trashPrompt);
            } else {
                activity.removeFiles(selected, null,
                           activity.deletePrompt);
            }
        }

        dialogInterface.dismiss();
    }
}
