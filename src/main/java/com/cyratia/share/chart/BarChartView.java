/*
 * A bare View subclass that adds no drawing, state or behavior.
 */
package com.cyratia.share.chart;

import android.content.Context;
import android.view.View;

public class BarChartView extends View {

	public BarChartView(Context context) {
		super(context);
	}
}
