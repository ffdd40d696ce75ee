/*
 * Has the same shape as Gol: an int minute defaulting to 0, a player string and a team side
 * string. Match keeps Tarjeta entries in two separate lists, and the list tells the entries apart.
 */
package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;

public class Tarjeta implements Serializable {
	private static final long serialVersionUID = 1L;

	private int min;
	private String player;
	private String teamSide;

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public String getTeamSide() {
		return teamSide;
	}

	public void setTeamSide(String teamSide) {
		this.teamSide = teamSide;
	}
}
