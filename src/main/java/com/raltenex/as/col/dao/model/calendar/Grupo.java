/*
 * Serializable holder of a group name, its Clasificacion and its list of Day entries.
 */
package com.raltenex.as.col.dao.model.calendar;

import java.io.Serializable;
import java.util.ArrayList;

public class Grupo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private Clasificacion clasificacion;
	private ArrayList<Day> jornadas;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Clasificacion getClasificacion() {
		return clasificacion;
	}

	public void setClasificacion(Clasificacion clasificacion) {
		this.clasificacion = clasificacion;
	}

	public ArrayList<Day> getJornadas() {
		return jornadas;
	}

	public void setJornadas(ArrayList<Day> jornadas) {
		this.jornadas = jornadas;
	}

	/**
	 * Indexes straight into jornadas: a null list or a position outside 0 to size minus 1 throws.
	 */
	public Day getJornada(int position) {
		return jornadas.get(position);
	}
}
