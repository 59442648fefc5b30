/*
 * Empty class with no members beyond the default constructor.
 */
package screen;

public class ScreenAdapter {
}
