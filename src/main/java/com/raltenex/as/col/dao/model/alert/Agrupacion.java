/*
 * Abstract serializable base for a named grouping that keeps its parent grouping's name as a plain
 * string; the fixed serialVersionUID keeps serialized forms compatible.
 */
package com.raltenex.as.col.dao.model.alert;

import java.io.Serializable;

public abstract class Agrupacion implements Serializable{
	
	private static final long serialVersionUID = 598986892864675230L;
	

	private String name;
	private String parentAgrupation;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getParentAgrupation() {
		return parentAgrupation;
	}
	public void setParentAgrupation(String parentAgrupation) {
		this.parentAgrupation = parentAgrupation;
	}
}
