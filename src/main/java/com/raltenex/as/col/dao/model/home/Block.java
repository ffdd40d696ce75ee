/*
 * Abstract serializable base for blocks with a title and a section link; each subclass reports its
 * own item count through getNumItems.
 */
package com.raltenex.as.col.dao.model.home;

import java.io.Serializable;

public abstract class Block implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String sectionLink;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSectionLink() {
		return sectionLink;
	}

	public void setSectionLink(String sectionLink) {
		this.sectionLink = sectionLink;
	}

	public abstract int getNumItems();
}
