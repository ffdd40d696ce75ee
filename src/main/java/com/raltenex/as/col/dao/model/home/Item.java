/*
 * Holds one news item's text fields, link, flags and photo and video lists, and picks photos from
 * the list by category. The three photo getters all go through getPhoto, which scans photos in
 * order and returns the first match or null. addPhoto creates the list on first use, so photos may
 * be null before any photo is added.
 */
package com.raltenex.as.col.dao.model.home;

import java.io.Serializable;
import java.util.ArrayList;

public class Item implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String preTitle;
	private String subtitle;
	private String author;
	private String abstract_;
	private String body;
	private String link;
	private String section;
	private String typology;
	private String tags;
	private String json;
	private int timeStamp;
	/**
	 * DetailNewsFragment compares this with 1 to send the item to an outside viewer.
	 */
	private int jumpToWeb;
	private boolean nativeAds;
	private String trackKey;
	private String nativeMiniLogoUrl;
	private ArrayList<ItemMedia> photos;
	private ArrayList<ItemMedia> videos;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPreTitle() {
		return preTitle;
	}

	public void setPreTitle(String preTitle) {
		this.preTitle = preTitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAbstract_() {
		return abstract_;
	}

	public void setAbstract_(String abstract_) {
		this.abstract_ = abstract_;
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

	public int getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getJumpToWeb() {
		return jumpToWeb;
	}

	public void setJumpToWeb(int jumpToWeb) {
		this.jumpToWeb = jumpToWeb;
	}

	public boolean isNativeAds() {
		return nativeAds;
	}

	public void setNativeAds(boolean nativeAds) {
		this.nativeAds = nativeAds;
	}

	public String getTrackKey() {
		return trackKey;
	}

	public void setTrackKey(String trackKey) {
		this.trackKey = trackKey;
	}

	public String getNativeMiniLogoUrl() {
		return nativeMiniLogoUrl;
	}

	public void setNativeMiniLogoUrl(String nativeMiniLogoUrl) {
		this.nativeMiniLogoUrl = nativeMiniLogoUrl;
	}

	public ArrayList<ItemMedia> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<ItemMedia> photos) {
		this.photos = photos;
	}

	public ArrayList<ItemMedia> getVideos() {
		return videos;
	}

	public void setVideos(ArrayList<ItemMedia> videos) {
		this.videos = videos;
	}

	/** Photo categories are "thumbnail", "big" and, for news photos, their size key ("small"...). */
	public ItemMedia getBigPhoto() {
		// Matches category "big" ignoring case; with categories thumbnail, small, big it returns
		// the third photo.
		return getPhoto("big", true);
	}

	public ItemMedia getNewsPhoto() {
		// Inverse search: the first photo that is neither "big" nor "thumbnail"; with thumbnail,
		// small, big it returns the small one.
		return getPhoto("big", false);
	}

	public ItemMedia getThumbnailPhoto() {
		return getPhoto("thumbnail", true);
	}

	/** The first video carries the preview image (urlPhoto). */
	public ItemMedia getVideoPhoto() {
		return videos != null && videos.size() > 0 ? videos.get(0) : null;
	}

	public void addPhoto(ItemMedia photo) {
		if (photos == null) {
			photos = new ArrayList<ItemMedia>();
		}
		// Appends without checking for duplicates, so the same photo can appear twice.
		photos.add(photo);
	}

	/** First photo whose category is (or, with equal false, is neither thumbnail nor) the one given. */
	private ItemMedia getPhoto(String category, boolean equal) {
		if (photos != null) {
			for (ItemMedia photo : photos) {
				String current = photo.getCategory();
				// With equal true the category must match ignoring case; with equal false it must
				// differ from both the given category and "thumbnail". A null category never
				// matches when equal is true but passes the false branch, since
				// equalsIgnoreCase(null) is false.
				if (equal ? category.equalsIgnoreCase(current) : !category.equalsIgnoreCase(current) && !"thumbnail".equalsIgnoreCase(current)) {
					return photo;
				}
			}
		}
		// Also reached when photos is null or empty.
		return null;
	}
}
