/*
 * Bundles a list of StatsInfo rows with two lists of StatsPlayer, one per side. All three lists
 * start null and are stored by reference. A caller that adds rows to a returned list therefore
 * changes this object's contents, and serializing the object writes those rows too.
 */
package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;
import java.util.ArrayList;

public class StatsFromMatch implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<StatsInfo> statsInfo;
	private ArrayList<StatsPlayer> statsPlayersLocal;
	private ArrayList<StatsPlayer> statsPlayersAway;

	public ArrayList<StatsInfo> getStatsInfo() {
		return statsInfo;
	}

	public void setStatsInfo(ArrayList<StatsInfo> statsInfo) {
		this.statsInfo = statsInfo;
	}

	public ArrayList<StatsPlayer> getStatsPlayersLocal() {
		return statsPlayersLocal;
	}

	public void setStatsPlayersLocal(ArrayList<StatsPlayer> statsPlayersLocal) {
		this.statsPlayersLocal = statsPlayersLocal;
	}

	public ArrayList<StatsPlayer> getStatsPlayersAway() {
		return statsPlayersAway;
	}

	public void setStatsPlayersAway(ArrayList<StatsPlayer> statsPlayersAway) {
		this.statsPlayersAway = statsPlayersAway;
	}
}
