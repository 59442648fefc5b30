/*
 * Runs on its own thread through AsyncJob, so redraws are requested with postInvalidate. For each
 * name it calls map.fetchTile and asks for a redraw only when that returns true; an IOException is
 * logged and the loop moves on to the next name.
 */
package maps;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import tasks.AsyncJob;

/**
 * Fetches the visible tiles that are not stored and redraws the map as each arrives.
 */
class TileFetchTask extends AsyncJob {

	final MapView map;
	final String source;
	final List<String> names;

	TileFetchTask(MapView map, String source, List<String> names) {
		this.map = map;
		this.source = source;
		this.names = names;
	}

	@Override
	public void perform() {
		for (String name : names) {
			try {
				if (map.fetchTile(source, name)) map.postInvalidate();
			} catch (IOException e) {
				Log.v("MapView", e.toString());
			}
			// Runs after a true or false result and after a caught IOException alike.
			map.pending.remove(map.tileFile(source, name));
		}
	}
}
