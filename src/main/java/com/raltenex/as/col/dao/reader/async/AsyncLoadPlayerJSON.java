/*
 * Loads a player profile on a background thread. It first checks for a network connection, then
 * downloads the JSON and looks up an image URL prefix in the general settings held by
 * RemoteDataDAO. ParseJSONPlayer then builds the player using that prefix. The error flag set
 * along the way tells onPostExecute whether to call onSuccessfulExecute with the player or
 * onFailureExecute.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raltenex.as.col.dao.model.general.ConfigSettings;
import com.raltenex.as.col.dao.model.player.Player;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.parser.ParseJSONPlayer;
import com.raltenex.as.col.utils.Reachability;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.IOException;

public class AsyncLoadPlayerJSON extends AsyncTask<String, Void, Player> {


	/*****************************
	 * Interface listener
	 *****************************/
	public interface AsyncLoadPlayerJSONListener {
		public void onSuccessfulExecute(Player data);

		public void onFailureExecute();
	}
	/*****************************
	 * Constantes y Interfaz
	 *****************************/

	AsyncLoadPlayerJSONListener listener;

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
	public AsyncLoadPlayerJSON(AsyncLoadPlayerJSONListener listener, Context ctx) {
		this.listener = listener;
		this.error = false;
		appContext = ctx;
	}

	// Aqui lanzamos la tarea
	@Override
	protected Player doInBackground(String... params) {

		this.error = false;

		Player player = null;
		try {
			// When offline no download is attempted and the task goes straight to the failure
			// path.
			if (Reachability.isOnline(this.appContext)) {
				String strFileContents = ReadRemote.readRemoteFile(params[0], true);

				// A NullPointerException anywhere in this chain of calls is caught by the generic
				// handler below and reported as a failure.
				ConfigSettings settings = RemoteDataDAO.getInstance(
						this.appContext).getGeneralSettings().getConfig();

				// Stays null when the settings hold no prefix map or the map has no
				// "imageURLPrefix" entry, and is then passed to the parser as null.
				String prefixServer = null;

				if (settings.getPrefixUrls() != null) {
					prefixServer = settings.getPrefixUrls().get("imageURLPrefix");
				}

				final ParseJSONPlayer parse = new ParseJSONPlayer();
				player = parse.parseJSONPlayer(strFileContents, prefixServer);

				if (player == null) {
					this.error = true;
					player = null;
				}
			} else {
				this.error = true;
				player = null;
			}
		} catch (IOException ex) {
			// The exception text is logged at verbose level before the failure is flagged.
			Log.v("Error parsing player", ex.toString());
			this.error = true;
			player = null;
		} catch (Exception e) {
			Log.v("Error parsing player", e.toString());
			this.error = true;
			player = null;
		}

		return player;
	}

	@Override
	protected void onPostExecute(Player data) {
		// Devolvemos la información obtenida como el valor parametrizado de la
		// clase.
		if (this.listener != null) {
			if (!this.error) {
				this.listener.onSuccessfulExecute(data);
			} else {
				this.listener.onFailureExecute();
			}
		}
	}

}
