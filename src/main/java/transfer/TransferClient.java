package transfer;

import java.io.File;

/**
 * Talks plain HTTP to the app server's track and waypoint folders. SKELETON.
 */
public class TransferClient {

	public static final int PORT = 9667;

	public TransferClient(String host, File dir) {
	}

	public void setServer(String host) {
	}

	public void setListener(TransferListener listener) {
	}

	public int connect() {
		return 1;
	}

	public int getStatus() {
		return connect();
	}

	public String getError() {
		return "";
	}

	public String getErrorMessage() {
		return getError();
	}

	public String[] list(String folder) {
		return new String[0];
	}

	public boolean downloadTrack(String name) {
		return false;
	}

	public boolean downloadWayPoint(String name) {
		return false;
	}

	public void receiveFile(File file) {
	}

	public boolean upload(String folder, File file) {
		return false;
	}

	public void reset() {
	}

	public void start(boolean background, int retries) {
	}

	public String getState() {
		return "";
	}
}
