/*
 * Keeps all four fields of a row as strings, so position and time are stored exactly as given. Any
 * ordering or arithmetic on them needs parsing by the caller.
 */
package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;

/**
 * One driver's row in the classification of a race or a qualifying session.
 */
public class ItemClasification implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Being a string, sorting rows by this field compares text, so "10" sorts before "2".
	 */
	private String position;
	private String name;
	private String team;
	private String time;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
