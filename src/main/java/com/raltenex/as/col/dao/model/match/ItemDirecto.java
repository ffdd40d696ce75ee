/*
 * Holds one timed entry as plain serializable fields: a minute and second pair, several text
 * fields, two score strings and two int counters. Nothing here derives one field from another.
 */
package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;

public class ItemDirecto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Together with seg this gives the entry's time. Both ints default to 0, so an entry whose
	 * time was never set reads as 0:00.
	 */
	private int min;
	private int seg;
	private String tipo;
	private String texto;
	private String icon;
	private String part;
	/**
	 * The points are strings while golLocal and golAway are ints, so the two score pairs are set
	 * separately and nothing here keeps them in step.
	 */
	private String pointsLocal;
	private String pointsAway;
	private String acc;
	/**
	 * Reads 0 until set, the same as golAway.
	 */
	private int golLocal;
	private int golAway;
	private String marca;

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getSeg() {
		return seg;
	}

	public void setSeg(int seg) {
		this.seg = seg;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public String getPointsLocal() {
		return pointsLocal;
	}

	public void setPointsLocal(String pointsLocal) {
		this.pointsLocal = pointsLocal;
	}

	public String getPointsAway() {
		return pointsAway;
	}

	public void setPointsAway(String pointsAway) {
		this.pointsAway = pointsAway;
	}

	public String getAcc() {
		return acc;
	}

	public void setAcc(String acc) {
		this.acc = acc;
	}

	public int getGolLocal() {
		return golLocal;
	}

	public void setGolLocal(int golLocal) {
		this.golLocal = golLocal;
	}

	public int getGolAway() {
		return golAway;
	}

	public void setGolAway(int golAway) {
		this.golAway = golAway;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}
}
