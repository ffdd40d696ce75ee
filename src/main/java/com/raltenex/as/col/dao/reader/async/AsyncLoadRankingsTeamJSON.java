/*
 * Loads team rankings on a background thread and reports them to a listener. parseRankingsTeam
 * reads each ranking entry other than "deporte" and "competicion" into a Ranking. It fills that
 * Ranking's teams list with RankingTeam rows built from "items", each holding a value, "med", and
 * the team id and name from a nested "equipo" object. The rankings are sorted by order key.
 * doInBackground treats null or empty results as failure, and the error flag picks the callback in
 * onPostExecute.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raltenex.as.col.dao.model.rankings.Ranking;
import com.raltenex.as.col.dao.model.rankings.RankingTeam;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncLoadRankingsTeamJSON extends
		AsyncTask<String, Void, ArrayList<Ranking>> {


	/*****************************
	 * Interface listener
	 *****************************/
	public interface AsyncLoadRankingsTeamJSONListener {
		public void onSuccessfulRankingTeamExecute(ArrayList<Ranking> data);

		public void onFailureRankingTeamExecute();
	}
	/*****************************
	 * Constantes y Interfaz
	 *****************************/

	AsyncLoadRankingsTeamJSONListener listener;

	/*****************************
	 * Variables
	 *****************************/
	boolean error;
	Context appContext;

	/*****************************
	 * Constructores
	 *****************************/
	// Constructor donde pasamos el listener que implementara las acciones
	public AsyncLoadRankingsTeamJSON(
			AsyncLoadRankingsTeamJSONListener listener, Context ctx) {
		this.listener = listener;
		this.error = false;
		appContext = ctx;
	}

	// Aqui lanzamos la tarea
	@Override
	protected ArrayList<Ranking> doInBackground(String... params) {

		this.error = false;

		ArrayList<Ranking> data = null;

		try {
			String strFileContents = ReadRemote.readRemoteFile(params[0], false);

			data = this.parseRankingsTeam(strFileContents);

			// Empty results count as failure, for example when the document holds only the
			// "deporte" and "competicion" keys.
			if (data == null || data.size() == 0) {
				this.error = true;
			}
		} catch (IOException ex) {
			this.error = true;
			data = null;
		} catch (Exception e) {
			this.error = true;
			data = null;
		}

		return data;
	}

	@Override
	protected void onPostExecute(ArrayList<Ranking> data) {
		// Devolvemos la información obtenida como el valor parametrizado de la
		// clase.
		if (this.listener != null) {
			if (!this.error) {
				this.listener.onSuccessfulRankingTeamExecute(data);
			} else {
				this.listener.onFailureRankingTeamExecute();
			}
		}
	}

	private static final String TAG = "ASYNCLOADRANKINGSTEAMJSON";

	/**
	 * Returns null for null input or text that is not a JSON object. Later errors are logged and
	 * swallowed, and the rankings parsed before the error are returned. So a ranking value that is
	 * not a JSON object ends parsing at that key through the ClassCastException on the cast.
	 */
	public ArrayList<Ranking> parseRankingsTeam(String strFileContents) {

			ArrayList<Ranking> data = null;
			try { 
				if (strFileContents != null) {
					JSONObject json = new JSONObject(strFileContents);

					Ranking currentRanking;
					Iterator<?> keys = json.keys();
					data = new ArrayList<Ranking>();

					while (keys.hasNext()) {
						final String key = (String) keys.next();

						// The match ignores case; every other key is taken as a ranking order
						// value whose entry must be a JSON object, and RankingComparator later
						// sorts on it.
						if (key.compareToIgnoreCase("deporte") != 0
								&& key.compareToIgnoreCase("competicion") != 0) {
							currentRanking = new Ranking();
							currentRanking.setOrder(key);

							JSONObject currentRankingJSONOBject = (JSONObject) json
									.get(key);

							if (currentRankingJSONOBject.has("nombre")
									&& !currentRankingJSONOBject.isNull("nombre")) {
								currentRanking.setName(currentRankingJSONOBject
										.getString("nombre"));
							}

							if (currentRankingJSONOBject.has("enlace")
									&& !currentRankingJSONOBject.isNull("enlace")) {
								currentRanking.setLink(currentRankingJSONOBject
										.getString("enlace"));
							}

							if (currentRankingJSONOBject.has("enlaceJSON")
									&& !currentRankingJSONOBject
											.isNull("enlaceJSON")) {
								currentRanking
										.setJsonLink(currentRankingJSONOBject
												.getString("enlaceJSON"));
							}

							if (currentRankingJSONOBject.has("items")
									&& !currentRankingJSONOBject.isNull("items")) {

								JSONArray arrayRanking = currentRankingJSONOBject
										.getJSONArray("items");

								// Team rows keep the array's order; only the rankings themselves
								// are sorted.
								for (int j = 0, k = arrayRanking
										.length(); j < k; j++) {

									RankingTeam rankingTeam = new RankingTeam();

									JSONObject rankingTeamJSONObject = arrayRanking
											.getJSONObject(j);

									// Read as text with getString, so a numeric val such as 12.5
									// is stored as "12.5".
									if (rankingTeamJSONObject.has("val")
											&& !rankingTeamJSONObject
													.isNull("val")) {
										rankingTeam
												.setValue(rankingTeamJSONObject
														.getString("val"));
									}

									if (rankingTeamJSONObject.has("med")
											&& !rankingTeamJSONObject
													.isNull("med")) {
										rankingTeam
												.setMed(rankingTeamJSONObject
														.getString("med"));
									}

									// Without an "equipo" object the row is still added, just with
									// no team id or name.
									if (rankingTeamJSONObject.has("equipo")
											&& !rankingTeamJSONObject
													.isNull("equipo")) {

										JSONObject equipoJSONOBject = rankingTeamJSONObject
												.getJSONObject("equipo");

										if (equipoJSONOBject.has("id")
												&& !equipoJSONOBject
														.isNull("id")) {
											rankingTeam
													.setTeamId(equipoJSONOBject
															.getString("id"));
										}

										// Se usa "nombre" y, si no existe,
										// "nom_c"
										if (equipoJSONOBject.has("nombre")
												&& !equipoJSONOBject
														.isNull("nombre")) {
											rankingTeam
													.setTeamName(equipoJSONOBject
															.getString("nombre"));
										} else {
											if (equipoJSONOBject
													.has("nom_c")
													&& !equipoJSONOBject
															.isNull("nom_c")) {
												rankingTeam
														.setTeamName(equipoJSONOBject
																.getString("nom_c"));
											}
										}
									}

									// Created lazily, so a ranking with no rows keeps a null teams
									// list instead of an empty one.
									if (currentRanking.getTeams() == null) {
										currentRanking
												.setTeams(new ArrayList<RankingTeam>());
									}

									currentRanking.getTeams().add(rankingTeam);
								}

							}
							data.add(currentRanking);

						}
						// Ordenar
						Collections.sort(data, new RankingComparator());
					}
				} else {
					Log.e(TAG,
							"Error al leer la informaci\u00f3n: El fichero remoto es null");
				}
			} catch (JSONException ex) {
				Log.e(TAG, "Error al crear el JSON general: " + ex.getMessage());
			} catch (Exception e) {
				Log.e(TAG, "Error al parsear el datacontainer: " + e.getMessage());
			}
			return data;
		}

	/**
	 * Plain String ordering on the keys, so "10" comes before "2" and uppercase letters before
	 * lowercase ones.
	 */
	public class RankingComparator implements Comparator<Ranking> {
		@Override
		public int compare(Ranking o1, Ranking o2) {
			return o1.getOrder().compareTo(o2.getOrder());
		}
	}

}
