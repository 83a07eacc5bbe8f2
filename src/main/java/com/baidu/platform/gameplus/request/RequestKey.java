package com.baidu.platform.gameplus.request;

/**
 * A pending request; its hash code is the request id that the sender returns.
 */
public class RequestKey {

	private final int id;
	private final int type;

	public RequestKey(int id, int type) {
		this.id = id;
		this.type = type;
	}

	public int getType() {
		return type;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		// Only id decides equality, so the type plays no part in map lookup.
		return o instanceof RequestKey && ((RequestKey) o).id == id;
	}
}
