package com.raltenex.as.col.dao.model.player;

import java.io.Serializable;

public class Player implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String shortName;
	private String nameTeam;
	private String urlFicha;
	private String urlTag;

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
}
