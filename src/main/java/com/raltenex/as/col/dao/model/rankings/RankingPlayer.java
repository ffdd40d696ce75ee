/*
 * Holds one row with value and med strings plus ids and names for a player and a team.
 */
package com.raltenex.as.col.dao.model.rankings;

import java.io.Serializable;

public class RankingPlayer implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * value and med are strings, so ordering rows by them as text misplaces numbers: "100" sorts
	 * before "20". Parse them before comparing.
	 */
	private String value;
	private String med;
	/**
	 * These ids are strings, unlike Spade's int playerId, so matching the two needs conversion.
	 */
	private String playerId;
	private String playerName;
	private String teamId;
	private String teamName;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getMed() {
		return med;
	}

	public void setMed(String med) {
		this.med = med;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
}
