/*
 * Android's NumberPicker under the app's own type, built from a context only.
 */
package com.cyratia.widgets;

import android.content.Context;
import android.widget.NumberPicker;

public class IntegerPicker extends NumberPicker {

	public IntegerPicker(Context context) {
		super(context);
	}
}
