/*
 * Holds alert configuration: old and new version strings, a news block and a sports block. The
 * search methods walk the sports block's items, then each item's groupings, recursing into nested
 * groupings until an entity name matches ignoring case. blockSports must be set before any of them
 * is called.
 */
package com.raltenex.as.col.dao.model.alert;

public class ConfigAlert {
	
	private String oldVersion;
	private String newVersion;
	private NotificationNewsBloq blockNews;
	private NotificationSportsBloq blockSports;
	
	public String getOldVersion() {
		return oldVersion;
	}
	public void setOldVersion(String oldVersion) {
		this.oldVersion = oldVersion;
	}
	public String getNewVersion() {
		return newVersion;
	}
	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}
	public NotificationNewsBloq getBlockNews() {
		return blockNews;
	}
	public void setBlockNews(NotificationNewsBloq blockNews) {
		this.blockNews = blockNews;
	}
	public NotificationSportsBloq getBlockSports() {
		return blockSports;
	}
	public void setBlockSports(NotificationSportsBloq blockSports) {
		this.blockSports = blockSports;
	}
	/**
	 * Returns the first sports item whose name matches ignoring case, or null.
	 */
	public NotificationSportItem getBlockSport(String notificationName) {
		for(NotificationSportItem item: blockSports.getItems()){
			if(item.getName().equalsIgnoreCase(notificationName)){
				return item;
			}
		}
		return null;
	}
	public Entidad findEntidad(String entidadName) {
		Entidad ent = null;
		for(NotificationSportItem block: blockSports.getItems()){
			for(Agrupacion agrupacion: block.getAgrupaciones()){
				ent = findEntidad(agrupacion, entidadName);
				if(ent != null){
					return ent;
				}
			}
		}
		return ent;
	}
	
	/**
	 * Same walk as findEntidad, but returns the sports item that holds the matching entity.
	 */
	public NotificationSportItem findBloq(String entidadName) {
		
		for(NotificationSportItem block: blockSports.getItems()){
			for(Agrupacion agrupacion: block.getAgrupaciones()){
				if(findEntidad( agrupacion, entidadName)!= null){
					return block;
				}
			}
		}
		return null;
	}

	/**
	 * Simple groupings are scanned directly; any other grouping is treated as complex and searched
	 * depth first, so the first match in list order wins.
	 */
	private Entidad findEntidad(Agrupacion agrupacion, String entidadName) {
		if(agrupacion instanceof AgrupacionSimple){
			for(Entidad ent: ((AgrupacionSimple)agrupacion).getEntidades()){
				if(ent.getName().equalsIgnoreCase(entidadName)){
					return ent;
				}
			}
		} else {
			for(Agrupacion agrup: ((AgrupacionComplex)agrupacion).getAgrupaciones()){
				Entidad ent = findEntidad(agrup,entidadName);
				if(ent != null){
					return ent;
				}
			}
		}
		return null;
	}
	

}
