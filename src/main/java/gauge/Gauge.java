/*
 * Declares an empty public class with no members.
 */
package gauge;

public class Gauge {
}
