/*
 * Wraps a HashMap from string keys to Team objects; a HashMap keeps no order, so callers that need
 * a ranking must sort it themselves.
 */
package com.raltenex.as.col.dao.model.calendar;

import com.raltenex.as.col.dao.model.team.Team;

import java.io.Serializable;
import java.util.HashMap;

public class Clasificacion implements Serializable {
	private static final long serialVersionUID = 1L;

	private HashMap<String, Team> clasificacion;

	public HashMap<String, Team> getClasificacion() {
		return clasificacion;
	}

	public void setClasificacion(HashMap<String, Team> clasificacion) {
		this.clasificacion = clasificacion;
	}
}
