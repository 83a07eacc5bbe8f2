package com.soldalin.platform.single.item;

import java.io.Serializable;

/**
 * The logo of the recommendation data; cached on disk.
 */
public class LogoInfo implements Serializable {
	/**
	 * Kept fixed because the object is cached on disk; a change makes old cached copies
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}
}
