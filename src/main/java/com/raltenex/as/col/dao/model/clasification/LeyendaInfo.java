/*
 * Serializable holder of a tipo string, an int posicion and a titulo string; Fase keeps these in
 * its leyenda map under Integer keys.
 */
package com.raltenex.as.col.dao.model.clasification;

import java.io.Serializable;

public class LeyendaInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tipo;
	private int posicion;
	private String titulo;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public int getPosicion() {
		return posicion;
	}

	public void setPosicion(int posicion) {
		this.posicion = posicion;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
}
