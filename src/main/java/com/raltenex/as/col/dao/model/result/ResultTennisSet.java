/*
 * Holds one set entry as three strings, literal, tipo and val, stored and returned unchanged.
 * ResultHomeItem keeps one list of these for each of its local and away sides.
 */
package com.raltenex.as.col.dao.model.result;

import java.io.Serializable;

public class ResultTennisSet implements Serializable {
	private static final long serialVersionUID = 1L;

	private String literal;
	private String tipo;
	private String val;

	public String getLiteral() {
		return literal;
	}

	public void setLiteral(String literal) {
		this.literal = literal;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
