/*
 * Serializable pair of a URL string and a Date timestamp; getTimestamp returns the stored Date
 * itself, so changing it changes this object.
 */
package com.raltenex.as.col.dao.model.general;

import java.io.Serializable;
import java.util.Date;

public class GeneralSection implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;
	private Date timestamp;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
}
