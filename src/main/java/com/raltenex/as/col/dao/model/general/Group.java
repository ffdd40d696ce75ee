/*
 * A named group of sections. It caches how many of them are available, and each of its own add or
 * remove methods clears that cache so the next read counts again.
 */
package com.raltenex.as.col.dao.model.general;

import android.util.Log;

import java.util.ArrayList;

public class Group {
	private String name;
	private ArrayList<Section> sections;
	/**
	 * Cache where zero means "not counted". Changes made through the list from getSections, or to
	 * a section's availability, are not seen until a Group method clears it.
	 */
	private int numAvailableSection;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public ArrayList<Section> getSections() {
		return sections;
	}
	public void setSections(ArrayList<Section> sections) {
		this.sections = sections;
		this.numAvailableSection = 0;
	}

	public void removeSection(Section section) {
		if (sections.contains(section)) {
	         Log.d("UPDATING", "Se elimina: " + section.getId());
			sections.remove(section);
			this.numAvailableSection = 0;
		}
	}
	
	public void addSection(Section section) {
         Log.d("UPDATING", "Se añade: " + section.getId());
		sections.add(section);
		this.numAvailableSection = 0;
	}
	
	public void addSection(int pos, Section section) {
         Log.d("UPDATING", "Se añade: " + section.getId());
         // A position past the end appends. Example: size 3, pos 5 puts the section at index 3.
         if (pos >= sections.size()) {
        	 sections.add(section);
         } else {
        	 sections.add(pos, section);
         }
		this.numAvailableSection = 0;
	}

	public int getNumAvailableSections() {
		// A group with no available sections counts to zero and so scans again on each call.
		if (numAvailableSection == 0 && sections != null) {
			for (Section section : sections) {
				if (section.isAvailable()) {
					numAvailableSection++;
				}
			}
		}
		
		return numAvailableSection;
	}
}
