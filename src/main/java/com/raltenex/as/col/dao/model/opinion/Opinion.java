/*
 * Holds one Opinion record as thirteen string fields plus a long ts, all set and read through
 * plain accessors with no checks.
 */
package com.raltenex.as.col.dao.model.opinion;

import java.io.Serializable;

public class Opinion implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Four title fields are kept side by side and none falls back to another. A reader that wants
	 * a title must pick the field and handle null itself.
	 */
	private String title;
	private String titleFront;
	private String titleSection;
	private String titleNews;
	private String author;
	private String body;
	private String link;
	private String section;
	private String typology;
	private String portal;
	/**
	 * comments and tags are single strings rather than lists, so callers do any splitting into
	 * separate values.
	 */
	private String comments;
	private String tags;
	/**
	 * A raw string kept beside the other fields. Setting it does not update them, and their
	 * setters do not change it.
	 */
	private String json;
	/**
	 * A long that reads 0 until set.
	 */
	private long ts;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleFront() {
		return titleFront;
	}

	public void setTitleFront(String titleFront) {
		this.titleFront = titleFront;
	}

	public String getTitleSection() {
		return titleSection;
	}

	public void setTitleSection(String titleSection) {
		this.titleSection = titleSection;
	}

	public String getTitleNews() {
		return titleNews;
	}

	public void setTitleNews(String titleNews) {
		this.titleNews = titleNews;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getTypology() {
		return typology;
	}

	public void setTypology(String typology) {
		this.typology = typology;
	}

	public String getPortal() {
		return portal;
	}

	public void setPortal(String portal) {
		this.portal = portal;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}
}
