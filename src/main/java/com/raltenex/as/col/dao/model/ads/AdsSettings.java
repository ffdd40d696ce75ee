/*
 * Holds ad configuration as mutable state: a path prefix, a sponsor list, atrappo slider settings,
 * native ad settings, and two maps keyed by ad key for medium rectangle ads. One map records
 * whether a key is enabled, and the other holds that key's ads, filled either as a whole list or
 * one ad at a time. The list lookups return ads only when the key is also registered in the
 * enabled map, so a key should be put in both maps before it is queried.
 */
package com.raltenex.as.col.dao.model.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AdsSettings {

    private String prefix;
    private ArrayList<SponsorSettings> sponsorArray = new ArrayList<SponsorSettings>();

    private String atrappo_url = null;
    private Boolean atrappo_enable = false;
    private Boolean atrappo_slider_available = false;
    private int atrappo_position = -1;

    //Native ads
    private Boolean taptap_native_ads_enable = false;
    /**
     * -1 is the value the position falls back to when native ads are marked unavailable.
     */
    private int taptap_native_ads_position = -1;
    private Boolean taptap_nativeAds_available = false;

    //Medium rectangle ads
    private HashMap<String, Boolean> asPBS_MedRect_AdsEnabledDict = new HashMap<String, Boolean>();
    private HashMap<String,ArrayList<AS_IABMediumRectangleObject>> asPBS_MedRect_AdsDict = new HashMap<String, ArrayList<AS_IABMediumRectangleObject>>();


    /**
     * Sets the native ad and medium rectangle fields to the same defaults as their declarations;
     * the prefix, the sponsor list and the other atrappo fields keep their declared values.
     */
    public AdsSettings() {
        atrappo_url = null;
        taptap_native_ads_enable = false;
        taptap_native_ads_position = -1;
        taptap_nativeAds_available = false;
        asPBS_MedRect_AdsEnabledDict = new HashMap<String, Boolean>();
        asPBS_MedRect_AdsDict = new HashMap<String,ArrayList<AS_IABMediumRectangleObject>>();
    }

    public Boolean getAtrappo_enable() {
        return atrappo_enable;
    }

    public void setAtrappo_enable(Boolean atrappo_enable) {
        this.atrappo_enable = atrappo_enable;
    }

    public int getAtrappo_position() {
        return atrappo_position;
    }

    public void setAtrappo_position(int atrappo_position) {
        this.atrappo_position = atrappo_position;
    }

    public String getAtrappo_url() {
        return atrappo_url;
    }

    public void setAtrappo_url(String atrappo_url) {
        this.atrappo_url = atrappo_url;
    }

    public Boolean getAtrappo_slider_available() {
        return atrappo_slider_available;
    }

    public void setAtrappo_slider_available(Boolean atrappo_slider_available) {
        this.atrappo_slider_available = atrappo_slider_available;
    }

    public Boolean getTaptap_native_ads_enable() {
        return taptap_native_ads_enable;
    }

    public void setTaptap_native_ads_enable(Boolean taptap_native_ads_enable) {
        this.taptap_native_ads_enable = taptap_native_ads_enable;
    }

    public int getTaptap_native_ads_position() {
        return taptap_native_ads_position;
    }

    public void setTaptap_native_ads_position(int taptap_native_ads_position) {
        this.taptap_native_ads_position = taptap_native_ads_position;
    }

    public Boolean getTaptap_nativeAds_available() {
        return taptap_nativeAds_available;
    }

    /**
     * Marking native ads unavailable also resets the position to -1, so no earlier slot is kept;
     * marking them available leaves the position unchanged.
     */
    public void setTaptap_nativeAds_available(Boolean taptap_nativeAds_available) {
        this.taptap_nativeAds_available = taptap_nativeAds_available;
        if (!taptap_nativeAds_available){
            //reset native ads position
            setTaptap_native_ads_position(-1);
        }
    }

    public void addAsPBS_MedRect_AdsEnabledDict(String adKey, boolean enabled) {
        asPBS_MedRect_AdsEnabledDict.put(adKey, enabled);
    }

    /**
     * True only when the key is present and mapped to true; an empty map or a missing key gives
     * false.
     */
    public boolean isAsPBS_MedRect_AdsEnabled(String adKey) {

        return (asPBS_MedRect_AdsEnabledDict != null && asPBS_MedRect_AdsEnabledDict.size() > 0 &&
                asPBS_MedRect_AdsEnabledDict.containsKey(adKey) && asPBS_MedRect_AdsEnabledDict.get(adKey));
    }

    /**
     * Replaces any list already stored under the key, and the map keeps the caller's list itself,
     * so later single-ad adds append to that same list.
     */
    public void addAsPBS_MedRect_AdsDict(String adKey, ArrayList<AS_IABMediumRectangleObject> ads) {
        asPBS_MedRect_AdsDict.put(adKey, ads);
    }

    /**
     * Creates the list for a new key on first use, so ads can be added one at a time without
     * registering the key first.
     */
    public void addAsPBS_MedRect_AdsDict(String adKey, AS_IABMediumRectangleObject ad) {
        if (!asPBS_MedRect_AdsDict.containsKey(adKey)) {
            asPBS_MedRect_AdsDict.put(adKey, new ArrayList<AS_IABMediumRectangleObject>());
        }
        asPBS_MedRect_AdsDict.get(adKey).add(ad);
    }

    /**
     * Returns the list only if the key also appears in the enabled map, whatever its enabled
     * value; otherwise null, even when ads are stored under the key.
     */
    public ArrayList<AS_IABMediumRectangleObject> getAsPBS_MedRect_AdsDict(String adKey) {

        return (asPBS_MedRect_AdsEnabledDict != null && asPBS_MedRect_AdsEnabledDict.containsKey(adKey) &&
                asPBS_MedRect_AdsDict != null && asPBS_MedRect_AdsDict.containsKey(adKey)) ?
                asPBS_MedRect_AdsDict.get(adKey) : null;
    }


    /**
     * Counts the key's ads whose block id equals blockKey ignoring case; gives 0 when the lookup
     * yields no list, and blockKey must not be null.
     */
    public int getNumAsPBS_MedRect_AdsDictInBlock(String adKey, String blockKey) {

        int num = 0;

        ArrayList<AS_IABMediumRectangleObject> ads = getAsPBS_MedRect_AdsDict(adKey);
        if (ads != null && ads.size() > 0) {
            for (AS_IABMediumRectangleObject ad : ads) {
                if (blockKey.equalsIgnoreCase(ad.getBlockId())) {
                    num++;
                }
            }
        }

        return num;
    }


    /**
     * Returns the first ad whose ad unit name matches ignoring case, or null when none matches or
     * the key is not in the enabled map.
     */
    public AS_IABMediumRectangleObject getAsPBS_MedRect_AdsFromAdUnit(String adKey, String adUnit) {

        AS_IABMediumRectangleObject found = null;

        ArrayList<AS_IABMediumRectangleObject> ads = getAsPBS_MedRect_AdsDict(adKey);

        if (ads != null && ads.size() > 0) {
            for (AS_IABMediumRectangleObject ad : ads) {
                if (adUnit.equalsIgnoreCase(ad.getAdUnitName())) {
                    found = ad;
                    break;
                }
            }
        }

        return found;
    }

    /**
     * Unlike the lookups above, counts straight from the ads map without checking the enabled map.
     */
    public int getAsPBS_MedRect_AdsDictCount(String adKey) {
        int count = 0;
        if(asPBS_MedRect_AdsDict.containsKey(adKey)) {
            count = asPBS_MedRect_AdsDict.get(adKey).size();
        }
        return count;
    }


    /**
     * Adds a leading slash when it is missing: ads gives /ads, /ads stays /ads, and null stays
     * null.
     */
    public String getPrefix() {
        return (prefix != null && prefix.startsWith("/"))?prefix:(prefix != null)?"/" + prefix:null;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public ArrayList<SponsorSettings> getSponsorArray() {
        return sponsorArray;
    }

    /**
     * Does nothing if the list was replaced with null through setSponsorArray.
     */
    public void addSponsorSettings(SponsorSettings sponsorSettings) {
        if (sponsorArray != null) {
            sponsorArray.add(sponsorSettings);
        }
    }

    public void setSponsorArray(ArrayList<SponsorSettings> sponsorArray) {
        this.sponsorArray = sponsorArray;
    }
}
