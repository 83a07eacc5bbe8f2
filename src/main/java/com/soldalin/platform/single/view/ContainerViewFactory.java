package com.soldalin.platform.single.view;

import android.app.Activity;

import com.soldalin.platform.single.event.ViewType;

/**
 * Makes the page of a ViewType for XLContainerActivity.
 */
public class ContainerViewFactory {

	public static ContainerView create(Activity activity, ViewType viewType) {
		// A null viewType throws NullPointerException in the switch. Any other unmatched type
		// returns null, so callers must check the result.
		switch (viewType) {
		case VT_PayMainBaseView:
			return new PayMainBaseView(activity);
		default:
			return null;
		}
	}
}
