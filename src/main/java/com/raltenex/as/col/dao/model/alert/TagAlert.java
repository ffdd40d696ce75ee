/*
 * Serializable holder of a name and a list of tag strings, kept as the tags of an Entidad; the
 * list is null until set.
 */
package com.raltenex.as.col.dao.model.alert;

import java.io.Serializable;
import java.util.ArrayList;

public class TagAlert implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private ArrayList<String> tags;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}
}
