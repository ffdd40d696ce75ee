/*
 * Holds the app's configuration. It keeps six string maps (prefix URLs, cookies, status, game
 * system, spades, classification labels), an ordered list of groups whose sections carry one level
 * of subsections, and a bottom menu list. The update methods merge entries from a "data" submap
 * into a map that must already be set. The section editing methods find sections by id, ignoring
 * case, by walking groups, then top-level sections, then their subsections. Moves take a section
 * out of its list and put it back through addSection. addBottomSections and addBottomSection store
 * the same Section objects found in the groups, so data edits show in both places.
 */
package com.raltenex.as.col.dao.model.general;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ConfigSettings {
    /**
     * Prefix Url
     */
    private HashMap<String, String> prefixUrls;

    /**
     * Cookies Settings
     */
    private HashMap<String, String> cookies;

    /**
     * Status
     */
    private HashMap<String, String> status;
    /**
     * Kept apart from status and only set or read whole; there is no merge method like
     * updateStatus for it.
     */
    private HashMap<String, String> status_basket;
    
    /**
     * Game System
     */
    private HashMap<String, String> gameSystem;

    /**
     * Spades
     */
    private HashMap<String, String> spades;

    /**
     * clasifications Labels
     */
    private HashMap<String, String> clasificationLabels;
    
    /**
     * Sections Groups
     */
    private ArrayList<Group> groups = new ArrayList<>();
    /**
     * Menu Sections
     */
    private ArrayList<Section> bottomSections = new ArrayList<>();
    
    /**
     * Null until the first getTeams call fills it.
     */
    private ArrayList<TeamSimple> teams;
    
    public ArrayList<TeamSimple> getTeams() {
    	// Refills on null or empty, so a caller that empties the returned list gets the twenty
    	// fixed entries back on the next call. Each entry takes a display name and two further
    	// name strings.
    	if (teams == null || teams.size() == 0) {
    		teams = new ArrayList<>();
			teams.add(new TeamSimple("Almer\u00eda", "elementos_comunes_btn_almeria_big", "actionbar_button_menu_almeria"));
			teams.add(new TeamSimple("Athletic", "elementos_comunes_btn_athletic_big", "actionbar_button_menu_athletic"));
			teams.add(new TeamSimple("Atletico", "elementos_comunes_btn_atletico_big", "actionbar_button_menu_atletico"));
			teams.add(new TeamSimple("Barcelona", "elementos_comunes_btn_barcelona_big", "actionbar_button_menu_barcelona"));
			teams.add(new TeamSimple("Betis", "elementos_comunes_btn_betis_big", "actionbar_button_menu_betis"));
			teams.add(new TeamSimple("Celta", "elementos_comunes_btn_celta_big", "actionbar_button_menu_celta"));
	        teams.add(new TeamSimple("Elche", "elementos_comunes_btn_elche_big", "actionbar_button_menu_elche"));
			teams.add(new TeamSimple("Espa\u00f1ol", "elementos_comunes_btn_espanyol_big", "actionbar_button_menu_espanyol"));
			teams.add(new TeamSimple("Getafe", "elementos_comunes_btn_getafe_big", "actionbar_button_menu_getafe"));
	        teams.add(new TeamSimple("Granada", "elementos_comunes_btn_granada_big", "actionbar_button_menu_granada"));
			teams.add(new TeamSimple("Levante", "elementos_comunes_btn_levante_big", "actionbar_button_menu_levante"));
			teams.add(new TeamSimple("Malaga", "elementos_comunes_btn_malaga_big", "actionbar_button_menu_malaga"));
			teams.add(new TeamSimple("Osasuna", "elementos_comunes_btn_osasuna_big", "actionbar_button_menu_osasuna"));
			teams.add(new TeamSimple("Rayo", "elementos_comunes_btn_rayo_big", "actionbar_button_menu_rayo"));
			teams.add(new TeamSimple("Real Madrid", "elementos_comunes_btn_realmadrid_big", "actionbar_button_menu_realmadrid"));
			teams.add(new TeamSimple("Real Sociedad", "elementos_comunes_btn_realsociedad_big", "actionbar_button_menu_realsociedad"));
	        teams.add(new TeamSimple("Sevilla", "elementos_comunes_btn_sevilla_big", "actionbar_button_menu_sevilla"));
	        teams.add(new TeamSimple("Valencia", "elementos_comunes_btn_valencia_big", "actionbar_button_menu_valencia"));
	        teams.add(new TeamSimple("Valladolid", "elementos_comunes_btn_valladolid_big", "actionbar_button_menu_valladolid"));
	        teams.add(new TeamSimple("Villareal", "elementos_comunes_btn_villareal_big", "actionbar_button_menu_villareal"));
        }
    	
    	// Returns the field itself, so changes a caller makes to this list change the stored
    	// teams.
    	return teams;
    }

    /**
     * Linear scan ignoring case, so "real madrid" finds "Real Madrid"; returns null for no match,
     * and also for a null name because equalsIgnoreCase(null) is false.
     */
    public TeamSimple getTeam(String teamName) {
    	ArrayList<TeamSimple> teams = getTeams();
    	for (TeamSimple teamSimple : teams) {
			if (teamSimple.getName().equalsIgnoreCase(teamName)) {
				return teamSimple;
			}
		}
    	
    	return null;
    }
    
	public HashMap<String, String> getPrefixUrls() {
		return prefixUrls;
	}
	
	/**
	 * Null when the map was never set or the key is absent; a key stored with a null value also
	 * gives null.
	 */
	public String getPrefixUrl(String prefix) {
		if (prefixUrls != null && prefixUrls.containsKey(prefix)) {
			return prefixUrls.get(prefix);
		}
		return null;
	}

	public void setPrefixUrls(HashMap<String, String> prefixUrls) {
		this.prefixUrls = prefixUrls;
	}

	/**
	 * Merges the map found under "data" into the existing prefixUrls, overwriting matching keys
	 * and keeping the rest, so the field must have been set first. Example: stored {a:1, b:2} with
	 * data {b:3, c:4} becomes {a:1, b:3, c:4}. Without a "data" key nothing changes. The cast is
	 * unchecked, so string values are assumed but not checked here.
	 */
	public void updatePrefixUrls(HashMap<String, ?> prefixUrls) {
		if (prefixUrls.containsKey("data")) {
			HashMap<String, String> prefixMap = (HashMap<String, String>) prefixUrls.get("data");
			Set<String> keySet = prefixMap.keySet();
			for (String key : keySet) {
				this.prefixUrls.put(key, prefixMap.get(key));
			}
		}
	}

	public HashMap<String, String> getCookies() {
		return cookies;
	}

	public void setCookies(HashMap<String, String> cookies) {
		this.cookies = cookies;
	}

	public HashMap<String, String> getStatus() {
		return status;
	}

	public void setStatus(HashMap<String, String> status) {
		this.status = status;
	}

	/**
	 * Same merge as updatePrefixUrls, applied to status; the status field must already be set.
	 */
	public void updateStatus(HashMap<String, ?> status) {
		if (status.containsKey("data")) {
			HashMap<String, String> statusMap = (HashMap<String, String>) status.get("data");
			Set<String> keySet = statusMap.keySet();
			for (String key : keySet) {
				this.status.put(key, statusMap.get(key));
			}
		}
	}
	
	public HashMap<String, String> getGameSystem() {
		return gameSystem;
	}

	public void setGameSystem(HashMap<String, String> gameSystem) {
		this.gameSystem = gameSystem;
	}
	
	/**
	 * Same merge as updatePrefixUrls, applied to gameSystem; the field must already be set.
	 */
	public void updateGameSystem(HashMap<String, ?> gameSystem) {
		if (gameSystem.containsKey("data")) {
			HashMap<String, String> gameSystemMap = (HashMap<String, String>) gameSystem.get("data");
			Set<String> keySet = gameSystemMap.keySet();
			for (String key : keySet) {
				this.gameSystem.put(key, gameSystemMap.get(key));
			}
		}
	}
	
	public HashMap<String, String> getSpades() {
		return spades;
	}

	public void setSpades(HashMap<String, String> spades) {
		this.spades = spades;
	}

	/**
	 * Same merge as updatePrefixUrls, applied to spades; the field must already be set.
	 */
	public void updateSpades(HashMap<String, ?> spades) {
		if (spades.containsKey("data")) {
			HashMap<String, String> spadesMap = (HashMap<String, String>) spades.get("data");
			Set<String> keySet = spadesMap.keySet();
			for (String key : keySet) {
				this.spades.put(key, spadesMap.get(key));
			}
		}
	}

	public HashMap<String, String> getClasificationLabels() {
		return clasificationLabels;
	}

	public void setClasificationLabels(HashMap<String, String> clasificationLabels) {
		this.clasificationLabels = clasificationLabels;
	}

	/**
	 * Same merge as updatePrefixUrls, applied to clasificationLabels; the field must already be
	 * set.
	 */
	public void updateClasificationLabels(HashMap<String, ?> clasificationLabels) {
		if (clasificationLabels.containsKey("data")) {
			HashMap<String, String> clasificationLabelsMap = (HashMap<String, String>) clasificationLabels.get("data");
			Set<String> keySet = clasificationLabelsMap.keySet();
			for (String key : keySet) {
				this.clasificationLabels.put(key, clasificationLabelsMap.get(key));
			}
		}
	}

	public ArrayList<Group> getGroups() {
		return groups;
	}

	/**
	 * Builds a new list in the stored order with only groups whose Group count of available
	 * sections is above zero; the stored list is left as it is.
	 */
	public ArrayList<Group> getAvailableGroups() {
		ArrayList<Group> returnGroups = new ArrayList<>();
		for (Group group : groups) {
			if (group.getNumAvailableSections() > 0) {
				returnGroups.add(group);
			}
		}

		return returnGroups;
	}

	/**
	 * Every section lookup, move and removal walks this list, so replacing it changes what those
	 * methods can find.
	 */
	public void setGroups(ArrayList<Group> groups) {
		this.groups = groups;
	}

	public ArrayList<Section> getBottomSections() {
		return bottomSections;
	}

	public void setBottomSections(ArrayList<Section> bottomSections) {
		this.bottomSections = bottomSections;
	}

	/**
	 * Appends with no duplicate check.
	 */
	public void addBottomSections(Section section) {
		this.bottomSections.add(section);
	}
    
	/**
	 * First section of the first group, whether or not it is available; null when there are no
	 * groups or that group has no sections.
	 */
	public Section getDefaultSettings(){
		if (groups != null && groups.size() > 0 &&
				groups.get(0).getSections() != null && groups.get(0).getSections().size() > 0) {
			return groups.get(0).getSections().get(0);
		}
		return null;
	}

	public Section getSection(String idSection){
		return lookForSectionById(idSection);
	}
	
	/**************************************************************
	 * FUNCIONES PARA ACTUALIZAR/REORDENAR/ELIMINAR/MODIFICAR LAS *
	 *  SECCIONES                                                 *
	 *************************************************************/
	public void reorderGroups(ArrayList<String> groupPosition) {
		// The result follows the order of the given names. Stored groups not named are dropped,
		// unknown names are skipped, and a repeated name adds the same group twice. Example:
		// groups [A, B, C] with names ["c", "a"] become [C, A].
		ArrayList<Group> newGroups = new ArrayList<>();
		
		for (String gr : groupPosition) {
			for (Group group : groups) {
				if (group.getName().equalsIgnoreCase(gr)) {
					newGroups.add(group);
					break;
				}
			}
		}
		
		groups = newGroups;
	     Log.d("UPDATING", "Reordering groups");
	}
	
	/**
	 * Removes only the first match, at top level or one level down in subsections.
	 */
	public void removeSection(String removeId) {
		Section removeS = null;
		
		for (Group group : groups) {
	        for(Section section : group.getSections()) {
	        	if (section.getId().equalsIgnoreCase(removeId)) {
	        		// The break after removing is needed because the list being iterated has just
	        		// changed; iterating on would throw ConcurrentModificationException.
	        		group.removeSection(section);
	        		removeS = section;
		        	break;
	        	} else if (section.getSubSections().size() > 0) {
	        		for (Section subsection : section.getSubSections()) {
	        			if (subsection.getId().equalsIgnoreCase(removeId)) {
	        				section.removeSubSections(subsection);
			        		removeS = subsection;
				        	break;
	        			}
	        		}
	        	}
	        	
	        	// Carries the stop out of the section loop.
	        	if (removeS != null) break;	        		
	        }
	        
	        // Carries the stop out of the group loop.
	        if (removeS != null) break;	        		
		}
        
        // Also drops the removed object from the bottom menu, matched by equals.
        if (removeS != null && bottomSections.contains(removeS)) {
        	bottomSections.remove(removeS);
        }
	}
	
	/**
	 * Adds to the named group. With no positionId it appends. Otherwise positionId is looked up
	 * among that group's sections, then their subsections. A subsection anchor puts the new
	 * section into that parent's subsection list. Returns false, inserting nothing, when no group of
	 * that name holds the anchor or the position is neither before nor after.
	 */
	public boolean addSection(Section sectionToAdd, String group, String position, String positionId) {
		// Groups are matched by name, ignoring case. If a matching group lacks the anchor, the
		// search goes on to any later group with the same name.
		for (Group g : groups) {
			if (g.getName().equalsIgnoreCase(group)) {
				// With no anchor the section is appended, and position is not read.
				if (positionId == null) {
					g.addSection(sectionToAdd);
					return true;
				}
				
		        for (int i = 0; i < g.getSections().size(); i++) {
		        	Section section = g.getSections().get(i);
		        	// Walk order decides ties: a top-level section is checked before its
		        	// subsections, so the first id met wins.
		        	if (section.getId().equalsIgnoreCase(positionId)) {
		        		if (position.equalsIgnoreCase("before")) {
		        			g.addSection(i, sectionToAdd);
		        		} else if (position.equalsIgnoreCase("after")){
		        			// An anchor in last place gives i + 1 == size, which
		        			// Group.addSection(int, Section) turns into an append.
		        			g.addSection(i + 1, sectionToAdd);
		        		} else return false;
		        		// Returning right away ends the search after a single insertion.
		        		return true;
		        	} else if (section.getSubSections().size() > 0) {
		        		for (int j = 0; j < section.getSubSections().size(); j++) {
	        				if (section.getSubSections().get(j).getId().equalsIgnoreCase(positionId)){
	        					if (position.equalsIgnoreCase("before")) {
	        						section.addSubSections(j, sectionToAdd);
				        		} else if (position.equalsIgnoreCase("after")){
				        			section.addSubSections(j + 1, sectionToAdd);
				        		} else return false;
	        					return true;
				        	}
	        			}
		        	}
		        }
			}
		}
		return false;
	}
	
	/**
	 * Moves a section: it is taken out of its list and the same object is re-added through
	 * addSection, so its data and any bottom menu entry stay as they are. Nothing happens when the
	 * id is unknown. When addSection fails, the section goes back to the place it was taken from.
	 */
	public void modifySection(String sectionId, String newGroup, String position, String positionId) {
		Log.d("UPDATING", "Se modifica (solo mueve): " + sectionId + " en " + newGroup + " " + position + " " + positionId);
		
		Section removeS = null;
        Section modSection = null;
        Group fromGroup = null;
        Section fromParent = null;
        // Captured before removal so the failure path can put the section back where it was.
        int fromIndex = -1;
        for (Group group : groups) {
	        for(Section section : group.getSections()) {
	        	if (section.getId().equalsIgnoreCase(sectionId)) {
	        		fromGroup = group;
	        		// indexOf uses equals, so the first equal element sets the index.
	        		fromIndex = group.getSections().indexOf(section);
	        		// Only the group list is changed, so a bottom menu entry for this section
	        		// keeps pointing to it.
	        		group.removeSection(section);
	        		removeS = section;
	        		break;
	        	} else if (section.getSubSections().size() > 0) {
	        		for (Section subsection : section.getSubSections()) {
	        			if (subsection.getId().equalsIgnoreCase(sectionId)) {
	        				fromParent = section;
	        				fromIndex = section.getSubSections().indexOf(subsection);
	        				section.removeSubSections(subsection);
			        		removeS = subsection;
				        	break;
	        			}
	        		}
	        	}
	        	
	        	if (removeS != null) break;	        		
	        }
	        
	        if (removeS != null) {
        		modSection = removeS;
	        	break;
	        }	        		
		}
        
		// addSection runs after removal, so the moved section cannot be its own anchor. Example:
		// positionId equal to sectionId finds no anchor, addSection returns false, and the section
		// returns to fromIndex.
		if (modSection != null && !addSection(modSection, newGroup, position, positionId)) {
			// A subsection goes back into its parent's subsection list; a top-level section goes
			// back through Group.addSection, which appends when the old index is past the end.
			if (fromParent != null) fromParent.addSubSections(fromIndex, modSection);
			else fromGroup.addSection(fromIndex, modSection);
		}
	}

	/**
	 * Changes data only, in place, so the section keeps its group and position. An unknown id
	 * changes nothing apart from the error logged by the lookup.
	 */
	public void modifySection(Section sectionUpdating) {
		Log.d("UPDATING", "Se modifica (solo data): " + sectionUpdating.getId());
		Section section = lookForSectionById(sectionUpdating.getId());
        if(section != null) {
    		modifySection(section, sectionUpdating);
        }
	}
	
	/**
	 * Updates the data and moves the section in one pass. It returns right after re-adding because
	 * the list being iterated was just changed. An unknown id changes nothing. When addSection
	 * fails, the updated section goes back to the place it was taken from.
	 */
	public void modifySection(Section sectionUpdating, String newGroup, String position, String positionId) {
		Log.d("UPDATING", "Se modifica: " + sectionUpdating.getId() + " en " + newGroup + " " + position + " " + positionId);
		
		for (Group group : groups) {
	        for(Section section : group.getSections()) {
	        	if (section.getId().equalsIgnoreCase(sectionUpdating.getId())) {
	        		// Read before removal so the section can go back to the same index if the move
	        		// fails.
	        		int index = group.getSections().indexOf(section);
	        		group.removeSection(section);
	        		// The same object is updated, so any bottom menu entry holding it shows the
	        		// new data.
	        		section = modifySection(section, sectionUpdating);
	        		// If the new place cannot be found, the section returns to its old index with
	        		// the new data kept.
	        		if (!addSection(section, newGroup, position, positionId)) group.addSection(index, section);
	        		return;
	        	} else if (section.getSubSections().size() > 0) {
	        		for (Section subsection : section.getSubSections()) {
	        			if (subsection.getId().equalsIgnoreCase(sectionUpdating.getId())) {
	        				int index = section.getSubSections().indexOf(subsection);
	        				section.removeSubSections(subsection);
	        				Section s = modifySection(subsection, sectionUpdating);
	        				// A failed move puts the subsection back into its old parent at its
	        				// old index, with its data already updated.
	        				if (!addSection(s, newGroup, position, positionId)) section.addSubSections(index, s);
				        	return;
	        			}
	        		}
	        	}
	        }
		}
	}
	
	/**
	 * Copies only the non-null fields of sectionUpdating, so a field cannot be cleared through
	 * here. It returns the same object it was given, changed in place.
	 */
	private Section modifySection(Section section, Section sectionUpdating) {
		if (sectionUpdating.getName() != null ) section.setName(sectionUpdating.getName());
		if (sectionUpdating.getType() != null ) section.setType(sectionUpdating.getType());
		if (sectionUpdating.getUrl() != null ) section.setUrl(sectionUpdating.getUrl());
		if (sectionUpdating.getOmSection() != null ) section.setOmSection(sectionUpdating.getOmSection());
		if (sectionUpdating.getOmPageName() != null ) section.setOmPageName(sectionUpdating.getOmPageName());
		if (sectionUpdating.getOmSubSection() != null ) section.setOmSubSection(sectionUpdating.getOmSubSection());
		if (sectionUpdating.getOmSubSubSection() != null ) section.setOmSubSubSection(sectionUpdating.getOmSubSubSection());
		if (sectionUpdating.getPubliSectionHome() != null ) section.setPubliSectionHome(sectionUpdating.getPubliSectionHome());
		if (sectionUpdating.getPubliSectionDetail() != null ) section.setPubliSectionDetail(sectionUpdating.getPubliSectionDetail());
		if (sectionUpdating.getBottomName() != null ) section.setBottomName(sectionUpdating.getBottomName());
		
		return section;
	}
	
	/**
	 * The bottom name is set on the shared object, which then goes at the end of the menu with no
	 * duplicate check. An unknown id adds nothing.
	 */
	public void addBottomSections(String id, String bottomName) {
		Section newSection = lookForSectionById(id);
		if (newSection != null) {
			newSection.setBottomName(bottomName);
			bottomSections.add(newSection);
		}
	}
	
	/**
	 * id names an anchor among the bottom entries. Example: menu [x, y], anchor "y", "after" gives
	 * [x, y, new]. The bottom name is set before the anchor is searched, so it is kept even when
	 * nothing is inserted.
	 */
	public void addBottomSection(String section, String bottomName, String position, String id) {
		Section newSection = lookForSectionById(section);
		if (newSection != null) {
			if (bottomName != null) newSection.setBottomName(bottomName);
	        for (int i = 0; i < bottomSections.size(); i++) {
	        	if (bottomSections.get(i).getId().equalsIgnoreCase(id)) {
	        		if (position.equalsIgnoreCase("before")) {
	        			bottomSections.add(i, newSection);
	        		} else if (position.equalsIgnoreCase("after")){
	        			bottomSections.add(i + 1, newSection);
	        		}
	        		break;
	        	}
	        }
		}
	}
	
	/**
	 * Takes the entry out and inserts it again by id. The section re-inserted is the one read from
	 * the groups by that id. When nothing is inserted (anchor id absent, position neither before
	 * nor after), the entry goes back to its place.
	 */
	public void modifyBottomSection(String modSection, String newBottomName, String position, String id) {
		Section bottomSection = null;
		int index = -1;
		for (Section s : bottomSections) {
			if (s.getId().equalsIgnoreCase(modSection)) {
				bottomSection = s;				
				// Saved before removal so the entry can go back to its old index.
				index = bottomSections.indexOf(s);
				bottomSections.remove(bottomSection);
				break;
			}
		}
		
		if (bottomSection != null) {
			// Re-inserts the section found in the groups by that id, with the new bottom name when
			// one is given.
			addBottomSection(modSection, newBottomName, position, id);
			// Checks by equals whether the removed entry came back; if not, it goes back to its
			// old index. When the lookup found that same object, the restored entry already has
			// the new name.
			if (!bottomSections.contains(bottomSection)) bottomSections.add(index, bottomSection);
		}
	}
	
	/**
	 * Renames only the first match, in place; an unknown id changes nothing.
	 */
	public void modifyBottomSection(String modSection, String newBottomName) {
		for (Section bottomSection : bottomSections) {
			if (bottomSection.getId().equalsIgnoreCase(modSection)) {
				bottomSection.setBottomName(newBottomName);
				break;
			}
		}
	}
	
	/**
	 * Removes only the first match. The bottom name is then cleared on that object, which the
	 * groups share, and the object is returned; null when the id is not in the menu.
	 */
	public Section removeBottomSection(String removeSection) {
		Section removeSectionOb = null;
		for (Section bottomSection : bottomSections) {
			if (bottomSection.getId().equalsIgnoreCase(removeSection)) {
				removeSectionOb = bottomSection;
				bottomSections.remove(removeSectionOb);
				break;
			}
		}
		
		if (removeSectionOb != null) { 
			removeSectionOb.setBottomName(null);
			return removeSectionOb; 
		}
		
		return null;
	}
	
	/**
	 * Looks for a section or subsection in all groups by id, ignoring case.
	 */
	private Section lookForSectionById(String idSection) {
		Section sectionReturn = null;
		boolean found = false;
		
		for (Group group : groups) {
			for (Section section : group.getSections()) {
				// A null id never matches. Calling equalsIgnoreCase on the given id lets a section
				// with a null id be compared without failing.
				if (idSection != null && idSection.equalsIgnoreCase(section.getId())) {
					sectionReturn = section;
					found = true;
				} else if (section.getSubSections() != null && section.getSubSections().size() > 0) {
					for (Section subsection : section.getSubSections()) {
						if (idSection != null && idSection.equalsIgnoreCase(subsection.getId())) {
							sectionReturn = subsection;
							found = true;
							break;
						}
					}
				}
				
				if (found) break;
			}
			
			if (found) break;
		}
		
		// Every miss is logged at error level, including misses from getSection, the modifySection
		// overloads and the bottom menu methods.
		if (sectionReturn == null) {
			Log.e("ConfigSettings", "No se ha encontrado la seccion inferior: " + idSection);
		}
		
		return sectionReturn;
	}

	/////////////////////Baloncesto
	public HashMap<String, String> getStatus_basket() {
		return status_basket;
	}

	public void setStatus_basket(HashMap<String, String> status_basket) {
		this.status_basket = status_basket;
	}
	
}
