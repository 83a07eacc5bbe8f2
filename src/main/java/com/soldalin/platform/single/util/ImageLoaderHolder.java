package com.soldalin.platform.single.util;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds Universal Image Loader, set up once on the context ConfigUtil was opened with.
 */
public class ImageLoaderHolder {

	private static final ImageLoaderHolder instance = new ImageLoaderHolder();

	private ImageLoaderHolder() {}

	public static ImageLoaderHolder getInstance() {
		return instance;
	}

	/**
	 * Synchronized so that two threads cannot both see the loader uninitialized and both call init
	 * from here.
	 */
	public synchronized ImageLoader getImageLoader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			// ConfigUtil must already hold a context when the first call reaches this line.
			loader.init(ImageLoaderConfiguration.createDefault(ConfigUtil.getContext()));
		}
		return loader;
	}

	/** Frees the images kept in memory; those on disk stay for the next start. */
	public void clearCache() {
		// Before init there is nothing to clear, and this method never sets the loader up.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}
}
