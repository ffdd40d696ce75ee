/*
 * Serializable holder of a team name, a shield string and a list of alert strings. The
 * two-argument constructor sets name and shield only, so alerts stays null until setAlerts is
 * called.
 */
package com.raltenex.as.col.dao.model.alert;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamAlert implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String shield;
	private ArrayList<String> alerts;

	public TeamAlert() {
	}

	public TeamAlert(String name, String shield) {
		this.name = name;
		this.shield = shield;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShield() {
		return shield;
	}

	public void setShield(String shield) {
		this.shield = shield;
	}

	public ArrayList<String> getAlerts() {
		return alerts;
	}

	public void setAlerts(ArrayList<String> alerts) {
		this.alerts = alerts;
	}
}
