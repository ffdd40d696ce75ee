/*
 * Serializable description of one tab: id, type, tab name and icon, and its list of
 * SectionBlockItem blocks. blocks stays null until set, so callers must check it before iterating.
 */
package com.raltenex.as.col.dao.model.home;

import java.io.Serializable;
import java.util.ArrayList;

public class TabPageSection implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String tab_name;
	private String tab_icon;
	private ArrayList<SectionBlockItem> blocks;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTab_name() {
		return tab_name;
	}

	public void setTab_name(String tab_name) {
		this.tab_name = tab_name;
	}

	public String getTab_icon() {
		return tab_icon;
	}

	public void setTab_icon(String tab_icon) {
		this.tab_icon = tab_icon;
	}

	public ArrayList<SectionBlockItem> getBlocks() {
		return blocks;
	}

	public void setBlocks(ArrayList<SectionBlockItem> blocks) {
		this.blocks = blocks;
	}
}
