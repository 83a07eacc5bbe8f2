/*
 * Runs each post on a cached thread pool. send writes the JSON body and reads the whole reply,
 * parse picks a response class by tag, and toObject with toValue fills that class by reflection.
 * The outcome is posted to the main looper, where it is dropped unless RequestTracker still holds
 * the request, so cancelAll also silences requests that have finished but not yet been delivered.
 * Each request gets the next key from lastKey, and that key is passed to the callback.
 */
package com.soldalin.platform.single.net;

import android.os.Handler;
import android.os.Looper;

import com.soldalin.platform.single.net.response.BaseResponse;
import com.soldalin.platform.single.net.response.ConfirmAwardResponse;
import com.soldalin.platform.single.net.response.GoodGameResponse;
import com.soldalin.platform.single.net.response.LotteryDrawResponse;
import com.soldalin.platform.single.net.response.LotteryRecordResponse;
import com.soldalin.platform.single.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts the SDK's JSON requests off the main thread and hands the parsed reply to the callback on
 * the main thread: code 0 to onRequestSuccess, anything else (and a failed request, code -1) to
 * onRequestError. The reply's keys are the field names of the response class of the tag.
 */
public class HttpClient {

	/**
	 * Created eagerly, and the constructor is private, so getInstance always returns this one
	 * object.
	 */
	private static final HttpClient instance = new HttpClient();
	private Logger logger = Logger.getLogger(HttpClient.class.getSimpleName());
	/**
	 * Threads are created as needed and reused, so concurrent posts never queue behind one
	 * another.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so every callback runs on the UI thread whichever thread called
	 * post.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Shared by all posts; incrementAndGet gives 1, 2, 3 and so on, with no duplicates even when
	 * posts come from several threads.
	 */
	private final AtomicInteger lastKey = new AtomicInteger();

	private HttpClient() {}

	public static HttpClient getInstance() {
		return instance;
	}

	/** callback may be null. */
	public void post(final String url, final int tag, final String body, final RequestCallback callback) {
		final int key = lastKey.incrementAndGet();
		// A one-element array lets the inner runnables refer to the FutureTask that wraps them,
		// since that task does not exist yet when they are created.
		final FutureTask<?>[] request = new FutureTask<?>[1];
		request[0] = new FutureTask<Void>(new Runnable() {
			@Override
			public void run() {
				BaseResponse response = null;
				String error = null;
				// Any failure here (network, a reply that is not JSON, or a field that will not
				// convert) leaves response null and the exception text in error.
				try {
					response = parse(tag, new JSONObject(send(url, body)));
				} catch (Exception e) {
					error = e.toString();
				}
				final BaseResponse reply = response;
				final String failure = error;
				logger.debug("tag " + tag + " reply " + reply + (failure == null ? "" : " " + failure));
				handler.post(new Runnable() {
					@Override
					public void run() {
						// remove returns false once cancelAll has cleared the request, so a
						// cancelled request never calls back. Removing it here also stops the
						// pending set from growing.
						if (!RequestTracker.remove(request[0]) || callback == null) {
							return;
						}
						// A null reply means the request failed before parsing finished, so -1 and
						// the exception text are reported as the code and message.
						if (reply == null) {
							callback.onRequestError(tag, key, -1, failure);
						} else if (reply.getCode() == 0) {
							callback.onRequestSuccess(tag, reply, key);
						} else {
							callback.onRequestError(tag, key, reply.getCode(), reply.getMessage());
						}
					}
				});
			}
		}, null);
		// Registered before execution starts, so the request is tracked by the time its reply is
		// checked on the main thread.
		RequestTracker.add(request[0]);
		executor.execute(request[0]);
	}

	private static String send(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Allows 15 seconds for connecting and 15 for each read. A timeout throws, and the
			// callback sees code -1.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// For HTTP error statuses getInputStream throws, so a 4xx or 5xx reply also ends as
			// code -1, not as a parsed body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The loop ends when read returns -1 at end of stream; with a non-empty buffer a read
			// never returns 0.
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			// Runs even when writing or reading throws, releasing the connection either way.
			conn.disconnect();
		}
	}

	private static BaseResponse parse(int tag, JSONObject json) throws Exception {
		Class<? extends BaseResponse> type;
		// A tag not listed, such as 47, still parses into a plain BaseResponse carrying only the
		// envelope fields.
		switch (tag) {
		case 45:
		case 46:
		case 54:
			type = GoodGameResponse.class;
			break;
		case 48:
			type = ConfirmAwardResponse.class;
			break;
		case 51:
		case 52:
			type = LotteryDrawResponse.class;
			break;
		case 53:
			type = LotteryRecordResponse.class;
			break;
		default:
			type = BaseResponse.class;
			break;
		}
		return (BaseResponse) toObject(type, json);
	}

	/** Fills each field of a new type from the key of its name. */
	private static Object toObject(Class<?> type, JSONObject json) throws Exception {
		// Needs a no-argument constructor. setAccessible lets a private one work, and a class
		// without one throws, which fails the request with code -1.
		Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object object = constructor.newInstance();
		// Walks up the class chain, so inherited fields are filled too; for LotteryRecordResponse
		// that means its own fields first, then code, message and requestId from BaseResponse.
		for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Static fields, including serialVersionUID, are skipped. A field whose key is
				// missing keeps its initial value, so LotteryDrawResponse.lotteryId stays -1 and
				// LotteryRecordResponse.history stays an empty list.
				if (!Modifier.isStatic(field.getModifiers()) && json.has(field.getName())) {
					field.setAccessible(true);
					field.set(object, toValue(field.getGenericType(), json.get(field.getName())));
				}
			}
		}
		return object;
	}

	private static Object toValue(Type type, Object value) throws Exception {
		// JSON null becomes Java null. For a primitive field the following field.set then throws,
		// and the whole request fails.
		if (value == JSONObject.NULL) {
			return null;
		}
		// Generic fields such as List<GameItem> report a ParameterizedType. The raw class picks
		// the conversion, and the type argument gives the element type.
		Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
		if (raw == int.class || raw == Integer.class) {
			// Converts through the text form, so both 5 and "5" give 5, while "5.0" or a
			// non-number throws NumberFormatException.
			return Integer.valueOf(value.toString());
		} else if (raw == long.class || raw == Long.class) {
			return Long.valueOf(value.toString());
		} else if (raw == boolean.class || raw == Boolean.class) {
			// Boolean.valueOf yields true only for the text true (in any case), so any other
			// value, including 1, becomes false.
			return Boolean.valueOf(value.toString());
		} else if (raw == String.class || raw == Object.class) {
			// Object fields also receive the text form, so a nested object arrives as its JSON
			// string.
			return value.toString();
		} else if (raw == List.class) {
			// Each element is converted recursively with the element type; a value that is not a
			// JSONArray throws ClassCastException.
			Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toValue(item, array.get(i)));
			}
			return list;
		}
		// Any other type is treated as a nested object and filled the same way, as with
		// GoodGameResponse.data; a non-object value throws here.
		return toObject(raw, (JSONObject) value);
	}
}
