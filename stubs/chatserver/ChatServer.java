// Stand-in for the chat server that the app's profile service talks to (the real one can't be had):
// a websocket on localhost:8801 (register, ping, change_nick, user_changed_pick) and HTTP on
// localhost:8802 (POST /upload multipart, GET /files/<name>, GET /log: every message it took).
package chatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class ChatServer extends WebSocketServer {
	private final Map<WebSocket, String> names = new ConcurrentHashMap<>();
	private final ArrayList<String> log = new ArrayList<>();
	private final File files;
	private final CountDownLatch started = new CountDownLatch(1);

	private ChatServer(File files) {
		super(new InetSocketAddress("localhost", 8801));
		this.files = files;
		setReuseAddr(true);
	}
	/** Starts both servers; returns once they listen. */
	public static ChatServer launch() throws Exception {
		ChatServer s = new ChatServer(Files.createTempDirectory("chatfiles").toFile());
		HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 8802), 0);
		http.createContext("/", s::http);
		http.start();
		s.start();
		s.started.await();
		return s;
	}
	private synchronized void record(String line) {
		log.add(line);
	}
	private boolean held(String name, WebSocket by) {
		for (Map.Entry<WebSocket, String> e : names.entrySet())
			if (e.getKey() != by && e.getValue().equals(name))
				return true;
		return false;
	}
	private static String answer(String id, boolean accepted) {
		return "{\"id\":\"" + id + "\",\"response\":\"" + (accepted ? "accepted" : "rejected") + "\"}";
	}
	@Override
	public void onMessage(WebSocket conn, String text) {
		record(text);
		JSONObject m;
		try {
			m = new JSONObject(text);
		} catch (org.json.JSONException e) {
			conn.send("{\"id\":\"error\"}");
			return;
		}
		String id = m.optString("id");
		String name = m.optString(id.equals("change_nick") ? "validate_user" : "name");
		boolean free = !name.isEmpty() && !held(name, conn);
		if (id.equals("register") || id.equals("change_nick")) {
			if (free)
				names.put(conn, name);
			conn.send(answer(id + "Response", free));
		} else if (id.equals("ping"))
			conn.send("{\"id\":\"pong\"}");
	}
	private void http(HttpExchange x) throws java.io.IOException {
		String path = x.getRequestURI().getPath();
		int code = 200;
		byte[] body;
		if (path.equals("/log")) {
			synchronized (this) {
				body = String.join("\n", log).getBytes(StandardCharsets.UTF_8);
			}
		} else if (path.startsWith("/files/") && new File(files, path.substring(7)).isFile())
			body = Files.readAllBytes(new File(files, path.substring(7)).toPath());
		else if (path.equals("/upload") && x.getRequestMethod().equals("POST")) {
			String hash = x.getRequestHeaders().getFirst("hash"), user = x.getRequestHeaders().getFirst("user");
			String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			String data = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			int f = data.indexOf("filename=\"");
			if (hash == null || user == null || f < 0 || !type.contains("boundary=")) {
				code = 400;
				body = "{\"status\":\"error\",\"error\":\"hash, user and a file are needed\"}".getBytes(StandardCharsets.UTF_8);
			} else {
				String name = new File(data.substring(f + 10, data.indexOf('"', f + 10))).getName();
				int start = data.indexOf("\r\n\r\n", f) + 4;
				int end = data.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
				Files.write(new File(files, name).toPath(), data.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
				record("upload " + name + " user=" + user + " hash=" + hash + " bytes=" + (end - start));
				body = "{\"status\":\"success\"}".getBytes(StandardCharsets.UTF_8);
			}
		} else {
			code = 404;
			body = new byte[0];
		}
		x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		x.getResponseBody().write(body);
		x.close();
	}
	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
	}
	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		names.remove(conn);
	}
	@Override
	public void onError(WebSocket conn, Exception ex) {
		ex.printStackTrace();
	}
	@Override
	public void onStart() {
		started.countDown();
	}
}
