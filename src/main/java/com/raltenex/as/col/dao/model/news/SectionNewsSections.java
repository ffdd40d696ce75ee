/*
 * Adds a list of Item to the link and timestamp inherited from SectionNews. The list starts null
 * and is stored and returned by reference.
 */
package com.raltenex.as.col.dao.model.news;

import com.raltenex.as.col.dao.model.home.Item;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionNewsSections extends SectionNews implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<Item> items;

	public ArrayList<Item> getItems() {
		return items;
	}

	public void setItems(ArrayList<Item> items) {
		this.items = items;
	}
}
