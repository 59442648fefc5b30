package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the servers the app talks to and that cannot be had here (its account, track and waypoint
 * server, the tile server, Strava's API): serves the files of a data folder on 127.0.0.1:9667.
 */
public class StubServer implements HttpHandler {

	static final String[] STATUS = {"queued", "processing", "done"};

	final File data;
	// Strava uploads by id - 1: the name and the step; 3 once "done" was answered (an activity), 4 when deleted.
	final List<String> uploads = new ArrayList<>();
	final List<Integer> steps = new ArrayList<>();

	StubServer(File data) {
		this.data = data;
	}

	public static HttpServer start(File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9667), 0);
		server.createContext("/", new StubServer(dataDir));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Object answer;
		try {
			answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
				exchange.getRequestURI().getRawQuery(), exchange.getRequestBody().readAllBytes());
		} catch (Exception e) {
			answer = null;
		}
		if (answer instanceof String) {
			answer = ((String) answer).getBytes(StandardCharsets.UTF_8);
		}
		byte[] body = answer instanceof byte[] ? (byte[]) answer : new byte[0];
		exchange.sendResponseHeaders(answer == null ? 404 : answer instanceof Integer ? (Integer) answer : 200,
			body.length > 0 ? body.length : -1);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	// The body to send (String or byte[]), a bare status (Integer), or null for 404.
	Object answer(String method, String path, String query, byte[] in) throws IOException {
		Map<String, String> q = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		String get = method.equals("GET") ? path : "", name = q.get("name");
		File file = new File(data, path);
		if (path.startsWith("/account/")) {
			return account(method + " " + path, q.get("user"), q.get("password"));
		} else if (get.matches("/(tracks|waypoints)/")) {
			return lines(Arrays.asList(list(file)));
		} else if (method.equals("PUT") && path.matches("/(tracks|waypoints)/.+")) {
			write(file, in);
			return 200;
		} else if (get.matches("/(tracks|waypoints|tiles)/.+") && file.isFile()) {
			return Files.readAllBytes(file.toPath());
		} else if (get.equals("/waypoints-all")) {
			StringBuilder all = new StringBuilder();
			for (String wpt : list(new File(data, "waypoints"))) {
				all.append(lines(Files.readAllLines(new File(data, "waypoints/" + wpt).toPath())));
			}
			return all.toString();
		} else if (method.equals("POST") && path.equals("/strava/uploads")) {
			write(new File(data, "strava/" + name), in);
			uploads.add(name);
			steps.add(0);
			// Strava answers an upload with a JSON object and requires an access token, but this
			// stub returns the bare id as text and checks no token.
			return "" + uploads.size();
		} else if (get.startsWith("/strava/uploads/")) {
			int id = Integer.parseInt(path.substring(16)) - 1, step = steps.get(id);
			if (step < 3) {
				steps.set(id, step + 1);
			}
			return STATUS[Math.min(step, 2)];
		}
		boolean found = false;
		List<String> done = new ArrayList<>();
		for (int i = 0; i < uploads.size(); i++) {
			if (steps.get(i) == 3 && method.equals("DELETE") && path.equals("/strava/activities/" + uploads.get(i))) {
				steps.set(i, 4);
				found = true;
			} else if (steps.get(i) == 3) {
				done.add(uploads.get(i));
			}
		}
		if (found) {
			new File(data, "strava/" + path.substring(19)).delete();
			return 200;
		}
		return get.equals("/strava/activities") ? lines(done) : null;
	}

	Object account(String request, String user, String password) throws IOException {
		File file = new File(data, "users");
		List<String> users = Files.readAllLines(file.toPath());
		for (int i = 0; i < users.size(); i++) {
			String[] u = users.get(i).split(" ");
			if (!u[0].equals(user)) {
				continue;
			} else if (request.equals("GET /account/login")) {
				return u[2].equals(password) ? 200 : 403;
			} else if (request.equals("GET /account/reset")) {
				return u[1];
			} else if (request.equals("POST /account/reset")) {
				String pw = UUID.randomUUID().toString().substring(0, 8);
				users.set(i, u[0] + " " + u[1] + " " + pw);
				Files.write(file.toPath(), users);
				write(new File(data, "mail/" + user + ".txt"), ("To: " + u[1] + "\nNew password: " + pw + "\n").getBytes(StandardCharsets.UTF_8));
				return 200;
			}
		}
		return null;
	}

	static String[] list(File dir) {
		String[] names = dir.list();
		names = names == null ? new String[0] : names;
		Arrays.sort(names);
		return names;
	}

	static String lines(List<String> lines) {
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			text.append(line).append('\n');
		}
		return text.toString();
	}

	static void write(File file, byte[] bytes) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
	}
}
