/*
 * Adds a local sign and an away sign, both plain strings, to the fields inherited from
 * QuinielaItem. Each starts null and is stored and returned exactly as given.
 */
package com.raltenex.as.col.dao.model.result;

import java.io.Serializable;

public class QuinielaItem15 extends QuinielaItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String localSign;
	private String awaySign;

	public String getLocalSign() {
		return localSign;
	}

	public void setLocalSign(String localSign) {
		this.localSign = localSign;
	}

	public String getAwaySign() {
		return awaySign;
	}

	public void setAwaySign(String awaySign) {
		this.awaySign = awaySign;
	}
}
