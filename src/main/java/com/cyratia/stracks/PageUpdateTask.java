/*
 * Holds the page box listener whose change the UI step applies.
 */
package com.cyratia.stracks;

class PageUpdateTask {

	final PageCheckListener listener;

	PageUpdateTask(PageCheckListener listener) {
		this.listener = listener;
	}
}
