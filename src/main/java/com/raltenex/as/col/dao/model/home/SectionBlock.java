/*
 * Holds one section page: its name, URL, a list of tabs, optional news content and an openByTab
 * number. Tabs are found by a linear scan on name, id or type, ignoring case, and the first match
 * or null is returned.
 */
package com.raltenex.as.col.dao.model.home;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionBlock implements Serializable {
    private static final long serialVersionUID = -6669306269460659881L;
    private String section;
    private String url;
    private ArrayList<TabPageSection> tabs;
    private SectionNewsHome sectionNews;
    private int openByTab;

    public SectionBlock() {
        this.section = null;
        this.url = null;
        // openByTab starts at -1; nothing in this class reads or interprets it.
        this.openByTab = -1;
        this.tabs = new ArrayList<TabPageSection>();
        this.sectionNews = null;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<TabPageSection> getTabs() {
        return tabs;
    }

    public void setTabs(ArrayList<TabPageSection> tabs) {
        this.tabs = tabs;
    }

    /**
     * If setTabs stored null, the tab is silently not added.
     */
    public void addTab(TabPageSection tab) {
        if (this.tabs != null) {
            this.tabs.add(tab);
        }
    }

    /**
     * Needs a non-null tabs list. Null entries are skipped, each remaining tab must have a
     * non-null name, a null argument never matches, and among duplicates the earliest wins.
     */
    public TabPageSection getTab(String name) {
        for (TabPageSection tab : tabs) {
            if (tab != null && tab.getTab_name().equalsIgnoreCase(name)) {
                return tab;
            }
        }
        return null;
    }
    
    /**
     * Same scan rules as getTab, compared on the tab id.
     */
    public TabPageSection getTabById(String id) {
        for (TabPageSection tab : tabs) {
            if (tab!=null && tab.getId().equalsIgnoreCase(id)) {
                return tab;
            }
        }
        return null;
    }
    
    /**
     * Same scan rules as getTab, compared on the tab type.
     */
    public TabPageSection getTabByType(String type) {
        for (TabPageSection tab : tabs) {
            if (tab!=null && tab.getType().equalsIgnoreCase(type)) {
                return tab;
            }
        }
        return null;
    }

    public SectionNewsHome getSectionNews() {
        return sectionNews;
    }

    public void setSectionNews(SectionNewsHome sectionNews) {
        this.sectionNews = sectionNews;
    }
    
    public int getOpenByTab() {
		return openByTab;
	}

	public void setOpenByTab(int openByTab) {
		this.openByTab = openByTab;
	}
}
