/*
 * Pairs two side strings with two maps from Integer to Spade, one map per side. Both maps start
 * null and are shared by reference with callers.
 */
package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;
import java.util.HashMap;

public class SpadeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String local;
	private String away;
	/**
	 * Nothing here checks that a key equals the Spade's own playerId or dorsal, so callers filling
	 * the map choose the key scheme. HashMap keeps no order, so reading values gives no ranking by
	 * punt.
	 */
	private HashMap<Integer, Spade> localSpades;
	private HashMap<Integer, Spade> awaySpades;

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getAway() {
		return away;
	}

	public void setAway(String away) {
		this.away = away;
	}

	public HashMap<Integer, Spade> getLocalSpades() {
		return localSpades;
	}

	public void setLocalSpades(HashMap<Integer, Spade> localSpades) {
		this.localSpades = localSpades;
	}

	public HashMap<Integer, Spade> getAwaySpades() {
		return awaySpades;
	}

	public void setAwaySpades(HashMap<Integer, Spade> awaySpades) {
		this.awaySpades = awaySpades;
	}
}
