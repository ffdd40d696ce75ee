/*
 * Adds one sign string to the fields inherited from QuinielaItem. It starts null and is stored and
 * returned as given, with no checks.
 */
package com.raltenex.as.col.dao.model.result;

import java.io.Serializable;

public class QuinielaItemNormal extends QuinielaItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sign;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
