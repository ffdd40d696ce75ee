/*
 * Parcelable container for a header list of sliders, a list of sliders and a single AppDTO held as
 * appDay. Each AppSliderDTO in the two lists is written and rebuilt through its own CREATOR. The
 * Parcel constructor reads the fields back in the order writeToParcel wrote them.
 */
package com.raltenex.as.col.dao.model.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AtrappoInfoDTO implements Parcelable {

	/**
	 * Factory that hands each Parcel to the Parcel constructor, which fills the fields through
	 * readFromParcel.
	 */
	public static final Parcelable.Creator<AtrappoInfoDTO> CREATOR=new Parcelable.Creator<AtrappoInfoDTO>() {
		@Override
		public AtrappoInfoDTO createFromParcel(Parcel source) {
			return new AtrappoInfoDTO(source);
		}

		@Override
		public AtrappoInfoDTO[] newArray(int size) {
			return new AtrappoInfoDTO[size];
		}
	};
	
	/**
	 * Starts null, unlike sliders, so getHeader returns null until setHeader is called or a header
	 * is read from a Parcel.
	 */
	private List<AppSliderDTO> header;
	private List<AppSliderDTO> sliders = new ArrayList<AppSliderDTO>();
	private AppDTO appDay;
	
	public AtrappoInfoDTO(){}
	public AtrappoInfoDTO(Parcel p) {
		readFromParcel(p);
	}
	public List<AppSliderDTO> getHeader() {
		return header;
	}
	public void setHeader(List<AppSliderDTO> header) {
		this.header = header;
	}
	public List<AppSliderDTO> getSliders() {
		return sliders;
	}
	public void setSliders(List<AppSliderDTO> sliders) {
		this.sliders = sliders;
	}
	public void addSlider(AppSliderDTO slider){
		this.sliders.add(slider);
	}
	public AppDTO getAppDay() {
		return appDay;
	}
	public void setAppDay(AppDTO appDay) {
		this.appDay = appDay;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each field is preceded by a 1/0 presence byte, so a null header comes back as null.
		if(header!=null){
			dest.writeByte((byte)1);
			dest.writeTypedList(header);
		}else dest.writeByte((byte)0);
		if(sliders!=null){
			dest.writeByte((byte)1);
			dest.writeTypedList(sliders);
			
		}else dest.writeByte((byte)0);
		
		if(appDay!=null){
			dest.writeByte((byte)1);
			// writeParcelable also records the class name, which is why the reader passes a class
			// loader to readParcelable.
			dest.writeParcelable(appDay, 0);
		}else dest.writeByte((byte)0);
	}
	
	/**
	 * Reads header, sliders and then appDay, in the order they are written. A 0 flag leaves sliders
	 * as its empty default.
	 */
	private void readFromParcel(Parcel in) {
		if(in.readByte()==1){
			header = new ArrayList<AppSliderDTO>();
			in.readTypedList(header, AppSliderDTO.CREATOR);
		} 
		if(in.readByte()==1){
			sliders = new ArrayList<AppSliderDTO>();
			in.readTypedList(sliders, AppSliderDTO.CREATOR);
		}
		if(in.readByte()==1){
			appDay = in.readParcelable(AppDTO.class.getClassLoader());
		}
	}

}
