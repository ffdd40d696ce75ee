/*
 * Serializable holder of seven int counters named pts, pj, pg, pe, pp, gf and gc, each with a
 * getter and setter. Nothing checks them or derives one from another, and all start at 0.
 */
package com.raltenex.as.col.dao.model.clasification;

import java.io.Serializable;

public class ClasificacionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int pts;
	private int pj;
	private int pg;
	private int pe;
	private int pp;
	private int gf;
	private int gc;

	public int getPts() {
		return pts;
	}

	public void setPts(int pts) {
		this.pts = pts;
	}

	public int getPj() {
		return pj;
	}

	public void setPj(int pj) {
		this.pj = pj;
	}

	public int getPg() {
		return pg;
	}

	public void setPg(int pg) {
		this.pg = pg;
	}

	public int getPe() {
		return pe;
	}

	public void setPe(int pe) {
		this.pe = pe;
	}

	public int getPp() {
		return pp;
	}

	public void setPp(int pp) {
		this.pp = pp;
	}

	public int getGf() {
		return gf;
	}

	public void setGf(int gf) {
		this.gf = gf;
	}

	public int getGc() {
		return gc;
	}

	public void setGc(int gc) {
		this.gc = gc;
	}
}
