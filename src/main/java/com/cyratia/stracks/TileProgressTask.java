/*
 * Rewrites the open tile dialog's message and needs progress set by TileDownloadUiTask kind 0.
 * Level 12 with 64 tiles reads "Level 12:  64 Tiles".
 */
package com.cyratia.stracks;

/**
 * Shows which level is loading and how many tiles it has.
 */
class TileProgressTask implements Runnable {

	final BackgroundJob job;
	final int size;
	final int level;

	TileProgressTask(BackgroundJob job, int size, int level) {
		this.job = job;
		this.size = size;
		this.level = level;
	}

	@Override
	public void run() {
		sTracksDialog.TileDownloadListener listener = (sTracksDialog.TileDownloadListener) job.owner;
		listener.progress.setMessage(listener.owner.formatString("Level %d:  %d Tiles", level, size));
	}
}
