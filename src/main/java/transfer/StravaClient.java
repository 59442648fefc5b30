/*
 * Sends Strava requests under /strava to the same host and fixed port as TransferClient, with no
 * local folder. Each method reads send's result from response.
 */
package transfer;

import java.io.File;

/**
 * Uploads tracks to Strava's API, follows an upload's status, lists and deletes the activities.
 */
public class StravaClient extends TransferClient {

	public StravaClient(String host) {
		super(host, null);
	}

	// The new upload's id, null on failure.
	public String upload(File file) {
		// The file is sent as the request body, with progress reported to the listener.
		send("POST", "/strava/uploads?name=" + encode(file.getName()), file, null);
		return response;
	}

	public String getUploadStatus(String id) {
		send("GET", "/strava/uploads/" + encode(id), null, null);
		return response;
	}

	public String[] listActivities() {
		send("GET", "/strava/activities", null, null);
		// Activity names come one per line; a failed request gives an empty array.
		return names();
	}

	public void deleteActivity(String name) {
		send("DELETE", "/strava/activities/" + encode(name), null, null);
	}

	public String getResponse() {
		return response;
	}
}
