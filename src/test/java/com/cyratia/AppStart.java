package com.cyratia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.cyratia.activity.TrackListActivity;
import com.cyratia.activity.WayPointListActivity;
import com.cyratia.activity.WayPointMapActivity;
import com.cyratia.stracks.sTracksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

/**
 * The start: the Robolectric host's part. Opens each screen, writes a PNG of it to target/screens/ and prints
 * the texts that it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Written before any activity is built, so each screen reads it during setup.
		try (FileWriter writer = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.properties"))) {
			writer.write("server=127.0.0.1\n");
		}
		show(Robolectric.buildActivity(sTracksActivity.class).setup().get(), "main");
		show(Robolectric.buildActivity(TrackListActivity.class).setup().get(), "tracks");
		show(Robolectric.buildActivity(WayPointListActivity.class).setup().get(), "waypoints");
		show(Robolectric.buildActivity(WayPointMapActivity.class).setup().get(), "waypoint-map");
	}

	static void show(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = TestSupport.draw(view);
		// The path is relative to the working directory, and a later run overwrites the same file
		// names.
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + name + ": " + activity.getTitle() + " -> " + file);
		// Each text that texts returns ends with a newline, so print adds none.
		System.out.print(TestSupport.texts(view));
	}
}
