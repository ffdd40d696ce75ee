/*
 * Holds one player's name, short name, team name, three url strings and three ordered string maps.
 */
package com.raltenex.as.col.dao.model.player;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class Player implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String shortName;
	private String nameTeam;
	private String urlFicha;
	private String urlTag;
	private String urlPhoto;
	/**
	 * LinkedHashMap keeps insertion order, so info, trophies and history read back in the order
	 * their entries were put: putting "b" then "a" iterates "b", "a". Putting an existing key
	 * again keeps its first position and replaces only the value. A plain HashMap would not keep
	 * this order.
	 */
	private LinkedHashMap<String, String> info;
	private LinkedHashMap<String, String> trophies;
	private LinkedHashMap<String, String> history;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getNameTeam() {
		return nameTeam;
	}

	public void setNameTeam(String nameTeam) {
		this.nameTeam = nameTeam;
	}

	public String getUrlFicha() {
		return urlFicha;
	}

	public void setUrlFicha(String urlFicha) {
		this.urlFicha = urlFicha;
	}

	public String getUrlTag() {
		return urlTag;
	}

	public void setUrlTag(String urlTag) {
		this.urlTag = urlTag;
	}

	public String getUrlPhoto() {
		return urlPhoto;
	}

	public void setUrlPhoto(String urlPhoto) {
		this.urlPhoto = urlPhoto;
	}

	public LinkedHashMap<String, String> getInfo() {
		return info;
	}

	public void setInfo(LinkedHashMap<String, String> info) {
		this.info = info;
	}

	public LinkedHashMap<String, String> getTrophies() {
		return trophies;
	}

	public void setTrophies(LinkedHashMap<String, String> trophies) {
		this.trophies = trophies;
	}

	public LinkedHashMap<String, String> getHistory() {
		return history;
	}

	public void setHistory(LinkedHashMap<String, String> history) {
		this.history = history;
	}
}
