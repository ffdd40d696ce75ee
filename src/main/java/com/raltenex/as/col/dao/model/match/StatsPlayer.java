/*
 * Holds one stat line inside StatsFromMatch. It mixes string fields (dorsal, nombre, min, puntos)
 * with the int fields reb_tot and fal_c.
 */
package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;

public class StatsPlayer implements Serializable {
	private static final long serialVersionUID = 1L;

	private String dorsal;
	private String nombre;
	/**
	 * min and puntos are strings while reb_tot and fal_c are ints. Summing puntos across a list
	 * needs parsing first, whereas the ints add directly and default to 0.
	 */
	private String min;
	private String puntos;
	private int reb_tot;
	private int fal_c;

	public String getDorsal() {
		return dorsal;
	}

	public void setDorsal(String dorsal) {
		this.dorsal = dorsal;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getPuntos() {
		return puntos;
	}

	public void setPuntos(String puntos) {
		this.puntos = puntos;
	}

	public int getReb_tot() {
		return reb_tot;
	}

	public void setReb_tot(int reb_tot) {
		this.reb_tot = reb_tot;
	}

	public int getFal_c() {
		return fal_c;
	}

	public void setFal_c(int fal_c) {
		this.fal_c = fal_c;
	}
}
