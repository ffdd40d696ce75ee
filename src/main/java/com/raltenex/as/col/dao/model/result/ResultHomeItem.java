/*
 * Carries one result row as plain mutable properties: sport, type, state, timing and competition
 * fields, then parallel groups for a local, an away and a third team, each with id, name and
 * abbreviation. Only the local and away groups also hold two marker strings and a list of
 * ResultTennisSet entries. Every field has a getter and a setter that pass the value through
 * unchanged, with no validation. The tv list is the only field created up front, so addTv works on
 * a fresh instance. The class is Serializable and so is ResultTennisSet, so the set lists travel
 * with the object.
 */
package com.raltenex.as.col.dao.model.result;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultHomeItem implements Serializable {
	/**
	 * Fixed stream id. Changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int idSport;
	private String sportName;
	private String type;
	/**
	 * The date is held as an int while day is a separate String. Nothing here keeps the two
	 * consistent; each is set on its own.
	 */
	private int date;
	private String state;
	private String url;
	private String ws;
	private String day;
	private String description;
	/**
	 * An int, so it reads 0 when never set rather than null.
	 */
	private int numberDay;
	private String descriptionDay;
	private String competitionName;
	private String norm_competition_name;
	private String temporada;
	private String fase;
	private String grupo;
	private String localTeamId;
	private String localTeamName;
	private String localTeamAbrev;
	private String localTeamMarker;
	private String localTeamAuxMarker;
	/**
	 * Stays null until setSetsTenisArrayHome is called, so getSetsTenisArrayHome can return null
	 * on a fresh instance.
	 */
	private ArrayList<ResultTennisSet> setsTenisArrayHome;
	private String awayTeamId;
	private String awayTeamName;
	private String awayTeamAbrev;
	private String awayTeamMarker;
	private String awayTeamAuxMarker;
	/**
	 * Like the home list, this is null until its setter runs and is stored as given, not copied
	 * here.
	 */
	private ArrayList<ResultTennisSet> setsTenisArrayAway;
	private String thirdTeamId;
	private String thirdTeamName;
	private String thirdTeamAbrev;
	/**
	 * Created empty so addTv can append without a prior setTvs call.
	 */
	private ArrayList<String> tvs = new ArrayList<String>();

	public int getIdSport() {
		return idSport;
	}

	public void setIdSport(int idSport) {
		this.idSport = idSport;
	}

	public String getSportName() {
		return sportName;
	}

	public void setSportName(String sportName) {
		this.sportName = sportName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWs() {
		return ws;
	}

	public void setWs(String ws) {
		this.ws = ws;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getNumberDay() {
		return numberDay;
	}

	public void setNumberDay(int numberDay) {
		this.numberDay = numberDay;
	}

	public String getDescriptionDay() {
		return descriptionDay;
	}

	public void setDescriptionDay(String descriptionDay) {
		this.descriptionDay = descriptionDay;
	}

	public String getCompetitionName() {
		return competitionName;
	}

	public void setCompetitionName(String competitionName) {
		this.competitionName = competitionName;
	}

	public String getNorm_competition_name() {
		return norm_competition_name;
	}

	public void setNorm_competition_name(String norm_competition_name) {
		this.norm_competition_name = norm_competition_name;
	}

	public String getTemporada() {
		return temporada;
	}

	public void setTemporada(String temporada) {
		this.temporada = temporada;
	}

	public String getFase() {
		return fase;
	}

	public void setFase(String fase) {
		this.fase = fase;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

	public String getLocalTeamId() {
		return localTeamId;
	}

	public void setLocalTeamId(String localTeamId) {
		this.localTeamId = localTeamId;
	}

	public String getLocalTeamName() {
		return localTeamName;
	}

	public void setLocalTeamName(String localTeamName) {
		this.localTeamName = localTeamName;
	}

	public String getLocalTeamAbrev() {
		return localTeamAbrev;
	}

	public void setLocalTeamAbrev(String localTeamAbrev) {
		this.localTeamAbrev = localTeamAbrev;
	}

	public String getLocalTeamMarker() {
		return localTeamMarker;
	}

	public void setLocalTeamMarker(String localTeamMarker) {
		this.localTeamMarker = localTeamMarker;
	}

	public String getLocalTeamAuxMarker() {
		return localTeamAuxMarker;
	}

	public void setLocalTeamAuxMarker(String localTeamAuxMarker) {
		this.localTeamAuxMarker = localTeamAuxMarker;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this item.
	 */
	public ArrayList<ResultTennisSet> getSetsTenisArrayHome() {
		return setsTenisArrayHome;
	}

	public void setSetsTenisArrayHome(ArrayList<ResultTennisSet> setsTenisArrayHome) {
		this.setsTenisArrayHome = setsTenisArrayHome;
	}

	public String getAwayTeamId() {
		return awayTeamId;
	}

	public void setAwayTeamId(String awayTeamId) {
		this.awayTeamId = awayTeamId;
	}

	public String getAwayTeamName() {
		return awayTeamName;
	}

	public void setAwayTeamName(String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}

	public String getAwayTeamAbrev() {
		return awayTeamAbrev;
	}

	public void setAwayTeamAbrev(String awayTeamAbrev) {
		this.awayTeamAbrev = awayTeamAbrev;
	}

	public String getAwayTeamMarker() {
		return awayTeamMarker;
	}

	public void setAwayTeamMarker(String awayTeamMarker) {
		this.awayTeamMarker = awayTeamMarker;
	}

	public String getAwayTeamAuxMarker() {
		return awayTeamAuxMarker;
	}

	public void setAwayTeamAuxMarker(String awayTeamAuxMarker) {
		this.awayTeamAuxMarker = awayTeamAuxMarker;
	}

	public ArrayList<ResultTennisSet> getSetsTenisArrayAway() {
		return setsTenisArrayAway;
	}

	public void setSetsTenisArrayAway(ArrayList<ResultTennisSet> setsTenisArrayAway) {
		this.setsTenisArrayAway = setsTenisArrayAway;
	}

	public String getThirdTeamId() {
		return thirdTeamId;
	}

	public void setThirdTeamId(String thirdTeamId) {
		this.thirdTeamId = thirdTeamId;
	}

	public String getThirdTeamName() {
		return thirdTeamName;
	}

	public void setThirdTeamName(String thirdTeamName) {
		this.thirdTeamName = thirdTeamName;
	}

	public String getThirdTeamAbrev() {
		return thirdTeamAbrev;
	}

	public void setThirdTeamAbrev(String thirdTeamAbrev) {
		this.thirdTeamAbrev = thirdTeamAbrev;
	}

	/**
	 * Returns the live list that addTv appends to, not a snapshot.
	 */
	public ArrayList<String> getTvs() {
		return tvs;
	}

	/**
	 * Replaces the list reference. After setTvs(null), a later addTv call throws
	 * NullPointerException.
	 */
	public void setTvs(ArrayList<String> tvs) {
		this.tvs = tvs;
	}

	/**
	 * Appends in call order. Duplicates and null entries are kept as given.
	 */
	public void addTv(String tv) {
		tvs.add(tv);
	}
}
