/*
 * Groups a title and a url with a list of ItemMedia photos. The list is kept by reference and
 * starts null, and its order is the order in which the caller built it.
 */
package com.raltenex.as.col.dao.model.photo;

import com.raltenex.as.col.dao.model.home.ItemMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryMediaItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private ArrayList<ItemMedia> photos;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<ItemMedia> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<ItemMedia> photos) {
		this.photos = photos;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
