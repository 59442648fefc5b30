/*
 * Empty class: no members beyond the implicit default constructor.
 */
package sensor;

public class SensorMonitor {
}
