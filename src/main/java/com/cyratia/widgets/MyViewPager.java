/*
 * The AndroidX ViewPager under the app's own type, built from a context only.
 */
package com.cyratia.widgets;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}
}
