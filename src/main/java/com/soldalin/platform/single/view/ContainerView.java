/*
 * Contract for a page in XLContainerActivity: it supplies its view, type and id, takes data and
 * events through setData and update, and has one hook per lifecycle stage.
 */
package com.soldalin.platform.single.view;

import android.view.View;

import com.soldalin.platform.single.event.EventType;
import com.soldalin.platform.single.event.ViewType;

/**
 * A page shown inside XLContainerActivity.
 */
public interface ContainerView {
	View getView();

	boolean isHalfScreen();

	void setData(Object data);

	boolean shouldShow();

	boolean shouldPush();

	boolean onBackKey();

	ViewType getViewType();

	int getViewId();

	void update(EventType eventType, Object obj);

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onRestart();
}
