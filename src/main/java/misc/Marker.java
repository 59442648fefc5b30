/*
 * Empty class with no fields, methods or constructors of its own.
 */
package misc;

public class Marker {
}
