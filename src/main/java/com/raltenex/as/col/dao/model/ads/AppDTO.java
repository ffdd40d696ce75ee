/*
 * Carries one app's id, name, category, price, rating, URL and thumbnail and lets it cross Android
 * component boundaries as a Parcelable. writeToParcel and readFromParcel must keep the same field
 * order and types, since a Parcel is read back by position; CREATOR builds instances through the
 * Parcel constructor.
 */
package com.raltenex.as.col.dao.model.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class AppDTO implements Parcelable {

	/**
	 * Required by the Parcelable contract: the platform finds this static field by name to rebuild
	 * objects.
	 */
	public static final Parcelable.Creator<AppDTO> CREATOR = new Parcelable.Creator<AppDTO>() {
		@Override
		public AppDTO createFromParcel(Parcel source) {
			return new AppDTO(source);
		}

		@Override
		public AppDTO[] newArray(int size) {
			return new AppDTO[size];
		}
	};

	private int idApp;
	private String name;
	private String category;
	private String price;
	private double rating;
	private String url;
	private String thumbnail;

	public AppDTO() {
	}

	public AppDTO(Parcel p) {
		readFromParcel(p);
	}

	public int getIdApp() {
		return idApp;
	}

	public void setIdApp(int idApp) {
		this.idApp = idApp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public double getRating() {
		return rating;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(idApp);
		dest.writeString(name);
		dest.writeString(category);
		dest.writeString(price);
		dest.writeDouble(rating);
		dest.writeString(url);
		dest.writeString(thumbnail);
	}

	private void readFromParcel(Parcel p) {
		idApp = p.readInt();
		name = p.readString();
		category = p.readString();
		price = p.readString();
		rating = p.readDouble();
		url = p.readString();
		thumbnail = p.readString();
	}
}
