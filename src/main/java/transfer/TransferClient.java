/*
 * Performs plain HTTP requests against host on the fixed PORT, all through send. Every call
 * overwrites response with the last body and error with the last failure text. names splits a body
 * into lines, downloads are written into dir and uploads stream a file. connect, start and
 * getState track a simple connection state.
 */
package transfer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Talks plain HTTP to the app server's track and waypoint folders; also the main screen's service connection.
 */
public class TransferClient {

	public static final int PORT = 9667;

	String host;
	final File dir;
	TransferListener listener = new TransferListener();
	String error = "";
	/**
	 * Changed only by reset and start.
	 */
	String state = "stopped";
	// The body of the last request, null when it failed.
	String response;

	public TransferClient(String host, File dir) {
		this.host = host;
		this.dir = dir;
	}

	public void setServer(String host) {
		this.host = host;
	}

	public void setListener(TransferListener listener) {
		this.listener = listener;
	}

	// Any HTTP answer counts: only an unreachable server is an error.
	public int connect() {
		// Any status, even 404, counts as reached. On a failure error keeps the text that send
		// set.
		if (send("GET", "/", null, null) < 0) {
			return 1;
		}
		error = "";
		return 0;
	}

	public int getStatus() {
		return connect();
	}

	public String getError() {
		return error;
	}

	public String getErrorMessage() {
		return getError();
	}

	public String[] list(String folder) {
		send("GET", "/" + folder + "/", null, null);
		return names();
	}

	public boolean downloadTrack(String name) {
		// The local file is written only on a 2xx answer. The name is used both in the path and as
		// the file under dir.
		return send("GET", "/tracks/" + encode(name), null, new File(dir, name)) == HttpURLConnection.HTTP_OK;
	}

	public boolean downloadWayPoint(String name) {
		// .wpt is appended both in the request path and to the local file name.
		return send("GET", "/waypoints/" + encode(name + ".wpt"), null, new File(dir, name + ".wpt")) == HttpURLConnection.HTTP_OK;
	}

	public void receiveFile(File file) {
		send("GET", "/waypoints-all", null, file);
	}

	public boolean upload(String folder, File file) {
		return send("PUT", "/" + folder + "/" + encode(file.getName()), file, null) == HttpURLConnection.HTTP_OK;
	}

	public void reset() {
		state = "stopped";
		error = "";
	}

	public void start(boolean background, int retries) {
		// A single connect decides the state, then the listener is told onFinished(0).
		state = connect() == 0 ? "connected" : "offline";
		listener.onFinished(0);
	}

	public String getState() {
		return state;
	}

	String[] names() {
		// A null response after a failed request, or an empty body, gives no names.
		return response == null || response.isEmpty() ? new String[0] : response.split("\n");
	}

	static String encode(String name) {
		try {
			// URLEncoder writes a space as +, which a path does not read as a space, so it is
			// turned into %20. A literal + has already become %2B at this point. For example, "my
			// track.gpx" becomes my%20track.gpx.
			return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return name;
		}
	}

	/**
	 * Sends one request with the upload file as its body and writes a 2xx answer into the download file, or into
	 * response when there is none; a file transfer reports to the listener. Returns the HTTP status, -1 when the
	 * server was not reached.
	 */
	protected int send(String method, String path, File upload, File download) {
		// Reset first, so any failure below leaves response null.
		response = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + ":" + PORT + path).openConnection();
			connection.setRequestMethod(method);
			if (upload != null) {
				connection.setDoOutput(true);
				// Fixed-length streaming sends the file's size up front instead of buffering the
				// whole body.
				connection.setFixedLengthStreamingMode(upload.length());
				copy(new FileInputStream(upload), connection.getOutputStream(), upload.length(), true);
			}
			int status = connection.getResponseCode();
			// Any non-2xx status, such as 404, is returned with error set and response left null.
			if (status / 100 != 2) {
				error = "HTTP " + status + " " + path;
				return status;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// With a download file the bytes go there with progress reports and body stays empty,
			// so response ends up as an empty string.
			copy(connection.getInputStream(), download == null ? body : new FileOutputStream(download),
				connection.getContentLengthLong(), download != null);
			response = new String(body.toByteArray(), StandardCharsets.UTF_8);
			return status;
		} catch (IOException e) {
			error = e.toString();
			return -1;
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns 0 or -1, then closes both streams. With report set,
	 * the listener gets the running count after each chunk and the total at the end. total is -1
	 * when the server gave no content length.
	 */
	void copy(InputStream in, OutputStream out, long total, boolean report) throws IOException {
		byte[] buffer = new byte[1024];
		int done = 0;
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
			done += n;
			if (report) {
				listener.onProgress(done, (int) total);
			}
		}
		in.close();
		out.close();
		if (report) {
			listener.onFinished(done);
		}
	}
}
