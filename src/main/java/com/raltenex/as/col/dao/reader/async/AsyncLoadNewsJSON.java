/*
 * Downloads a news feed on a background thread and parses it with ParseJSONNews. It then stamps
 * the result with its source URL and stores it through DatabaseDAO before handing it to the
 * listener. The URL is kept in currentUrl so both callbacks can tell which feed finished. The
 * error flag set in doInBackground picks the callback in onPostExecute.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raltenex.as.col.dao.model.news.SectionNewsSections;
import com.raltenex.as.col.dao.reader.DatabaseDAO;
import com.raltenex.as.col.dao.reader.parser.ParseJSONNews;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.IOException;

public class AsyncLoadNewsJSON extends
		AsyncTask<String, Void, SectionNewsSections> {


	/*****************************
	 * Interface listener
	 *****************************/
	public interface AsyncLoadNewsJSONListener {
		public void onSuccessfulExecute(String url, SectionNewsSections data);

		public void onFailureExecute(String url);
	}
	/*****************************
	 * Constantes y Interfaz
	 *****************************/

	private String currentUrl;
	AsyncLoadNewsJSONListener listener;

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
	public AsyncLoadNewsJSON(AsyncLoadNewsJSONListener listener, Context ctx) {
		this.listener = listener;
		this.error = false;
		appContext = ctx;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.d("NEWS", "onPreExecute");
	}

	// Aqui lanzamos la tarea
	@Override
	protected SectionNewsSections doInBackground(String... params) {

		// Raises the Java priority of the worker thread that runs this download and parse.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		this.error = false;

		SectionNewsSections data = null;

		try {
			
			// Stored before anything else can fail, so the failure callback also receives the
			// address; only an empty params array leaves it null.
			currentUrl = params[0];
			
			String strFileContents = ReadRemote.readRemoteFile(currentUrl, false);

			final ParseJSONNews parse = new ParseJSONNews();
			data = parse.parsePlistNews(this.appContext, strFileContents);

			if (data == null) {
				this.error = true;
			} else {
				// Only a successfully parsed result is linked to its URL and written to the
				// database. An exception from the database write lands in the generic catch and
				// turns the whole load into a failure even though parsing succeeded.
				data.setLink(params[0]);
				DatabaseDAO.getInstance(appContext).updateNews(data);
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
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(SectionNewsSections data) {
		// Devolvemos la información obtenida como el valor parametrizado de la
		// clase.
		if (this.listener != null) {
			if (!this.error) {
				this.listener.onSuccessfulExecute(currentUrl, data);
			} else {
				this.listener.onFailureExecute(currentUrl);
			}
		}
	}

}
