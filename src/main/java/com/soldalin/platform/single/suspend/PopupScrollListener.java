/*
 * Keeps an anchored SuspensionPopup next to its anchor while the anchor's view tree scrolls. Each
 * scroll recomputes the position through updatePosition, refreshes the above-anchor state and
 * forces an update with the new x and y.
 */
package com.soldalin.platform.single.suspend;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

class PopupScrollListener implements ViewTreeObserver.OnScrollChangedListener{
	final SuspensionPopup popup;
	PopupScrollListener(SuspensionPopup aPopup)
	{
		popup = aPopup;
	}
	@Override
	public void onScrollChanged(){
		View anchor = popup.anchorRef.get();
		if(anchor!=null && popup.container!=null){
			WindowManager.LayoutParams p = (WindowManager.LayoutParams)(popup.container).getLayoutParams();
			boolean aboveAnchor = popup.updatePosition(anchor, p, popup.xOffset, popup.yOffset);
			popup.setAboveAnchor(aboveAnchor);
			popup.update(p.x, p.y, -1, -1, true);
		}
	}
}
