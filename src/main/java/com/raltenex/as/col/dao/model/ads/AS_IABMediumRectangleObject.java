/*
 * Plain holder of a block id, an ad unit name and an int position, with getters and setters; unset
 * strings are null and position is 0.
 */
package com.raltenex.as.col.dao.model.ads;

public class AS_IABMediumRectangleObject {
	private String blockId;
	private String adUnitName;
	private int position;

	public String getBlockId() {
		return blockId;
	}

	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}

	public String getAdUnitName() {
		return adUnitName;
	}

	public void setAdUnitName(String adUnitName) {
		this.adUnitName = adUnitName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
