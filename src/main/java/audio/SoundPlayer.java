/*
 * Declares the empty public class SoundPlayer, which has no fields, constructors or methods.
 */
package audio;

public class SoundPlayer {
}
