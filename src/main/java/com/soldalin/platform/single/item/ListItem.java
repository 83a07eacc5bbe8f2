/*
 * Plain list-row model holding an id, title, subtitle, icon URL, target URL, category and tag as
 * strings, each with its own getter and setter. It does not implement Serializable, so Java object
 * serialization rejects it and it cannot be passed where a Serializable is required.
 */
package com.soldalin.platform.single.item;

public class ListItem{

	private String id;
	private String title;
	private String subtitle;
	private String iconUrl;
	private String url;
	private String category;
	private String tag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

}
