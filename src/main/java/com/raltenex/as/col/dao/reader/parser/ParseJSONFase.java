/*
 * Turns calendar or results JSON into Fase objects. parseFases chooses between a list of phases
 * and a single phase. parseFase builds the legend, the groups with their optional standings and
 * days, and the total match count. The private readers build teams, matches and sides. A missing
 * required key throws JSONException to the caller, while optional keys fall back to empty text,
 * false, 0, -1, null or empty lists. No state is kept between calls.
 */
package com.raltenex.as.col.dao.reader.parser;

import com.raltenex.as.col.dao.model.calendar.Clasificacion;
import com.raltenex.as.col.dao.model.calendar.Day;
import com.raltenex.as.col.dao.model.calendar.Fase;
import com.raltenex.as.col.dao.model.calendar.Grupo;
import com.raltenex.as.col.dao.model.clasification.ClasificacionInfo;
import com.raltenex.as.col.dao.model.clasification.LeyendaInfo;
import com.raltenex.as.col.dao.model.match.Match;
import com.raltenex.as.col.dao.model.match.MatchPlayer;
import com.raltenex.as.col.dao.model.team.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a competition phase: its groups, with the standings ("equipos", in table order) and/or
 * the days ("jornadas") of each group, plus the standings legend keyed by table position.
 */
public class ParseJSONFase {

	/**
	 * A calendar document holds its phases under "fases"; a document without that key is one
	 * phase.
	 */
	public ArrayList<Fase> parseFases(String strFileContents) throws JSONException {
		JSONObject dataJSON = new JSONObject(strFileContents);
		ArrayList<Fase> fases = new ArrayList<Fase>();
		// optJSONArray returns null both when "fases" is absent and when it is not an array, so
		// either way the whole object is read as one phase. For example, an object with only
		// "nombre" and "grupos" yields a list of one Fase.
		JSONArray fasesJSON = dataJSON.optJSONArray("fases");
		if (fasesJSON == null) {
			fases.add(parseFase(dataJSON));
		} else {
			for (int i = 0; i < fasesJSON.length(); i++) {
				fases.add(parseFase(fasesJSON.getJSONObject(i)));
			}
		}
		return fases;
	}

	public Fase parseFase(JSONObject faseJSON) throws JSONException {
		Fase fase = new Fase();
		// Name and sport become "" when absent; the two flags become false.
		fase.setName(faseJSON.optString("nombre"));
		fase.setSport(faseJSON.optString("deporte"));
		fase.setActive(faseJSON.optBoolean("activa"));
		fase.setDefecto(faseJSON.optBoolean("defecto"));

		HashMap<Integer, LeyendaInfo> leyenda = new HashMap<Integer, LeyendaInfo>();
		JSONObject leyendaJSON = faseJSON.optJSONObject("leyenda");
		if (leyendaJSON != null) {
			Iterator<String> keys = leyendaJSON.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Each legend entry must have "tipo", "posicion" and "titulo", or JSONException is
				// thrown.
				JSONObject infoJSON = leyendaJSON.getJSONObject(key);
				LeyendaInfo info = new LeyendaInfo();
				info.setTipo(infoJSON.getString("tipo"));
				info.setPosicion(infoJSON.getInt("posicion"));
				info.setTitulo(infoJSON.getString("titulo"));
				// The key is parsed as a decimal integer, so "3" maps to 3. A non-numeric key
				// throws NumberFormatException, which is not the declared JSONException.
				leyenda.put(Integer.valueOf(key), info);
			}
		}
		// When there is no "leyenda", an empty map is set, never null.
		fase.setLeyenda(leyenda);

		// numMatches counts every match of every group and day: the calendar's row count.
		int numMatches = 0;
		ArrayList<Grupo> grupos = new ArrayList<Grupo>();
		// "grupos" is required; a phase without it throws JSONException.
		JSONArray gruposJSON = faseJSON.getJSONArray("grupos");
		for (int i = 0; i < gruposJSON.length(); i++) {
			JSONObject grupoJSON = gruposJSON.getJSONObject(i);
			Grupo grupo = new Grupo();
			grupo.setName(grupoJSON.optString("nombre"));

			// Table positions are the keys "1", "2"... in the order the teams come.
			JSONArray equiposJSON = grupoJSON.optJSONArray("equipos");
			// When "equipos" is absent, no standings are set on the group.
			if (equiposJSON != null) {
				HashMap<String, Team> teams = new HashMap<String, Team>();
				for (int j = 0; j < equiposJSON.length(); j++) {
					// The HashMap has no order of its own, so the table order survives only in
					// these position keys.
					teams.put(String.valueOf(j + 1), readTeam(equiposJSON.getJSONObject(j)));
				}
				Clasificacion clasificacion = new Clasificacion();
				clasificacion.setClasificacion(teams);
				grupo.setClasificacion(clasificacion);
			}

			ArrayList<Day> jornadas = new ArrayList<Day>();
			JSONArray jornadasJSON = grupoJSON.optJSONArray("jornadas");
			// A missing "jornadas" gives an empty list. Each day needs "numero" and "partidos".
			for (int j = 0; jornadasJSON != null && j < jornadasJSON.length(); j++) {
				JSONObject jornadaJSON = jornadasJSON.getJSONObject(j);
				Day day = new Day();
				day.setNumDay(jornadaJSON.getInt("numero"));
				day.setDate(jornadaJSON.optString("fecha"));
				day.setDefecto(jornadaJSON.optBoolean("defecto"));
				ArrayList<Match> matches = new ArrayList<Match>();
				JSONArray partidosJSON = jornadaJSON.getJSONArray("partidos");
				for (int k = 0; k < partidosJSON.length(); k++) {
					matches.add(readMatch(partidosJSON.getJSONObject(k)));
				}
				// Example: a group with days of 3 and 2 matches plus a group with one day of 4
				// gives 9. A group without days adds 0.
				numMatches += matches.size();
				day.setMatches(matches);
				jornadas.add(day);
			}
			grupo.setJornadas(jornadas);
			grupos.add(grupo);
		}
		fase.setGrupos(grupos);
		fase.setNumMatches(numMatches);
		return fase;
	}

	private Team readTeam(JSONObject equipoJSON) throws JSONException {
		Team team = new Team();
		// "id" and "nombreCorto" are required. The full name defaults to "" and every standing
		// figure to 0.
		team.setId(equipoJSON.getString("id"));
		team.setName(equipoJSON.optString("nombre"));
		team.setShortName(equipoJSON.getString("nombreCorto"));
		ClasificacionInfo info = new ClasificacionInfo();
		info.setPts(equipoJSON.optInt("pts"));
		info.setPj(equipoJSON.optInt("pj"));
		info.setPg(equipoJSON.optInt("pg"));
		info.setPe(equipoJSON.optInt("pe"));
		info.setPp(equipoJSON.optInt("pp"));
		info.setGf(equipoJSON.optInt("gf"));
		info.setGc(equipoJSON.optInt("gc"));
		team.setClasificacion(info);
		return team;
	}

	/**
	 * A missing score is -1. "estado" is prev, during or post; "fecha" is epoch seconds as text.
	 */
	private Match readMatch(JSONObject partidoJSON) throws JSONException {
		Match match = new Match();
		// The "local" and "visitante" objects and "estado" are required, so a match without them
		// fails the whole parse.
		match.setLocalPlayers(readSide(partidoJSON.getJSONObject("local")));
		match.setAwayPlayers(readSide(partidoJSON.getJSONObject("visitante")));
		// The -1 fallback also applies when the value cannot be read as a number, which keeps a 0
		// score apart from no score. Example: only "goles_local": 2 present gives 2 and -1.
		match.setLocalTeamMarker(partidoJSON.optInt("goles_local", -1));
		match.setAwayTeamMarker(partidoJSON.optInt("goles_visitante", -1));
		match.setState(partidoJSON.getString("estado"));
		// Date and data link stay null when absent, not "".
		match.setDate(partidoJSON.optString("fecha", null));
		match.setDataLink(partidoJSON.optString("url_datos", null));
		ArrayList<String> televisiones = new ArrayList<String>();
		JSONArray tvsJSON = partidoJSON.optJSONArray("televisiones");
		// A missing "televisiones" gives an empty list.
		for (int i = 0; tvsJSON != null && i < tvsJSON.length(); i++) {
			televisiones.add(tvsJSON.getString(i));
		}
		match.setTelevisiones(televisiones);
		return match;
	}

	private ArrayList<MatchPlayer> readSide(JSONObject sideJSON) throws JSONException {
		// Each side becomes a one-element list holding only an id ("" when absent) and the team
		// name. "nombre" is required.
		MatchPlayer player = new MatchPlayer();
		player.setId(sideJSON.optString("id"));
		player.setTeamName(sideJSON.getString("nombre"));
		ArrayList<MatchPlayer> side = new ArrayList<MatchPlayer>();
		side.add(player);
		return side;
	}
}
