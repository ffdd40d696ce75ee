/*
 * Parcelable slider of apps with a title and an order, written to a Parcel with a presence byte
 * before each field so that a null title or order survives the round trip.
 */
package com.raltenex.as.col.dao.model.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AppSliderDTO implements Parcelable {

	/**
	 * Lets Android rebuild instances from a Parcel through the Parcel constructor.
	 */
	public static final Parcelable.Creator<AppSliderDTO> CREATOR=new Parcelable.Creator<AppSliderDTO>() {
		@Override
		public AppSliderDTO createFromParcel(Parcel source) {
			return new AppSliderDTO(source);
		}

		@Override
		public AppSliderDTO[] newArray(int size) {
			return new AppSliderDTO[size];
		}
	};


	private String title;
	private List<AppDTO> apps = new ArrayList<AppDTO>();
	private Integer order;
	
	public AppSliderDTO(Parcel p) {
		readFromParcel(p);
	}
	
	public AppSliderDTO(){}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setApps(List<AppDTO> apps) {
		this.apps = apps;
	}
	public void addApp(AppDTO app){
		this.apps.add(app);
	}
	public List<AppDTO> getApps() {
		return apps;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	public Integer getOrder() {
		return order;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields go out as title, order, apps; readFromParcel must read them in this same order.
		if(title!=null){
			dest.writeByte((byte)1);
			dest.writeString(title);
		}else dest.writeByte((byte)0);
		if(order!=null){
			dest.writeByte((byte)1);
			dest.writeInt(order);
		}else dest.writeByte((byte)0);
		if(apps!=null){
			dest.writeByte((byte)1);
			dest.writeTypedList(apps);
		}else dest.writeByte((byte)0);
	}
	
	public void readFromParcel(Parcel in) {
		if(in.readByte()==1) title = in.readString();
		if(in.readByte()==1) order = in.readInt();
		// A 0 flag keeps the current apps list, so a null list written out comes back as the
		// default empty list; list elements are rebuilt with AppDTO.CREATOR.
		if(in.readByte()==1) {
			apps = new ArrayList<AppDTO>();
			in.readTypedList(apps, AppDTO.CREATOR);
		}
	}

}
