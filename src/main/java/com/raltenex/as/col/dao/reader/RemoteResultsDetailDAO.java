/*
 * Singleton loader for the detail of one match and five of its sections: live feed, stats, game
 * system, spades info and classification. Each section request checks connectivity, records the
 * raw URL under a fixed section key, marks that section as updating, cancels the section's
 * previous task and adds the configured data prefix to relative URLs. The async task later calls
 * one of the on...Execute methods, which clear the flag, cache the parsed result under the
 * recorded URL and notify the section's listener. getDetail cancels every section task and clears
 * every flag before loading the match. The cache and URL record are static maps created together
 * with the instance.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;
import android.util.Log;

import com.raltenex.as.col.dao.model.match.GameSystem;
import com.raltenex.as.col.dao.model.match.ItemClasification;
import com.raltenex.as.col.dao.model.match.ItemDirecto;
import com.raltenex.as.col.dao.model.match.Match;
import com.raltenex.as.col.dao.model.match.SpadeInfo;
import com.raltenex.as.col.dao.model.match.StatsFromMatch;
import com.raltenex.as.col.dao.reader.async.AsyncLoadClasificationMatchJSON;
import com.raltenex.as.col.dao.reader.async.AsyncLoadDetailMatchJSON;
import com.raltenex.as.col.dao.reader.async.AsyncLoadDirectoMatchJSON;
import com.raltenex.as.col.dao.reader.async.AsyncLoadGameSystemMatchJSON;
import com.raltenex.as.col.dao.reader.async.AsyncLoadSpadesMatchJSON;
import com.raltenex.as.col.dao.reader.async.AsyncLoadStatsMatchJSON;
import com.raltenex.as.col.utils.Reachability;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the callback interface of each of the six async JSON tasks, so every task is created
 * with this instance as its receiver and reports back through the matching on...Execute method.
 */
public class RemoteResultsDetailDAO implements AsyncLoadDetailMatchJSON.AsyncLoadDetailCarruselJSONListener,
        AsyncLoadDirectoMatchJSON.AsyncLoadDirectoJSONListenerCarruse, AsyncLoadStatsMatchJSON.AsyncLoadStatsMatchJSONListener,
        AsyncLoadGameSystemMatchJSON.AsyncLoadGameSystemMatchJSONListener, AsyncLoadSpadesMatchJSON.AsyncSpadesCarruselJSONListener,
        AsyncLoadClasificationMatchJSON.AsyncLoadClasificationMatchJSONListener {

    //Stats
    public interface RemoteResultsDetailDAOStatsListener {

        /**
         * Receives the parsed stats. onFailureStats is for a failed load; onFailureNotConnection
         * is for a request made while offline, in which case no task was started.
         */
        void onSuccessStats(StatsFromMatch config);

        void onFailureStats();

        void onFailureNotConnection();

    }

    /**
     * Callbacks for the live feed: the parsed item list on success, a load failure, or no
     * connection when the request was made.
     */
    public interface RemoteResultsDetailDAODirectoListener {

        void onSuccessDirecto(ArrayList<ItemDirecto> config);

        void onFailureDirecto();

        void onFailureDirectoNotConnection();

    }

    /**
     * Callbacks for the match detail started by getDetail. There is no updating flag or cache for
     * this request, only these three outcomes.
     */
    public interface RemoteResultsDetailDAOListener {

        void onSuccessResultsDetailconfig(Match config);

        void onFailureResultsDetailconfig();

        void onFailureNotConnectionResultsDetailconfig();

    }

    /**
     * Callbacks for the game system section requested through getPlantilla.
     */
    public interface RemoteResultsDetailDAOGameSystemListener {

        void onSuccessGameSystem(GameSystem config);

        void onFailureGameSystem();

        void onFailureGameSystemNotConnection();

    }

    /**
     * Callbacks for the spades section, following the same success, failure and no-connection
     * split as the other sections.
     */
    public interface RemoteResultsDetailDAOSpadesListener {

        void onSuccessSpades(SpadeInfo config);

        void onFailureSpades();

        void onFailureSpadesNotConnection();

    }

    /**
     * Callbacks for the classification section, which delivers a list of ItemClasification rows on
     * success.
     */
    public interface RemoteResultsDetailDAOClasificationListener {

        void onSuccessClasification(ArrayList<ItemClasification> config);

        void onFailureClasification();

        void onFailureClasificationNotConnection();

    }

    /**
     * Created on the first getInstance call. That same call creates the listener lists and both
     * static maps.
     */
    private static RemoteResultsDetailDAO sInstance = null;

    /**
     * Context from the first getInstance call only. Reachability and RemoteDataDAO use it for
     * every later request.
     */
    private Context mContext;

    /**
     * Each listener list holds at most one entry, because every add method clears its list before
     * adding.
     */
    private ArrayList<RemoteResultsDetailDAOListener> listeners = null;

    private ArrayList<RemoteResultsDetailDAODirectoListener> directoListeners = null;

    private ArrayList<RemoteResultsDetailDAOStatsListener> statsListeners = null;

    private ArrayList<RemoteResultsDetailDAOGameSystemListener> gameSystemListeners = null;

    private ArrayList<RemoteResultsDetailDAOSpadesListener> spadesListeners = null;

    private ArrayList<RemoteResultsDetailDAOClasificationListener> clasificationListeners = null;

    /**
     * Each task field keeps the section's running request so the next request for that section, or
     * getDetail, can cancel it.
     */
    private AsyncLoadDirectoMatchJSON matchDirectoAsyncTask = null;

    /**
     * Each updating flag is set to true just before its section's task starts. It returns to false
     * on that task's success or failure callback, on the no-connection path, or when getDetail
     * runs.
     */
    private boolean isLiveInfoUpdating = false;

    AsyncLoadStatsMatchJSON matchStatsAsyncTask = null;

    private boolean isStatsUpdating = false;

    AsyncLoadGameSystemMatchJSON matchGameSystemAsyncTask = null;

    private boolean isGameSystemUpdating = false;

    AsyncLoadSpadesMatchJSON spadesCarruselAsyncTask = null;

    private boolean isSpadesUpdating = false;

    AsyncLoadClasificationMatchJSON clasificationCarruselAsyncTask = null;

    private boolean isClasificationUpdating = false;

    /**
     * Static cache from the raw section URL, as passed in before any prefix is added, to the
     * parsed object. The value type depends on the section: ArrayList<ItemDirecto>,
     * StatsFromMatch, GameSystem, SpadeInfo or ArrayList<ItemClasification>.
     */
    private static HashMap<String, Object> map = null;

    /**
     * Maps each fixed section key to the last URL requested for that section. The success
     * callbacks read it to choose the cache key.
     */
    private static HashMap<String, String> urlMap = null;

    public static HashMap<String, String> getUrlMap() {
        // Returns null until getInstance has been called once, because the map is created there.
        return urlMap;
    }

    public static RemoteResultsDetailDAO getInstance(Context ctx) {

        // Lazy creation with no synchronization. Once the instance exists, later ctx arguments are
        // ignored.
        if (sInstance == null) {
            sInstance = new RemoteResultsDetailDAO();
            sInstance.mContext = ctx;
            sInstance.listeners = new ArrayList<>();
            sInstance.directoListeners = new ArrayList<>();
            sInstance.statsListeners = new ArrayList<>();
            sInstance.gameSystemListeners = new ArrayList<>();
            sInstance.spadesListeners = new ArrayList<>();
            sInstance.clasificationListeners = new ArrayList<>();
            map = new HashMap<>();
            urlMap = new HashMap<>();

        }
        return sInstance;
    }

    public void addListener(RemoteResultsDetailDAOListener listener) {

        // A new listener replaces any previous one. Registering screen A and then screen B leaves
        // only B to be notified.
        if (listeners != null) {
            listeners.clear();
            listeners.add(listener);
        }
    }

    public void removeListener(RemoteResultsDetailDAOListener listener) {

        // Removes the listener only if it is the one currently registered, so a stale listener
        // cannot unregister its replacement.
        if (listeners != null && sInstance.listeners.contains(listener)) {
            sInstance.listeners.remove(listener);
        }
    }

    //Detai Match
    public void getDetail(String sUrl) {

        // When offline, nothing is cancelled and no task starts; the listener gets the
        // no-connection callback instead.
        if (Reachability.isOnline(mContext)) {
            // Cancels every section task and clears every flag, so isUpdatingAnyInformation
            // reports false until the next section request.
            stopAsyncTasks();
            setLiveInfoUpdating(false);
            setStatsUpdating(false);
            setGameSystemUpdating(false);
            setSpadesUpdating(false);
            setClasificationUpdating(false);

            // Absolute http or https URLs are used as given. Anything else is appended to the
            // dataURLPrefix value read from the general settings.
            if (!sUrl.startsWith("http://") && !sUrl.startsWith("https://")) {
                sUrl = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig()
                        .getPrefixUrl("dataURLPrefix")
                        + sUrl;
            }
            Log.v("Detai Match", "Match Detail URL " + sUrl);

            // The detail task is not kept in a field. Each call starts a new one, and
            // stopAsyncTasks does not reach it.
            AsyncLoadDetailMatchJSON loadCarruselDetailJSONReader = new AsyncLoadDetailMatchJSON(this, mContext);
            loadCarruselDetailJSONReader.execute(sUrl);
        } else {
            responseNotConnectionRemoteConfig();
        }
    }

    @Override
    public void onSuccessfulDetailExecute(Match match) {

        // Called by the detail task. It relays the parsed Match to the registered listener, if
        // there is one.
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onSuccessResultsDetailconfig(match);
            }
        }
    }

    @Override
    public void onFailureDetailExecute() {

        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFailureResultsDetailconfig();
            }
        }
    }

    private void responseNotConnectionRemoteConfig() {

        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFailureNotConnectionResultsDetailconfig();
            }
        }
    }

    public boolean checkIfMatchDetail(String url) {
        // True only for a non-null, non-empty URL that begins with the fixed plain-http results
        // prefix. An https form of the same address returns false.
        return url != null && url.length() > 0 && url.startsWith("http://scores.example/results/");
    }

    //Generar URL MatchDetail
    public String getUrlDetailMatchFromExternalURL(String url) {
        // Converts an external results link into a data URL. Example: after the prefix is
        // stripped, "a/b/c/d/w_x_y_z" becomes the dataURLPrefix plus "d/" + md5("abc") +
        // "/w/x/y/p_z/marcador.js2".
        if (url != null && url.length() > 0) {
            // The prefix is removed only when present. A bare path without it goes through the
            // same split.
            url = url.contains("http://scores.example/results/") ? url.replace("http://scores.example/results/", "") : url;
            // expects five path segments, the last one made of four "_"-separated parts
            List<String> items = Arrays.asList(url.split("/"));
            // Exactly five segments are required. Four or six segments give null.
            if (items != null && items.size() == 5) {
                // The loop body does not use i. It returns on the first pass when the fifth
                // segment splits into exactly four parts, and otherwise every pass fails the same
                // check and the method returns null.
                for (int i = 0; i < 5; i++) {
                    List<String> items_sub = Arrays.asList(items.get(4).split("_"));
                    if (items_sub != null && items_sub.size() == 4) {
                        String urlDetailMatch = "";
                        // Any null link in the settings chain leaves the prefix empty, so the
                        // result starts directly with the fourth segment.
                        if (RemoteDataDAO.getInstance(mContext) != null && RemoteDataDAO.getInstance(mContext).getGeneralSettings() != null &&
                                RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig() != null &&
                                RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") != null) {
                            urlDetailMatch = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl
                                    ("dataURLPrefix");
                        }
                        // The first three segments are joined with no separator before hashing, so
                        // "ab/c" and "a/bc" give the same hash.
                        urlDetailMatch += items.get(3) + "/" + md5(items.get(0) + items.get(1) + items.get(2)) + "/" +
                                items_sub.get(0) + "/" + items_sub.get(1) + "/" + items_sub.get(2) + "/p_" + items_sub.get(3) + "/marcador.js2";
                        return urlDetailMatch;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the MD5 of s as 32 lowercase hex characters, two per digest byte. It returns an
     * empty string if MD5 is unavailable.
     */
    public String md5(String s) {
        MessageDigest digest;
        String result = "";
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes without arguments uses the platform default charset, so non-ASCII input
            // hashes according to that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte into 0–255 before formatting. For
                // example, -1 gives "ff" and 5 gives "5", which the loop pads to "05".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }


    //DIRECTO
    public void addDirectoListener(RemoteResultsDetailDAODirectoListener listener) {

        // Same single-listener rule as addListener: the new listener replaces the previous one.
        if (directoListeners != null) {
            directoListeners.clear();
            directoListeners.add(listener);
        }
    }

    public void removeDirectoListener(RemoteResultsDetailDAODirectoListener listener) {

        // Removes only the listener that is currently registered.
        if (directoListeners != null && directoListeners.contains(listener)) {
            directoListeners.remove(listener);
        }
    }

    public void getDirecto(String url) {

        // The URL is recorded and the flag set only when online. The offline path leaves urlMap as
        // it was.
        if (Reachability.isOnline(mContext)) {
            // Stores the raw URL, not the prefixed one, so the cache key matches what callers
            // later pass to getDetailCached.
            urlMap.put("En Directo", url);
            setLiveInfoUpdating(true);
            // Cancelling the earlier live task means that urlMap's live entry should match the
            // request that completes.
            if (matchDirectoAsyncTask != null) {
                matchDirectoAsyncTask.cancel(true);
            }
            String sUrl = url;
            if (!sUrl.startsWith("http://") && !sUrl.startsWith("https://")) {
                sUrl = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig()
                        .getPrefixUrl("dataURLPrefix")
                        + url;
            }

            matchDirectoAsyncTask = new AsyncLoadDirectoMatchJSON(this, mContext);
            matchDirectoAsyncTask.execute(sUrl);
        } else {
            responseDirectoNotConnection();

        }

    }

    @Override
    public void onSuccessfulDirectoExecute(ArrayList<ItemDirecto> config) {

        // Caches under the URL most recently recorded for the live section, then notifies the
        // listener.
        map.put(urlMap.get("En Directo"), config);
        setLiveInfoUpdating(false);
        if (directoListeners != null) {
            for (int i = 0; i < directoListeners.size(); i++) {
                directoListeners.get(i).onSuccessDirecto(config);
            }
        }
    }

    @Override
    public void onFailureDirectoExecute() {
        // No cache entry is written on failure, so getDetailCached keeps any earlier result for
        // that URL.
        setLiveInfoUpdating(false);
        if (directoListeners != null) {
            for (int i = 0; i < directoListeners.size(); i++) {
                directoListeners.get(i).onFailureDirecto();
            }
        }
    }

    private void responseDirectoNotConnection() {
        // The flag is cleared here as well, even though it was never set on the offline path.
        setLiveInfoUpdating(false);
        if (directoListeners != null) {
            for (int i = 0; i < directoListeners.size(); i++) {
                directoListeners.get(i).onFailureDirectoNotConnection();
            }
        }
    }

    //Stats
    public void addStatsListener(RemoteResultsDetailDAOStatsListener listener) {

        // Replaces any earlier stats listener.
        if (statsListeners != null) {
            statsListeners.clear();
            statsListeners.add(listener);
        }
    }

    public void removeStatsListener(RemoteResultsDetailDAOStatsListener listener) {

        // Removes the stats listener only if it is the registered one.
        if (statsListeners != null && statsListeners.contains(listener)) {
            statsListeners.remove(listener);
        }
    }

    public void getStats(String url) {

        // Same request sequence as getDirecto, under the stats section key.
        if (Reachability.isOnline(mContext)) {
            urlMap.put("Estadísticas", url);
            setStatsUpdating(true);
            // Cancels the previous stats request before the new one starts.
            if (matchStatsAsyncTask != null) {
                matchStatsAsyncTask.cancel(true);
            }
            String sUrl = url;
            if (!sUrl.startsWith("http://") && !sUrl.startsWith("https://")) {
                sUrl = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig()
                        .getPrefixUrl("dataURLPrefix")
                        + url;
            }

            matchStatsAsyncTask = new AsyncLoadStatsMatchJSON(this, mContext);
            matchStatsAsyncTask.execute(sUrl);

        } else {
            responseNotConnectionStats();

        }

    }

    @Override
    public void onSuccessfulStatsExecute(StatsFromMatch config) {
        // Clears the flag, caches the stats under the last recorded stats URL, and then notifies
        // the listener.
        setStatsUpdating(false);
        map.put(urlMap.get("Estadísticas"), config);
        if (statsListeners != null) {
            for (int i = 0; i < statsListeners.size(); i++) {
                statsListeners.get(i).onSuccessStats(config);
            }
        }
    }

    @Override
    public void onFailureStatsExecute() {
        // Failure leaves the cache unchanged and only clears the flag before notifying.
        setStatsUpdating(false);
        if (statsListeners != null) {
            for (int i = 0; i < statsListeners.size(); i++) {
                statsListeners.get(i).onFailureStats();
            }
        }
    }

    private void responseNotConnectionStats() {
        // Offline path: no task was started, so only the flag and the listener are updated.
        setStatsUpdating(false);
        if (statsListeners != null) {
            for (int i = 0; i < statsListeners.size(); i++) {
                statsListeners.get(i).onFailureNotConnection();
            }
        }
    }

    //PLANTILLA
    public void addGameSystemListener(RemoteResultsDetailDAOGameSystemListener listener) {

        // Replaces any earlier game system listener.
        if (gameSystemListeners != null) {
            gameSystemListeners.clear();
            gameSystemListeners.add(listener);
        }
    }

    public void removeGameSystemListener(RemoteResultsDetailDAOGameSystemListener listener) {

        if (gameSystemListeners != null && gameSystemListeners.contains(listener)) {
            gameSystemListeners.remove(listener);
        }
    }

    /**
     * Loads the game system section. The URL is recorded under its own section key, and the result
     * is delivered as a GameSystem.
     */
    public void getPlantilla(String url) {

        if (Reachability.isOnline(mContext)) {
            urlMap.put("Plantilla", url);
            setGameSystemUpdating(true);
            // Cancels the previous game system request before the new one starts.
            if (matchGameSystemAsyncTask != null) {
                matchGameSystemAsyncTask.cancel(true);
            }
            String sUrl = url;
            if (!sUrl.startsWith("http://") && !sUrl.startsWith("https://")) {
                sUrl = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig()
                        .getPrefixUrl("dataURLPrefix")
                        + url;
            }

            matchGameSystemAsyncTask = new AsyncLoadGameSystemMatchJSON(this, mContext);
            matchGameSystemAsyncTask.execute(sUrl);
        } else {
            responseGameSystemNotConnectionStats();

        }
    }

    @Override
    public void onSuccessfulGameSystemExecute(GameSystem config) {
        // Clears the flag, caches the GameSystem under the last recorded URL for this section, and
        // notifies the listener.
        setGameSystemUpdating(false);
        map.put(urlMap.get("Plantilla"), config);
        if (gameSystemListeners != null) {
            for (int i = 0; i < gameSystemListeners.size(); i++) {
                gameSystemListeners.get(i).onSuccessGameSystem(config);
            }
        }
    }

    @Override
    public void onFailureGameSystemExecute() {
        // Failure leaves the cache unchanged.
        setGameSystemUpdating(false);
        if (gameSystemListeners != null) {
            for (int i = 0; i < gameSystemListeners.size(); i++) {
                gameSystemListeners.get(i).onFailureGameSystem();
            }
        }
    }

    private void responseGameSystemNotConnectionStats() {
        // Offline path for the game system section: the flag is cleared and the listener is told
        // there is no connection.
        setGameSystemUpdating(false);
        if (gameSystemListeners != null) {
            for (int i = 0; i < gameSystemListeners.size(); i++) {
                gameSystemListeners.get(i).onFailureGameSystemNotConnection();
            }
        }
    }

    //SPADES
    public void addSpadesListener(RemoteResultsDetailDAOSpadesListener listener) {

        // Replaces any earlier spades listener.
        if (spadesListeners != null) {
            spadesListeners.clear();
            spadesListeners.add(listener);
        }
    }

    public void removeSpadesListener(RemoteResultsDetailDAOSpadesListener listener) {

        // Removes the spades listener only if it is the registered one.
        if (spadesListeners != null && sInstance.spadesListeners.contains(listener)) {
            sInstance.spadesListeners.remove(listener);
        }
    }

    /**
     * Same request sequence as the other sections, under the spades section key.
     */
    public void getSpades(String url) {

        if (Reachability.isOnline(mContext)) {
            urlMap.put("Las Picas de AS", url);
            setSpadesUpdating(true);
            if (spadesCarruselAsyncTask != null) {
                spadesCarruselAsyncTask.cancel(true);
            }
            String sUrl = url;
            if (!sUrl.startsWith("http://") && !sUrl.startsWith("https://")) {
                sUrl = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig()
                        .getPrefixUrl("dataURLPrefix")
                        + url;
            }

            spadesCarruselAsyncTask = new AsyncLoadSpadesMatchJSON(this, mContext);
            spadesCarruselAsyncTask.execute(sUrl);
        } else {
            responseNotConnectionSpades();

        }
    }

    @Override
    public void onSuccessfulSpadesExecute(SpadeInfo config) {
        // Caches before clearing the flag. The other sections with this order are live and
        // classification, while stats and game system clear the flag first; either way both happen
        // before the listener is called.
        map.put(urlMap.get("Las Picas de AS"), config);
        setSpadesUpdating(false);
        if (spadesListeners != null) {
            for (int i = 0; i < spadesListeners.size(); i++) {
                spadesListeners.get(i).onSuccessSpades(config);
            }
        }
    }

    @Override
    public void onFailureSpadesExecute() {
        // Failure leaves the cache unchanged.
        setSpadesUpdating(false);
        if (spadesListeners != null) {
            for (int i = 0; i < spadesListeners.size(); i++) {
                spadesListeners.get(i).onFailureSpades();
            }
        }
    }

    private void responseNotConnectionSpades() {
        // Offline path for spades: clears the flag and reports no connection.
        setSpadesUpdating(false);
        if (spadesListeners != null) {
            for (int i = 0; i < spadesListeners.size(); i++) {
                spadesListeners.get(i).onFailureSpadesNotConnection();
            }
        }
    }

    //CLASIFICATION
    public void addClasificationListener(RemoteResultsDetailDAOClasificationListener listener) {

        // Replaces any earlier classification listener.
        if (clasificationListeners != null) {
            clasificationListeners.clear();
            clasificationListeners.add(listener);
        }
    }

    public void removeClasificationListener(RemoteResultsDetailDAOClasificationListener listener) {

        if (clasificationListeners != null && clasificationListeners.contains(listener)) {
            clasificationListeners.remove(listener);
        }
    }

    /**
     * Same request sequence as the other sections, under the classification key.
     */
    public void getClasification(String url) {

        if (Reachability.isOnline(mContext)) {
            urlMap.put("Clasificacion", url);
            setClasificationUpdating(true);
            // Cancels the previous classification request before the new one starts.
            if (clasificationCarruselAsyncTask != null) {
                clasificationCarruselAsyncTask.cancel(true);
            }
            String sUrl = url;
            if (!sUrl.startsWith("http://") && !sUrl.startsWith("https://")) {
                sUrl = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig()
                        .getPrefixUrl("dataURLPrefix")
                        + url;
            }

            clasificationCarruselAsyncTask = new AsyncLoadClasificationMatchJSON(this, mContext);
            clasificationCarruselAsyncTask.execute(sUrl);
        } else {
            responseNotConnectionClasification();

        }
    }

    @Override
    public void onSuccessfulClasificationExecute(ArrayList<ItemClasification> config) {
        // Caches the classification rows under the last recorded classification URL, clears the
        // flag and notifies the listener.
        map.put(urlMap.get("Clasificacion"), config);
        setClasificationUpdating(false);
        if (clasificationListeners != null) {
            for (int i = 0; i < clasificationListeners.size(); i++) {
                clasificationListeners.get(i).onSuccessClasification(config);
            }
        }
    }

    @Override
    public void onFailureClasificationExecute() {
        // Failure leaves the cache unchanged.
        setClasificationUpdating(false);
        if (clasificationListeners != null) {
            for (int i = 0; i < clasificationListeners.size(); i++) {
                clasificationListeners.get(i).onFailureClasification();
            }
        }
    }

    private void responseNotConnectionClasification() {
        // Offline path for classification: clears the flag and reports no connection.
        setClasificationUpdating(false);
        if (clasificationListeners != null) {
            for (int i = 0; i < clasificationListeners.size(); i++) {
                clasificationListeners.get(i).onFailureClasificationNotConnection();
            }
        }
    }

    /**
     * Empties both static maps. Until a section is requested again, its success callback finds no
     * recorded URL and caches under a null key.
     */
    public void cleanCache() {
        map.clear();
        urlMap.clear();
    }

    public Object getDetailCached(String url) {
        // Returns null both for a URL that was never cached and for one whose stored value is
        // null.
        return map.containsKey(url) ? map.get(url) : null;
    }

    public boolean isUpdatingAnyInformation() {
        // Covers the five section flags only. A getDetail load in progress is not included.
        return isLiveInfoUpdating() || isStatsUpdating() || isGameSystemUpdating() || isSpadesUpdating() || isClasificationUpdating();
    }

    private void stopAsyncTasks() {

        // Cancels each section task that exists. The task fields keep their references, so later
        // section requests cancel them again.
        if (spadesCarruselAsyncTask != null) {
            spadesCarruselAsyncTask.cancel(true);
        }
        if (matchGameSystemAsyncTask != null) {
            matchGameSystemAsyncTask.cancel(true);
        }
        if (matchStatsAsyncTask != null) {
            matchStatsAsyncTask.cancel(true);
        }
        if (matchStatsAsyncTask != null) {
            matchStatsAsyncTask.cancel(true);
        }
        if (matchDirectoAsyncTask != null) {
            matchDirectoAsyncTask.cancel(true);

        }
        if (clasificationCarruselAsyncTask != null) {
            clasificationCarruselAsyncTask.cancel(true);
        }
    }

    /**
     * The accessors below read and write the per-section flags directly. The setters are public,
     * so any caller can change what isUpdatingAnyInformation reports.
     */
    public boolean isLiveInfoUpdating() {
        return isLiveInfoUpdating;
    }

    public void setLiveInfoUpdating(boolean isLiveInfoUpdating) {
        this.isLiveInfoUpdating = isLiveInfoUpdating;
    }

    public boolean isStatsUpdating() {
        return isStatsUpdating;
    }

    public void setStatsUpdating(boolean isStatsUpdating) {
        this.isStatsUpdating = isStatsUpdating;
    }

    public boolean isGameSystemUpdating() {
        return isGameSystemUpdating;
    }

    public void setGameSystemUpdating(boolean isGameSystemUpdating) {
        this.isGameSystemUpdating = isGameSystemUpdating;
    }

    public boolean isSpadesUpdating() {
        return isSpadesUpdating;
    }

    public void setSpadesUpdating(boolean isSpadesUpdating) {
        this.isSpadesUpdating = isSpadesUpdating;
    }

    public boolean isClasificationUpdating() {
        return isClasificationUpdating;
    }

    public void setClasificationUpdating(boolean isclasificationUpdating) {
        this.isClasificationUpdating = isclasificationUpdating;
    }

}
