/*
 * Turns plist XML text into a ConfigSettings, either by building a full configuration or by
 * applying a set of changes to an existing one. parsePlistGeneralSettings reads the
 * generalSettings maps and the cookie list. It then reads the menu groups through readGroups,
 * readSections and readSection, which recurses into subsections, and finally the bottom menu list.
 * parsePlistUpdateSettings reads the same top-level keys as instructions: modify maps, a new group
 * order, and remove_ids, add and modify blocks, each passed to ConfigSettings methods. Both paths
 * share readSection, so a section in an update carries the same fields as one in a full load.
 */
package com.raltenex.as.col.dao.reader.parser;

import android.util.Log;

import com.raltenex.as.col.dao.model.general.ConfigSettings;
import com.raltenex.as.col.dao.model.general.Group;
import com.raltenex.as.col.dao.model.general.Section;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import xmlwise.Plist;
import xmlwise.XmlParseException;

public class ParsePlistConfigLoad {
	/**
	 * Returns null when the XML fails to parse or has no generalSettings key. Menus are only read
	 * once config exists, so a plist with menus but no generalSettings also yields null. The casts
	 * assume plist dicts arrive as HashMap and arrays as ArrayList; a ClassCastException is not
	 * caught here.
	 */
	public ConfigSettings parsePlistGeneralSettings(String strFileContents){
		ConfigSettings config = null;
		try {
			//Zona de generalSettings 
			HashMap<?, ?> hashMap = (HashMap<?, ?>)Plist.objectFromXml(normalizeText(strFileContents));
			if (hashMap.containsKey("generalSettings")) {
				HashMap<String, ?> generalData = (HashMap<String, ?>)hashMap.get("generalSettings");
				config = new ConfigSettings();
				config.setPrefixUrls(readPrefix((HashMap<String, String>) generalData.get("urlprefixes")));
				config.setStatus((HashMap)generalData.get("status"));
				config.setStatus_basket((HashMap)generalData.get("status_basket"));
				config.setGameSystem((HashMap<String,String>)generalData.get("system")); // Sistemas de juegos
				config.setSpades((HashMap<String, String>)generalData.get("spades"));
				config.setClasificationLabels((HashMap<String, String>)generalData.get("clasificationLabels"));
				if (generalData.containsKey("cookies")) {
					//Obtenemos las cookies
					ArrayList<HashMap<String, String>> cookies = (ArrayList<HashMap<String,String>>) generalData.get("cookies");
					if (cookies!=null) {
						// Each cookie dict adds one name to value pair, and dicts lacking either
						// key are skipped. A repeated name keeps the later value, so
						// [{name:a,value:1},{name:a,value:2},{name:b}] gives {a=2}.
						HashMap<String, String> currentCookieParsed = new HashMap<String, String>();
						int numCookies = cookies.size();
						for (int i=0;i<numCookies;i++) {
							HashMap<String, String> cookie = cookies.get(i);
							if (cookie.containsKey("name") && cookie.containsKey("value")) {
								currentCookieParsed.put(cookie.get("name"), cookie.get("value"));
							}
						}
						config.setCookies(currentCookieParsed);
					}
				}
			}
			//Parseando resto de la informacion inicial
			ArrayList<String> groupPosition = null;
			// group_positions is read even without generalSettings, but it is only used when
			// config was created.
			if (hashMap.containsKey("group_positions")) {
				groupPosition = (ArrayList<String>)hashMap.get("group_positions");
			}
			if (config != null && hashMap.containsKey("menu")) {
				config.setGroups(readGroups(groupPosition, (HashMap<String, ?>) hashMap.get("menu")));
			}
			if (config != null && hashMap.containsKey("menu_bottom")) {
				// In a full load menu_bottom is an array of dicts, whereas the update path expects
				// a dict of instructions.
				readBottomSections((ArrayList<?>)hashMap.get("menu_bottom"), config);
			}
		} catch (XmlParseException e) {
			Log.e("PARSEPLISTCONFIGLOAD", "Error al leer el fichero: " + e.getMessage());
		}			
		return config;
	}
	
	/**
	 * The order of groups follows groupPosition, not the key order of the menu map. A listed name
	 * with no menu entry produces no group. Menu keys that are not listed are ignored. Without a
	 * groupPosition list, every menu group is read, in the menu map's order.
	 */
	private ArrayList<Group> readGroups(ArrayList<String> groupPosition, HashMap<String, ?> groupsData) {
		ArrayList<Group> groups = new ArrayList<Group>();
		// HashMap keySet has no defined order, so in this fallback the group order is whatever the
		// map iterates in.
		if (groupPosition == null) groupPosition = new ArrayList<String>(groupsData.keySet());
		for (int i=0;i<groupPosition.size();i++) {
			String key = groupPosition.get(i);
			Group group = new Group();
			group.setName(key);
			ArrayList<?> sectionsData = (ArrayList<?>) groupsData.get(key);
			if (sectionsData!=null) {
				// Top-level sections get no parent id and no openBy, so their default section
				// comes from the first-section rule in readSections.
				group.setSections(readSections((ArrayList<Object>)sectionsData,null, null));
				groups.add(group);
			}
		}
		return groups;	
	}
	
	private ArrayList<Section> readSections(ArrayList<Object> sectionsData, String parentId, String openBy) {
		boolean defaultFound = false;
		ArrayList<Section> sections = new ArrayList<Section>();
		for (int i=0;i<sectionsData.size();i++) {
			Section readSection = readSection((HashMap<String, Object>) sectionsData.get(i), parentId, openBy);
			sections.add(readSection);
			if (readSection.isDefaultSection()) defaultFound = true;
		}
		// Gives a non-empty list at least one default section. If readSection flagged none through
		// an openBy match, the first one is flagged. For example, ids [a,b,c] with openBy "B" flag
		// b because the match ignores case, while openBy "x" or null flags a.
		if (!defaultFound && sections.size()>0) sections.get(0).setDefaultSection(true);
		return sections;		
	}

	/**
	 * Builds one Section from a plist dict. Every key is optional, and an absent key leaves that
	 * Section field as it was after construction. Text fields are cast to String, and available
	 * and remove are cast to Boolean.
	 */
	private Section readSection(HashMap<String, Object> sectionData, String parentId, String openBy) {
		Section section = new Section();
		if (sectionData.containsKey("name")) {
			section.setName((String)sectionData.get("name"));
		}
		if (sectionData.containsKey("url")&&sectionData.get("url")!=null) {
			section.setUrl((String)sectionData.get("url"));
			
		}
		if (sectionData.containsKey("id")) {
			section.setId((String)sectionData.get("id"));
			// Only a section that has an id can be flagged by openBy.
			if (openBy!=null&&section.getId().equalsIgnoreCase(openBy)) {
				section.setDefaultSection(true);
			}
		}
		if (sectionData.containsKey("viewType")) {
			section.setType((String)sectionData.get("viewType"));
		}
		if (sectionData.containsKey("available")) {
			section.setAvailable((Boolean)sectionData.get("available"));
		}
		if (sectionData.containsKey("icon")) {
			section.setDefaultIcon((String)sectionData.get("icon"));
		}
		if (sectionData.containsKey("omniture")) {
			HashMap<String, String> omniture = (HashMap<String,String>) sectionData.get("omniture");
			if (omniture.containsKey("section")) {
				section.setOmSection(omniture.get("section"));
			}
			// When both keys are present, theme_home wins over subsection and theme_detail wins
			// over subsubsection.
			if (omniture.containsKey("theme_home")) {
				section.setOmSubSection(omniture.get("theme_home"));
			} else if (omniture.containsKey("subsection")) {
				section.setOmSubSection(omniture.get("subsection"));
			}
			if (omniture.containsKey("theme_detail")) {
				section.setOmSubSubSection(omniture.get("theme_detail"));
			} else if (omniture.containsKey("subsubsection")) {
				section.setOmSubSubSection(omniture.get("subsubsection"));
			}
			if (omniture.containsKey("pagename")) {
				section.setOmPageName(omniture.get("pagename"));
			}
		}
		if (sectionData.containsKey("publicidad")) {
			HashMap<String, String> publicidad = (HashMap<String,String>) sectionData.get("publicidad");
			// A missing seccionHomepage or seccionDetail key passes null to its setter.
			section.setPubliSectionHome(publicidad.get("seccionHomepage"));
			section.setPubliSectionDetail(publicidad.get("seccionDetail"));
		}
		if (sectionData.containsKey("patrocinio")) {
			HashMap<String, Object> sponsor = (HashMap<String,Object>) sectionData.get("patrocinio");
			// Because of the instanceof check, a non-boolean available value is ignored instead of
			// being cast.
			if (sponsor.containsKey("available")&&(sponsor.get("available") instanceof Boolean)) {
				section.setAvailableSponsor((Boolean)sponsor.get("available"));
			}
			if (sponsor.containsKey("imageURL")) {
				section.setUrlImageSponsor((String)sponsor.get("imageURL"));
			}
			if (sponsor.containsKey("linkURL")) {
				section.setUrlSponsor((String)sponsor.get("linkURL"));
			}
			if (sponsor.containsKey("sponsorshipExpires")) {
				String sponsorExpirationDate = (String) sponsor.get("sponsorshipExpires");
				// The Z is matched as a literal character. A string that does not fit this pattern
				// leaves the expiration date unset, because the ParseException is caught and
				// dropped.
				SimpleDateFormat formatterSponsor = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",Locale.getDefault());
				try {
					Date dateExpiration = formatterSponsor.parse(sponsorExpirationDate);
					section.setSponsorExpirationDate(dateExpiration);
				} catch (ParseException e) {
				}
			}
		}
		if (sectionData.containsKey("open_by")) {
			section.setOpenBy((String)sectionData.get("open_by"));
		}
		// open_by is both stored on this section and passed down, so the subsection whose id
		// matches becomes the default among its siblings. Subsections take this section's id as
		// their parentId.
		if (sectionData.containsKey("subsections")) { //Seccion hija pueden existir o no puede que existan varios
			String open_by = null;
			if (sectionData.containsKey("open_by")) open_by = (String) sectionData.get("open_by");
			section.setSubSections(readSections((ArrayList<Object>)sectionData.get("subsections"),section.getId(), open_by));
		}
		if (sectionData.containsKey("remove")) section.setPendingRemove((Boolean) sectionData.get("remove"));
		// parentId is non-null only for subsections, and only when their parent had an id.
		if (parentId!=null) section.setParentId(parentId);
		return section;
	}
	
	/**
	 * Copies each entry into a new map, so ConfigSettings receives a separate map and not the
	 * parsed dict.
	 */
	private HashMap<String, String> readPrefix(HashMap<String, String> prefixData) {
		HashMap<String, String> prefixes = new HashMap<String, String>();
		for (String key : prefixData.keySet()) {
			prefixes.put(key, prefixData.get(key));
		}
		return prefixes;
	}

	/**
	 * Items are handed over in array order, and a missing id or name key passes null.
	 */
	private void readBottomSections(ArrayList<?> menuBottom, ConfigSettings configSettings) {
		for (int i=0;i<menuBottom.size();i++) {
			HashMap<String, String> sectionBottom = (HashMap<String,String>) menuBottom.get(i);
			configSettings.addBottomSections(sectionBottom.get("id"), sectionBottom.get("name"));
		}
	}

	/**
	 * Applies the changes in a fixed order: general modifications, group reordering, menu edits,
	 * then bottom menu edits. It returns the same object it was given. The exception can only come
	 * from the parse step, so after an XML error nothing has been applied.
	 */
	public ConfigSettings parsePlistUpdateSettings(String strFileContents, ConfigSettings configSettings) {
		try {
			HashMap<?, ?> hashMap = (HashMap<?, ?>)Plist.objectFromXml(normalizeText(strFileContents));
			if (hashMap.containsKey("generalSettings")) {
				updateGeneralSettings(configSettings, (HashMap<String, ?>) hashMap.get("generalSettings"));
			}			
			if (hashMap.containsKey("group_positions")) {
				configSettings = updatingGroupSections(configSettings, (ArrayList<String>)hashMap.get("group_positions"));
			}
			if (hashMap.containsKey("menu")) {
				configSettings = updatingMenu(configSettings, (HashMap<?, ?>)hashMap.get("menu"));
			}
			if (hashMap.containsKey("menu_bottom")) {
				configSettings = updatingBottomMenu(configSettings, (HashMap<String, ?>) hashMap.get("menu_bottom"));
			}			
		} catch (XmlParseException e) {
			Log.e("PARSEPLISTLOAD", "Error al leer el fichero: " + e.getMessage());
		}
		return configSettings;
	}
	
	/**
	 * Returns its input unchanged, so unlike ParsePlistLoad this class strips no characters before
	 * parsing.
	 */
	private String normalizeText(String strFileContents) {
		return strFileContents;
	}
	
	
	/**
	 * Only entries under generalSettings.modify are applied in an update, and other
	 * generalSettings keys are ignored.
	 */
	private void updateGeneralSettings(ConfigSettings config, HashMap<String, ?> generalData) {
		if (generalData.containsKey("modify")) {
			HashMap<String, ?> modify = (HashMap<String, ?>) generalData.get("modify");
			if (modify.containsKey("urlprefixes")) {
				config.updatePrefixUrls((HashMap<String, String>) modify.get("urlprefixes"));
			}
			if (modify.containsKey("status")) {
				config.updateStatus((HashMap)modify.get("status"));
			}
			if (modify.containsKey("system")) {
				config.updateGameSystem((HashMap<String,String>)modify.get("system"));
			}
			if (modify.containsKey("spades")) {
				config.updateSpades((HashMap<String,String>)modify.get("spades"));
			}
			if (modify.containsKey("clasificationLabels")) {
				config.updateClasificationLabels((HashMap<String, String>)modify.get("clasificationLabels"));
			}
		}
	}

	private ConfigSettings updatingGroupSections(ConfigSettings configSettings, ArrayList<String> groupPosition) {
		//Simplemente reordenamos
		configSettings.reorderGroups(groupPosition);
		return configSettings;
	}

	private ConfigSettings updatingBottomMenu(ConfigSettings configSettings, HashMap<String, ?> menuBottom) {
		//Obtenemos los borrados
		if (menuBottom.containsKey("remove_ids")) {
			for (String removeId : (ArrayList<String>)menuBottom.get("remove_ids")) {
				configSettings.removeBottomSection(removeId); 
			}
		}
		//Obtenemos las secciones de inferior a anadir y o modificar
		if (menuBottom.containsKey("add")) {
			HashMap<String, ?> add = (HashMap<String, ?>) menuBottom.get("add");
			// Adds follow the HashMap iteration order, so the relative order of several adds that
			// have no position is not fixed.
			for (String key : add.keySet()) {
				String name = null;
				HashMap<String,String> positionData = null;
				HashMap<String,Object> sectionData = (HashMap<String, Object>) add.get(key);
				if (sectionData.containsKey("data")) {
					// A data dict without a name key gives a null name.
					name = ((HashMap<String,String>)sectionData.get("data")).get("name");
				}
				if (sectionData.containsKey("position")) {
					positionData = (HashMap<String, String>) sectionData.get("position");
				}
				// Without a position, the section is appended to the bottom menu.
				if (positionData!=null) {
					configSettings.addBottomSection(key, name, positionData.get("position"), positionData.get("position_id"));
				} else {
					configSettings.addBottomSections(key, name);
				}
			}
		}
		if (menuBottom.containsKey("modify")) {
			HashMap<String, ?> modify = (HashMap<String, ?>) menuBottom.get("modify");
			for (String key : modify.keySet()) {
				String name = null;
				HashMap<String, String> positionData = null;
				HashMap<String,Object> sectionData = (HashMap<String, Object>) modify.get(key);
				if (sectionData.containsKey("data")) {
					name = ((HashMap<String,String>)sectionData.get("data")).get("name");
				}
				if (sectionData.containsKey("position")) {
					positionData = (HashMap<String, String>) sectionData.get("position");
				}
				if (positionData!=null) {
					configSettings.modifyBottomSection(key,name,positionData.get("position"), positionData.get("position_id"));
				} else if (name!=null){
					configSettings.modifyBottomSection(key,name);
				}
			}
		}
		return configSettings;			
	}
	
	private ConfigSettings updatingMenu(ConfigSettings configSettings, HashMap<?, ?> menu) {
		//Obtenemos los borrados
		if (menu.containsKey("remove_ids")) {
			for (String removeId : (ArrayList<String>)menu.get("remove_ids")) {
				configSettings.removeSection(removeId);
			}
		}
		//Obtenemos los anadidos y los modificaciones
		if (menu.containsKey("add")) {
			HashMap<String, ?> add = (HashMap<String, ?>)menu.get("add");
			boolean isAdded = true;
			// Repeats passes over the pending adds until a pass adds nothing. Entries for which
			// addSection returns false are retried in the next pass, so an entry that depends on
			// another entry in the same add map can succeed once that entry is in place. For
			// example, if B is positioned after A and is tried first, B fails in pass one, A
			// succeeds, and B succeeds in pass two. Each repeating pass removes at least one
			// entry, so the loop ends.
			while (isAdded) {
				isAdded = false;
				ArrayList<String> validKeys = new ArrayList<String>();
				for (String key : add.keySet()) {
					HashMap<String, ?> sectionData = (HashMap<String, ?>) add.get(key);
					// Each add entry needs both a data dict and a position dict. The map key, not
					// any id inside data, becomes the section id.
					Section section = readSection((HashMap<String, Object>) sectionData.get("data"), null, null);
					section.setId(key);
					HashMap<String,?> positionData = (HashMap<String, ?>) sectionData.get("position");
					if (configSettings.addSection(section, (String)positionData.get("group_id"), (String)positionData.get("position"), (String)positionData.get("position_id"))) {
						isAdded = true;
						validKeys.add(key);
					}
				}
				int numKeys = validKeys.size();
				// Accepted keys are removed after the pass, since removing them while iterating
				// keySet would throw ConcurrentModificationException. Entries that were never
				// accepted stay in the parsed map and are not applied.
				for (int i=0;i<numKeys;i++) add.remove(validKeys.get(i));
			}
		}
		if (menu.containsKey("modify")) {
			HashMap<String, ?> modify = (HashMap<String, ?>) menu.get("modify");
			HashMap<String,?> positionData = null;
			HashMap<String,Object> sectionData;
			Section section = null;
			for (String key : modify.keySet()) {
				//Cada seccion se procesa con sus propios datos
				positionData = null;
				section = null;
				sectionData = (HashMap<String, Object>) modify.get(key);
				if (sectionData.containsKey("data")) {
					section = readSection(((HashMap<String,Object>) sectionData.get("data")), null, null);
					section.setId(key);
				}
				if (sectionData.containsKey("position")) positionData = (HashMap<String, ?>) sectionData.get("position");
				// Data with a position replaces the section and moves it. A position alone moves
				// the existing section by its key. Data alone updates the section in place.
				if (section!=null&&positionData!=null) {
					configSettings.modifySection(section, (String)positionData.get("group_id"), (String)positionData.get("position"), (String)positionData.get("position_id"));
				} else if (positionData!=null){
					configSettings.modifySection(key, (String)positionData.get("group_id"), (String)positionData.get("position"), (String)positionData.get("position_id"));
				} else {
					configSettings.modifySection(section);
				}
			}
		}
		return configSettings;				
	}
}
