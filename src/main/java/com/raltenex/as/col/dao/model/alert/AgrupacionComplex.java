/*
 * An Agrupacion that nests further Agrupacion objects, so groups can contain groups; the list is
 * null until set.
 */
package com.raltenex.as.col.dao.model.alert;

import java.io.Serializable;
import java.util.ArrayList;

public class AgrupacionComplex extends Agrupacion implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<Agrupacion> agrupaciones;

	public ArrayList<Agrupacion> getAgrupaciones() {
		return agrupaciones;
	}

	public void setAgrupaciones(ArrayList<Agrupacion> agrupaciones) {
		this.agrupaciones = agrupaciones;
	}
}
