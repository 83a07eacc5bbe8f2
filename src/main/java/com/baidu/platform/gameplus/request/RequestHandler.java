/*
 * Runs on a given Looper and turns each RequestMessage posted to it into calls on the
 * RequestCallback registered for that message's request id. It looks the id up in the shared
 * PendingRequests and picks a branch by the message's NetStatus. After any final outcome it
 * removes the entry, so later messages for that id are ignored. Progress messages leave the entry
 * in place.
 */
package com.baidu.platform.gameplus.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.platform.gameplus.entity.BaseResponse;

import java.util.Map;

/**
 * Message handler that dispatches request and download results to the registered callbacks.
 */
final class RequestHandler extends Handler {

    /**
     * Shared registry of pending requests. Entries are found by id and removed by key through
     * PendingRequests' static helpers.
     */
    final PendingRequests requests;

	public RequestHandler(PendingRequests requests, Looper looper) {
		super(looper);
		this.requests = requests;
	}

    /**
     * Handles a completed request. A missing result or a non-zero status code is reported as an error.
     * @param message the result message
     */
	private void onNetSuccess(RequestMessage message) {
		int requestId = message.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		// No entry means the request is unknown or already finished, so the message is dropped;
		// every handler below does the same.
		if (entry == null) {
			return;
		}

		RequestCallback callback = entry.getValue();
		RequestKey key = entry.getKey();

		// The id handed to the callback here is the key's hash code, whereas the other handlers
		// pass the message's request id.
		int code = key.hashCode();
		BaseResponse content = message.getResult();
		// There are three outcomes. No body reports the transport error code and message. A body
		// with code 0 is a success, and any other code, say 7, is reported as error 7 with the
		// body's own message.
		if (null == content) {
			int errorCode = message.getErrorCode();
			callback.onError(key.getType(), code, errorCode, message.getMessage());
		} else {
			int statusCode = content.getCode();
			if (0 == statusCode) {
				callback.onSuccess(key.getType(), content, code);
			} else {
				callback.onError(key.getType(), code, statusCode, content.getMessage());
			}
		}
		// The entry is removed after the callback in every branch, so each request gets one final
		// result.
		PendingRequests.removeEntry(requests, key);
	}

    /**
     * Handles a failed request.
     * @param message the result message
     */
	private void onNetFailure(RequestMessage message) {
		int requestId = message.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		if (entry == null) {
			return;
		}
		// A failed request reports the message's error code and text through onError.
		entry.getValue().onError(entry.getKey().getType(), requestId, message.getErrorCode(), message.getMessage());
		PendingRequests.removeEntry(requests, entry.getKey());
	}

    /**
     * Handles a failed download.
     * @param message the result message
     */
	private void onDownloadFailed(RequestMessage message) {
		int requestId = message.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		if (entry == null) {
			return;
		}
		// A failed download is reported only as a state change, not through onError.
		entry.getValue().onStateChanged(DownloadState.EDlsDownLoadErr, requestId);
		PendingRequests.removeEntry(requests, entry.getKey());
	}

    /**
     * Handles download progress.
     * @param message the result message
     */
	private void onDownloading(RequestMessage message) {
		int requestId = message.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		if (entry == null) {
			return;
		}
		// Progress can arrive many times, so the entry stays registered.
		entry.getValue().onProgress(message.getDownloadedBytes(),message.getTotalBytes(), requestId);
	}

    /**
     * Handles a finished download.
     * @param message the result message
     */
	private void onDownloadComplete(RequestMessage message) {
		int requestId = message.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		if (entry == null) {
			return;
		}
		entry.getValue().onStateChanged(DownloadState.EDlsDownLoadComplete, requestId);
		PendingRequests.removeEntry(requests, entry.getKey());
	}

    /**
     * Handles a cancelled request.
     * @param message the result message
     */
	private void onCancelled(RequestMessage message) {
		int requestId = message.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		if (entry == null) {
			return;
		}
		// A cancel drops the entry without notifying the callback.
		PendingRequests.removeEntry(requests, entry.getKey());
	}

	@Override
	public void handleMessage(Message msg) {
		// This is an exact class match: only RequestMessage itself is handled, and subclasses and
		// other payloads are ignored.
		if (msg.obj.getClass().equals(RequestMessage.class)) {
			RequestMessage message = (RequestMessage) msg.obj;
			NetStatus state = message.getState();
			switch (state) {
			case NetSuccess:
				this.onNetSuccess(message);
				break;
			case NetFailure:
				this.onNetFailure(message);
				break;
			case NetDownloadling:
				this.onDownloading(message);
				break;
			case NetDownloadSuccess:
				this.onDownloadComplete(message);
				break;
			case NetDownloadFailure:
				this.onDownloadFailed(message);
				break;
			case NetCancel:
				this.onCancelled(message);
				break;
			default:
				break;
			}
		}
	}

}
