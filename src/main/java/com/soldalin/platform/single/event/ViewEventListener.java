/*
 * Declares how view events reach a listener: a view is named by its ViewType or by an int id, and
 * an event by its EventType, with an optional object or int argument.
 */
package com.soldalin.platform.single.event;

/**
 * Receives the view events that the container manager dispatches.
 */
public interface ViewEventListener {
	void showView(ViewType viewType, Object args);

	void updateView(EventType eventType, Object obj, int viewId);

	void onEvent(EventType eventType, int viewId);

	void onEventWithArg(EventType eventType, int viewId, int arg);

	void sendViewEvent(ViewType viewType, EventType eventType, Object args, int viewId);

	void handleViewEvent(ViewType viewType, EventType eventType, int viewId);
}
