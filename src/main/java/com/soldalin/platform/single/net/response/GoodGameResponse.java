package com.soldalin.platform.single.net.response;

import com.soldalin.platform.single.item.CrossRecommendData;

/**
 * The recommendation data (tags 45, 46 and 54); cached on disk as it is.
 */
public class GoodGameResponse extends BaseResponse {
	/**
	 * Kept fixed because the reply is cached on disk; a change makes old cached copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private int showType;
	private CrossRecommendData data;

	public CrossRecommendData getData() {
		return data;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}
}
