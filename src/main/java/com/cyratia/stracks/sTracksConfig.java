/*
 * Builds the view behind each page slot, fills the data pages with live values, and runs the
 * display, typeface, pages and ANT+ dialogs whose choices land in the fields here. loadFromFile
 * reads the properties file into those fields, and writeConfig merges them back into the same
 * file. A setting therefore survives only after a write. Page slots are described by parallel
 * arrays (pageTypes, pageNames, pageEnabled) indexed by slot. buildPage fills pageViews,
 * updateDisplay writes into the cells it made, and showPage puts one of them on screen.
 */
package com.cyratia.stracks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyratia.service.GpsService;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import screen.ScreenConfig;
import ui.MessageDialog;

/**
 * Builds the pages and the settings dialogs (display, typeface, pages, ANT+), and reads and writes
 * the settings file.
 */
public abstract class sTracksConfig extends sTracksLayout {

	/**
	 * 1 means ANT+ is scanning, as refreshStatus shows it; any other value shows off.
	 */
	int antState;
	String okLabel = "OK";
	String cancelLabel = "Cancel";
	/**
	 * Padding in pixels inside each page cell; the "border" key and the display dialog's first
	 * seek bar set it.
	 */
	int border = 2;
	/**
	 * Margin in pixels around each page cell, set by the "margin" key and the display dialog.
	 */
	int margin = 4;
	/**
	 * After initPages this refers to the same array as pageViews, not a copy.
	 */
	View[] pages;
	Dialog currentDialog;
	Typeface defaultTypeface = Typeface.DEFAULT;
	/**
	 * Either defaultTypeface or monoTypeface; writeConfig stores "mono" only for the latter, and
	 * the typeface dialog checks its Mono button by the same identity test.
	 */
	Typeface fallbackTypeface = defaultTypeface;

	void startAnt() {
		// Passes "all" as the argument and no extra.
		sendCommand("ant_start", "all", null);
	}

	void padView(View view, int padding) {
		view.setPadding(padding, padding, padding, padding);
	}

	// Starts GpsService with the command as Intent extras.
	void sendCommand(String cmd, String arg, String extra) {
		Intent intent = new Intent(appContext, GpsService.class);
		intent.putExtra("cmd", cmd);
		intent.putExtra("arg", arg);
		intent.putExtra("extra", extra);
		// Each call delivers a new intent, so a service that already runs gets the command too.
		startService(intent);
	}

	@Override
	void initPages() {
		// Builds every slot, enabled or not, so that showPage can map any enabled index to a ready
		// view.
		for (int slot = 0; slot < pageViews.length; slot++) {
			pageViews[slot] = buildPage(slot);
		}
		pages = pageViews;
	}

	// Map pages show the map; data pages (types 8 and 9) the time, date, distance and speed.
	View buildPage(int slot) {
		// Type 0 returns the one shared map layout, so every map slot holds the same view.
		if (pageTypes[slot] == 0) return mapLayout;
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		// Type 2 gets a single smaller cell and every other type gets four large ones, so types 8
		// and 9 always have the four children that updateDisplay writes.
		int rows = pageTypes[slot] == 2 ? 1 : 4;
		for (int i = 0; i < rows; i++) {
			TextView cell = new TextView(this);
			// Cells start with the page name until updateDisplay replaces it on data pages.
			cell.setText(pageNames[slot]);
			cell.setTextSize(rows == 1 ? 18 : 32);
			cell.setTypeface(fallbackTypeface);
			padView(cell, border);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, margin, margin, margin);
			page.addView(cell, params);
		}
		return page;
	}

	@Override
	void onPageChanged(int page) {
		// Rebuilds only the changed slot and refills it, then re-shows the current page so the
		// pager holds the new view instead of the old one.
		pageViews[page] = buildPage(page);
		updateDisplay();
		showPage(currentPageIndex);
	}

	void updatePages() {
		// Recounts before showPage, whose wrap-around depends on the count; for example, current
		// index 3 with three enabled pages wraps to 0. Then it saves the page flags.
		visiblePageCount = countEnabledViews();
		showPage(currentPageIndex);
		writeConfig(true);
	}

	@Override
	void updateDisplay() {
		long now = System.currentTimeMillis();
		// -9999 marks no distance; otherwise metres become kilometres with two decimals, e.g.
		// 12340 gives "12.34 km". speeds[0] is already in km/h, as onLocation stores it.
		String[] values = {
			formatString("%tT", now),
			formatTimestamp(now / 1000L),
			getPreferredDistance() == -9999 ? "-- km" : formatString("%.2f km", getPreferredDistance() / 1000.0),
			formatString("%.1f km/h", speeds[0]),
		};
		for (int slot = 0; slot < pageViews.length; slot++) {
			if (pageTypes[slot] == 8 || pageTypes[slot] == 9) {
				LinearLayout page = (LinearLayout) pageViews[slot];
				for (int i = 0; i < values.length; i++) {
					// Child i of a data page is cell i, matching the order of values: time, date,
					// distance, speed.
					TextView cell = (TextView) page.getChildAt(i);
					cell.setText(values[i]);
					cell.setTypeface(fallbackTypeface);
				}
			}
		}
	}

	void showDisplayDialog() {
		settingsHolder = new ScreenConfig();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView borderLabel = new TextView(this);
		borderLabel.setText(formatString(" %s  %d", "Border", border));
		SeekBar borderBar = new SeekBar(this);
		borderBar.setMax(19);
		// The bar runs 0 to 19 and starts at border minus 1, e.g. border 2 puts it at 1.
		borderBar.setProgress(border - 1);
		borderBar.setOnSeekBarChangeListener(new BorderSeekListener(this, borderLabel));
		TextView marginLabel = new TextView(this);
		marginLabel.setText(formatString(" %s  %d", "Margin", margin));
		SeekBar marginBar = new SeekBar(this);
		marginBar.setMax(20);
		// The margin bar runs 0 to 20, and its position is the margin itself.
		marginBar.setProgress(margin);
		marginBar.setOnSeekBarChangeListener(new MarginSeekListener(this, marginLabel));
		layout.addView(borderLabel);
		layout.addView(borderBar);
		layout.addView(marginLabel);
		layout.addView(marginBar);
		MessageDialog dialog = new MessageDialog(this, "Display");
		dialog.setView(layout);
		dialog.setPositiveButton(okLabel, new ConfigSaveListener(this));
		dialog.setOnCancelListener(new ConfigCancelListener(this));
		dialog.setOnDismissListener(new ConfigDismissListener(this));
		// Keeps the shown dialog so that it can be reached after show returns.
		currentDialog = dialog.show();
	}

	void showTypefaceDialog() {
		RadioGroup group = new RadioGroup(this);
		RadioButton normal = new RadioButton(this);
		normal.setId(1000);
		normal.setText("Default");
		group.addView(normal);
		RadioButton mono = new RadioButton(this);
		mono.setId(1001);
		mono.setText("Mono");
		group.addView(mono);
		// Preselects by identity with monoTypeface; the ids 1000 and 1001 tell the two buttons
		// apart.
		group.check(fallbackTypeface == monoTypeface ? 1001 : 1000);
		MessageDialog dialog = new MessageDialog(this, "Typeface");
		dialog.setView(group);
		dialog.setPositiveButton(okLabel, new MapSourceClickListener(this, group));
		dialog.setNegativeButton(cancelLabel, null);
		dialog.show();
	}

	void showPagesDialog() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int slot = 0; slot < pageNames.length; slot++) {
			CheckBox box = new CheckBox(this);
			box.setText(pageNames[slot]);
			box.setChecked(pageEnabled[slot]);
			// Each box gets a listener that carries its slot index.
			box.setOnCheckedChangeListener(new PageCheckListener(this, slot));
			layout.addView(box);
		}
		MessageDialog dialog = new MessageDialog(this, "Pages");
		dialog.setView(layout);
		// OK only closes this dialog, since it has no listener.
		dialog.setPositiveButton(okLabel, null);
		dialog.show();
	}

	void showDevicesDialog() {
		MessageDialog dialog = new MessageDialog(this, "Devices");
		// A single list item, "ANT+", handled by AntResetClickListener.
		dialog.setItems(new String[] {"ANT+"}, new AntResetClickListener(this));
		dialog.setNegativeButton(cancelLabel, null);
		dialog.show();
	}

	@Override
	void loadFromFile(String filename) {
		Properties settings = new Properties();
		// A missing or unreadable file is logged and leaves settings empty, so every key below
		// falls back to the field's current value.
		try (InputStream in = new FileInputStream(filename)) {
			settings.load(in);
		} catch (IOException e) {
			logError(e.toString());
		}
		String server = settings.getProperty("server");
		// One "server" key replaces all four host fields at once.
		if (server != null) {
			defaultServerHost = server;
			defaultHost = server;
			fallbackHost = server;
			defaultTileServer = server;
		}
		// Sets mapName and mapType together, as setMapSource does.
		mapName = mapType = settings.getProperty("map", mapName);
		border = Integer.parseInt(settings.getProperty("border", "" + border));
		margin = Integer.parseInt(settings.getProperty("margin", "" + margin));
		fallbackTypeface = "mono".equals(settings.getProperty("typeface")) ? monoTypeface : defaultTypeface;
		String enabled = settings.getProperty("pages", "");
		for (int slot = 0; slot < pageEnabled.length; slot++) {
			// One character per slot, with '1' meaning enabled. A shorter string leaves the rest
			// at pageDefaultEnabled; for example, "10" over four slots enables slot 0, disables
			// slot 1 and gives slots 2 and 3 their defaults.
			pageEnabled[slot] = enabled.length() > slot ? enabled.charAt(slot) == '1' : pageDefaultEnabled[slot];
		}
		bikeTypes = settings.getProperty("bikeTypes", bikeTypes);
		locationNames = settings.getProperty("locationNames", locationNames);
		eventNames = settings.getProperty("eventNames", eventNames);
	}

	// Keeps the keys that other screens write (server, label lists) and sets this screen's own.
	@Override
	void writeConfig(boolean changed) {
		Properties settings = new Properties();
		// Reading first keeps the keys not set below; if the read fails, the file is rewritten
		// with only this screen's keys.
		try (InputStream in = new FileInputStream(configFile)) {
			settings.load(in);
		} catch (IOException e) {
			logError(e.toString());
		}
		StringBuilder enabled = new StringBuilder();
		for (boolean pageOn : pageEnabled) {
			// One '1' or '0' per slot in slot order, e.g. {true, false, true} gives "101", which
			// loadFromFile reads back.
			enabled.append(pageOn ? '1' : '0');
		}
		settings.setProperty("map", mapName);
		settings.setProperty("border", "" + border);
		settings.setProperty("margin", "" + margin);
		settings.setProperty("typeface", fallbackTypeface == monoTypeface ? "mono" : "default");
		settings.setProperty("pages", enabled.toString());
		try (OutputStream out = new FileOutputStream(configFile)) {
			// appName goes into the header comment of the properties file.
			settings.store(out, appName);
		} catch (IOException e) {
			logError(e.toString());
		}
	}
}
