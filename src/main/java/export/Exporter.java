/*
 * Declares an empty public class with no fields or methods.
 */
package export;

public class Exporter {
}
