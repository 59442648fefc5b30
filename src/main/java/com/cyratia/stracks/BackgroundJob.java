/*
 * Worker job whose constructor records which of seven callers created it, as kind 0 to 6, and
 * keeps that caller as owner. doWork switches on kind and casts owner back to the matching type.
 * Kinds 0 and 1 delay a click and hand it back to its click handler, 2 and 3 run account server
 * requests, 4 downloads map tiles, 5 restarts the service client and 6 shows the Home page.
 */
package com.cyratia.stracks;

import android.os.Build;

import server.ServerRequest;
import ui.MessageDialog;
import worker.WorkerThread;

class BackgroundJob extends WorkerThread {

	public final int kind;
	final Object owner;

	public BackgroundJob(DelayedClickListener job) {
		kind = 0;
		owner = job;
	}

	public BackgroundJob(DelayedClickTask job) {
		kind = 1;
		owner = job;
	}

	public BackgroundJob(PasswordResetConfirmListener job) {
		kind = 2;
		owner = job;
	}

	public BackgroundJob(sTracksAccount.PasswordResetListener job) {
		kind = 3;
		owner = job;
	}

	public BackgroundJob(sTracksDialog.TileDownloadListener job) {
		kind = 4;
		owner = job;
	}

	public BackgroundJob(sTracksDialog.ServiceRestartListener job) {
		kind = 5;
		owner = job;
	}

	public BackgroundJob(HomeTask job) {
		kind = 6;
		owner = job;
	}

	@Override
	public void doWork() {
		switch (kind) {
			case 0: {
				// After a one second pause the click is posted to the handler as a type 0
				// DispatchTask, which clears pending and replays the click.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				DelayedClickListener job = (DelayedClickListener) owner;
				job.clickHandler.handler.post(new DispatchTask(this));
				break;
			}
			case 1: {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				DelayedClickTask job = (DelayedClickTask) owner;
				job.clickHandler.handler.post(new DispatchTask(this, null));
				break;
			}
			case 2: {
				PasswordResetConfirmListener job = (PasswordResetConfirmListener) owner;
				// The request runs, and the info message is shown, only when connect returns 0.
				int status = job.request.connect();
				if (status == 0) {
					job.request.execute();
					job.account.showInfo(job.account.resetMessage);
				}
				break;
			}
			case 3: {
				sTracksAccount.PasswordResetListener listener = (sTracksAccount.PasswordResetListener) owner;
				// The typed user name is trimmed and lower-cased, so " Bob " is sent as "bob".
				String user = listener.inputField.getText().toString().trim().toLowerCase();
				if (user.equals("")) {
					sTracksAccount account = listener.owner;
					account.showToast(account.emptyInputMessage);
				} else {
					sTracksAccount owner = listener.owner;
					ServerRequest http = new AccountRequest(owner, owner, null, owner.requestListener);
					http.setHost(owner.defaultServerHost);
					http.setPort(9667);
					http.setRetries(owner.retryCount);
					http.setUser(user);
					http.setPassword("no_check");
					String result = "";
					// A failed connect leaves result empty, and an empty result shows no dialog at
					// all.
					if (http.connect() == 0) {
						result = http.getResponse();
					}
					if (!result.equals("")) {
						MessageDialog dialog = new MessageDialog(owner, "sTracks");
						String message = "";
						// German text is used only when languageCode is exactly "Deutsch"; any
						// other value gets English.
						if (owner.languageCode.equals("Deutsch")) {
							message += "Ein neues Passwort wird an ";
							message += "folgende Adresse gesendet:\n";
							message += "\n";
							message += result + "\n";
							message += "\n";
							message += "Bitte sobald wie moeglich durch ";
							message += "ein eigenes Passwort ersetzen.\n";
						} else {
							message += "A new password will be sent by email to\n";
							message += "\n";
							message += result + "\n";
							message += "\n";
							message += "Please replace it as soon as ";
							message += "possible by a new password.\n";
						}
						dialog.setMessage(message);
						// OK hands the same connected request on to PasswordResetConfirmListener.
						dialog.setPositiveButton(owner.okLabel, new PasswordResetConfirmListener(owner, http));
						dialog.setNegativeButton(owner.cancelLabel, null);
						dialog.setOnCancelListener(new PasswordResetCancelListener(owner));
						owner.uiHandler.post(new ShowDialogTask(owner, dialog));
					}
				}
				break;
			}
			case 4: {
				sTracksDialog.TileDownloadListener job = (sTracksDialog.TileDownloadListener) owner;
				job.owner.runOnUiThread(new TileDownloadUiTask(this, 0));
				// Covers zoom levels 0 to 18 inclusive, 19 slots in all; a slot with a null check
				// box is skipped.
				for (int i = 0; i <= 18; i++) {
					if ((job.checkBoxes[i] != null) && job.checkBoxes[i].isChecked()) {
						int size = (int) job.sizes[i];
						job.owner.runOnUiThread(new TileProgressTask(this, size, i));
						job.owner.mapView.downloadTiles(i, size);
					}
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				// onTilesLoaded is called directly on this thread after the pause, not through
				// runOnUiThread, before the final UI task with flag 1.
				job.owner.onTilesLoaded();
				job.owner.runOnUiThread(new TileDownloadUiTask(this, 1));
				break;
			}
			case 5: {
				sTracksDialog.ServiceRestartListener job = (sTracksDialog.ServiceRestartListener) owner;
				// Only on the device named "smultron" with antState 1 is ANT stopped first, with a
				// two second wait before the restart.
				if ((job.owner.antState == 1) &&
						Build.DEVICE.equals("smultron")) {
					job.owner.sendCommand("ant_stop", "all", null);
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
					}
				}
				job.owner.serviceClient.setServer(job.owner.fallbackHost);
				job.owner.serviceClient.reset();
				job.owner.serviceClient.start(false, -1);
				break;
			}
			// Kind 6, the HomeTask.
			default: {
				HomeTask job = (HomeTask) owner;
				job.owner.showPage("Home", false);
			}
		}
	}
}
