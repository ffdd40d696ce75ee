/*
 * A process-wide singleton that starts background reads for three kinds of remote data (section
 * results, the quiniela, and games in play) and relays each outcome to the listeners registered
 * for that kind. Each load method first checks connectivity. When offline, it immediately sends
 * the matching listeners a no-connection callback. When online, it adds the configured data prefix
 * to relative URLs and hands the URL to a new reader, which later reports back through one of the
 * six callback methods at the end of the class. getInstance must run before anything else, because
 * it creates the context and the listener lists.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.home.BlockResults;
import com.raltenex.as.col.dao.model.result.Quiniela;
import com.raltenex.as.col.dao.model.result.SportResultItem;
import com.raltenex.as.col.dao.reader.async.AsyncHomeResultReader;
import com.raltenex.as.col.dao.reader.async.AsyncPlayingReader;
import com.raltenex.as.col.dao.reader.async.AsyncQuinielaReader;
import com.raltenex.as.col.utils.Reachability;

import java.util.ArrayList;

public class RemoteResultsDAO implements AsyncHomeResultReader.AsyncHomeResultReaderListener, AsyncQuinielaReader.AsyncQuinielaReaderListener, AsyncPlayingReader.AsyncPlayingReaderListener {
	/**
	 * Created lazily by getInstance. The constructor sets nothing, so the context and the four
	 * listener lists exist only on an instance made there.
	 */
	private static RemoteResultsDAO sInstance = null;
	private Context mContext = null;
	private ArrayList<RemoteResultsDAOListener> listeners;
	private ArrayList<RemoteResultsNewsDAOListener> listenersResults;
	private ArrayList<RemoteQuinielaNewsDAOListener> listenersQuiniela;
	private ArrayList<RemotePlayingGamesDAOListener> listenersPlaying;
	/**
	 * Each load replaces the matching field with a fresh reader. Nothing here cancels the earlier
	 * reader, so an earlier read still reports back when it finishes.
	 */
	private AsyncHomeResultReader asynResultsReader;
	private AsyncQuinielaReader asynQuinielaReader;
	private AsyncPlayingReader asynPlayingReader;

	/**
	 * The instance is created on the first call only. The application context of the one given then
	 * is kept for every later load, and contexts passed on later calls are ignored.
	 */
	public static RemoteResultsDAO getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new RemoteResultsDAO();
			sInstance.mContext = ctx.getApplicationContext();
			sInstance.listeners = new ArrayList<RemoteResultsDAOListener>();
			sInstance.listenersResults = new ArrayList<RemoteResultsNewsDAOListener>();
			sInstance.listenersQuiniela = new ArrayList<RemoteQuinielaNewsDAOListener>();
			sInstance.listenersPlaying = new ArrayList<RemotePlayingGamesDAOListener>();
		}
		return sInstance;
	}

	public void addListener(RemoteResultsDAOListener listener) {
		if (listeners != null) {
			// Clearing before adding keeps at most one listener, so a new registration silently
			// replaces the previous one.
			listeners.clear();
			listeners.add(listener);
		}

	}

	public void removeListener(RemoteResultsDAOListener listener) {
		if (listeners != null && sInstance.listeners.contains(listener)) {
			sInstance.listeners.remove(listener);
		}
	}

	public interface RemoteResultsDAOListener {
		void onSuccessRemoteconfig(ArrayList<SportResultItem> results);

		void onFailureRemoteconfig();

		void onFailureNotConnectionRemoteconfig();

	}

	// Listener de la sección RESULTS
	public interface RemoteResultsNewsDAOListener {

		void onSuccessRemoteResults(BlockResults block, String endpoint);

		void onFailureRemoteResults(String endpoint);

		// Error de conexión
		void onFailureNotConnectionRemoteResults(String endpoint);

	}

	// Listener de los partidos en juego
	public interface RemotePlayingGamesDAOListener {

		void onSuccessRemotePlaying(BlockResults block);

		void onFailureRemotePlaying();

		// Error de conexión
		void onFailureNotConnectionRemotePlaying();

	}

	// Añadir Listener a RESULTS
	public void addResultsListener(RemoteResultsNewsDAOListener listener) {
		if (listenersResults != null) {
			// As with the config listeners, only the newest results listener is kept.
			listenersResults.clear();
			listenersResults.add(listener);
		}
	}

	// Eliminar listener de la sección RESULTS
	public void removeResultsListener(RemoteResultsNewsDAOListener listener) {
		if (listenersResults != null && listenersResults.contains(listener)) {
			listenersResults.remove(listener);
		}
	}

	/**
	 * On the offline path the endpoint is the URL exactly as the caller gave it, because the
	 * prefix is added only when online. A call with "scores.json" therefore reports "scores.json"
	 * back.
	 */
	private void responseNotConnectionRemoteResult(String endPoint) {
		if (listenersResults != null) {
			for (int i = 0; i < listenersResults.size(); i++) {
				listenersResults.get(i).onFailureNotConnectionRemoteResults(endPoint);
			}
		}
	}

	public interface RemoteQuinielaNewsDAOListener {

		void onSuccessRemoteQuiniela(Quiniela quiniela);

		void onFailureRemoteQuiniela();

		void onFailureNotConnectionRemoteQuiniela();

	}

	public void addQuinielaListener(RemoteQuinielaNewsDAOListener listener) {
		if (listenersQuiniela != null) {
			// Like the results list, this holds at most one listener.
			listenersQuiniela.clear();
			listenersQuiniela.add(listener);
		}
	}

	public void removeQuinielaListener(RemoteQuinielaNewsDAOListener listener) {
		if (listenersQuiniela != null && listenersQuiniela.contains(listener)) {
			listenersQuiniela.remove(listener);
		}
	}

	private void responseNotConnectionRemoteQuiniela() {
		if (listenersQuiniela != null) {
			for (int i = 0; i < listenersQuiniela.size(); i++) {
				listenersQuiniela.get(i).onFailureNotConnectionRemoteQuiniela();
			}
		}
	}

	public void addPlayingListener(RemotePlayingGamesDAOListener listener) {
		if (listenersPlaying != null) {
			// Unlike the other three lists, the playing list keeps every distinct listener in
			// registration order and ignores a listener that is already present.
			if (!listenersPlaying.contains(listener)) {
				listenersPlaying.add(listener);
			}
		}
	}

	public void removePlayingListener(RemotePlayingGamesDAOListener listener) {
		if (listenersPlaying != null && listenersPlaying.contains(listener)) {
			listenersPlaying.remove(listener);
		}
	}

	private void responseNotConnectionRemotePlaying() {
		if (listenersPlaying != null) {
			for (int i = 0; i < listenersPlaying.size(); i++) {
				listenersPlaying.get(i).onFailureNotConnectionRemotePlaying();
			}
		}
	}

	// Relative URLs get the configured data prefix
	public void loadResultRemoteData(String urlSectionRemote) {
		// Connectivity is checked before the URL is built, so the configured prefix is never read
		// while offline.
		if (Reachability.isOnline(this.mContext)) {
			if (!urlSectionRemote.startsWith("http://") && !urlSectionRemote.startsWith("https://")) {
				// The prefix is looked up again on every load rather than cached here.
				urlSectionRemote = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + urlSectionRemote;
			}

			// The reader is given this object as its listener, so its result comes back through
			// onSuccessfulHomeResultsExecute or onFailureHomeResultsExecute.
			asynResultsReader = new AsyncHomeResultReader(this, mContext);
			asynResultsReader.execute(urlSectionRemote);

		} else {
			responseNotConnectionRemoteResult(urlSectionRemote);
		}
	}

	public void loadQuinielaData(String urlSectionRemote) {
		if (Reachability.isOnline(this.mContext)) {
			if (!urlSectionRemote.startsWith("http://") && !urlSectionRemote.startsWith("https://")) {
				urlSectionRemote = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + urlSectionRemote;
			}
			// The quiniela reader reports through onSuccessfulQuinielaExecute or
			// onFailureQuinielaExecute, which carry no endpoint.
			asynQuinielaReader = new AsyncQuinielaReader(this, mContext);
			asynQuinielaReader.execute(urlSectionRemote);
		} else {
			responseNotConnectionRemoteQuiniela();
		}
	}

	public void loadPlayingData(String urlSectionRemote) {
		if (Reachability.isOnline(this.mContext)) {
			if (!urlSectionRemote.startsWith("http://") && !urlSectionRemote.startsWith("https://")) {
				urlSectionRemote = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + urlSectionRemote;
			}
			
			// The playing reader reports through onSuccessfulPlayingExecute or
			// onFailurePlayingExecute, and every registered playing listener receives the outcome.
			asynPlayingReader = new AsyncPlayingReader(this, mContext);
			asynPlayingReader.execute(urlSectionRemote);
		} else {
			responseNotConnectionRemotePlaying();
		}
	}

	@Override
	public void onSuccessfulHomeResultsExecute(BlockResults result, String endPoint) {
		if (listenersResults != null) {
			for (int i = 0; i < listenersResults.size(); i++) {
				listenersResults.get(i).onSuccessRemoteResults(result, endPoint);
			}
		}
	}

	@Override
	public void onFailureHomeResultsExecute(String endPoint) {
		if (listenersResults != null) {
			for (int i = 0; i < listenersResults.size(); i++) {
				listenersResults.get(i).onFailureRemoteResults(endPoint);
			}
		}
	}

	@Override
	public void onSuccessfulQuinielaExecute(Quiniela quiniela) {
		if (listenersQuiniela != null) {
			for (int i = 0; i < listenersQuiniela.size(); i++) {
				listenersQuiniela.get(i).onSuccessRemoteQuiniela(quiniela);
			}
		}
	}

	@Override
	public void onFailureQuinielaExecute() {
		if (listenersQuiniela != null) {
			for (int i = 0; i < listenersQuiniela.size(); i++) {
				listenersQuiniela.get(i).onFailureRemoteQuiniela();
			}
		}
	}

	@Override
	public void onSuccessfulPlayingExecute(BlockResults result) {
		if (listenersPlaying != null) {
			for (int i = 0; i < listenersPlaying.size(); i++) {
				listenersPlaying.get(i).onSuccessRemotePlaying(result);
			}
		}
	}

	@Override
	public void onFailurePlayingExecute() {
		if (listenersPlaying != null) {
			for (int i = 0; i < listenersPlaying.size(); i++) {
				listenersPlaying.get(i).onFailureRemotePlaying();
			}
		}
	}

}
