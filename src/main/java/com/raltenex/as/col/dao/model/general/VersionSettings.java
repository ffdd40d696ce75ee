/*
 * Holds three integer version values and an alerts tag, all fixed by the constructor and read back
 * through getters. No comparison between the values happens here.
 */
package com.raltenex.as.col.dao.model.general;

public class VersionSettings {
	
	private final int versionNumber;
	private final int minVersionAskUpdate;
	private final int minVersionForceUpdate;
	private final String tagAlertas; 
	
	
	/**
	 * Values are stored as given, with no range or order checks between the three numbers, and a
	 * null tag is accepted.
	 */
	public VersionSettings(int versionNumber, int minVersionAskUpdate, int minVersionForceUpdate, String tagAlertas) {
		super();
		this.versionNumber = versionNumber;
		this.minVersionAskUpdate = minVersionAskUpdate;
		this.minVersionForceUpdate = minVersionForceUpdate;
		this.tagAlertas = tagAlertas;
	}
	
	/**
	 * @return the versionNumber
	 */
	public int getVersionNumber() {
		return versionNumber;
	}

	
	/**
	 * @return the minVersionAskUpdate
	 */
	public int getMinVersionAskUpdate() {
		return minVersionAskUpdate;
	}

	
	/**
	 * @return the minVersionForceUpdate
	 */
	public int getMinVersionForceUpdate() {
		return minVersionForceUpdate;
	}
	
	/**
	 * @return the tagAlertas
	 */
	public String getTagAlertas() {
		return tagAlertas;
	}


}
