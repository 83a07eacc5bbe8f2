package com.soldalin.platform.single.callback;

/**
 * The game's callback for the SDK's calls; the argument is a JSON string or null.
 */
public interface IXLSDKCallBack {

	/**
	 * XLPlatform.init answers with {"function_code":0} after preInit.
	 */
	void onResponse(String response);
}
