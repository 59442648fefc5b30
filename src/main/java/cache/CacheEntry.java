/*
 * Declares the empty public class CacheEntry, which has no fields, constructors or methods.
 */
package cache;

public class CacheEntry {
}
