/*
 * Registers each request's callback under a new id, posts the JSON body over HTTP on a fresh
 * thread, then passes the filled RequestMessage to the main-looper handler as what 0. findEntry
 * and removeEntry take the same lock as send and let other code in the package look a callback up
 * by the returned id and drop it.
 */
package com.baidu.platform.gameplus.request;

import android.os.Looper;

import com.baidu.platform.gameplus.entity.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts each request's JSON body, with its type added, on a worker thread, and hands the result
 * to RequestHandler on the main looper.
 */
public class PendingRequests implements RequestSender {

	private final Map<RequestKey, RequestCallback> requests = new HashMap<RequestKey, RequestCallback>();
	private final RequestHandler handler = new RequestHandler(this, Looper.getMainLooper());
	private int lastId;

	@Override
	public int send(final String path, int type, String data, RequestCallback callback) {
		final RequestKey key;
		synchronized (requests) {
			// The id is taken and the callback stored under one lock, so concurrent sends get
			// distinct ids: the first send returns 1, the second 2.
			key = new RequestKey(++lastId, type);
			requests.put(key, callback);
		}
		final RequestMessage message = new RequestMessage();
		message.setRequestId(key.hashCode());
		final String body;
		try {
			body = new JSONObject(data).put("type", type).toString();
		} catch (JSONException e) {
			// data must parse as a JSON object; otherwise the caller gets an
			// IllegalArgumentException and no thread starts.
			throw new IllegalArgumentException(e);
		}
		new Thread(new Runnable() {
			public void run() {
				post(path, body, message);
				handler.obtainMessage(0, message).sendToTarget();
			}
		}).start();
		return key.hashCode();
	}

	private void post(String path, String body, RequestMessage message) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			// Any status but 200 is a NetFailure carrying the HTTP code and reason.
			if (status != HttpURLConnection.HTTP_OK) {
				message.setState(NetStatus.NetFailure);
				message.setErrorCode(status);
				message.setMessage(conn.getResponseMessage());
				return;
			}
			InputStream in = conn.getInputStream();
			String reply = new String(in.readAllBytes(), "UTF-8");
			in.close();
			message.setState(NetStatus.NetSuccess);
			try {
				message.setResult(new BaseResponse(reply));
			} catch (JSONException e) {
				// A body that is not JSON or lacks code keeps NetSuccess but sets error code -1
				// and no result.
				message.setErrorCode(-1);
				message.setMessage(e.getMessage());
			}
		} catch (IOException e) {
			message.setState(NetStatus.NetFailure);
			message.setErrorCode(-1);
			message.setMessage(e.getMessage());
		}
	}

	static Map.Entry<RequestKey, RequestCallback> findEntry(PendingRequests pending, int id) {
		synchronized (pending.requests) {
			for (Map.Entry<RequestKey, RequestCallback> entry : pending.requests.entrySet()) {
				// Linear scan comparing each key's hash code, which is its id.
				if (entry.getKey().hashCode() == id) {
					return entry;
				}
			}
		}
		return null;
	}

	static void removeEntry(PendingRequests pending, RequestKey key) {
		synchronized (pending.requests) {
			pending.requests.remove(key);
		}
	}
}
