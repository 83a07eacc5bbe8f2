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

    final PendingRequests requests;

	public RequestHandler(PendingRequests requests, Looper looper) {
		super(looper);
		this.requests = requests;
	}

    /**
     * Handles a completed request. A missing result or a non-zero status code is reported as an error.
     * @param m the result message
     */
	private void onNetSuccess(RequestMessage m) {
		int requestId = m.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		if (entry == null) {
			return;
		}

		RequestCallback callback = entry.getValue();
		RequestKey key = entry.getKey();

		int code = key.hashCode();
		BaseResponse content = m.getResult();
		if (null == content) {
			int errorCode = m.getErrorCode();
			callback.onError(key.getType(), code, errorCode, m.getMessage());
		} else {
			int statusCode = content.getCode();
			if (0 == statusCode) {
				callback.onSuccess(key.getType(), content, code);
			} else {
				callback.onError(key.getType(), code, statusCode, content.getMessage());
			}
		}
		PendingRequests.removeEntry(requests, key);
	}

    /**
     * Handles a failed request.
     * @param m the result message
     */
	private void onNetFailure(RequestMessage m) {
		int requestId = m.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		if (entry == null) {
			return;
		}
		entry.getValue().onError(entry.getKey().getType(), requestId, m.getErrorCode(), m.getMessage());
		PendingRequests.removeEntry(requests, entry.getKey());
	}

    /**
     * Handles a failed download.
     * @param m the result message
     */
	private void onDownloadFailed(RequestMessage m) {
		int requestId = m.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		if (entry == null) {
			return;
		}
		entry.getValue().onStateChanged(DownloadState.EDlsDownLoadErr, requestId);
		PendingRequests.removeEntry(requests, entry.getKey());
	}

    /**
     * Handles download progress.
     * @param m the result message
     */
	private void onDownloading(RequestMessage m) {
		int requestId = m.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		if (entry == null) {
			return;
		}
		entry.getValue().onProgress(m.getDownloadedBytes(),m.getTotalBytes(), requestId);
	}

    /**
     * Handles a finished download.
     * @param m the result message
     */
	private void onDownloadComplete(RequestMessage m) {
		int requestId = m.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		if (entry == null) {
			return;
		}
		entry.getValue().onStateChanged(DownloadState.EDlsDownLoadComplete, requestId);
		PendingRequests.removeEntry(requests, entry.getKey());
	}

    /**
     * Handles a cancelled request.
     * @param m the result message
     */
	private void onCancelled(RequestMessage m) {
		int requestId = m.getRequestId();
		Map.Entry<RequestKey, RequestCallback> entry = PendingRequests.findEntry(requests, requestId);
		if (entry == null) {
			return;
		}
		PendingRequests.removeEntry(requests, entry.getKey());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj.getClass().equals(RequestMessage.class)) {
			RequestMessage m = (RequestMessage) msg.obj;
			NetStatus state = m.getState();
			switch (state) {
			case NetSuccess:
				this.onNetSuccess(m);
				break;
			case NetFailure:
				this.onNetFailure(m);
				break;
			case NetDownloadling:
				this.onDownloading(m);
				break;
			case NetDownloadSuccess:
				this.onDownloadComplete(m);
				break;
			case NetDownloadFailure:
				this.onDownloadFailed(m);
				break;
			case NetCancel:
				this.onCancelled(m);
				break;
			default:
				break;
			}
		}
	}

}
