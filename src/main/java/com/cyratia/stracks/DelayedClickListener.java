/*
 * Holds only the ClickHandler whose short press the BackgroundJob later delivers.
 */
package com.cyratia.stracks;

/**
 * A short press waiting to reach handleClick.
 */
class DelayedClickListener {

	final ClickHandler clickHandler;

	DelayedClickListener(ClickHandler clickHandler) {
		this.clickHandler = clickHandler;
	}
}
