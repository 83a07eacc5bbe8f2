package com.baidu.platform.gameplus.app;

import android.content.Context;

/**
 * Holds the application context for the SDK; init must run before any other SDK call.
 */
public class GamePlusAPI {

	private static GamePlusAPI instance;
	private Context context;

	public static synchronized GamePlusAPI getInstance() {
		if (instance == null) {
			instance = new GamePlusAPI();
		}
		return instance;
	}

	public static void init(Context context) {
		// Stores the application context rather than the caller's, so an activity passed here is
		// not held. A null context throws.
		getInstance().context = context.getApplicationContext();
	}

	public Context getContextInstance() {
		return context;
	}
}
