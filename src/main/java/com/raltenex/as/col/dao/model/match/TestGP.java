/*
 * Describes one session stored in Match as race or quaRace. It holds a testType string, an int
 * state, a date, a group of weather fields and a string map, all through plain accessors.
 */
package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;
import java.util.HashMap;

public class TestGP implements Serializable {
	private static final long serialVersionUID = 1L;

	private String testType;
	/**
	 * This is a single int, whereas Match keeps both a text state and an int stateCode.
	 */
	private int state;
	private String date;
	/**
	 * Weather is split into text fields (weather, weatherTemp, weatherCircuit) and int fields
	 * (weatherIcon, weatherCode, weatherCircuitCode). Each is set separately, so nothing keeps a
	 * text and its code in agreement, and the ints read 0 when unset.
	 */
	private String weather;
	private int weatherIcon;
	private int weatherCode;
	/**
	 * Being a string, any unit or sign in the value is kept as given.
	 */
	private String weatherTemp;
	private String weatherCircuit;
	private int weatherCircuitCode;
	/**
	 * Has the same key and value types as Match.referencias but is a separate field. Filling one
	 * does not fill the other, unless a caller passes the same instance to both setters, which
	 * then share it.
	 */
	private HashMap<String, String> referencias;

	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public int getWeatherIcon() {
		return weatherIcon;
	}

	public void setWeatherIcon(int weatherIcon) {
		this.weatherIcon = weatherIcon;
	}

	public int getWeatherCode() {
		return weatherCode;
	}

	public void setWeatherCode(int weatherCode) {
		this.weatherCode = weatherCode;
	}

	public String getWeatherTemp() {
		return weatherTemp;
	}

	public void setWeatherTemp(String weatherTemp) {
		this.weatherTemp = weatherTemp;
	}

	public String getWeatherCircuit() {
		return weatherCircuit;
	}

	public void setWeatherCircuit(String weatherCircuit) {
		this.weatherCircuit = weatherCircuit;
	}

	public int getWeatherCircuitCode() {
		return weatherCircuitCode;
	}

	public void setWeatherCircuitCode(int weatherCircuitCode) {
		this.weatherCircuitCode = weatherCircuitCode;
	}

	public HashMap<String, String> getReferencias() {
		return referencias;
	}

	public void setReferencias(HashMap<String, String> referencias) {
		this.referencias = referencias;
	}
}
