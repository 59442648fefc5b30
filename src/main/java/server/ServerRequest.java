package server;

import transfer.TransferListener;

/**
 * One request to the app server's account service. SKELETON.
 */
public class ServerRequest {

	public ServerRequest(String command, TransferListener listener) {
	}

	public void setHost(String host) {
	}

	public void setPort(int port) {
	}

	public void setRetries(int retries) {
	}

	public void setUser(String user) {
	}

	public void setPassword(String password) {
	}

	public int connect() {
		return 1;
	}

	public String getResponse() {
		return "";
	}

	public void execute() {
	}
}
