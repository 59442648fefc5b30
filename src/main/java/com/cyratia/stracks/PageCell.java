/*
 * An empty public class with no fields or methods.
 */
package com.cyratia.stracks;

public class PageCell {
}
