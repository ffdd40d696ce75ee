/*
 * Serializable holder of a team's name, shield and menu icon strings. The three-argument
 * constructor sets all three; the no-argument one leaves them null for the setters to fill.
 */
package com.raltenex.as.col.dao.model.general;

import java.io.Serializable;

public class TeamSimple implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String shield;
	private String menuIcon;

	public TeamSimple() {
	}

	public TeamSimple(String name, String shield, String menuIcon) {
		this.name = name;
		this.shield = shield;
		this.menuIcon = menuIcon;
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

	public String getMenuIcon() {
		return menuIcon;
	}

	public void setMenuIcon(String menuIcon) {
		this.menuIcon = menuIcon;
	}
}
