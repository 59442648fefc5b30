/*
 * Empty class with no fields, methods or constructors of its own.
 */
package sensor;

public class SensorAdapter {
}
