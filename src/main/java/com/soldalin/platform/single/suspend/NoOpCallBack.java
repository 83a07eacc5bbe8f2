/*
 * An SDK callback that ignores every response; onClick installs it for roll-back clicks.
 */
package com.soldalin.platform.single.suspend;

import com.soldalin.platform.single.callback.IXLSDKCallBack;

class NoOpCallBack implements IXLSDKCallBack {
	@Override
    public void onResponse(String response) { }
}
