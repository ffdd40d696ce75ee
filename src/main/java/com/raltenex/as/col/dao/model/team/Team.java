/*
 * Holds a team's id, name and short name, its ficha, tag and photo URLs, a ClasificacionInfo, and
 * three string-to-string maps for info, trophies and players. The maps are LinkedHashMap, so
 * iterating them returns entries in insertion order. A plain HashMap in their place would lose
 * that order. Every field starts null and is set and read through pass-through accessors.
 */
package com.raltenex.as.col.dao.model.team;

import com.raltenex.as.col.dao.model.clasification.ClasificacionInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class Team implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String shortName;
	private String urlFicha;
	private String urlTag;
	/**
	 * Must be Serializable for a Team to serialize, since it is a non-transient field of this
	 * class.
	 */
	private ClasificacionInfo clasificacion;
	private String urlPhoto;
	/**
	 * The three maps stay null until their setters run. Their getters return the stored map
	 * itself, so edits made by a caller change this Team.
	 */
	private LinkedHashMap<String, String> info;
	private LinkedHashMap<String, String> trophies;
	private LinkedHashMap<String, String> players;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public ClasificacionInfo getClasificacion() {
		return clasificacion;
	}

	public void setClasificacion(ClasificacionInfo clasificacion) {
		this.clasificacion = clasificacion;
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

	public LinkedHashMap<String, String> getPlayers() {
		return players;
	}

	public void setPlayers(LinkedHashMap<String, String> players) {
		this.players = players;
	}
}
