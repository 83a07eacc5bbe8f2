/*
 * Callback passed to performAction by the notice dialog; it ignores the response code.
 */
package com.soldalin.platform.single.view;

import com.soldalin.platform.single.callback.IXLSDKCallBack;

class NoticeCallback implements IXLSDKCallBack {

	@Override
	public void onResponse(String code) {

	}
	

}
