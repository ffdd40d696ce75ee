/*
 * Has the same value, med, teamId and teamName fields as RankingPlayer without the player pair.
 * All four are strings, so any numeric use of value or med needs parsing.
 */
package com.raltenex.as.col.dao.model.rankings;

import java.io.Serializable;

public class RankingTeam implements Serializable {
	private static final long serialVersionUID = 1L;

	private String value;
	private String med;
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
