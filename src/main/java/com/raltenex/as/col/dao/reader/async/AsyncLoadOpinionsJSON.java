/*
 * Downloads a list of opinion pieces, converts the JSON on a background thread and passes the list
 * to a listener on the UI thread. Parsing happens in parseOpinions, which reads an "items" array
 * and copies each known field into an Opinion along with the item's raw JSON text. doInBackground
 * treats a null or empty list as failure. The error flag it sets decides in onPostExecute which
 * callback runs.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raltenex.as.col.dao.model.opinion.Opinion;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncLoadOpinionsJSON extends
		AsyncTask<String, Void, ArrayList<Opinion>> {

	private static final String TAG = "AsyncLoadOpinionsJSON";
	
	/*****************************
	 * Interface listener
	 *****************************/
	public interface AsyncLoadOpinionsJSONListener {
		public void onSuccessfulOpinionExecute(ArrayList<Opinion> data);

		public void onFailureOpinionExecute();
	}
	/*****************************
	 * Constantes y Interfaz
	 *****************************/
	AsyncLoadOpinionsJSONListener listener;

	/*****************************
	 * Variables
	 *****************************/
	boolean error;
	Context appContext;

	/*****************************
	 * Constructores
	 *****************************/
	// Constructor donde pasamos el listener que implementara las acciones de
	// valor de devolución
	public AsyncLoadOpinionsJSON(AsyncLoadOpinionsJSONListener listener,
			Context ctx) {
		this.listener = listener;
		this.error = false;
		appContext = ctx;
	}

	// Aqui lanzamos la tarea
	@Override
	protected ArrayList<Opinion> doInBackground(String... params) {

		this.error = false;

		ArrayList<Opinion> data = null;

		try {
			String strFileContents = ReadRemote.readRemoteFile(params[0], false);

			data = this.parseOpinions(strFileContents);

			// An empty list also counts as failure, so a document with no "items" key, a null
			// "items" value or an empty array ends in onFailureOpinionExecute.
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
	protected void onPostExecute(ArrayList<Opinion> data) {
		// Devolvemos la información obtenida como el valor parametrizado de la
		// clase.
		if (this.listener != null) {
			if (!this.error) {
				this.listener.onSuccessfulOpinionExecute(data);
			} else {
				this.listener.onFailureOpinionExecute();
			}
		}
	}
	
	/**
	 * Returns null when the input is null or is not a JSON object, and an empty list when "items"
	 * is missing or null. Errors are logged and swallowed, never thrown, so a failure partway
	 * through the array returns the opinions built before it. For example, with three items whose
	 * second is not an object, the list holds only the first.
	 */
	public ArrayList<Opinion> parseOpinions(String strFileContents) {

		ArrayList<Opinion> data = null;
		try {
			if (strFileContents != null) {
				JSONObject json = new JSONObject(strFileContents);

				Opinion currentOpinion;
				// Created before the items are read, which is why a missing "items" key yields an
				// empty list instead of null.
				data = new ArrayList<Opinion>();

				if (json.has("items")
						&& !json.isNull("items")) {
					final JSONArray arrayOpinions = json
							.getJSONArray("items");

					for (int i = 0, j = arrayOpinions.length(); i < j; i++) {
						currentOpinion = new Opinion();

						JSONObject currentJSONOBject = arrayOpinions
								.getJSONObject(i);

						// Each field is copied only when present and not JSON null, so absent keys
						// leave the Opinion's defaults untouched; getString also turns numbers and
						// booleans into their text form.
						if (currentJSONOBject.has("link")
								&& !currentJSONOBject.isNull("link")) {
							currentOpinion.setLink(currentJSONOBject
									.getString("link"));
						}

						if (currentJSONOBject.has("titleFront")
								&& !currentJSONOBject.isNull("titleFront")) {
							currentOpinion.setTitleFront(currentJSONOBject
									.getString("titleFront"));
						}
													
						if (currentJSONOBject.has("titleSection")
								&& !currentJSONOBject.isNull("titleSection")) {
							currentOpinion.setTitleSection(currentJSONOBject
									.getString("titleSection"));
						}
						
						if (currentJSONOBject.has("typology")
								&& !currentJSONOBject.isNull("typology")) {
							currentOpinion.setTypology(currentJSONOBject
									.getString("typology"));
						}

						if (currentJSONOBject.has("ts")
								&& !currentJSONOBject.isNull("ts")) {
							// getLong accepts a number or a numeric string; any other value throws
							// JSONException, which ends the loop and returns the list built so far
							// without this item.
							currentOpinion.setTs(currentJSONOBject
									.getLong("ts"));
						}

						if (currentJSONOBject.has("section")
								&& !currentJSONOBject.isNull("section")) {
							currentOpinion.setSection(currentJSONOBject.getString("section"));
						}

						if (currentJSONOBject.has("author")
								&& !currentJSONOBject.isNull("author")) {
							currentOpinion.setAuthor(currentJSONOBject
									.getString("author"));
						}

						if (currentJSONOBject.has("comments")
								&& !currentJSONOBject.isNull("comments")) {
							currentOpinion.setComments(currentJSONOBject
									.getString("comments"));
						}
						
						if (currentJSONOBject.has("tags")
								&& !currentJSONOBject.isNull("tags")) {
							currentOpinion.setTags(currentJSONOBject
									.getString("tags"));
						}
						
						if (currentJSONOBject.has("body")
								&& !currentJSONOBject.isNull("body")) {
							currentOpinion.setBody(currentJSONOBject
									.getString("body"));
						}

						if (currentJSONOBject.has("title")
								&& !currentJSONOBject.isNull("title")) {
							currentOpinion.setTitle(currentJSONOBject
									.getString("title"));
						}

						if (currentJSONOBject.has("portal")
								&& !currentJSONOBject.isNull("portal")) {
							currentOpinion.setPortal(currentJSONOBject
									.getString("portal"));
						}
						
						if (currentJSONOBject.has("titleNews")
								&& !currentJSONOBject.isNull("titleNews")) {
							currentOpinion.setTitleNews(currentJSONOBject
									.getString("titleNews"));
						}
						
						// Keeps the whole item as JSON text next to the parsed fields, including
						// any keys not copied above.
						currentOpinion.setJson(currentJSONOBject.toString());
						data.add(currentOpinion);
					}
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
}
