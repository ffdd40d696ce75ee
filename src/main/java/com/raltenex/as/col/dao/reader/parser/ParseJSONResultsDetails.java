/*
 * Parses the match-detail documents: scoreboard, live commentary, statistics, line-up, player
 * ratings and race standings. Each public method takes the raw text, builds model objects through
 * private helpers, and on JSONException logs under TAG and returns null, so callers test for null
 * instead of catching. Reading is lenient: getObjects turns a missing array into an empty list,
 * getMap turns a missing object into an empty map, and getString turns a missing or null field
 * into null. For the object-based documents, a bare {} therefore still yields a mostly empty,
 * non-null result. No state is kept between calls.
 */
package com.raltenex.as.col.dao.reader.parser;

import android.util.Log;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.match.GameSystem;
import com.raltenex.as.col.dao.model.match.Gol;
import com.raltenex.as.col.dao.model.match.ItemClasification;
import com.raltenex.as.col.dao.model.match.ItemDirecto;
import com.raltenex.as.col.dao.model.match.Match;
import com.raltenex.as.col.dao.model.match.MatchPlayer;
import com.raltenex.as.col.dao.model.match.PlayerOnField;
import com.raltenex.as.col.dao.model.match.Spade;
import com.raltenex.as.col.dao.model.match.SpadeInfo;
import com.raltenex.as.col.dao.model.match.StatsFromMatch;
import com.raltenex.as.col.dao.model.match.StatsInfo;
import com.raltenex.as.col.dao.model.match.StatsPlayer;
import com.raltenex.as.col.dao.model.match.Tarjeta;
import com.raltenex.as.col.dao.model.match.TenisSet;
import com.raltenex.as.col.dao.model.match.TestGP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/*
 * Parsea los JSON del detalle de un partido: marcador, directo, estadisticas, plantilla, picas y
 * clasificacion. Cada metodo devuelve null si el JSON no es valido.
 */
public class ParseJSONResultsDetails {

	/**
	 * Log tag used by every parse-failure message below.
	 */
	private static final String TAG = "PARSEJSONRESULTSDETAILS";

	public ParseJSONResultsDetails() {
	}

	/*
	 * Marcador del partido (marcador.js2). Las listas quedan vacias, nunca null.
	 */
	public Match parseMatch(String strFileContents) {
		try {
			// The document must be a JSON object, but no field in it is required. A failure comes
			// from a non-object document or from an array entry that is not an object.
			JSONObject json = new JSONObject(strFileContents);
			Match match = new Match();
			match.setSport(getString(json, "sport"));
			match.setCompetition(getString(json, "competition"));
			match.setCompetitionNorm(getString(json, "competitionNorm"));
			match.setFase(getString(json, "fase"));
			match.setFaseName(getString(json, "faseName"));
			match.setNumberDay(getString(json, "numberDay"));
			match.setCountry(getString(json, "country"));
			match.setDate(getString(json, "date"));
			match.setState(getString(json, "state"));
			// Numeric fields use optInt, so an absent stateCode, marker or lap count reads 0, not
			// -1 as in ParseJSONFase. A numeric string such as "2" is read as 2.
			match.setStateCode(json.optInt("stateCode"));
			match.setPlace(getString(json, "place"));
			match.setReferee(getString(json, "referee"));
			match.setDataLink(getString(json, "dataLink"));
			match.setLocalTeamMarker(json.optInt("localTeamMarker"));
			match.setAwayTeamMarker(json.optInt("awayTeamMarker"));
			match.setLocalTeamMarkerString(getString(json, "localTeamMarkerString"));
			match.setAwayTeamMarkerString(getString(json, "awayTeamMarkerString"));
			match.setCurrentIdTest(getString(json, "currentIdTest"));
			match.setCurrentLap(json.optInt("currentLap"));
			match.setTotalLap(json.optInt("totalLap"));
			// An absent "referencias" gives an empty map; an absent race or quaRace gives null
			// through parseTest.
			match.setReferencias(getMap(json.optJSONObject("referencias")));
			match.setRace(parseTest(json.optJSONObject("race")));
			match.setQuaRace(parseTest(json.optJSONObject("quaRace")));

			// Each list starts empty, so an absent array leaves its list empty on the Match, never
			// null.
			ArrayList<MatchPlayer> localPlayers = new ArrayList<MatchPlayer>();
			ArrayList<MatchPlayer> awayPlayers = new ArrayList<MatchPlayer>();
			ArrayList<String> televisiones = new ArrayList<String>();
			ArrayList<Gol> goles = new ArrayList<Gol>();
			ArrayList<Tarjeta> amarillas = new ArrayList<Tarjeta>();
			ArrayList<Tarjeta> rojas = new ArrayList<Tarjeta>();
			ArrayList<TenisSet> sets = new ArrayList<TenisSet>();
			for (JSONObject item : getObjects(json, "localPlayers")) {
				localPlayers.add(parsePlayer(item));
			}
			for (JSONObject item : getObjects(json, "awayPlayers")) {
				awayPlayers.add(parsePlayer(item));
			}
			JSONArray jsonTvs = json.optJSONArray("televisiones");
			for (int i = 0; jsonTvs != null && i < jsonTvs.length(); i++) {
				televisiones.add(jsonTvs.getString(i));
			}
			for (JSONObject item : getObjects(json, "goles")) {
				Gol gol = new Gol();
				// A goal without "min" gets minute 0; player and side become "".
				gol.setMin(item.optInt("min"));
				gol.setPlayer(item.optString("player"));
				gol.setTeamSide(item.optString("teamSide"));
				goles.add(gol);
			}
			for (JSONObject item : getObjects(json, "tarjetasAmarillas")) {
				amarillas.add(parseTarjeta(item));
			}
			for (JSONObject item : getObjects(json, "tarjetasRojas")) {
				rojas.add(parseTarjeta(item));
			}
			for (JSONObject item : getObjects(json, "currentSets")) {
				TenisSet set = new TenisSet();
				// Set scores are kept as text, so the values are never parsed as numbers.
				set.setLocalValue(item.optString("localValue"));
				set.setAwayValue(item.optString("awayValue"));
				sets.add(set);
			}
			match.setLocalPlayers(localPlayers);
			match.setAwayPlayers(awayPlayers);
			match.setTelevisiones(televisiones);
			match.setGoles(goles);
			match.setTarjetasAmarillas(amarillas);
			match.setTarjetasRojas(rojas);
			match.setCurrentSets(sets);
			return match;
		} catch (JSONException e) {
			Log.e(TAG, "Error al parsear el marcador: " + e.getMessage());
			return null;
		}
	}

	/*
	 * Directo: lista de comentarios. Sin minuto, min vale -1.
	 */
	public ArrayList<ItemDirecto> parseDirecto(String strFileContents) {
		try {
			// The document must be a top-level array; an object such as {} throws JSONException
			// and returns null.
			JSONArray json = new JSONArray(strFileContents);
			ArrayList<ItemDirecto> items = new ArrayList<ItemDirecto>();
			for (int i = 0; i < json.length(); i++) {
				JSONObject item = json.getJSONObject(i);
				ItemDirecto directo = new ItemDirecto();
				directo.setMin(item.optInt("min", -1));
				// Seconds and both goal counts default to 0; every text field defaults to "".
				directo.setSeg(item.optInt("seg"));
				directo.setTipo(item.optString("tipo"));
				directo.setTexto(item.optString("texto"));
				directo.setIcon(item.optString("icon"));
				directo.setPart(item.optString("part"));
				directo.setPointsLocal(item.optString("pointsLocal"));
				directo.setPointsAway(item.optString("pointsAway"));
				directo.setAcc(item.optString("acc"));
				directo.setGolLocal(item.optInt("golLocal"));
				directo.setGolAway(item.optInt("golAway"));
				directo.setMarca(item.optString("marca"));
				items.add(directo);
			}
			return items;
		} catch (JSONException e) {
			Log.e(TAG, "Error al parsear el directo: " + e.getMessage());
			return null;
		}
	}

	/*
	 * Estadisticas del partido y, en baloncesto, de cada jugador.
	 */
	public StatsFromMatch parseStats(String strFileContents) {
		try {
			// An object document with no arrays gives empty statistics and empty player lists.
			JSONObject json = new JSONObject(strFileContents);
			StatsFromMatch stats = new StatsFromMatch();
			ArrayList<StatsInfo> statsInfo = new ArrayList<StatsInfo>();
			for (JSONObject item : getObjects(json, "statsInfo")) {
				StatsInfo info = new StatsInfo();
				info.setName(item.optString("name"));
				info.setLocalValue(item.optString("localValue"));
				info.setAwayValue(item.optString("awayValue"));
				statsInfo.add(info);
			}
			stats.setStatsInfo(statsInfo);
			// Each team's player list is empty when its key is absent.
			stats.setStatsPlayersLocal(parseStatsPlayers(json, "statsPlayersLocal"));
			stats.setStatsPlayersAway(parseStatsPlayers(json, "statsPlayersAway"));
			return stats;
		} catch (JSONException e) {
			Log.e(TAG, "Error al parsear las estadisticas: " + e.getMessage());
			return null;
		}
	}

	/*
	 * Plantilla: titulares de cada equipo.
	 */
	public GameSystem parsePlistGameSystem(String strFileContents) {
		try {
			JSONObject json = new JSONObject(strFileContents);
			GameSystem gameSystem = new GameSystem();
			// Team names default to ""; each starters list is empty when its key is absent.
			gameSystem.setLocalTeamName(json.optString("localTeamName"));
			gameSystem.setAwayTeamName(json.optString("awayTeamName"));
			gameSystem.setLocalTitulares(parseTitulares(json, "localTitulares"));
			gameSystem.setAwayTitulares(parseTitulares(json, "awayTitulares"));
			return gameSystem;
		} catch (JSONException e) {
			Log.e(TAG, "Error al parsear la plantilla: " + e.getMessage());
			return null;
		}
	}

	/*
	 * Las Picas: cada equipo con sus jugadores, guardados por su orden en el JSON.
	 */
	public SpadeInfo parseSpades(String strFileContents) {
		try {
			JSONObject json = new JSONObject(strFileContents);
			SpadeInfo spadeInfo = new SpadeInfo();
			// Team names default to ""; each rating map is empty when its array is absent.
			spadeInfo.setLocal(json.optString("local"));
			spadeInfo.setAway(json.optString("away"));
			spadeInfo.setLocalSpades(parseSpadeList(json, "localSpades"));
			spadeInfo.setAwaySpades(parseSpadeList(json, "awaySpades"));
			return spadeInfo;
		} catch (JSONException e) {
			Log.e(TAG, "Error al parsear las picas: " + e.getMessage());
			return null;
		}
	}

	/*
	 * Clasificacion de una carrera o entrenamiento.
	 */
	public ArrayList<ItemClasification> parseClasification(String strFileContents) {
		try {
			// Like parseDirecto, the document must be a top-level array. The position is kept as
			// text, not as a number.
			JSONArray json = new JSONArray(strFileContents);
			ArrayList<ItemClasification> items = new ArrayList<ItemClasification>();
			for (int i = 0; i < json.length(); i++) {
				JSONObject item = json.getJSONObject(i);
				ItemClasification clasification = new ItemClasification();
				clasification.setPosition(item.optString("position"));
				clasification.setName(item.optString("name"));
				clasification.setTeam(item.optString("team"));
				clasification.setTime(item.optString("time"));
				items.add(clasification);
			}
			return items;
		} catch (JSONException e) {
			Log.e(TAG, "Error al parsear la clasificacion: " + e.getMessage());
			return null;
		}
	}

	/**
	 * id and teamName use optString and become "" when absent, while the shield fields use
	 * getString and become null. So a player without a shield has a null shield name and URL.
	 */
	private MatchPlayer parsePlayer(JSONObject item) throws JSONException {
		MatchPlayer player = new MatchPlayer();
		player.setId(item.optString("id"));
		player.setTeamName(item.optString("teamName"));
		player.setTeamShieldName(getString(item, "teamShieldName"));
		player.setTeamShieldUrl(getString(item, "teamShieldUrl"));
		return player;
	}

	/**
	 * Only opt reads are used, so this cannot throw: the minute defaults to 0 and the texts to "".
	 */
	private Tarjeta parseTarjeta(JSONObject item) {
		Tarjeta tarjeta = new Tarjeta();
		tarjeta.setMin(item.optInt("min"));
		tarjeta.setPlayer(item.optString("player"));
		tarjeta.setTeamSide(item.optString("teamSide"));
		return tarjeta;
	}

	private TestGP parseTest(JSONObject json) throws JSONException {
		// Returning null for a null object lets callers pass optJSONObject directly, so an absent
		// race or quaRace leaves the field null.
		if (json == null) {
			return null;
		}
		TestGP test = new TestGP();
		test.setTestType(json.optString("testType"));
		test.setState(json.optInt("state"));
		test.setDate(getString(json, "date"));
		test.setWeather(json.optString("weather"));
		test.setWeatherCode(json.optInt("weatherCode"));
		// The icon is derived from the code stored just above, so the code must be set first.
		// Example: with no weatherCode, optInt gives 0 and the icon is 0, meaning no drawable.
		test.setWeatherIcon(getWeatherIcon(test.getWeatherCode()));
		test.setWeatherTemp(json.optString("weatherTemp"));
		test.setWeatherCircuit(json.optString("weatherCircuit"));
		test.setWeatherCircuitCode(json.optInt("weatherCircuitCode"));
		test.setReferencias(getMap(json.optJSONObject("referencias")));
		return test;
	}

	/*
	 * Icono del tiempo segun su codigo: 1 soleado, 2 nublado; otro codigo, sin icono (0).
	 */
	private int getWeatherIcon(int weatherCode) {
		switch (weatherCode) {
			case 1:
				return R.drawable.detalles_resultados_icn_tiempo_1;
			case 2:
				return R.drawable.detalles_resultados_icn_tiempo_2;
			default:
				return 0;
		}
	}

	/**
	 * Minutes and points stay text; rebounds and fouls default to 0 when absent.
	 */
	private ArrayList<StatsPlayer> parseStatsPlayers(JSONObject json, String key) throws JSONException {
		ArrayList<StatsPlayer> players = new ArrayList<StatsPlayer>();
		for (JSONObject item : getObjects(json, key)) {
			StatsPlayer player = new StatsPlayer();
			player.setDorsal(item.optString("dorsal"));
			player.setNombre(item.optString("nombre"));
			player.setMin(item.optString("min"));
			player.setPuntos(item.optString("puntos"));
			player.setReb_tot(item.optInt("reb_tot"));
			player.setFal_c(item.optInt("fal_c"));
			players.add(player);
		}
		return players;
	}

	/**
	 * Every starter field is read as text and defaults to "".
	 */
	private ArrayList<PlayerOnField> parseTitulares(JSONObject json, String key) throws JSONException {
		ArrayList<PlayerOnField> players = new ArrayList<PlayerOnField>();
		for (JSONObject item : getObjects(json, key)) {
			PlayerOnField player = new PlayerOnField();
			player.setDorsal(item.optString("dorsal"));
			player.setName(item.optString("name"));
			player.setPuesto(item.optString("puesto"));
			player.setHeight(item.optString("height"));
			player.setAge(item.optString("age"));
			players.add(player);
		}
		return players;
	}

	/**
	 * Keys come from the map size before each put, so the first player gets 0, the second 1, and
	 * so on. Positions are consecutive from 0 in document order.
	 */
	private HashMap<Integer, Spade> parseSpadeList(JSONObject json, String key) throws JSONException {
		HashMap<Integer, Spade> spades = new HashMap<Integer, Spade>();
		for (JSONObject item : getObjects(json, key)) {
			Spade spade = new Spade();
			// Player id and score default to 0; the photo URL is null when absent.
			spade.setPlayerId(item.optInt("playerId"));
			spade.setPlayer(item.optString("player"));
			// Sin dorsal no se pinta el numero
			spade.setDorsal(item.optInt("dorsal", -1));
			spade.setUrlPhoto(getString(item, "urlPhoto"));
			spade.setPunt(item.optInt("punt"));
			spades.put(spades.size(), spade);
		}
		return spades;
	}

	/**
	 * An absent key, or a value that is not an array, gives an empty list. An entry that is not an
	 * object throws JSONException, which makes the public method return null.
	 */
	private ArrayList<JSONObject> getObjects(JSONObject json, String key) throws JSONException {
		ArrayList<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray array = json.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		return items;
	}

	/**
	 * A null object gives an empty map. Values pass through getString, so numbers become text.
	 */
	private HashMap<String, String> getMap(JSONObject json) throws JSONException {
		HashMap<String, String> map = new HashMap<String, String>();
		if (json != null) {
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, json.getString(key));
			}
		}
		return map;
	}

	/*
	 * Un campo ausente o null queda a null.
	 */
	private String getString(JSONObject json, String key) throws JSONException {
		// optString would return "" for a missing key; this returns null for both a missing key
		// and a JSON null, so callers can tell "no value" apart from an empty string.
		return json.has(key) && !json.isNull(key) ? json.getString(key) : null;
	}
}
