/*
 * Declares the empty public class SoundEntry, which has no fields, constructors or methods.
 */
package audio;

public class SoundEntry {
}
