/*
 * Serializable holder of a name and its top-level Agrupacion list, whose elements may be simple or
 * complex subclasses; the list is null until set.
 */
package com.raltenex.as.col.dao.model.alert;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationSportItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private ArrayList<Agrupacion> agrupaciones;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Agrupacion> getAgrupaciones() {
		return agrupaciones;
	}

	public void setAgrupaciones(ArrayList<Agrupacion> agrupaciones) {
		this.agrupaciones = agrupaciones;
	}
}
