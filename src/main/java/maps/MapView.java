package maps;

import android.content.Context;
import android.location.Location;
import android.view.View;

import java.util.List;

/**
 * Draws the stored tiles of its source around its centre. SKELETON.
 */
public class MapView extends View {

	public MapView(Context context) {
		super(context);
	}

	public void setServer(String host) {
	}

	public void setSource(String name) {
	}

	public String getSource() {
		return null;
	}

	public void setCompletionTask(Runnable task) {
	}

	public void moveTo(Location location, int zoom, int duration) {
	}

	public Location getCenter() {
		return null;
	}

	public Location toLocation(int x, int y) {
		return null;
	}

	public int getZoom() {
		return 0;
	}

	public void zoomTo(Location location, int zoom) {
	}

	public int getZoomLevel() {
		return 0;
	}

	public void setZoomLevel(int zoom) {
	}

	public void setScale(float scale) {
	}

	public void setTilt(float tilt) {
	}

	public boolean isRadarVisible() {
		return false;
	}

	public void setRadarVisible(boolean visible) {
	}

	public void setMarker(Location location) {
	}

	public void setWayPoints(List<Location> points) {
	}

	public long countTiles(int level) {
		return 0;
	}

	public void downloadTiles(int level, int count) {
	}
}
