/*
 * Turns JSON text into model objects for two kinds of data: a day's results (BlockResults) and a
 * quiniela matchday (Quiniela). parseHomeResults splits the document into ended, in-play and
 * upcoming sections. Each section goes through readItems, which builds one ResultHomeItem per
 * event with readResultItem; that method hands sport identification to readDatosDeportivos and
 * teams and score parts to readEntidadRelacionada. parseQuiniela reads a header, prize tiers and
 * up to fifteen match rows, using readDouble and readInteger for numbers that arrive as text. The
 * class keeps no fields, so one instance can be reused across calls in any order.
 */
package com.raltenex.as.col.dao.reader.parser;

import android.util.Log;

import com.raltenex.as.col.dao.model.home.BlockResults;
import com.raltenex.as.col.dao.model.result.Quiniela;
import com.raltenex.as.col.dao.model.result.QuinielaItem;
import com.raltenex.as.col.dao.model.result.QuinielaItem15;
import com.raltenex.as.col.dao.model.result.QuinielaItemNormal;
import com.raltenex.as.col.dao.model.result.ResultHomeItem;
import com.raltenex.as.col.dao.model.result.ResultTennisSet;
import com.raltenex.as.col.utils.comparator.SetsComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParsePlistResult {

	/**
	 * Returns null only when the input is null or doesn't parse as a JSON object. Once the
	 * top-level object parses, a BlockResults is returned even if later steps fail, and it holds
	 * whatever was read before the failure.
	 */
	public BlockResults parseHomeResults(String strFileContents) {

		BlockResults result = null;
		ArrayList<ResultHomeItem> auxList = null;

		if (strFileContents != null) {

			try {

				JSONObject dataJSON = new JSONObject(strFileContents);

				result = new BlockResults();

				// Obtenemos la lista de eventos finalizados

				try {

					// Each section has its own try, so a malformed section only replaces its own
					// list with an empty one and the other sections are still read. If the key is
					// absent or null, the setter is never called and that list stays unset.
					if (dataJSON.has("terminado") && !dataJSON.isNull("terminado")) {

						auxList = readItems(dataJSON.getJSONObject("terminado"));
						result.setEndedItems(auxList);
					}
				} catch (Exception e) {
					Log.e("PARSEPLISTRESULT", "Error al leer termiandos: " + e.getMessage());
					// Any failure inside readItems discards the whole section, including a missing
					// eventos array or a single bad event, rather than keeping the events read so
					// far.
					auxList = new ArrayList<ResultHomeItem>();
					result.setEndedItems(auxList);
				}

				// Obtenemos la lista de eventos de los partidos en juego

				try {

					if (dataJSON.has("enjuego") && !dataJSON.isNull("enjuego")) {

						auxList = readItems(dataJSON.getJSONObject("enjuego"));
						result.setPlayingItems(auxList);
					}
				} catch (Exception e) {
					Log.e("PARSEPLISTRESULT", "Error al leer enjuego: " + e.getMessage());
					auxList = new ArrayList<ResultHomeItem>();
					result.setPlayingItems(auxList);
				}

				// Obtenemos la lista de eventos siguientes

				try {

					if (dataJSON.has("siguiente") && !dataJSON.isNull("siguiente")) {

						auxList = readItems(dataJSON.getJSONObject("siguiente"));
						result.setNextItems(auxList);
					}
				} catch (Exception e) {
					Log.e("PARSEPLISTRESULT", "Error al leer siguiente: " + e.getMessage());
					auxList = new ArrayList<ResultHomeItem>();
					result.setNextItems(auxList);
				}

				// Cargamos los datos globales

				if (dataJSON.has("dia_anterior") && !dataJSON.isNull("dia_anterior")) {
					// These global fields sit outside the per-section trys. A failure here, such
					// as a non-numeric fecha, goes to the outer catch and skips the remaining
					// globals, but result is still returned.
					result.setUrlPrevDay(dataJSON.getString("dia_anterior"));
				}

				if (dataJSON.has("dia_siguiente") && !dataJSON.isNull("dia_siguiente")) {
					result.setUrlNextDay(dataJSON.getString("dia_siguiente"));
				}

				if (dataJSON.has("fecha") && !dataJSON.isNull("fecha")) {
					result.setTimeStamp(dataJSON.getInt("fecha"));
				}

			} catch (JSONException e) {
				Log.e("PARSEPLISTRESULT", "Error al crear el JSON general: " + e.getMessage());
			} catch (Exception e) {
				Log.e("PARSEPLISTRESULT", "Error al parsear el datacontainer: " + e.getMessage());
			}
		}

		return result;
	}

	/**
	 * Requires an eventos array inside the section object, or getJSONArray throws JSONException
	 * for the section catch in parseHomeResults to handle. Events keep their array order.
	 */
	private ArrayList<ResultHomeItem> readItems(JSONObject jsonObject) throws JSONException {
		JSONArray eventosJSON = jsonObject.getJSONArray("eventos");
		ArrayList<ResultHomeItem> items = new ArrayList<ResultHomeItem>();
		for (int i = 0; i < eventosJSON.length(); i++) {
			ResultHomeItem item = readResultItem(eventosJSON.getJSONObject(i));
			if (item != null) {
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * Every field is optional and is set only when its key is present and non-null. Sport data and
	 * related entities accept both camelCase and snake_case key names, and camelCase wins when
	 * both exist.
	 */
	private ResultHomeItem readResultItem(JSONObject eventoJSON) throws JSONException {
		ResultHomeItem item = new ResultHomeItem();

		if (eventoJSON.has("identificacionDatosDeportivos") && !eventoJSON.isNull("identificacionDatosDeportivos")) {
			item = readDatosDeportivos(item, eventoJSON.getJSONObject("identificacionDatosDeportivos"));
		} else if (eventoJSON.has("identificacion_datos_deportivos")
				&& !eventoJSON.isNull("identificacion_datos_deportivos")) {
			item = readDatosDeportivos(item, eventoJSON.getJSONObject("identificacion_datos_deportivos"));
		}

		// Lee item de información del partido.
		if (eventoJSON.has("tipo") && !eventoJSON.isNull("tipo")) {
			item.setType(eventoJSON.getString("tipo"));
		}

		if (eventoJSON.has("fecha") && !eventoJSON.isNull("fecha")) {
			item.setDate(eventoJSON.getInt("fecha"));
		}

		if (eventoJSON.has("estado") && !eventoJSON.isNull("estado")) {
			item.setState(eventoJSON.getString("estado"));
			// Normalises to an initial capital, e.g. "EN JUEGO" -> "En juego". An empty state stays empty.
			if (item.getState().length() > 0) item.setState(item.getState().substring(0, 1).toUpperCase() + item.getState().substring(1).toLowerCase());
		}

		if (eventoJSON.has("url") && !eventoJSON.isNull("url")) {
			item.setUrl(eventoJSON.getString("url"));
		}

		if (eventoJSON.has("url_datos") && !eventoJSON.isNull("url_datos")) {
			item.setWs(eventoJSON.getString("url_datos"));
		}

		if (eventoJSON.has("jornada") && !eventoJSON.isNull("jornada")) {
			item.setDay(eventoJSON.getString("jornada"));
		}

		if (eventoJSON.has("descripcion") && !eventoJSON.isNull("descripcion")) {
			item.setDescription(eventoJSON.getString("descripcion"));
		}

		if (eventoJSON.has("entidadRelacionada") && !eventoJSON.isNull("entidadRelacionada")) {
			item = readEntidadRelacionada(eventoJSON.getJSONArray("entidadRelacionada"), item);
		} else if (eventoJSON.has("entidad_relacionada") && !eventoJSON.isNull("entidad_relacionada")) {
			item = readEntidadRelacionada(eventoJSON.getJSONArray("entidad_relacionada"), item);
		}

		if (eventoJSON.has("television") && !eventoJSON.isNull("television")) {
			JSONArray arrayJSON = eventoJSON.getJSONArray("television");
			// Keeps at most four channel ids, so six entries give four and the rest are ignored.
			// Each kept entry must be an object with an id, or JSONException aborts the whole
			// section.
			int length = Math.min(arrayJSON.length(), 4);
			for (int j = 0; j < length; j++) {
				item.addTv(arrayJSON.getJSONObject(j).getString("id"));
			}
		}
		return item;
	}

	/**
	 * Fills sport identification into the given item in place and returns that same item.
	 */
	private ResultHomeItem readDatosDeportivos(ResultHomeItem item, JSONObject auxJSON) throws JSONException {

		if (auxJSON.has("jornada") && !auxJSON.isNull("jornada")) {
			try {
				// A non-numeric jornada such as "J12" makes getInt throw, and the catch stores 0
				// instead; the string "12" still yields 12.
				item.setNumberDay(auxJSON.getInt("jornada"));
			} catch (Exception e) {
				item.setNumberDay(0);
			}
		}

		// descripcion_jornada
		if (auxJSON.has("descripcion_jornada") && !auxJSON.isNull("descripcion_jornada")) {
			item.setDescriptionDay(auxJSON.getString("descripcion_jornada"));
		}

		item.setSportName(getSportProperty(auxJSON, "deporte"));

		// get throws JSONException when the key is absent, so this method needs deporte with an id
		// and competicion with a normalizado. Without them, the exception travels up to the
		// section catch in parseHomeResults and that section ends up empty.
		if (auxJSON.get("deporte") != null) {
			if(((JSONObject) auxJSON.get("deporte")).getString("id") != null) {
				item.setIdSport(((JSONObject) auxJSON.get("deporte")).getInt("id"));
			}
		}

		item.setCompetitionName(getSportProperty(auxJSON, "competicion"));
		if (auxJSON.get("competicion") != null) {
			if(((JSONObject) auxJSON.get("competicion")).getString("normalizado") != null) {
				item.setNorm_competition_name(((JSONObject) auxJSON.get("competicion")).getString("normalizado"));
			}
		}
		// isNull is also true for a missing key, so the optional temporada, fase and grupo are
		// skipped before get can throw.
		if (!auxJSON.isNull("temporada") && auxJSON.get("temporada") != null) {
			item.setTemporada(getSportProperty(auxJSON, "temporada"));
		}
		if (!auxJSON.isNull("fase") && auxJSON.get("fase") != null) {
			item.setFase(getSportProperty(auxJSON, "fase"));
		}
		if (!auxJSON.isNull("grupo") && auxJSON.get("grupo") != null) {
			item.setGrupo(getSportProperty(auxJSON, "grupo"));
		}

		return item;
	}

	/**
	 * Reads the first two related entities as the local and away team, in that order, plus an
	 * optional third. Fewer than two entries makes getJSONObject(1) throw.
	 */
	@SuppressWarnings("unchecked")
	private ResultHomeItem readEntidadRelacionada(JSONArray arrayJSON, ResultHomeItem item) throws JSONException {
		JSONObject teamJSON = arrayJSON.getJSONObject(0);
		if (teamJSON.has("id") && !teamJSON.isNull("id")) {
			item.setLocalTeamId(teamJSON.getString("id"));
		}
		if (teamJSON.has("nombreCorto") && !teamJSON.isNull("nombreCorto")) {
			item.setLocalTeamName(teamJSON.getString("nombreCorto"));
		}
		if (teamJSON.has("abreviatura") && !teamJSON.isNull("abreviatura")) {
			item.setLocalTeamAbrev(teamJSON.getString("abreviatura"));
		}

		// TENIS
		if (teamJSON.has("resultado") && !teamJSON.isNull("resultado")) {
			JSONObject resultJSON = teamJSON.getJSONObject("resultado");

			// Each part's literal decides its use. An exact Total, in any case, sets the main
			// marker, and Penaltis sets the secondary marker. A literal containing Set,
			// case-sensitively, becomes a tennis set, and any other literal is ignored.
			if (resultJSON.has("partes")) {

				JSONObject partesJSON = (JSONObject) resultJSON.get("partes");
				ArrayList<ResultTennisSet> currentSets = new ArrayList<ResultTennisSet>();

				// Obtenemos las claves
				Iterator<String> iterator = partesJSON.keys();

				while (iterator.hasNext()) {

					String key = iterator.next();

					JSONObject parte = (JSONObject) partesJSON.get(key);

					if (parte.has("literal") && !parte.isNull("literal")) {
						String literal = parte.getString("literal");
						if (literal.equalsIgnoreCase("Total")) {
							// A Total or Penaltis part must also carry val, or getString throws
							// and the section is lost.
							item.setLocalTeamMarker(parte.getString("val"));
						} else if (literal.equalsIgnoreCase("Penaltis")) {
							item.setLocalTeamAuxMarker(parte.getString("val"));
						} else if (literal.contains("Set")) {

							ResultTennisSet currentResultItem = new ResultTennisSet();
							currentResultItem.setLiteral(literal);
							if (parte.has("tipo") && !parte.isNull("tipo")) {
								currentResultItem.setTipo(parte.getString("tipo"));
							}
							if (parte.has("val") && !parte.isNull("val")) {
								currentResultItem.setVal(parte.getString("val"));
							}
							currentSets.add(currentResultItem);
						}
					}
				}

				// Parts are collected in the order JSONObject yields their keys and then sorted
				// with SetsComparator before storing. The list is stored only when at least one
				// set was found.
				if (currentSets != null && currentSets.size() > 0) {
					Collections.sort(currentSets, new SetsComparator());
					item.setSetsTenisArrayHome(currentSets);
				}
			}

		}
		// The away entry repeats the local logic. Here a part only needs a literal key, without
		// the isNull check used on the local side.
		teamJSON = arrayJSON.getJSONObject(1);

		if (teamJSON.has("id") && !teamJSON.isNull("id")) {
			item.setAwayTeamId(teamJSON.getString("id"));
		}
		if (teamJSON.has("nombreCorto") && !teamJSON.isNull("nombreCorto")) {
			item.setAwayTeamName(teamJSON.getString("nombreCorto"));
		}
		if (teamJSON.has("abreviatura") && !teamJSON.isNull("abreviatura")) {
			item.setAwayTeamAbrev(teamJSON.getString("abreviatura"));
		}

		// TENIS
		if (teamJSON.has("resultado") && !teamJSON.isNull("resultado")) {
			JSONObject resultJSON = teamJSON.getJSONObject("resultado");

			if (resultJSON.has("partes")) {

				JSONObject partesJSON = (JSONObject) resultJSON.get("partes");
				ArrayList<ResultTennisSet> currentSets = new ArrayList<ResultTennisSet>();

				// Obtenemos las claves
				Iterator<String> iterator = partesJSON.keys();

				while (iterator.hasNext()) {

					String key = iterator.next();

					JSONObject parte = (JSONObject) partesJSON.get(key);

					if (parte.has("literal")) {
						String literal = parte.getString("literal");
						if (literal.equalsIgnoreCase("Total")) {
							item.setAwayTeamMarker(parte.getString("val"));
						} else if (literal.equalsIgnoreCase("Penaltis")) {
							item.setAwayTeamAuxMarker(parte.getString("val"));
						} else if (literal.contains("Set")) {

							ResultTennisSet currentResultItem = new ResultTennisSet();
							currentResultItem.setLiteral(literal);
							if (parte.has("tipo") && !parte.isNull("tipo")) {
								currentResultItem.setTipo(parte.getString("tipo"));
							}
							if (parte.has("val") && !parte.isNull("val")) {
								currentResultItem.setVal(parte.getString("val"));
							}
							currentSets.add(currentResultItem);
						}
					}
				}

				if (currentSets != null && currentSets.size() > 0) {
					Collections.sort(currentSets, new SetsComparator());
					item.setSetsTenisArrayAway(currentSets);
				}
			}

		}

		// A third entity is optional, and only its identification fields are read; its result
		// parts are not parsed.
		if (arrayJSON.length() > 2) {
			teamJSON = arrayJSON.getJSONObject(2);

			if (teamJSON.has("id") && !teamJSON.isNull("id")) {
				item.setThirdTeamId(teamJSON.getString("id"));
			}
			if (teamJSON.has("nombreCorto") && !teamJSON.isNull("nombreCorto")) {
				item.setThirdTeamName(teamJSON.getString("nombreCorto"));
			}
			if (teamJSON.has("abreviatura") && !teamJSON.isNull("abreviatura")) {
				item.setThirdTeamAbrev(teamJSON.getString("abreviatura"));
			}
		}

		return item;
	}

	/**
	 * Returns the nombre string of the object under property, or null when the property or its
	 * nombre is missing or null. For example, {"deporte":{"nombre":"Tenis"}} with property deporte
	 * gives Tenis.
	 */
	private String getSportProperty(JSONObject eventSportJSON, String property) throws JSONException {
		String name = null;
		if (eventSportJSON.has(property) && !eventSportJSON.isNull(property)) {
			JSONObject sportJSON = eventSportJSON.getJSONObject(property);
			if (sportJSON.has("nombre") && !sportJSON.isNull("nombre")) {
				name = sportJSON.getString("nombre");
			}
		}
		return name;
	}

	/**
	 * Unlike parseHomeResults, any failure after parsing starts discards everything. Both catch
	 * blocks set quiniela back to null, so callers get either a fully read object or null, and
	 * null input also yields null.
	 */
	public Quiniela parseQuiniela(String strFileContents) {
		
		Quiniela quiniela = null;
		
		try {

			if (strFileContents != null) {
				
				JSONObject dataJSON = new JSONObject(strFileContents);

				quiniela = new Quiniela();
				
				// Se comienza a obtener los datos
				
				if(dataJSON.has("jornada")) {
					// Keys here are checked with has only, not isNull, so a present key with an
					// unexpected value goes straight to the getter and any exception ends in the
					// catch blocks.
					quiniela.setNum(dataJSON.getInt("jornada"));
				}
				
				if(dataJSON.has("fecha")) {
					quiniela.setDate(dataJSON.getString("fecha"));
				}
				
				if(dataJSON.has("referencias")) {
					JSONObject referenceJson = dataJSON.getJSONObject("referencias");
					if(referenceJson.has("ant")) {
						quiniela.setPreviousUrl(referenceJson.getString("ant"));
					}
					if(referenceJson.has("sig")) {
						quiniela.setNextUrl(referenceJson.getString("sig"));
					}
				}
				
				if(dataJSON.has("premios")) {
					JSONObject premiosJSON = dataJSON.getJSONObject("premios");
					if(premiosJSON.has("bote")) {
						quiniela.setBote(readDouble(premiosJSON, "bote"));
					}
					if(premiosJSON.has("total_rec")) {
						quiniela.setTotalRec(readDouble(premiosJSON,"total_rec"));
					}
					if(premiosJSON.has("total_pre")) {
						quiniela.setTotalPre(readDouble(premiosJSON,"total_pre"));
					}
					// Prize tiers are keyed by the strings 10 to 15, and each tier present must
					// hold premio and apuestas_ok, otherwise the whole parse returns null.
					if(premiosJSON.has("10")) {
						
						JSONObject auxJSON = (JSONObject)premiosJSON.get("10");
						
						quiniela.setWinnersReward10(readDouble(auxJSON,"premio"));
						quiniela.setWinnersNumber10(readInteger(auxJSON,"apuestas_ok"));
					}
					if(premiosJSON.has("11")) {

						JSONObject auxJSON = premiosJSON.getJSONObject("11");

						quiniela.setWinnersReward11(readDouble(auxJSON,"premio"));
						quiniela.setWinnersNumber11(readInteger(auxJSON,"apuestas_ok"));
					}
					if(premiosJSON.has("12")) {
						
						JSONObject auxJSON = premiosJSON.getJSONObject("12");

						quiniela.setWinnersReward12(readDouble(auxJSON,"premio"));
						quiniela.setWinnersNumber12(readInteger(auxJSON,"apuestas_ok"));
					}
					if(premiosJSON.has("13")) {

						JSONObject auxJSON = premiosJSON.getJSONObject("13");

						quiniela.setWinnersReward13(readDouble(auxJSON,"premio"));
						quiniela.setWinnersNumber13(readInteger(auxJSON,"apuestas_ok"));
					}
					if(premiosJSON.has("14")) {

						JSONObject auxJSON = premiosJSON.getJSONObject("14");

						quiniela.setWinnersReward14(readDouble(auxJSON,"premio"));
						quiniela.setWinnersNumber14(readInteger(auxJSON,"apuestas_ok"));
					}
					if(premiosJSON.has("15")) {
						
						JSONObject auxJSON = premiosJSON.getJSONObject("15");

						quiniela.setWinnersReward15(readDouble(auxJSON,"premio"));
						quiniela.setWinnersNumber15(readInteger(auxJSON,"apuestas_ok"));
					}
				}
				
				// Rows are keyed 1 to 15 and added in that numeric order. A missing key is
				// skipped, so later rows move down one position in the list. Only row 15 is built
				// as a QuinielaItem15.
				ArrayList<QuinielaItem> liga = new ArrayList<QuinielaItem>();
				
				if(dataJSON.has("1")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("1")));
				}
				if(dataJSON.has("2")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("2")));
				}
				if(dataJSON.has("3")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("3")));
				}
				if(dataJSON.has("4")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("4")));
				}
				if(dataJSON.has("5")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("5")));
				}
				if(dataJSON.has("6")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("6")));
				}
				if(dataJSON.has("7")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("7")));
				}
				if(dataJSON.has("8")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("8")));
				}
				if(dataJSON.has("9")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("9")));
				}
				if(dataJSON.has("10")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("10")));
				}
				if(dataJSON.has("11")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("11")));
				}
				if(dataJSON.has("12")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("12")));
				}
				if(dataJSON.has("13")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("13")));
				}
				if(dataJSON.has("14")) {
					liga.add(getQuinielaItem(dataJSON.getJSONObject("14")));
				}
				if(dataJSON.has("15")) {
					liga.add(getQuinielaItem15(dataJSON.getJSONObject("15")));
				}
				
				quiniela.setResults(liga);
			}

		} catch (JSONException e) {
			Log.e("PARSEPLISTRESULT", "Error al crear el JSON general: " + e.getMessage());
			quiniela = null;
		} catch (Exception e) {
			Log.e("PARSEPLISTRESULT", "Error al parsear el datacontainer: " + e.getMessage());
			quiniela = null;
		}
		
		return quiniela;
	}
	
	/**
	 * Reads through getString and then parses, so both 7 and "7" give 7. Text such as "7.0" throws
	 * NumberFormatException, which parseQuiniela catches as a general Exception.
	 */
	private Integer readInteger(JSONObject auxJSON, String name) throws JSONException {
		return Integer.valueOf(auxJSON.getString(name));
	}

	/**
	 * Accepts a decimal comma: "1234,5" becomes "1234.5" and then 1234.5. Every comma is replaced,
	 * and text that still isn't a number throws NumberFormatException.
	 */
	private Double readDouble(JSONObject premiosJSON, String name) throws JSONException {
		return Double.valueOf(premiosJSON.getString(name).replace(",", "."));
	}
	
	/**
	 * Builds a regular row. When competicion, local or visitante is present, it must be an object
	 * with a nombre. The later cast holds because item is created here as QuinielaItemNormal.
	 */
	private QuinielaItem getQuinielaItem(JSONObject teamJSON) throws JSONException {
		QuinielaItem item = new QuinielaItemNormal();
		
		if(teamJSON.has("competicion")) {
			item.setCompetitionName(teamJSON.getJSONObject("competicion").getString("nombre"));
		}
		
		if(teamJSON.has("local")) {
			item.setLocalName(teamJSON.getJSONObject("local").getString("nombre"));
		}
		
		if(teamJSON.has("visitante")) {
			item.setAwayName(teamJSON.getJSONObject("visitante").getString("nombre"));
		}
		
		if(teamJSON.has("signo")) {
			((QuinielaItemNormal)item).setSign(teamJSON.getString("signo"));
		}
		
		if(teamJSON.has("url_directo")) {
			item.setUrlLive(teamJSON.getString("url_directo"));
		}
		
		if(teamJSON.has("url_datos")) {
			item.setUrlLink(teamJSON.getString("url_datos"));
		}
		
		return item;
	}
	
	/**
	 * Reads the same fields as getQuinielaItem, but the sign carries one value per team.
	 */
	private QuinielaItem getQuinielaItem15(JSONObject teamJSON) throws JSONException {
		QuinielaItem item = new QuinielaItem15();
		
		if(teamJSON.has("competicion")) {
			item.setCompetitionName(teamJSON.getJSONObject("competicion").getString("nombre"));
		}
		
		if(teamJSON.has("local")) {
			item.setLocalName(teamJSON.getJSONObject("local").getString("nombre"));
		}
		
		if(teamJSON.has("visitante")) {
			item.setAwayName(teamJSON.getJSONObject("visitante").getString("nombre"));
		}
		
		if(teamJSON.has("signo")) {
			String sign = teamJSON.getString("signo");
			
			// An empty sign leaves both team signs unset. Otherwise the text is split on hyphens,
			// so "2-M" gives local "2" and away "M". A non-empty sign with no hyphen yields one
			// part, signo[1] then throws, and parseQuiniela returns null.
			if(sign != null && !sign.equalsIgnoreCase("")) {
				String [] signo = sign.split("-");
				((QuinielaItem15)item).setLocalSign(signo[0]);
				((QuinielaItem15)item).setAwaySign(signo[1]);
			}
		}
		
		if(teamJSON.has("url_directo")) {
			item.setUrlLive(teamJSON.getString("url_directo"));
		}
		
		if(teamJSON.has("url_datos")) {
			item.setUrlLink(teamJSON.getString("url_datos"));
		}
		
		return item;
	}
}
