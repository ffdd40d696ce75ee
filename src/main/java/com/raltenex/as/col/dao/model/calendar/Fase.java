/*
 * Serializable holder for a Fase: name, sport, active and defecto flags, a match count, its Grupo
 * list and a leyenda map from Integer keys to LeyendaInfo. getGrupo indexes straight into grupos,
 * so setGrupos must have run and the position must lie from 0 to size minus 1.
 */
package com.raltenex.as.col.dao.model.calendar;

import com.raltenex.as.col.dao.model.clasification.LeyendaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Fase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String sport;
	private boolean active;
	private boolean defecto;
	private int numMatches;
	private ArrayList<Grupo> grupos;
	private HashMap<Integer, LeyendaInfo> leyenda;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSport() {
		return sport;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isDefecto() {
		return defecto;
	}

	public void setDefecto(boolean defecto) {
		this.defecto = defecto;
	}

	public int getNumMatches() {
		return numMatches;
	}

	public void setNumMatches(int numMatches) {
		this.numMatches = numMatches;
	}

	public ArrayList<Grupo> getGrupos() {
		return grupos;
	}

	public void setGrupos(ArrayList<Grupo> grupos) {
		this.grupos = grupos;
	}

	public HashMap<Integer, LeyendaInfo> getLeyenda() {
		return leyenda;
	}

	public void setLeyenda(HashMap<Integer, LeyendaInfo> leyenda) {
		this.leyenda = leyenda;
	}

	/**
	 * With three groups, positions 0 to 2 work; 3 throws IndexOutOfBoundsException, and a null
	 * list throws NullPointerException.
	 */
	public Grupo getGrupo(int position) {
		return grupos.get(position);
	}
}
