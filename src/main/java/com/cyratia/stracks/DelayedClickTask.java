/*
 * Holds only the ClickHandler whose long press the BackgroundJob later delivers.
 */
package com.cyratia.stracks;

/**
 * A long press waiting to reach handleClick.
 */
class DelayedClickTask {

	final ClickHandler clickHandler;

	DelayedClickTask(ClickHandler clickHandler) {
		this.clickHandler = clickHandler;
	}
}
