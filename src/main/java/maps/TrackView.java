/*
 * Keeps a list of track locations and draws them over the map as one red stroke. setTrack picks
 * the file, and update rereads the whole file through the nested TrackReader subclass and replaces
 * the list. onDraw converts every location to a screen point with map.toPoint on each draw, so the
 * line follows the map as it moves.
 */
package maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tracks.TrackReader;

/**
 * Draws the points of a track file over the map view as a red line.
 */
public class TrackView extends View {

	final MapView map;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	File file;
	List<Location> points = new ArrayList<>();

	public TrackView(Context context, MapView map) {
		super(context);
		this.map = map;
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4.0F);
	}

	public void setTrack(File file) {
		this.file = file;
	}

	public void reset() {
		// Clears the points without invalidating, so the old line stays on screen until the view
		// next draws.
		points = new ArrayList<>();
	}

	// Reads the whole file again and shows its points.
	public void update() {
		if (file != null) {
			PointReader reader = new PointReader(file);
			reader.read();
			points = reader.points;
			invalidate();
		}
	}

	public Location getStart() {
		return points.isEmpty() ? null : points.get(0);
	}

	public void redraw() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Points of all segments join into one path, because PointReader ignores segment starts.
		// With no points the path is empty and nothing shows.
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			PointF point = map.toPoint(points.get(i));
			if (i == 0) {
				path.moveTo(point.x, point.y);
			} else {
				path.lineTo(point.x, point.y);
			}
		}
		canvas.drawPath(path, paint);
	}

	static class PointReader extends TrackReader {

		/**
		 * Every point the reader hands over is added, in file order.
		 */
		final List<Location> points = new ArrayList<>();

		PointReader(File file) {
			super(file);
		}

		@Override
		public boolean onPoint(int index, Location location, double distance, double climb, double speed, int heartRate, int cadence) {
			points.add(location);
			return true;
		}
	}
}
