/*
 * Builds a FrameLayout holding one ImageView that fills it, then starts LogoLoadTask on this view.
 */
package com.soldalin.platform.single.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soldalin.platform.single.util.Logger;

/**
 * The splash logo: the cached logo, else "shanping_1", loaded by LogoLoadTask.
 */
public class XLLogoView extends FrameLayout {

	static Logger logger = Logger.getLogger("XLLogoView");
	Bitmap logoBitmap;
	ImageView logoView;
	Context context;

	public XLLogoView(Context context) {
		super(context);
		this.context = context;
		logoView = new ImageView(context);
		addView(logoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The task starts as soon as the view is built, before the view is attached to any window.
		new LogoLoadTask(this).execute();
	}
}
