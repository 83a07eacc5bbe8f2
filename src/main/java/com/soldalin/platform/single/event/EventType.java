package com.soldalin.platform.single.event;

/**
 * Events between the container's views.
 */
public enum EventType {
	/**
	 * The only constant, so every event a listener receives is this one.
	 */
	ET_BackToLastView
}
