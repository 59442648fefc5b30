/*
 * Wraps a showPage(index) call so that it can be posted to a handler.
 */
package com.cyratia.stracks;

class PageShowTask implements Runnable {

	final sTracksRoot owner;
	final int index;

	PageShowTask(sTracksRoot owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		owner.showPage(index);
	}
}
