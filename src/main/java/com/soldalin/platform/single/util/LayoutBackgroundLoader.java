/*
 * Image-loading listener that puts each successfully loaded bitmap on a given RelativeLayout as
 * its background drawable, leaving the target view as it is.
 */
package com.soldalin.platform.single.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LayoutBackgroundLoader extends SimpleImageLoadingListener {

    private final RelativeLayout layout;

    LayoutBackgroundLoader(RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(uri, view, loadedImage);
        // The base listener does nothing on failure or cancel, so only a completed load changes
        // the background.
        layout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
    }
}
