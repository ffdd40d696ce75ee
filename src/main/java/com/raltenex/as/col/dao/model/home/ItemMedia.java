/*
 * Serializable description of one photo or video of an Item: category, caption, URL, a separate
 * urlPhoto, author, width and height, idBC, a date string and a description. Item picks photos by
 * comparing category ignoring case, so the category string decides which of Item's getters returns
 * an entry.
 */
package com.raltenex.as.col.dao.model.home;

import java.io.Serializable;

public class ItemMedia implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Compared ignoring case by Item.getPhoto; a null value is picked only by the search for
	 * photos that are neither big nor thumbnail.
	 */
	private String category;
	private String caption;
	private String url;
	private String urlPhoto;
	private String author;
	/**
	 * Width and height stay 0 when not set.
	 */
	private int width;
	private int height;
	private String idBC;
	private String pubDate;
	private String description;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlPhoto() {
		return urlPhoto;
	}

	public void setUrlPhoto(String urlPhoto) {
		this.urlPhoto = urlPhoto;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getIdBC() {
		return idBC;
	}

	public void setIdBC(String idBC) {
		this.idBC = idBC;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
