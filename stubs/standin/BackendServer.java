// Stand-in for the SDKs' backend (ad server, APK files): a small HTTP server on 127.0.0.1 serving backend.json.
package standin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

	private static HttpServer server;
	/** backend.json, with "{base}" replaced by this server's own address. */
	private static JSONObject data;

	/** Starts on the port of the manifest meta-data "xlsdk_server", the setting both SDKs post to. */
	public static synchronized void start(Context context) throws Exception {
		String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("xlsdk_server");
		start(URI.create(url).getPort());
	}

	public static synchronized void start(int port) throws IOException, JSONException {
		if (server != null) {
			return;
		}
		String base = "http://127.0.0.1:" + port;
		data = new JSONObject(new String(read("standin/backend.json"), StandardCharsets.UTF_8).replace("{base}", base));
		Map<String, HttpHandler> routes = new HashMap<String, HttpHandler>();
		routes.put("/sdkServer/gameplus", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				gameplus(exchange);
			}
		});
		routes.put("/apk/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				apk(exchange);
			}
		});
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		for (Map.Entry<String, HttpHandler> route : routes.entrySet()) {
			server.createContext(route.getKey(), route.getValue());
		}
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The gameplus ad endpoint: type 100 (ads for a list of packages), 101 (one ad), 102 (report). */
	private static void gameplus(HttpExchange exchange) throws IOException {
		JSONObject reply = new JSONObject();
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			int type = request.getInt("type");
			if (type < 100 || type > 102) {
				reply.put("code", 2).put("message", "unknown type " + type);
			} else {
				JSONArray packages = type == 100 ? request.getJSONArray("packageNames")
						: new JSONArray().put(request.getString("packageName"));
				JSONArray apps = data.getJSONArray("gameplus");
				JSONArray found = new JSONArray();
				for (int i = 0; i < apps.length(); i++) {
					JSONObject app = apps.getJSONObject(i);
					for (int j = 0; j < packages.length(); j++) {
						if (app.getString("packageName").equals(packages.getString(j))
								&& (type != 102 || app.getString("id").equals(request.getString("adId")))) {
							found.put(app);
						}
					}
				}
				if (found.length() == 0) {
					reply.put("code", 1).put("message", "unknown package");
				} else {
					reply.put("code", 0).put("message", "ok").put("data", type == 102 ? new JSONArray() : found);
				}
			}
		} catch (JSONException e) {
			send(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** APK files named in backend.json "apks", with Range support (206, 416 past the end). */
	private static void apk(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/apk/".length());
		String resource = data.optJSONObject("apks").optString(name, null);
		if (resource == null) {
			send(exchange, 404, new byte[0]);
			return;
		}
		byte[] file = read(resource);
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range == null) {
			send(exchange, 200, file);
			return;
		}
		int from = Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
		if (from >= file.length) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
			send(exchange, 416, new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
		send(exchange, 206, Arrays.copyOfRange(file, from, file.length));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] read(String resource) throws IOException {
		try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				throw new IOException("missing " + resource);
			}
			return in.readAllBytes();
		}
	}
}
