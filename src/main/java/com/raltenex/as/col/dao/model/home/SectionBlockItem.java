/*
 * Serializable description of one block of a tab page: title, type, two display names, icon, URL,
 * section link and an int position. It holds data only, with a getter and setter per field; no
 * value is checked or derived, unset strings are null and position is 0. TabPageSection keeps a
 * list of these as its blocks.
 */
package com.raltenex.as.col.dao.model.home;

import java.io.Serializable;

public class SectionBlockItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String type;
	private String prettyName;
	private String prettyNameMore;
	private String icon;
	private String url;
	private String sectionLink;
	private int position;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrettyName() {
		return prettyName;
	}

	public void setPrettyName(String prettyName) {
		this.prettyName = prettyName;
	}

	public String getPrettyNameMore() {
		return prettyNameMore;
	}

	public void setPrettyNameMore(String prettyNameMore) {
		this.prettyNameMore = prettyNameMore;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSectionLink() {
		return sectionLink;
	}

	public void setSectionLink(String sectionLink) {
		this.sectionLink = sectionLink;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
