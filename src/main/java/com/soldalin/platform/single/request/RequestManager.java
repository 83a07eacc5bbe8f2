package com.soldalin.platform.single.request;

/**
 * Hands out the builder of the SDK's request bodies.
 */
public class RequestManager {

	/**
	 * One shared builder; it keeps no state between calls beyond the static context.
	 */
	private static final RequestBuilder builder = new RequestBuilder();

	public static RequestBuilder getBuilder() {
		return builder;
	}
}
