/*
 * An Agrupacion whose content is a list of Entidad objects instead of nested groups; the list is
 * null until set.
 */
package com.raltenex.as.col.dao.model.alert;

import java.io.Serializable;
import java.util.ArrayList;

public class AgrupacionSimple extends Agrupacion implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<Entidad> entidades;

	public ArrayList<Entidad> getEntidades() {
		return entidades;
	}

	public void setEntidades(ArrayList<Entidad> entidades) {
		this.entidades = entidades;
	}
}
