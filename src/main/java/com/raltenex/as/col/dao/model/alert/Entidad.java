/*
 * Serializable pair of a name and a list of TagAlert objects; the fixed serialVersionUID keeps
 * stored instances readable while fields stay unchanged.
 */
package com.raltenex.as.col.dao.model.alert;

import java.io.Serializable;
import java.util.ArrayList;

public class Entidad implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private ArrayList<TagAlert> tags;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<TagAlert> getTags() {
		return tags;
	}

	public void setTags(ArrayList<TagAlert> tags) {
		this.tags = tags;
	}
}
