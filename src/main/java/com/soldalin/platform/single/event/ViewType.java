package com.soldalin.platform.single.event;

/**
 * The views the container can show; the value travels as the Intent extra "sdk_view_id".
 */
public enum ViewType {
	/**
	 * The extra carries this value, 1, not the ordinal.
	 */
	VT_PayMainBaseView(1);

	private final int value;

	ViewType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
