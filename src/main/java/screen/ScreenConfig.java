/*
 * Empty class that declares no fields, methods or constructors.
 */
package screen;

public class ScreenConfig {
}
