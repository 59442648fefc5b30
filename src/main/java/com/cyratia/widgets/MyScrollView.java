/*
 * Android's ScrollView under the app's own type, with only the context constructor.
 */
package com.cyratia.widgets;

import android.content.Context;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}
}
