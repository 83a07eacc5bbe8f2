// Stand-in for the SDKs' backend (ad server, recommendations, lottery, stats, APK files): a small HTTP server on 127.0.0.1 serving backend.json.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BackendServer {

	private static HttpServer server;
	/** backend.json, with "{base}" replaced by this server's own address. */
	private static JSONObject data;

	/** The soldalin SDK's stats records (tag 101), as posted, oldest first. */
	public static final List<JSONObject> stats = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** The verification codes sent, by phone: the stand-in's text messages. */
	public static final Map<String, String> verifyCodes = Collections.synchronizedMap(new HashMap<String, String>());
	/** The lottery draws made, as the records list them (ScheduledItem), newest last. */
	private static JSONArray draws;
	/** The phone the lottery's prizes go to, "" until one is confirmed. */
	private static String phone;
	/** The draws and the codes; a test may seed it. */
	public static final Random random = new Random();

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
		stats.clear();
		verifyCodes.clear();
		draws = new JSONArray();
		phone = "";
		Map<String, HttpHandler> routes = new HashMap<String, HttpHandler>();
		routes.put("/sdkServer/gameplus", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				gameplus(exchange);
			}
		});
		HttpHandler soldalin = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				soldalin(exchange);
			}
		};
		routes.put("/sdkServer/recommend", soldalin);
		routes.put("/sdkServer/lottery", soldalin);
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

	/** Stops outside the lock, so that a request being answered (which takes the lock) can finish. */
	public static void stop() {
		HttpServer running;
		synchronized (BackendServer.class) {
			running = server;
			server = null;
		}
		if (running != null) {
			running.stop(0);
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

	/** The soldalin SDK's endpoints: a JSON body in, a JSON reply with "code" (0 ok) and "message" out. */
	private static void soldalin(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JSONObject reply;
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			synchronized (BackendServer.class) {
				reply = path.equals("/sdkServer/recommend") ? recommend(request) : lottery(path, request);
			}
		} catch (JSONException e) {
			send(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static JSONObject reply(int code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("message", message);
	}

	/** Stats (a body with "count", tag 101), a page of the new or hot list ("listType", tag 46), else all the recommendation data (tag 45). */
	private static JSONObject recommend(JSONObject request) throws JSONException {
		JSONObject sdk = data.getJSONObject("soldalin");
		if (request.has("count")) {
			stats.add(request);
			return reply(0, "ok");
		}
		if (request.has("listType")) {
			JSONArray list = sdk.getJSONArray(request.getInt("listType") == 0 ? "newGames" : "hotGames");
			int size = request.getInt("pageSize");
			int from = (request.getInt("page") - 1) * size;
			JSONArray page = new JSONArray();
			for (int i = Math.max(from, 0); i < Math.min(from + size, list.length()); i++) {
				page.put(list.get(i));
			}
			return reply(0, "ok").put("data", new JSONObject().put("commonGamesList", page));
		}
		return reply(0, "ok").put("data", sdk.getJSONObject("recommend"));
	}

	/** The lottery: the wheel (51), a draw (52), the records (53), a code (50), the award (48), the prize games (54). */
	private static JSONObject lottery(String path, JSONObject request) throws JSONException {
		JSONObject lottery = data.getJSONObject("soldalin").getJSONObject("lottery");
		JSONArray prizes = lottery.getJSONArray("prizes");
		switch (path.substring("/sdkServer/lottery".length())) {
		case "InitChosenItems":
			return reply(0, "ok").put("lotteryId", lottery.getInt("lotteryId")).put("status", 1).put("prizes", prizes);
		case "DrawOnce": {
			JSONObject prize = prizes.getJSONObject(random.nextInt(prizes.length()));
			int level = prize.getInt("state");
			// a prize needs a phone to go to, given with a code, until one is confirmed
			int needsPhone = level != 5 && phone.isEmpty() ? 1 : 0;
			String content = "award-" + (draws.length() + 1);
			draws.put(new JSONObject().put("title", prize.getString("tag")).put("level", level).put("content", content)
					.put("summary", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
					.put("repeatCount", 0).put("duration", needsPhone));
			return reply(0, "ok").put("phoneNumber", phone).put("drawResult", new JSONObject().put("tag", prize.getString("tag"))
					.put("level", level).put("content", content).put("repeatCount", needsPhone));
		}
		case "History": {
			int size = request.getInt("pageSize");
			int from = request.getInt("pageIndex") * size;
			JSONArray page = new JSONArray();
			for (int i = from; i < Math.min(from + size, draws.length()); i++) {
				page.put(draws.get(i));
			}
			return reply(0, "ok").put("totalCount", draws.length()).put("pageIndex", request.getInt("pageIndex"))
					.put("phoneNumber", phone).put("drawTimes", lottery.getJSONArray("drawTimes")).put("history", page);
		}
		case "SendVerifycode":
			verifyCodes.put(request.getString("phone"), String.format("%06d", random.nextInt(1000000)));
			return reply(0, "ok");
		case "Confirmaward": {
			String to = request.getString("phone");
			String code = request.optString("verifyCode");
			if (code.isEmpty() ? phone.isEmpty() || !phone.equals(to) : !code.equals(verifyCodes.get(to))) {
				return reply(1, "验证码错误");
			}
			phone = to;
			JSONObject extra = new JSONObject().put("name", "standin-user").put("code", to).put("icon", "领奖成功")
					.put("description", request.optString("content"));
			for (int i = 0; i < draws.length(); i++) {
				if (draws.getJSONObject(i).getString("content").equals(request.optString("content"))) {
					draws.getJSONObject(i).put("repeatCount", 1).put("duration", 0).put("payload", extra);
				}
			}
			return reply(0, "ok").put("result", 1).put("extra", extra);
		}
		case "Recommend":
			return reply(0, "ok").put("data", new JSONObject().put("commonGamesList", new JSONArray())
					.put("pointerGameData", data.getJSONObject("soldalin").getJSONArray("prizeGames")));
		default:
			return reply(2, "unknown " + path);
		}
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
