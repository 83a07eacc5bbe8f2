/*
 * Serializable wrapper around a list of game pages; the getter returns the stored list itself,
 * which is null if the reply never supplied it.
 */
package com.soldalin.platform.single.item.source;

import com.soldalin.platform.single.item.game.GameItem;

import java.io.Serializable;
import java.util.List;

/**
 * The games of the insert banner (CrossRecommendData.extraData).
 */
public class SourceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<GameItem> commonGamesList;

	public List<GameItem> getCommonGamesList() {
		return commonGamesList;
	}
}
