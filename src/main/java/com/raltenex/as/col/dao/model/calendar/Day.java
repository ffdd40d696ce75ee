/*
 * One entry of a Grupo's jornadas: its number, a date kept as an unparsed string, a defecto flag
 * and its list of Match objects. matches stays null until set.
 */
package com.raltenex.as.col.dao.model.calendar;

import com.raltenex.as.col.dao.model.match.Match;

import java.io.Serializable;
import java.util.ArrayList;

public class Day implements Serializable {
	private static final long serialVersionUID = 1L;

	private int numDay;
	private String date;
	private boolean defecto;
	private ArrayList<Match> matches;

	public int getNumDay() {
		return numDay;
	}

	public void setNumDay(int numDay) {
		this.numDay = numDay;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isDefecto() {
		return defecto;
	}

	public void setDefecto(boolean defecto) {
		this.defecto = defecto;
	}

	public ArrayList<Match> getMatches() {
		return matches;
	}

	public void setMatches(ArrayList<Match> matches) {
		this.matches = matches;
	}
}
