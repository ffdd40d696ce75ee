/*
 * Holds one node of a section tree: display, tracking, advertising and sponsor fields plus an
 * ordered list of child sections. setId also picks an icon resource name for a fixed set of ids.
 * Each method that adds, removes or replaces children zeroes a cached count of available children,
 * and getNumAvailableSections rebuilds that count lazily from the list. Two methods clear the
 * default and default-pointer flags across the direct children.
 */
package com.raltenex.as.col.dao.model.general;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Section implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String id;
	private String parentId;
	private String name;
	private String bottomName;
	private String type;
	private String url;
	private boolean available;
	private boolean pendingRemove;
	/**
	 * Kept separate from defaultSectionPointer; removeDefualtPostion and
	 * removeDefualtPointerPostion each clear only their own flag on the children.
	 */
	private boolean defaultSection = false;
	private String omSection;
	private String omSubSection;
	private String omSubSubSection;
	private String omPageName;
	private String publiSectionHome;
	private String publiSectionDetail;
	
	/**
	 * Created empty by the constructor; setSubSections stores whatever list it is given, and
	 * getSubSections returns this same list, so edits made through it do not reset
	 * numAvailableSection.
	 */
	private ArrayList<Section> subSections;
	
	/**
	 * Cached count of available children in which zero means "not yet counted", so a section with
	 * no available children is recounted on every call.
	 */
	private int numAvailableSection;
	
	private String icon;
	private String defaultIcon;
	
	private boolean defaultSectionPointer = false;
	
	private String openBy = null;
    
	private boolean isAvailableSponsor = false;
    
    private String urlImageSponsor = null;
    
    private String urlSponsor = null;
    
    private Date sponsorExpirationDate = null;

    
	public Section(){
		this.defaultSection = false;
		this.subSections=new ArrayList<Section>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBottomName() {
		return bottomName;
	}

	public void setBottomName(String bottomName) {
		this.bottomName = bottomName;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	/**
	 * The id must be non-null, since equalsIgnoreCase is called on it. Matching ignores case, so
	 * "_FUTBOL" sets home_resultados_icn_futbol. An id outside the list leaves icon as it was, and
	 * a matched id overwrites any icon set earlier with setIcon.
	 */
	public void setId(String id) {
		this.id = id;
		if (id.equalsIgnoreCase("_frontpage")){
			icon="home_resultados_icn_home";
		}else if (id.equalsIgnoreCase("_searcher")){
			icon="home_resultados_icn_buscador";
		}else if (id.equalsIgnoreCase("_alert")){
			icon="home_resultados_icn_alertas";
		}else if (id.equalsIgnoreCase("_ashoy")){
			icon="home_resultados_icn_ashoy";
		}else if (id.equalsIgnoreCase("_astv")){
			icon="home_resultados_icn_astv";
		}else if (id.equalsIgnoreCase("_resultados")){
			icon="home_resultados_icn_resultados";
		}else if (id.equalsIgnoreCase("_opinion")){
			icon="home_resultados_icn_opinion";
		}else if (id.equalsIgnoreCase("_fotogalerias")){
			icon="home_resultados_icn_fotogaleria";
		}else if (id.equalsIgnoreCase("_futbol")){
			icon="home_resultados_icn_futbol";
		}else if (id.equalsIgnoreCase("_motor")){
			icon="home_resultados_icn_motor";
		}else if (id.equalsIgnoreCase("_baloncesto")){
			icon="home_resultados_icn_basket";
		}else if (id.equalsIgnoreCase("_tenis")){
			icon="home_resultados_icn_tenis";
		}else if (id.equalsIgnoreCase("_ciclismo")){
			icon="home_resultados_icn_ciclismo";
		}else if (id.equalsIgnoreCase("_masdeporte")){
			icon="home_resultados_icn_otrosdeportes";
		}else if (id.equalsIgnoreCase("_resultados_fichasyrumores")){
			icon="home_resultados_icn_fichajes";
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public boolean isPendingRemove() {
		return pendingRemove;
	}

	public void setPendingRemove(boolean pendingRemove) {
		this.pendingRemove = pendingRemove;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public boolean isDefaultSection() {
		return defaultSection;
	}

	public void setDefaultSection(boolean defaultSection) {
		this.defaultSection = defaultSection;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDefaultIcon() {
		return defaultIcon;
	}

	public void setDefaultIcon(String defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

	public String getOmSection() {
		return omSection;
	}

	public void setOmSection(String omSection) {
		this.omSection = omSection;
	}

	public String getOmSubSection() {
		return omSubSection;
	}

	public void setOmSubSection(String subSection) {
		this.omSubSection = subSection;
	}

	public String getOmSubSubSection() {
		return omSubSubSection;
	}

	public void setOmSubSubSection(String subSubSection) {
		this.omSubSubSection = subSubSection;
	}

	public String getOmPageName() {
		return omPageName;
	}

	public void setOmPageName(String omPageName) {
		this.omPageName = omPageName;
	}
	
	/**
	 * Returns a constant and does not depend on omPageName.
	 */
	public String getOmPageNameDetail(){
		return "detalle";
	}
	
	public String getPubliSectionHome() {
		return publiSectionHome;
	}

	public void setPubliSectionHome(String publiSectionHome) {
		this.publiSectionHome = publiSectionHome;
	}
	
	public String getPubliSectionDetail() {
		return publiSectionDetail;
	}

	public void setPubliSectionDetail(String publiSectionDetail) {
		this.publiSectionDetail = publiSectionDetail;
	}

	public ArrayList<Section> getSubSections() {
		return subSections;
	}
	
	/**
	 * An index outside 0..size-1 makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	public Section getSubSection(int position){
		return subSections.get(position);
	}

	public void setSubSections(ArrayList<Section> subSections) {
		this.subSections = subSections;
		numAvailableSection=0;
	}
	
	public void addSubSections(Section section){
		this.subSections.add(section);
		numAvailableSection=0;
	}

	/**
	 * section must be non-null because its id is logged first. A position at or past the end
	 * appends instead of throwing, so with 3 children position 7 lands at index 3. A negative
	 * position reaches add(position, ...) and throws.
	 */
	public void addSubSections(int position, Section section) {
		Log.d("UPDATING", "Se a\u00f1ade: "+section.getId());
		if (position>=subSections.size()){
			subSections.add(section);
		}else {
			subSections.add(position,section);
		}
		numAvailableSection=0;
	}
	
	/**
	 * Section does not override equals, so contains and remove compare by identity and drop only
	 * the first occurrence. The cache is reset only when something was actually removed.
	 */
	public void removeSubSections(Section section){
		if (subSections.contains(section)){
			Log.d("UPDATING", "Se elimina: "+section.getId());
			subSections.remove(section);
			numAvailableSection=0;
		}
	}

	public int getNumAvailableSections() {
		// With three children of which two are available, the first call counts 2, and later calls
		// return 2 without rescanning until a list change zeroes the cache. A child whose
		// available flag changes afterwards is not reflected until then.
		if (numAvailableSection==0 && subSections!=null){
			numAvailableSection=0;
			for (Section section:subSections){
				if (section.isAvailable()){
					numAvailableSection++;
				}
			}
		}
		return numAvailableSection;
	}

	public String getOpenBy() {
		return openBy;
	}

	public void setOpenBy(String openBy) {
		this.openBy = openBy;
	}

	/**
	 * Clears defaultSection on direct children only; this section's own flag and deeper levels are
	 * left untouched.
	 */
	public void removeDefualtPostion() {
		if(subSections != null && subSections.size() > 0){
			int len = subSections.size();
			for(int i=0; i<len;i++){
				subSections.get(i).setDefaultSection(false);
			}
		}	
	}
	
	/**
	 * Same walk as removeDefualtPostion, but it clears defaultSectionPointer.
	 */
	public void removeDefualtPointerPostion() {
		if(subSections != null && subSections.size() > 0){
			int len = subSections.size();
			for(int i=0; i<len;i++){
				subSections.get(i).setDefaultSectionPointer(false);
			}
		}	
		
	}

	public boolean isDefaultSectionPointer() {
		return defaultSectionPointer;
	}

	public void setDefaultSectionPointer(boolean defaultSectionPointer) {
		this.defaultSectionPointer = defaultSectionPointer;
	}


	public boolean isAvailableSponsor() {
		return isAvailableSponsor;
	}


	public void setAvailableSponsor(boolean isAvailableSponsor) {
		this.isAvailableSponsor = isAvailableSponsor;
	}


	public String getUrlImageSponsor() {
		return urlImageSponsor;
	}


	public void setUrlImageSponsor(String urlImageSponsor) {
		this.urlImageSponsor = urlImageSponsor;
	}


	public String getUrlSponsor() {
		return urlSponsor;
	}


	public void setUrlSponsor(String urlSponsor) {
		this.urlSponsor = urlSponsor;
	}


	public Date getSponsorExpirationDate() {
		return sponsorExpirationDate;
	}


	public void setSponsorExpirationDate(Date sponsorExpirationDate) {
		this.sponsorExpirationDate = sponsorExpirationDate;
	}

}
