package maps;

import android.content.Context;
import android.view.View;

import java.io.File;

/**
 * Draws a track over the map view. SKELETON.
 */
public class TrackView extends View {

	public TrackView(Context context, MapView map) {
		super(context);
	}

	public void setTrack(File file) {
	}

	public void reset() {
	}

	public void update() {
	}

	public void redraw() {
	}
}
