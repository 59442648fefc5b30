/*
 * Shows a slippy map. world() maps a location to Web-Mercator pixels at a level, origin() gives
 * the world pixel of the view's corner from center and zoom, and range() turns that into the tile
 * indexes under the view. onDraw draws each stored tile from the app's files directory and hands
 * the missing ones to TileFetchTask. countTiles and downloadTiles use the same range for the
 * offline tile dialog. Every change of centre or zoom goes through finish, which redraws and posts
 * completionTask.
 */
package maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Draws the Web-Mercator tiles (256 px, levels 0 to 18) of its source around its centre, stored or fetched, with waypoints and marker.
 */
public class MapView extends View {

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Host name only; fetchTile adds the scheme, port 9667 and path.
	 */
	String server;
	String source;
	/**
	 * Posted after each move or zoom change.
	 */
	Runnable completionTask;
	/**
	 * Starts at latitude and longitude 0 until moved.
	 */
	Location center = new Location("map");
	int zoom = 17;
	/**
	 * Extra drawing scale about the view centre; setZoom resets it to 1.
	 */
	float scale = 1.0F;
	boolean radarVisible;
	Location marker;
	List<Location> wayPoints;
	// The tile files whose fetch runs.
	final Set<File> pending = Collections.synchronizedSet(new HashSet<>());

	public MapView(Context context) {
		super(context);
	}

	public void setServer(String host) {
		server = host;
	}

	public void setSource(String name) {
		source = name;
	}

	public String getSource() {
		return source;
	}

	public void setCompletionTask(Runnable task) {
		completionTask = task;
	}

	// The move is not animated: it ends at once.
	public void moveTo(Location location, int zoom, int duration) {
		center = location;
		if (zoom != -1) {
			setZoom(zoom);
		}
		finish();
	}

	public Location getCenter() {
		return center;
	}

	public Location toLocation(int x, int y) {
		double[] origin = origin();
		// Offsets the corner's world pixel by the view point, then inverts the projection at the
		// current zoom.
		return fromWorld(origin[0] + x, origin[1] + y);
	}

	public PointF toPoint(Location location) {
		double[] origin = origin();
		double[] point = world(location, zoom);
		return new PointF((float) (point[0] - origin[0]), (float) (point[1] - origin[1]));
	}

	public int getZoom() {
		return zoom;
	}

	// location stays at the same view point.
	public void zoomTo(Location location, int zoom) {
		// The screen point is taken before the level changes, so the location can be put back
		// there afterwards.
		PointF point = toPoint(location);
		setZoom(zoom);
		double[] world = world(location, this.zoom);
		// Picks the centre that puts location at its old screen point at the new level.
		center = fromWorld(world[0] - point.x + getWidth() / 2.0, world[1] - point.y + getHeight() / 2.0);
		finish();
	}

	public int getZoomLevel() {
		return zoom;
	}

	public void setZoomLevel(int zoom) {
		setZoom(zoom);
		finish();
	}

	void setZoom(int zoom) {
		// Clamped to 0 to 18, e.g. 20 becomes 18 and -1 becomes 0.
		this.zoom = Math.max(0, Math.min(18, zoom));
		scale = 1.0F;
	}

	void finish() {
		invalidate();
		if (completionTask != null) {
			// post runs the task after the current UI work, not inside this call.
			post(completionTask);
		}
	}

	// Draws scaled about the centre until the next zoom change.
	public void setScale(float scale) {
		this.scale = scale;
		invalidate();
	}

	public void setTilt(float tilt) {
		setRotationX(tilt);
	}

	public boolean isRadarVisible() {
		return radarVisible;
	}

	public void setRadarVisible(boolean visible) {
		radarVisible = visible;
	}

	public void setMarker(Location location) {
		marker = location;
		invalidate();
	}

	public void setWayPoints(List<Location> points) {
		wayPoints = points;
		invalidate();
	}

	// World pixel of a location at level z.
	static double[] world(Location location, int z) {
		// Whole world width in pixels, 256 at level 0 and doubling per level; at level 1 the size
		// is 512, and latitude 0, longitude 0 gives (256, 256), the centre.
		double size = 256 << z;
		double sin = Math.sin(Math.toRadians(location.getLatitude()));
		return new double[] {(location.getLongitude() + 180.0) / 360.0 * size,
			(0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI)) * size};
	}

	Location fromWorld(double x, double y) {
		// Uses the view's own zoom, so it inverts world() only for that level.
		double size = 256 << zoom;
		Location location = new Location("map");
		location.setLongitude(x / size * 360.0 - 180.0);
		location.setLatitude(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y / size)))));
		return location;
	}

	// World pixel of the view's top left corner.
	double[] origin() {
		double[] origin = world(center, zoom);
		// Half the view's size back from the centre's pixel gives the corner.
		origin[0] -= getWidth() / 2.0;
		origin[1] -= getHeight() / 2.0;
		return origin;
	}

	// The tiles x0, y0 to x1, y1 at level z under the area that the view's pixels show.
	int[] range(int z) {
		double[] o = origin();
		// Scale from world pixels at the view's level to tile indexes at level z. For example,
		// with z one above zoom, f is 2/256, so world pixel 1000 falls in tile 7.
		double f = Math.scalb(1.0, z - zoom) / 256;
		int last = (1 << z) - 1;
		// Includes the last pixel column and row, width - 1 and height - 1, and clamps to 0 and
		// 2^z - 1 so tiles past the world's edges are not counted.
		return new int[] {Math.max(0, (int) Math.floor(o[0] * f)), Math.max(0, (int) Math.floor(o[1] * f)),
			Math.min(last, (int) Math.floor((o[0] + getWidth() - 1) * f)), Math.min(last, (int) Math.floor((o[1] + getHeight() - 1) * f))};
	}

	File tileFile(String source, String name) {
		// The same path serves drawn, fetched and downloaded tiles:
		// tiles/<source>/<level>/<x>/<y>.png under the files directory.
		return new File(getContext().getFilesDir(), "tiles/" + source + "/" + name);
	}

	// Stores the tile server's tile of the source where tileFile finds it; false where the server lacks it.
	boolean fetchTile(String source, String name) throws IOException {
		// URLEncoder writes spaces as '+', which the replace turns into %20 for use in a path.
		String address = "http://" + server + ":9667/tiles/" + URLEncoder.encode(source, "UTF-8").replace("+", "%20") + "/" + name;
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		// Any status but 200 stores nothing and returns false.
		boolean found = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		if (found) {
			File file = tileFile(source, name);
			// Creates the level and column directories before the copy.
			file.getParentFile().mkdirs();
			try (InputStream in = connection.getInputStream()) {
				// Overwrites an older copy of the tile.
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		connection.disconnect();
		return found;
	}

	public long countTiles(int level) {
		int[] r = range(level);
		// A long product of columns and rows, where an empty range gives 0 through the max with 0;
		// e.g. x 3 to 5 and y 10 to 11 give 3 × 2 = 6.
		return (long) Math.max(0, r[2] - r[0] + 1) * Math.max(0, r[3] - r[1] + 1);
	}

	// Runs on the caller's thread; a tile the server lacks is left out.
	public void downloadTiles(int level, int count) {
		int[] r = range(level);
		try {
			for (int x = r[0]; x <= r[2]; x++) {
				// count caps the total across all columns; once it reaches 0, each later column's
				// loop ends at once.
				for (int y = r[1]; y <= r[3] && count > 0; y++, count--) {
					fetchTile(source, level + "/" + x + "/" + y + ".png");
				}
			}
		} catch (IOException e) {
			// The first IOException ends the whole download.
			Log.v("MapView", e.toString());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.LTGRAY);
		canvas.save();
		// Everything drawn before restore is scaled about the view centre.
		canvas.scale(scale, scale, getWidth() / 2.0F, getHeight() / 2.0F);
		int[] r = range(zoom);
		double[] origin = origin();
		List<String> missing = new ArrayList<>();
		for (int x = r[0]; x <= r[2]; x++) {
			for (int y = r[1]; y <= r[3]; y++) {
				String name = zoom + "/" + x + "/" + y + ".png";
				// A stream, not decodeFile, which fails under Robolectric on Java 17; a missing tile is fetched, once while its fetch runs.
				try (InputStream in = new FileInputStream(tileFile(source, name))) {
					Bitmap tile = BitmapFactory.decodeStream(in);
					// A file that does not decode draws nothing and is not fetched again.
					if (tile != null) {
						// Tile x begins at x * 256 world pixels; subtracting the origin gives its
						// view position.
						canvas.drawBitmap(tile, (float) (x * 256 - origin[0]), (float) (y * 256 - origin[1]), null);
					}
				} catch (IOException e) {
					// add returns false for a tile already pending, so redraws during a fetch
					// don't queue it twice.
					if (pending.add(tileFile(source, name))) missing.add(name);
				}
			}
		}
		if (!missing.isEmpty()) {
			// One fetch task per draw covers all the tiles missing in it.
			new TileFetchTask(this, source, missing).launch();
		}
		if (wayPoints != null) {
			paint.setColor(Color.MAGENTA);
			for (Location point : wayPoints) {
				dot(canvas, point, 5.0F);
			}
		}
		if (marker != null) {
			// The marker is drawn after the waypoints, so it lies on top.
			paint.setColor(Color.BLUE);
			dot(canvas, marker, 10.0F);
		}
		canvas.restore();
		// No radar data can be had: the overlay is a plain tint.
		if (radarVisible) {
			// Drawn after restore, so the tint covers the whole view, unscaled.
			canvas.drawColor(0x400080FF);
		}
	}

	void dot(Canvas canvas, Location location, float radius) {
		PointF point = toPoint(location);
		canvas.drawCircle(point.x, point.y, radius, paint);
	}
}
