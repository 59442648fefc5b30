/*
 * Sends an account command to host and port as /account/<command>, with the user and password
 * URL-encoded into the query string, and keeps the trimmed body of a 200 answer. The setters fill
 * the fields before connect (GET) or execute (POST) is called. Both go through send, which retries
 * and then reports to the listener.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import transfer.TransferListener;

/**
 * One request to the app server's account service: /account/<command> for a user and password.
 */
public class ServerRequest {

	final String command;
	final TransferListener listener;
	String host;
	int port;
	int retries;
	String user;
	String password;
	String response = "";

	public ServerRequest(String command, TransferListener listener) {
		this.command = command;
		this.listener = listener;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	// 0 on 200, else the HTTP status, -1 when no attempt reached the server.
	public int connect() {
		return send("GET");
	}

	public String getResponse() {
		return response;
	}

	public void execute() {
		send("POST");
	}

	int send(String method) {
		int status = -1;
		response = "";
		// The loop goes on only while no status has been read: any HTTP status, even an error one,
		// ends it. With retries 2 there are up to three attempts.
		for (int i = 0; i <= retries && status < 0; i++) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + ":" + port + "/account/"
					+ command + "?user=" + URLEncoder.encode(user, "UTF-8") + "&password="
					+ URLEncoder.encode(password, "UTF-8")).openConnection();
				connection.setRequestMethod(method);
				status = connection.getResponseCode();
				if (status == HttpURLConnection.HTTP_OK) {
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					for (int b; (b = in.read()) >= 0; ) {
						body.write(b);
					}
					in.close();
					// Assigned only after the whole body has been read, so a read that fails
					// partway leaves response empty.
					response = body.toString("UTF-8").trim();
				}
			} catch (IOException e) {
			}
		}
		// Called once after all attempts. It gets the length in characters of the trimmed body,
		// which is 0 when no 200 answer came.
		listener.onFinished(response.length());
		return status == HttpURLConnection.HTTP_OK ? 0 : status;
	}
}
