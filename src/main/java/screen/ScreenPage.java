/*
 * Empty class: it holds no state and defines no methods.
 */
package screen;

public class ScreenPage {
}
