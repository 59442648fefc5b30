/*
 * Helpers shared by the Robolectric tests. A test usually calls useStub or open first, which start
 * the stub server once and point the app's settings at 127.0.0.1. It then uses press, send or
 * runService, each of which idles the main looper so posted work runs before the test checks. x, y
 * and servedTile tie a map pixel to a stub tile file, and draw and texts capture what a view
 * shows.
 */
package com.cyratia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyratia.service.GpsService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import maps.MapView;
import stubs.StubServer;

/**
 * What the tests share: the stub server, the settings that point at it, waiting on the main looper, and GpsService.
 */
public class TestSupport {

	// Kept in a system property, so that every class loader of the JVM shares the one server.
	public static synchronized File stub() throws IOException {
		// The first call creates a temporary directory and starts the server on it. Later calls
		// return that same directory.
		String dir = System.getProperty("stub.data");
		if (dir == null) {
			File data = Files.createTempDirectory("stub").toFile();
			StubServer.start(data);
			System.setProperty("stub.data", dir = data.getPath());
		}
		return new File(dir);
	}

	// Points the app's settings at the stub, with the location permission granted as on a set-up device.
	public static File useStub(Application app, String... settings) throws IOException {
		File data = stub();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		try (FileWriter writer = new FileWriter(new File(app.getFilesDir(), "settings.properties"))) {
			writer.write("server=127.0.0.1\n" + String.join("\n", settings) + "\n");
		}
		return data;
	}

	// Opens a screen as the app does, with its servers at the stub.
	public static <T extends Activity> T open(Class<T> screen) throws IOException {
		useStub(RuntimeEnvironment.getApplication());
		// useStub runs first, so the screen's setup reads the stub settings.
		return Robolectric.buildActivity(screen).setup().get();
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	// Presses a button of the latest dialog and lets the screen answer.
	public static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitFor(BooleanSupplier condition) {
		// The condition is checked before the deadline, so one that is already true returns at
		// once. Otherwise each round idles the main looper and sleeps 20 ms, and the call fails
		// after 10 seconds.
		long end = System.currentTimeMillis() + 10000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20L);
			} catch (InterruptedException e) {
				fail(e.toString());
			}
		}
	}

	public static GpsService runService(Application app, GpsService service) {
		// A null service creates a new GpsService. Passing back the one returned earlier keeps its
		// state.
		if (service == null) service = Robolectric.buildService(GpsService.class).create().get();
		Intent intent;
		// Feeds every pending startService intent to onStartCommand with flags 0 and start id 0,
		// in the order they were started.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			service.onStartCommand(intent, 0, 0);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	public static Location location(double lat, double lon, long time) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(time);
		return location;
	}

	// Delivers a location to the main screen as GpsService does.
	public static void send(Context context, Location location) {
		// setPackage limits the broadcast to the app's own package.
		context.sendBroadcast(new Intent(GpsService.ACTION_LOCATION).setPackage(context.getPackageName()).putExtra("location", location));
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The tile of a location at level z.
	public static int x(Location location, int z) {
		// Standard web map tile column: longitude 0 at z 1 gives (180 / 360) * 2 = 1, and
		// longitude -180 gives 0.
		return (int) Math.floor((location.getLongitude() + 180) / 360 * (1 << z));
	}

	public static int y(Location location, int z) {
		double lat = Math.toRadians(location.getLatitude());
		// Latitude 0 gives tan 0 + 1 / cos 0 = 1 and log 1 = 0, so y = 1 / 2 * 2^z, which is 1 at
		// z 1.
		return (int) Math.floor((1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * (1 << z));
	}

	// Serves a green tile under the map's pixel x, y; gives the pixel's colour once the map stored it.
	public static int servedTile(MapView map, String source, int x, int y) throws IOException {
		Location at = map.toLocation(x, y);
		int z = map.getZoom();
		// The same source/z/x/y path is used under the stub data and under the app's files dir.
		String path = "tiles/" + source + "/" + z + "/" + x(at, z) + "/" + y(at, z) + ".png";
		File served = new File(stub(), path);
		served.getParentFile().mkdirs();
		Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		tile.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(served)) {
			tile.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		draw(map);
		// A missing local file has length 0, so this waits until the stored copy has the full size
		// of the served PNG.
		waitFor(() -> new File(map.getContext().getFilesDir(), path).length() == served.length());
		return draw(map).getPixel(x, y);
	}

	public static Bitmap draw(View view) {
		// A view that has not been laid out has width or height 0, and createBitmap throws for
		// that.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	// The texts that a view tree shows, one a line.
	public static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		// Depth first, parents before children. Any TextView subclass, such as a Button, counts.
		if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}
}
