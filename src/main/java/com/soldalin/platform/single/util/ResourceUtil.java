package com.soldalin.platform.single.util;

import android.content.Context;

/**
 * Resource ids by name for both SDKs: the *Id forms come from gameplus's ResourceUtil, this adds
 * the kinds the soldalin screens ask for under their names. A name that matches nothing gives 0.
 */
public class ResourceUtil extends com.baidu.platform.gameplus.util.ResourceUtil {

	/**
	 * Each getter differs only in the resource type. For example, getLayout(context,
	 * "xl_pay_main_view") looks up the layout resource named xl_pay_main_view.
	 */
	public static int getId(Context context, String name) {
		return getResourceId(context, name, "id");
	}

	public static int getLayout(Context context, String name) {
		return getResourceId(context, name, "layout");
	}

	public static int getDrawable(Context context, String name) {
		return getResourceId(context, name, "drawable");
	}

	/** The id of the string, not its text. */
	public static int getString(Context context, String name) {
		return getResourceId(context, name, "string");
	}

	public static int getStyle(Context context, String name) {
		return getResourceId(context, name, "style");
	}

	public static int getColorId(Context context, String name) {
		return getResourceId(context, name, "color");
	}

	/**
	 * Returns the id of a file under res/raw, not its contents.
	 */
	public static int getRawId(Context context, String name) {
		return getResourceId(context, name, "raw");
	}
}
