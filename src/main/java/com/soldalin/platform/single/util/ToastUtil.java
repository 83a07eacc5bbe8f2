package com.soldalin.platform.single.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class ToastUtil {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** The server's message of a failed request, or a general one when it gave none (errType -1: no reply). */
	public static void showError(Context context, int tag, int key, int errType, String msg) {
		// A message with only blanks counts as none, so it shows the general text too.
		show(context, errType == -1 || !StringUtils.isValid(msg) ? "网络异常,请稍后再试" : msg);
	}
}
