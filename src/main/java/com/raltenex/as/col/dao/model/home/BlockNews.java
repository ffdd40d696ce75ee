/*
 * A Block holding a list of Item objects.
 */
package com.raltenex.as.col.dao.model.home;

import java.io.Serializable;
import java.util.ArrayList;

public class BlockNews extends Block implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<Item> items;

	public ArrayList<Item> getItems() {
		return items;
	}

	public void setItems(ArrayList<Item> items) {
		this.items = items;
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getNumItems() {
		// A block with no list set counts as 0 items, while getItem on it would throw.
		return items != null ? items.size() : 0;
	}
}
