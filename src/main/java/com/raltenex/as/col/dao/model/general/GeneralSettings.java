/*
 * Groups the app's settings objects: the ConfigSettings above, version, alert and ads settings,
 * plus five GeneralSection entries for general, update, ads, alert and template config. It only
 * stores references through getters and setters. It has no logic, so every field stays null until
 * its setter is called, and callers get the stored objects themselves.
 */
package com.raltenex.as.col.dao.model.general;

import com.raltenex.as.col.dao.model.ads.AdsSettings;
import com.raltenex.as.col.dao.model.alert.ConfigAlert;

public class GeneralSettings {
    
	/**
     * General configuration
     */
    private ConfigSettings config;
    private VersionSettings versionSettings;   
    private ConfigAlert alertSettings;
    private AdsSettings adsSettings;
    
    /**
     * The five GeneralSection fields are independent of one another and of the settings objects
     * above; nothing here links or checks them.
     */
    private GeneralSection generalConfig;
    private GeneralSection updateConfig;
    private GeneralSection publiConfig;
    private GeneralSection alertConfig;
    private GeneralSection templatesConfig;
	
    public VersionSettings getVersionSettings() {
		return versionSettings;
	}

	public void setVersionSettings(VersionSettings versionSettings) {
		this.versionSettings = versionSettings;
	}
    
	public GeneralSection getGeneralConfig() {
		return generalConfig;
	}

	public void setGeneralConfig(GeneralSection generalConfig) {
		this.generalConfig = generalConfig;
	}

	public GeneralSection getUpdateConfig() {
		return updateConfig;
	}

	public void setUpdateConfig(GeneralSection updateConfig) {
		this.updateConfig = updateConfig;
	}

	public GeneralSection getPubliConfig() {
		return publiConfig;
	}

	public void setPubliConfig(GeneralSection publiConfig) {
		this.publiConfig = publiConfig;
	}
	
	public GeneralSection getAlertConfig() {
		return alertConfig;
	}

	public void setAlertConfig(GeneralSection alertConfig) {
		this.alertConfig = alertConfig;
	}

	public GeneralSection getTemplatesConfig() {
		return templatesConfig;
	}

	public void setTemplatesConfig(GeneralSection templatesConfig) {
		this.templatesConfig = templatesConfig;
	}

	public AdsSettings getAdsSettings() {
		return adsSettings;
	}

	public void setAdsSettings(AdsSettings adsSettings) {
		this.adsSettings = adsSettings;
	}

	public ConfigSettings getConfig() {
		return config;
	}

	public void setConfig(ConfigSettings config) {
		this.config = config;
	}

	public ConfigAlert getAlertSettings() {
		return alertSettings;
	}

	public void setAlertSettings(ConfigAlert alertSettings) {
		this.alertSettings = alertSettings;
	}
}
