/*
 * Base bean holding a link and a long timestamp, extended by SectionNewsSections.
 */
package com.raltenex.as.col.dao.model.news;

import java.io.Serializable;

public class SectionNews implements Serializable {
	private static final long serialVersionUID = 1L;

	private String link;
	/**
	 * A long that reads 0 until set.
	 */
	private long tSBuildDate;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public long gettSBuildDate() {
		return tSBuildDate;
	}

	public void settSBuildDate(long tSBuildDate) {
		this.tSBuildDate = tSBuildDate;
	}
}
