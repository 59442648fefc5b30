/*
 * Creates the main window: a status line on top, a pager area that holds one page view at a time,
 * and a bar of three buttons. It also builds a map layout that stacks the map, its source button,
 * attribution, centre button and a hidden busy spinner. initViews must run before initListeners,
 * which wires listeners onto the views created here. showPage moves a page view into the pager,
 * first detaching it from any former parent. setMapSource keeps the map view, its attribution text
 * and the two name fields in step.
 */
package com.cyratia.stracks;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import maps.MapView;

/**
 * Builds the main screen: the status line, the page area, the button bar and the map page with its
 * source button, attribution text, centre button and busy indicator.
 */
public abstract class sTracksLayout extends sTracksRoot {

	View menuAnchor;
	/**
	 * Text used in the offline tile dialog's title.
	 */
	String offlineLabel = "Tiles ...";
	String extraMenuLabel = "Radar";
	/**
	 * Starts from mapType when the object is built; loadFromFile and setMapSource keep the two
	 * equal.
	 */
	String mapName = mapType;

	abstract void writeConfig(boolean changed);
	abstract void showOfflineMenu();
	abstract void handleClick(View source, View target, int detail);

	@Override
	void initViews() {
		// Bound to the main looper, so tasks posted from worker threads run on the UI thread.
		uiHandler = new Handler(Looper.getMainLooper());
		appContext = getApplicationContext();
		mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		statusTextView = new TextView(this);
		mainLayout.addView(statusTextView);
		pagerLayout = new LinearLayout(this);
		// Height 0 with weight 1 makes the pager take all the space left between the status line
		// and the button bar.
		mainLayout.addView(pagerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
		buttonBar = new LinearLayout(this);
		leftButton = addButton("Start");
		middleButton = addButton("Pause");
		rightButton = addButton("Page");
		mainLayout.addView(buttonBar);

		// Source and server are set before the map is first drawn, since a draw fetches missing
		// tiles from that server.
		mapView = new MapView(this);
		mapView.setSource(mapName);
		mapView.setServer(defaultTileServer);
		// The map layout is not added to the window here; showPage puts it into the pager when a
		// map page is shown.
		mapLayout = new RelativeLayout(this);
		// The map goes in first, at index 0, so the controls added after it draw above it;
		// sTracksTrack inserts its track view at index 1, between them.
		mapLayout.addView(mapView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		menuAnchor = new Button(this);
		((Button) menuAnchor).setText(msgMap);
		mapLayout.addView(menuAnchor);
		mapInfoView = new TextView(this);
		mapInfoView.setText("© " + mapName);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mapLayout.addView(mapInfoView, params);
		centerButton = new ImageButton(this);
		centerButton.setImageResource(R.drawable.center);
		centerButton.setContentDescription("Center");
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mapLayout.addView(centerButton, params);
		busyIndicator = new ProgressBar(this);
		busyIndicator.setVisibility(View.GONE);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mapLayout.addView(busyIndicator, params);
		setContentView(mainLayout);
	}

	Button addButton(String text) {
		Button button = new Button(this);
		button.setText(text);
		button.setBackgroundColor(Color.TRANSPARENT);
		// Width 0 and weight 1 split the bar evenly among the buttons.
		buttonBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		return button;
	}

	@Override
	void initListeners() {
		Button[] buttons = {leftButton, middleButton, rightButton};
		for (int i = 0; i < buttons.length; i++) {
			// One handler per button serves both click and long click, and knows its button by the
			// index 0, 1 or 2.
			ClickHandler clickHandler = new ClickHandler(this, buttons[i], i);
			buttons[i].setOnClickListener(clickHandler);
			buttons[i].setOnLongClickListener(clickHandler);
			buttons[i].setOnTouchListener(new TouchHighlightListener(this));
		}
		menuAnchor.setOnClickListener(new MapChooserClickListener(this));
		mapInfoView.setOnClickListener(new AttributionClickListener(this));
		centerButton.setOnClickListener(new CenterMapTask(this));
		mapView.setOnTouchListener(new MapTapListener(this));
		// Looks up the platform's action bar view by its resource name, so that title taps reach
		// TitleClickListener.
		View title = getWindow().getDecorView().findViewById(getResources().getIdentifier("action_bar", "id", "android"));
		TitleClickListener titleListener = new TitleClickListener(this);
		title.setOnClickListener(titleListener);
		title.setOnLongClickListener(titleListener);
	}

	// index counts the enabled pages and wraps around them.
	@Override
	void showPage(int index) {
		int count = countEnabledViews();
		// count must be at least 1. The double modulo wraps both ways, e.g. with 3 pages index -1
		// gives 2 and index 3 gives 0.
		currentPageIndex = (index % count + count) % count;
		int slot = mapIndexToView(currentPageIndex);
		View page = pageViews[slot];
		// A view can have only one parent, so it is taken out of its old one before the pager adds
		// it.
		if (page.getParent() != null) {
			((LinearLayout) page.getParent()).removeView(page);
		}
		pagerLayout.removeAllViews();
		pagerLayout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		onTitleChanged(pageNames[slot]);
	}

	// "Home" is the first page; the switch runs on the UI thread, whichever thread asks.
	void showPage(String name, boolean animate) {
		runOnUiThread(new PageShowTask(this, 0));
	}

	int dpToPx(float dp) {
		// Adding 0.5 rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
	}

	void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	void showExtraMenu() {
		// Toggles the tint that MapView draws over the map; invalidate makes it redraw.
		mapView.setRadarVisible(!mapView.isRadarVisible());
		mapView.invalidate();
	}

	// Makes name the map's source.
	@Override
	void setMapSource(String name) {
		// writeConfig saves this name as the "map" key.
		mapName = name;
		mapType = name;
		mapView.setSource(name);
		mapInfoView.setText("© " + name);
	}

	/**
	 * Centres the map on the current, else the last, location; a click on the centre button posts it.
	 */
	static class CenterMapTask implements View.OnClickListener {

		final sTracksLayout owner;

		CenterMapTask(sTracksLayout owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View view) {
			// Deferred through uiHandler as a DispatchTask rather than run inside the click.
			owner.uiHandler.post(new DispatchTask(this));
		}
	}
}
