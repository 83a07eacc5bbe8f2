package com.soldalin.platform.single.net;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * The requests of HttpClient that have not called back yet.
 */
public class RequestTracker {

	/**
	 * Reached only through the synchronized methods, which share the class lock.
	 */
	private static final Set<Future<?>> pending = new HashSet<Future<?>>();

	static synchronized void add(Future<?> request) {
		pending.add(request);
	}

	/** True when the request was still pending, i.e. it may call back. */
	static synchronized boolean remove(Future<?> request) {
		return pending.remove(request);
	}

	/** Cancels every pending request; none of them calls back. */
	public static synchronized void cancelAll() {
		for (Future<?> request : pending) {
			// cancel(true) interrupts a running request; clearing the set is what keeps its
			// callback from running.
			request.cancel(true);
		}
		pending.clear();
	}
}
