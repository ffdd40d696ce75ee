/*
 * Gathers, in one serializable bean, the fields an event record may need. These are common data
 * such as competition, phase, date and state, per-side player lists and markers, Gol and Tarjeta
 * lists, TenisSet entries, and two TestGP sessions with lap counters. The class fills no field
 * itself: collections and objects start null and ints start at 0, so a reader must check for null
 * before iterating. Setters keep the reference they are given and getters hand it back, so lists
 * and maps are shared with callers rather than copied.
 */
package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Match implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sport;
	private String competition;
	private String competitionNorm;
	private String fase;
	private String faseName;
	private String numberDay;
	private String country;
	private String date;
	/**
	 * state is text and stateCode is an int. They are set independently, so nothing here keeps
	 * them in agreement.
	 */
	private String state;
	private int stateCode;
	private String place;
	private String referee;
	private String dataLink;
	private ArrayList<MatchPlayer> localPlayers;
	private ArrayList<MatchPlayer> awayPlayers;
	/**
	 * The int markers and their string forms below are separate fields, and setting one never
	 * updates the other. For example, setLocalTeamMarker(2) leaves localTeamMarkerString as it
	 * was.
	 */
	private int localTeamMarker;
	private int awayTeamMarker;
	private String localTeamMarkerString;
	private String awayTeamMarkerString;
	private ArrayList<String> televisiones;
	/**
	 * Both keys and values are strings. HashMap gives no iteration order, so callers that list
	 * these entries get no fixed order.
	 */
	private HashMap<String, String> referencias;
	/**
	 * Each Gol carries its own teamSide, so one list covers both sides, unlike localPlayers and
	 * awayPlayers.
	 */
	private ArrayList<Gol> goles;
	/**
	 * Both lists hold the same Tarjeta type, so the list an entry sits in is the only thing that
	 * tells the two kinds apart.
	 */
	private ArrayList<Tarjeta> tarjetasAmarillas;
	private ArrayList<Tarjeta> tarjetasRojas;
	/**
	 * Each TenisSet holds one pair of side values as strings. The position in this list is the
	 * only ordering they have.
	 */
	private ArrayList<TenisSet> currentSets;
	private String currentIdTest;
	/**
	 * race and quaRace share the TestGP type, so the field chosen is what distinguishes the two
	 * sessions.
	 */
	private TestGP race;
	private TestGP quaRace;
	/**
	 * currentLap and totalLap are independent ints, with no check that currentLap stays within 0
	 * to totalLap. Both read 0 when unset.
	 */
	private int currentLap;
	private int totalLap;

	public String getSport() {
		return sport;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public String getCompetition() {
		return competition;
	}

	public void setCompetition(String competition) {
		this.competition = competition;
	}

	public String getCompetitionNorm() {
		return competitionNorm;
	}

	public void setCompetitionNorm(String competitionNorm) {
		this.competitionNorm = competitionNorm;
	}

	public String getFase() {
		return fase;
	}

	public void setFase(String fase) {
		this.fase = fase;
	}

	public String getFaseName() {
		return faseName;
	}

	public void setFaseName(String faseName) {
		this.faseName = faseName;
	}

	public String getNumberDay() {
		return numberDay;
	}

	public void setNumberDay(String numberDay) {
		this.numberDay = numberDay;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getReferee() {
		return referee;
	}

	public void setReferee(String referee) {
		this.referee = referee;
	}

	public String getDataLink() {
		return dataLink;
	}

	public void setDataLink(String dataLink) {
		this.dataLink = dataLink;
	}

	public ArrayList<MatchPlayer> getLocalPlayers() {
		return localPlayers;
	}

	public void setLocalPlayers(ArrayList<MatchPlayer> localPlayers) {
		this.localPlayers = localPlayers;
	}

	public ArrayList<MatchPlayer> getAwayPlayers() {
		return awayPlayers;
	}

	public void setAwayPlayers(ArrayList<MatchPlayer> awayPlayers) {
		this.awayPlayers = awayPlayers;
	}

	public int getLocalTeamMarker() {
		return localTeamMarker;
	}

	public void setLocalTeamMarker(int localTeamMarker) {
		this.localTeamMarker = localTeamMarker;
	}

	public int getAwayTeamMarker() {
		return awayTeamMarker;
	}

	public void setAwayTeamMarker(int awayTeamMarker) {
		this.awayTeamMarker = awayTeamMarker;
	}

	public String getLocalTeamMarkerString() {
		return localTeamMarkerString;
	}

	public void setLocalTeamMarkerString(String localTeamMarkerString) {
		this.localTeamMarkerString = localTeamMarkerString;
	}

	public String getAwayTeamMarkerString() {
		return awayTeamMarkerString;
	}

	public void setAwayTeamMarkerString(String awayTeamMarkerString) {
		this.awayTeamMarkerString = awayTeamMarkerString;
	}

	public ArrayList<String> getTelevisiones() {
		return televisiones;
	}

	public void setTelevisiones(ArrayList<String> televisiones) {
		this.televisiones = televisiones;
	}

	public HashMap<String, String> getReferencias() {
		return referencias;
	}

	public void setReferencias(HashMap<String, String> referencias) {
		this.referencias = referencias;
	}

	public ArrayList<Gol> getGoles() {
		return goles;
	}

	public void setGoles(ArrayList<Gol> goles) {
		this.goles = goles;
	}

	public ArrayList<Tarjeta> getTarjetasAmarillas() {
		return tarjetasAmarillas;
	}

	public void setTarjetasAmarillas(ArrayList<Tarjeta> tarjetasAmarillas) {
		this.tarjetasAmarillas = tarjetasAmarillas;
	}

	public ArrayList<Tarjeta> getTarjetasRojas() {
		return tarjetasRojas;
	}

	public void setTarjetasRojas(ArrayList<Tarjeta> tarjetasRojas) {
		this.tarjetasRojas = tarjetasRojas;
	}

	public ArrayList<TenisSet> getCurrentSets() {
		return currentSets;
	}

	public void setCurrentSets(ArrayList<TenisSet> currentSets) {
		this.currentSets = currentSets;
	}

	public String getCurrentIdTest() {
		return currentIdTest;
	}

	public void setCurrentIdTest(String currentIdTest) {
		this.currentIdTest = currentIdTest;
	}

	public TestGP getRace() {
		return race;
	}

	public void setRace(TestGP race) {
		this.race = race;
	}

	public TestGP getQuaRace() {
		return quaRace;
	}

	public void setQuaRace(TestGP quaRace) {
		this.quaRace = quaRace;
	}

	public int getCurrentLap() {
		return currentLap;
	}

	public void setCurrentLap(int currentLap) {
		this.currentLap = currentLap;
	}

	public int getTotalLap() {
		return totalLap;
	}

	public void setTotalLap(int totalLap) {
		this.totalLap = totalLap;
	}
}
