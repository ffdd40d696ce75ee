/*
 * Loads player rankings on a background thread. The downloaded JSON object holds one entry per
 * ranking, keyed by an order string, alongside the "deporte" and "competicion" keys, which are
 * skipped. parseRankingsPlayer turns each ranking entry into a Ranking with its name and links,
 * plus a list of RankingPlayer rows built from "items". Each row takes its value, "med", player
 * and team data from nested objects. The list is sorted by order key with RankingComparator.
 * doInBackground flags null or empty results so that onPostExecute calls the failure callback
 * instead of the success one.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raltenex.as.col.dao.model.rankings.Ranking;
import com.raltenex.as.col.dao.model.rankings.RankingPlayer;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncLoadRankingsPlayerJSON extends
		AsyncTask<String, Void, ArrayList<Ranking>> {


	/*****************************
	 * Interface listener
	 *****************************/
	public interface AsyncLoadRankingsPlayerJSONListener {
		public void onSuccessfulRankingPlayerExecute(ArrayList<Ranking> data);

		public void onFailureRankingPlayerExecute();
	}
	/*****************************
	 * Constantes y Interfaz
	 *****************************/

	AsyncLoadRankingsPlayerJSONListener listener;

	/*****************************
	 * Variables
	 *****************************/
	boolean error;
	Context appContext;

	/*****************************
	 * Constructores
	 *****************************/
	public AsyncLoadRankingsPlayerJSON(
			AsyncLoadRankingsPlayerJSONListener listener, Context ctx) {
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

			data = this.parseRankingsPlayer(strFileContents);

			// An empty list is a failure too, for example a document whose only keys are "deporte"
			// and "competicion".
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
				this.listener.onSuccessfulRankingPlayerExecute(data);
			} else {
				this.listener.onFailureRankingPlayerExecute();
			}
		}
	}

	private static final String TAG = "ASYNCLOADRANKINGSPLAYERJSON";

	/**
	 * Returns null for null input or text that is not a JSON object. Any later error is logged and
	 * swallowed, so the rankings built before it are returned. A ranking key whose value is not an
	 * object throws a ClassCastException on the cast and ends parsing at that key.
	 */
	public ArrayList<Ranking> parseRankingsPlayer(String strFileContents) {

		ArrayList<Ranking> data = null;
		try {
			if (strFileContents != null) {
				JSONObject json = new JSONObject(strFileContents);

				Ranking currentRanking;
				Iterator<?> keys = json.keys();
				data = new ArrayList<Ranking>();

				while (keys.hasNext()) {
					final String key = (String) keys.next();

					// The comparison ignores case, so "Deporte" or "COMPETICION" are skipped as
					// well; every other key must map to a JSON object.
					if (key.compareToIgnoreCase("deporte") != 0
							&& key.compareToIgnoreCase("competicion") != 0) {
						currentRanking = new Ranking();
						// The key itself becomes the ranking's order value, which
						// RankingComparator sorts on.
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
								&& !currentRankingJSONOBject.isNull("enlaceJSON")) {
							currentRanking.setJsonLink(currentRankingJSONOBject
									.getString("enlaceJSON"));
						}

						if (currentRankingJSONOBject.has("items")
								&& !currentRankingJSONOBject.isNull("items")) {

							JSONArray arrayRanking = currentRankingJSONOBject
									.getJSONArray("items");

							// Rows keep the order of the "items" array; only the rankings are
							// sorted, not the rows inside them.
							for (int j = 0, k = arrayRanking.length(); j < k; j++) {

								RankingPlayer rankingPlayer = new RankingPlayer();

								JSONObject rankingPlayerJSONObject = arrayRanking
										.getJSONObject(j);

								// val and med are read with getString, so numeric values arrive in
								// their text form, for example 12.5 becomes "12.5".
								if (rankingPlayerJSONObject.has("val")
										&& !rankingPlayerJSONObject.isNull("val")) {
									rankingPlayer
											.setValue(rankingPlayerJSONObject
													.getString("val"));
								}

								if (rankingPlayerJSONObject.has("med")
										&& !rankingPlayerJSONObject.isNull("med")) {
									rankingPlayer
											.setMed(rankingPlayerJSONObject
													.getString("med"));
								}

								if (rankingPlayerJSONObject.has("jugador")
										&& !rankingPlayerJSONObject
												.isNull("jugador")) {

									JSONObject jugadorJSONOBject = rankingPlayerJSONObject
											.getJSONObject("jugador");

									if (jugadorJSONOBject.has("id")
											&& !jugadorJSONOBject.isNull("id")) {
										rankingPlayer
												.setPlayerId(jugadorJSONOBject
														.getString("id"));
									}

									// Se usa "nombre" y, si no existe, "nom_c"
									if (jugadorJSONOBject.has("nombre")
											&& !jugadorJSONOBject
													.isNull("nombre")) {
										rankingPlayer
												.setPlayerName(jugadorJSONOBject
														.getString("nombre"));
									} else {
										if (jugadorJSONOBject.has("nom_c")
												&& !jugadorJSONOBject
														.isNull("nom_c")) {
											rankingPlayer
													.setPlayerName(jugadorJSONOBject
															.getString("nom_c"));
										}
									}

									if (jugadorJSONOBject.has("equipo")
											&& !jugadorJSONOBject
													.isNull("equipo")) {

										JSONObject equipoJSONObject = jugadorJSONOBject
												.getJSONObject("equipo");

										// Se usa "nombre" y, si no existe,
										// "nom_c"
										if (equipoJSONObject.has("nombre")
												&& !equipoJSONObject
														.isNull("nombre")) {
											rankingPlayer
													.setTeamName(equipoJSONObject
															.getString("nombre"));
										} else {
											if (equipoJSONObject
													.has("nom_c")
													&& !equipoJSONObject
															.isNull("nom_c")) {
												rankingPlayer
														.setTeamName(equipoJSONObject
																.getString("nom_c"));
											}
										}

										if (equipoJSONObject.has("id")
												&& !equipoJSONObject
														.isNull("id")) {
											rankingPlayer
													.setTeamId(equipoJSONObject
															.getString("id"));
										}
									}
								}

								// The players list is created on the first row, so a ranking with
								// no "items" or an empty array keeps a null list rather than an
								// empty one.
								if (currentRanking.getPlayers() == null) {
									currentRanking
											.setPlayers(new ArrayList<RankingPlayer>());
								}

								currentRanking.getPlayers().add(rankingPlayer);
							}

						}
						data.add(currentRanking);

					}

					// Runs after every key, including skipped ones, so the list ends sorted by
					// order key whenever the object has at least one key.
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
	 * Compares order keys as strings, character by character, so "10" sorts before "2" and "A1"
	 * before "a1".
	 */
	public class RankingComparator implements Comparator<Ranking> {
		@Override
		public int compare(Ranking o1, Ranking o2) {
			return o1.getOrder().compareTo(o2.getOrder());
		}
	}

}
