package transfer;

import java.io.File;

/**
 * Uploads tracks to Strava's API and deletes uploaded activities. SKELETON.
 */
public class StravaClient extends TransferClient {

	public StravaClient(String host) {
		super(host, null);
	}

	public String upload(File file) {
		return null;
	}

	public String getUploadStatus(String id) {
		return null;
	}

	public String[] listActivities() {
		return new String[0];
	}

	public void deleteActivity(String name) {
	}

	public String getResponse() {
		return null;
	}
}
