/*
 * Holds two team names and two lists of PlayerOnField, one name and one list per side, as a
 * serializable bean. Each setter stores the reference it is given and each getter returns that
 * same reference, so a caller that edits a returned list edits the list held here.
 */
package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;
import java.util.ArrayList;

public class GameSystem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String localTeamName;
	private String awayTeamName;
	/**
	 * Null until setLocalTitulares is called, since the class never creates a list itself. The
	 * same holds for awayTitulares.
	 */
	private ArrayList<PlayerOnField> localTitulares;
	private ArrayList<PlayerOnField> awayTitulares;

	public String getLocalTeamName() {
		return localTeamName;
	}

	public void setLocalTeamName(String localTeamName) {
		this.localTeamName = localTeamName;
	}

	public String getAwayTeamName() {
		return awayTeamName;
	}

	public void setAwayTeamName(String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}

	public ArrayList<PlayerOnField> getLocalTitulares() {
		return localTitulares;
	}

	public void setLocalTitulares(ArrayList<PlayerOnField> localTitulares) {
		this.localTitulares = localTitulares;
	}

	public ArrayList<PlayerOnField> getAwayTitulares() {
		return awayTitulares;
	}

	public void setAwayTitulares(ArrayList<PlayerOnField> awayTitulares) {
		this.awayTitulares = awayTitulares;
	}
}
