package com.cyratia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyratia.service.GpsService;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * What the tests share: the stub server, the settings that point at it, waiting on the main looper, and GpsService.
 */
public class TestSupport {

	// Kept in a system property, so that every class loader of the JVM shares the one server.
	public static synchronized File stub() throws IOException {
		String dir = System.getProperty("stub.data");
		if (dir == null) {
			File data = Files.createTempDirectory("stub").toFile();
			StubServer.start(data);
			System.setProperty("stub.data", dir = data.getPath());
		}
		return new File(dir);
	}

	public static File useStub(Context context) throws IOException {
		File data = stub();
		try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "settings.properties"))) {
			writer.write("server=127.0.0.1\n");
		}
		return data;
	}

	public static void waitFor(BooleanSupplier condition) {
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
		if (service == null) service = Robolectric.buildService(GpsService.class).create().get();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			service.onStartCommand(intent, 0, 0);
		}
		return service;
	}
}
