/*
 * Runnable whose constructor tags it with a type from 0 to 12 according to the object it wraps;
 * run switches on that type and casts target back to it. The cases replay a delayed click, reset a
 * click counter, report a login, close a writer, sum tile sizes, refresh pages, centre or zoom the
 * map, and reset or refresh the track view.
 */
package com.cyratia.stracks;

import android.location.Location;
import android.view.View;

import misc.Marker;

class DispatchTask implements Runnable {

	public final int type;
	final Object target;

	public DispatchTask(BackgroundJob job) {
		type = 0;
		target = job;
	}

	/**
	 * The marker argument is not stored; this overload only selects type 1.
	 */
	public DispatchTask(BackgroundJob job, Marker x) {
		type = 1;
		target = job;
	}

	public DispatchTask(ClickHandler job) {
		type = 2;
		target = job;
	}

	public DispatchTask(LoginResultTask job) {
		type = 3;
		target = job;
	}

	public DispatchTask(sTracksActivity.CloseTask job) {
		type = 4;
		target = job;
	}

	public DispatchTask(TileCountUpdater job) {
		type = 5;
		target = job;
	}

	public DispatchTask(sTracksDialog.TileCountListener job) {
		type = 6;
		target = job;
	}

	public DispatchTask(PageUpdateTask job) {
		type = 7;
		target = job;
	}

	/**
	 * Wraps a type 9 task so it can be handed to the map view as its completion action.
	 */
	public DispatchTask(DispatchTask task) {
		type = 8;
		target = task;
	}

	public DispatchTask(sTracksLayout.CenterMapTask job) {
		type = 9;
		target = job;
	}

	public DispatchTask(ZoomInTask job) {
		type = 10;
		target = job;
	}

	public DispatchTask(ResetViewTask job) {
		type = 11;
		target = job;
	}

	public DispatchTask(sTracksTrack.RefreshTask job) {
		type = 12;
		target = job;
	}

	public void run() {
		long sum;
		switch (type) {
			case 0: {
				final BackgroundJob job = (BackgroundJob) target;
				final DelayedClickListener click = (DelayedClickListener) job.owner;
				final ClickHandler clickHandler = click.clickHandler;
				// pending is cleared before the stored click is replayed, with null as
				// handleClick's second argument.
				clickHandler.pending = false;
				clickHandler.owner.handleClick(clickHandler.source, null, clickHandler.detail);
				break;
			}
			case 1: {
				final BackgroundJob job = (BackgroundJob) target;
				final DelayedClickTask click = (DelayedClickTask) job.owner;
				final ClickHandler clickHandler = click.clickHandler;
				clickHandler.pending = false;
				clickHandler.owner.handleClick(clickHandler.source, null, clickHandler.detail);
				break;
			}
			case 2: {
				final ClickHandler job = (ClickHandler) target;
				// Type 2 only zeroes the click counter.
				job.clickCount = 0;
				break;
			}
			case 3: {
				final LoginResultTask job = (LoginResultTask) target;
				job.loginListener.owner.showToast("'" + job.loginListener.owner.userName + "'  logged in.");
				job.loginListener.owner.resumeRecording();
				job.dialog.dismiss();
				break;
			}
			case 4: {
				final sTracksActivity.CloseTask job = (sTracksActivity.CloseTask) target;
				job.writer.close();
				break;
			}
			case 5: {
				sum = 0;
				// Adds the sizes of every checked zoom level from 0 to 18; with levels of size 4
				// and 16 checked, the label reads "Selected Tiles:  20".
				for (int i = 0; i <= 18; i++) {
					final sTracksDialog.TileCountListener tileListener = ((TileCountUpdater) target).checkListener.tileListener;
					if ((tileListener.checkBoxes[i] != null) && tileListener.checkBoxes[i].isChecked()) {
						sum += tileListener.sizes[i];
					}
				}
				((TileCountUpdater) target).checkListener.tileListener.label.setText(String.format("Selected Tiles:  %d", sum));
				break;
			}
			case 6: {
				sTracksDialog.TileCountListener job = (sTracksDialog.TileCountListener) target;
				job.waitDialog.close();
				job.owner.refresh();
				break;
			}
			case 7: {
				final PageUpdateTask job = (PageUpdateTask) target;
				job.listener.owner.updatePages();
				break;
			}
			case 8: {
				final sTracksLayout.CenterMapTask job = (sTracksLayout.CenterMapTask) ((DispatchTask) target).target;
				job.owner.busyIndicator.setVisibility(View.GONE);
				break;
			}
			case 9: {
				final sTracksLayout.CenterMapTask job = (sTracksLayout.CenterMapTask) target;
				sTracksRoot owner = job.owner;
				// Prefers the current location and falls back to the last known one; with neither,
				// no indicator is shown and the map does not move.
				Location location = owner.currentLocation;
				if (location == null) {
					location = owner.lastLocation;
				}
				if (location != null) {
					owner.busyIndicator.setVisibility(View.VISIBLE);
					// The wrapper around this task is type 8, which hides the busy indicator again
					// when the map view runs it.
					owner.mapView.setCompletionTask(new DispatchTask(this));
					owner.mapView.moveTo(location, -1, 0);
				}
				break;
			}
			case 10: {
				final ZoomInTask job = (ZoomInTask) target;
				Location location = job.gestureListener.owner.mapView.toLocation(job.x, job.y);
				int zoom = job.gestureListener.owner.mapView.getZoom();
				// Zooms one level in, around the map location under the stored x, y point.
				job.gestureListener.owner.mapView.zoomTo(location, zoom + 1);
				break;
			}
			case 11: {
				final ResetViewTask job = (ResetViewTask) target;
				job.root.mapView.setRotation(0.0F);
				job.root.trackView.reset();
				job.root.trackView.update();
				job.root.trackView.redraw();
				job.root.mapView.postInvalidate();
				// A negative time offset is clamped to 0 before recording resumes.
				if (job.root.timeOffset < 0) {
					job.root.timeOffset = 0;
				}
				job.root.resumeRecording();
				// The one second pause happens on whichever thread runs this task, before the wait
				// dialog is closed.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				job.waitDialog.close();
				break;
			}
			// Type 12, the track refresh.
			default: {
				final sTracksTrack.RefreshTask job = (sTracksTrack.RefreshTask) target;
				job.owner.trackView.update();
				break;
			}
		}
	}
}
