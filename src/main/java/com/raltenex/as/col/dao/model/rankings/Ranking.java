/*
 * Describes one ranking with order, name, link and jsonLink strings and two lists, one of
 * RankingTeam and one of RankingPlayer.
 */
package com.raltenex.as.col.dao.model.rankings;

import java.io.Serializable;
import java.util.ArrayList;

public class Ranking implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Being a string, sorting Ranking objects by this field compares text, so "10" sorts before
	 * "9".
	 */
	private String order;
	private String name;
	private String link;
	private String jsonLink;
	/**
	 * The two lists are independent and both start null. A ranking that fills only teams or only
	 * players leaves the other list null.
	 */
	private ArrayList<RankingTeam> teams;
	private ArrayList<RankingPlayer> players;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getJsonLink() {
		return jsonLink;
	}

	public void setJsonLink(String jsonLink) {
		this.jsonLink = jsonLink;
	}

	public ArrayList<RankingTeam> getTeams() {
		return teams;
	}

	public void setTeams(ArrayList<RankingTeam> teams) {
		this.teams = teams;
	}

	public ArrayList<RankingPlayer> getPlayers() {
		return players;
	}

	public void setPlayers(ArrayList<RankingPlayer> players) {
		this.players = players;
	}
}
