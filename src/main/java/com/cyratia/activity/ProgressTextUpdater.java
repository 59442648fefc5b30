/*
 * Runnable that shows an import step's text in the owner's progress dialog and resets its bar to
 * 0.
 */
package com.cyratia.activity;

class ProgressTextUpdater implements Runnable {

	final TrackListActivity.ImportTask outer;
	final String text;
	final int total;
	final int position;

	ProgressTextUpdater(TrackListActivity.ImportTask outer, String text, int total, int position) {
		this.outer = outer;
		this.text = text;
		this.total = total;
		this.position = position;
	}

	public void run() {
		String text = this.text;
		// With more than one item the text gets a counter: position 2, total 5 and text "a.gpx"
		// give "2/5   a.gpx".
		if (total > 1) {
			text = outer.owner.formatText("%d/%d   %s", position, total, this.text);
		}
		outer.owner.progressDialog.setMessage(text);
		outer.owner.progressDialog.setProgress(0);
	}
}
