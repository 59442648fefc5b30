/*
 * Declares an empty public class with nothing in it.
 */
package logging;

public class LogWriter {
}
