/*
 * Serializable banner entry pairing a title and subtitle with an image URL, a link URL, a category
 * and a tag. The no-argument constructor leaves every field null, while the six-argument one sets
 * all of them in one call in the order title, subtitle, image URL, link URL, category, tag.
 */
package com.soldalin.platform.single.item;

import java.io.Serializable;

public class BannerItem implements Serializable {
	private String title;
	private String subtitle;
	private String imageUrl;
	private String linkUrl;
	private String category;
	private String tag;

	public BannerItem() {
	}

	public BannerItem(String title, String subtitle, String imageUrl, String linkUrl, String category, String tag) {
		super();
		this.title = title;
		this.subtitle = subtitle;
		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
		this.category = category;
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
