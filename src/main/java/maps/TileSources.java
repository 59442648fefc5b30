/*
 * Six map source names held together in a single public static array.
 */
package maps;

/**
 * The map sources that the map view can draw, OSM first, then HERE, then the rest.
 */
public class TileSources {

	public static final String[] names = {
		"OSM Road",
		"OSM Cycle",
		"HERE Road",
		"HERE Hybrid",
		"GMap Road",
		"GMap Satellite",
	};
}
