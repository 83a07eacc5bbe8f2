package com.soldalin.platform.single.item.game;

import java.io.Serializable;

/**
 * One page of the insert banner: a game id and its image.
 */
public class GameItem implements Serializable {
	/**
	 * Kept fixed so serialized pages still read after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String imageUrl;

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
