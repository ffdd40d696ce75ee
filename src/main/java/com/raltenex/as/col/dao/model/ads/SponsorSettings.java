/*
 * Plain holder of sponsorship settings: an availability flag, a list of section names, an expiry
 * Date, and image and link URLs. The getters return the stored list and Date themselves, so a
 * caller that changes them changes this object.
 */
package com.raltenex.as.col.dao.model.ads;

import java.util.ArrayList;
import java.util.Date;

public class SponsorSettings {
	private boolean available;
	private ArrayList<String> sections;
	private Date sponsorshipExpires;
	private String imageUrl;
	private String linkUrl;

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public ArrayList<String> getSections() {
		return sections;
	}

	public void setSections(ArrayList<String> sections) {
		this.sections = sections;
	}

	public Date getSponsorshipExpires() {
		return sponsorshipExpires;
	}

	public void setSponsorshipExpires(Date sponsorshipExpires) {
		this.sponsorshipExpires = sponsorshipExpires;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
