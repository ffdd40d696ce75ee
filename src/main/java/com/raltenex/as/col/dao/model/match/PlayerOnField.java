/*
 * Describes one entry of the GameSystem side lists with five string fields. Because dorsal, height
 * and age are kept as text, "9" and "09" are distinct values, and any numeric use needs parsing by
 * the caller.
 */
package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;

public class PlayerOnField implements Serializable {
	private static final long serialVersionUID = 1L;

	private String dorsal;
	private String name;
	private String puesto;
	private String height;
	private String age;

	public String getDorsal() {
		return dorsal;
	}

	public void setDorsal(String dorsal) {
		this.dorsal = dorsal;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPuesto() {
		return puesto;
	}

	public void setPuesto(String puesto) {
		this.puesto = puesto;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
}
