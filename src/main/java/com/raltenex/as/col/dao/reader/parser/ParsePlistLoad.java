package com.raltenex.as.col.dao.reader.parser;

import android.util.Log;

import com.raltenex.as.col.dao.model.general.GeneralSection;
import com.raltenex.as.col.dao.model.general.GeneralSettings;
import com.raltenex.as.col.dao.model.general.VersionSettings;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

import xmlwise.Plist;
import xmlwise.XmlParseException;

public class ParsePlistLoad {
	/**
	 * Stays null when the XML fails to parse. isUpdated then gives false and parsePlistGeneral
	 * throws ParseException.
	 */
	private HashMap<?, ?> hashMap;
	/**
	 * Parses the plist content after removing every character outside printable ASCII.
	 * @param strFileContents
	 */
	public ParsePlistLoad(String strFileContents) {
		try {
			hashMap = (HashMap<?, ?>) Plist.objectFromXml(strFileContents.replaceAll("[^\\x20-\\x7e]", ""));
		} catch (XmlParseException e) {
			Log.e("PARSEPLISTLOAD", "Error al leer el fichero: " + e.getMessage());
		}			
	}

	/**
	 * Este metodo lo que hace es obtener la fecha dentro del fichero y compararla con otra que le pasemos
	 * @param oldDate - fecha con la que se compara
	 * @return boolean - devolvera true cuando es fecha posterior a la que le pasamos
	 */
	public boolean isUpdated(Date oldDate) {
		// The timestamp must be a plist date element. Because after() is strict, an equal
		// timestamp counts as not updated.
		if (hashMap == null) return false;
		Date date = (Date) ((HashMap<String,Object>)hashMap.get("generalSettings")).get("timestamp");
		return date.after(oldDate);
	}
	
	/**
	 * Obtains the general settings
	 */
	public GeneralSettings parsePlistGeneral() throws ParseException {
		//Obtenemos los datos generales
		GeneralSettings generalSettings = new GeneralSettings();
		if (hashMap == null) throw new ParseException("Not a plist", 0);
		//Datos de generalSettings
		HashMap<String, ?> generalData = (HashMap<String, ?>) hashMap.get("generalSettings");
		// Each of these keys must map to a dictionary, since the readers access the map they
		// receive directly.
		generalSettings.setVersionSettings(readVersionSettings((HashMap<String, String>) generalData.get("version")));
		generalSettings.setGeneralConfig(readGeneralSection((HashMap<String,Object>)generalData.get("config")));
		generalSettings.setUpdateConfig(readGeneralSection((HashMap<String,Object>)generalData.get("configOverride")));
		generalSettings.setPubliConfig(readGeneralSection((HashMap<String,Object>)generalData.get("configPubli")));
		generalSettings.setAlertConfig(readGeneralSection((HashMap<String,Object>)generalData.get("configAlertas")));
		generalSettings.setTemplatesConfig(readGeneralSection((HashMap<String,Object>)generalData.get("templates")));
		return generalSettings;
	}
	
	/**
	 * Obtains the information about the version of the application 
	 */
	private VersionSettings readVersionSettings(HashMap<String,String> versionData) {
		// Values are stored as strings and converted here. A non-numeric or missing value throws
		// NumberFormatException.
		int versionNumber = Integer.valueOf(versionData.get("vesionCode"));
		int minVersionAskUpdate = Integer.valueOf(versionData.get("minVersionAskUpdate"));
		int minVersionForceUpdate = Integer.valueOf(versionData.get("minVersionForceUpdate"));
		String tagAlertas = versionData.get("tagAlertas");
		return new VersionSettings(versionNumber, minVersionAskUpdate, minVersionForceUpdate,tagAlertas);
	}

	/**
	 * url and timestamp are both optional. When present, timestamp must be a plist date element.
	 */
	private GeneralSection readGeneralSection(HashMap<String, ?> sectionData) throws ParseException {
		GeneralSection section = new GeneralSection();
		if (sectionData.containsKey("url")) {
			section.setUrl((String)sectionData.get("url"));
		}
		
		if (sectionData.containsKey("timestamp")) {
			Date timestamp = (Date) sectionData.get("timestamp");
			section.setTimestamp(timestamp);
		}
		return section;
	}

	
}
