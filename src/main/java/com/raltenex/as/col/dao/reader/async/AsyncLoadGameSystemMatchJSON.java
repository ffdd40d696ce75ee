/*
 * Fetches one remote JSON document on a background thread, turns it into a GameSystem through
 * ParseJSONResultsDetails, and reports the outcome to a listener on the UI thread. doInBackground
 * records the outcome in the error field, and onPostExecute reads that field to choose the success
 * or the failure callback. So the flag, not the returned value, decides which callback fires.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.match.GameSystem;
import com.raltenex.as.col.dao.reader.parser.ParseJSONResultsDetails;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.IOException;

public class AsyncLoadGameSystemMatchJSON extends AsyncTask<String, Void, GameSystem> {


	/*****************************
	 * Interface listener
	 *****************************/
	public interface AsyncLoadGameSystemMatchJSONListener {
		public void onSuccessfulGameSystemExecute(GameSystem gameSystem);

		public void onFailureGameSystemExecute();
	}
	/*****************************
	 * Constantes y Interfaz
	 *****************************/

	private final AsyncLoadGameSystemMatchJSONListener listener;

	/*****************************
	 * Variables
	 *****************************/
	boolean error;
	private final Context appContext;

	/*****************************
	 * Constructores
	 *****************************/
	public AsyncLoadGameSystemMatchJSON(
			final AsyncLoadGameSystemMatchJSONListener listener, Context ctx) {
		this.listener = listener;
		this.error = false;
		appContext = ctx;
	}

	// Aqui lanzamos la tarea
	@Override
	protected GameSystem doInBackground(String... params) {

		this.error = false;

		GameSystem gameSystem = null;

		try {
			// Only the first parameter is used as the address; an empty params array throws here
			// and ends in the generic catch as a failure.
			String strFileContents = ReadRemote.readRemoteFile(params[0], true);

			final ParseJSONResultsDetails parse = new ParseJSONResultsDetails();
			gameSystem = parse.parsePlistGameSystem(strFileContents);

			// A null parse result counts as failure, so the success callback never receives null
			// from this task.
			if (gameSystem == null) {
				this.error = true;
			}
		} catch (IOException ex) {
			this.error = true;
			gameSystem = null;
		} catch (Exception e) {
			this.error = true;
			gameSystem = null;
		}

		return gameSystem;
	}

	@Override
	protected void onPostExecute(GameSystem gameSystem) {
		// Devolvemos la información obtenida como el valor parametrizado de la
		// clase.
		if (this.listener != null) {
			// Reached only when a listener was supplied; with a null listener the result is
			// dropped and no callback runs.
			if (!this.error) {
				this.listener.onSuccessfulGameSystemExecute(gameSystem);
			} else {
				this.listener.onFailureGameSystemExecute();
			}
		}
	}

}
