/*
 * Empty class that declares no state and no behaviour.
 */
package sensor;

public class SensorDevice {
}
