/*
 * Keeps both side values as strings, so values are carried exactly as given, and comparing them as
 * numbers needs parsing.
 */
package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;

/**
 * One row of a match's statistics: its label and each team's value.
 */
public class StatsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * A row can hold a value for one side and null for the other, since nothing here requires
	 * both.
	 */
	private String localValue;
	private String awayValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocalValue() {
		return localValue;
	}

	public void setLocalValue(String localValue) {
		this.localValue = localValue;
	}

	public String getAwayValue() {
		return awayValue;
	}

	public void setAwayValue(String awayValue) {
		this.awayValue = awayValue;
	}
}
