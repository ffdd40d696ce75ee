package com.raltenex.as.col.dao.reader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.calendar.Fase;
import com.raltenex.as.col.dao.model.news.SectionNewsSections;
import com.raltenex.as.col.dao.reader.async.AsyncCalendarNewsJSON;
import com.raltenex.as.col.dao.reader.async.AsyncClasificationNewsJSON;
import com.raltenex.as.col.dao.reader.async.AsyncLoadNewsJSON;
import com.raltenex.as.col.dao.reader.async.AsyncResultsNewsJSON;
import com.raltenex.as.col.dao.reader.async.AsyncVideoGeoBlockJSON;
import com.raltenex.as.col.utils.Reachability;
import com.raltenex.as.col.utils.imageutils.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsDAO implements AsyncLoadNewsJSON.AsyncLoadNewsJSONListener, AsyncClasificationNewsJSON.AsyncClasificationNewsJSONListener, AsyncCalendarNewsJSON.AsyncCalendarNewsJSONListener, AsyncResultsNewsJSON.AsyncResultsNewsJSONListener, AsyncVideoGeoBlockJSON.AsyncVideoGeoBlockJSONListener {
    /**
     * Created lazily by getInstance; all state lives on this one instance, so data stored while
     * serving one screen stays visible to the next.
     */
    private static NewsDAO sInstance = null;
    /**
     * Context from the first getInstance call, used for connectivity checks, task construction,
     * config lookups and resources.
     */
    private Context mContext = null;
    /**
     * Holds the running news task so the next loadNews can cancel it; the other async task fields
     * play the same role for their own kinds.
     */
    private AsyncLoadNewsJSON asyncLoadNewsJSON = null;
    private AsyncClasificationNewsJSON asyncClasificationNewsJSON = null;
    private AsyncCalendarNewsJSON asyncCalendarNewsJSON = null;
    private AsyncVideoGeoBlockJSON asyncVideoGeoBlockJSON = null;
    /**
     * Each listener list is created in getInstance and holds at most one entry, because every add
     * method clears it before adding.
     */
    private ArrayList<NewsDAOListener> listeners = null;
    private ArrayList<NewsDAOClasificationListener> listenersClasification = null;
    private ArrayList<NewsDAOCalendarListener> listenersCalendar = null;
    private ArrayList<NewsDAOResultsListener> listenersResults = null;
    private ArrayList<NewsDAOVideoGeoBlock> listenersVideoBlock = null;
    private AsyncResultsNewsJSON asyncResultsNewsJSON = null;
    /**
     * News sections keyed by the url without the data service prefix, filled by
     * onSuccessfulExecute and by isCacheNews from the database.
     */
    private HashMap<String, SectionNewsSections> sections = null;
    /**
     * Keyed by the url each task reports in its success callback; a later result for the same url
     * replaces the earlier one.
     */
    private Map<String, Fase> mapResultFase = new HashMap<String, Fase>();
    private Map<String, Fase> mapClasificationFase = new HashMap<String, Fase>();
    private Map<String, ArrayList<Fase>> mapCalendarFases = new HashMap<String, ArrayList<Fase>>();

    /**
     * The only listener kind that receives the data itself; the other kinds get a bare signal and
     * must read the stored maps.
     */
    public interface NewsDAOListener {
        public void onFailureRemoteNews(String url);
        public void onSuccessRemoteNews(String url, SectionNewsSections section);
    }

    /**
     * The ctx of the first call is kept for the life of the instance; ctx arguments on later calls
     * are ignored.
     */
    public static NewsDAO getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new NewsDAO();
            sInstance.mContext = ctx;
            sInstance.listeners = new ArrayList<NewsDAOListener>();
            sInstance.listenersClasification = new ArrayList<NewsDAOClasificationListener>();
            sInstance.listenersCalendar = new ArrayList<NewsDAOCalendarListener>();
            sInstance.listenersResults = new ArrayList<NewsDAOResultsListener>();
            sInstance.listenersVideoBlock = new ArrayList<NewsDAOVideoGeoBlock>();
            sInstance.sections = new HashMap<String, SectionNewsSections>();
        }

        return sInstance;
    }

    /**
     * Replaces rather than adds: the list is cleared first, so only the most recently registered
     * listener receives news callbacks.
     */
    public void addListener(NewsDAOListener listener) {

        if (listeners != null) {
            listeners.clear();
        }

        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Removes the listener only if it is the one currently registered; removing a listener that
     * was already replaced does nothing.
     */
    public void removeListener(NewsDAOListener listener) {
        if (listeners != null && sInstance.listeners.contains(listener))
            sInstance.listeners.remove(listener);
    }

    /**
     * Offline requests arrive here with the url as the caller passed it, network failures with
     * whatever url the task gives onFailureExecute.
     */
    private void responseFailureRemoteNews(String url) {
        if (listeners != null)
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFailureRemoteNews(url);
            }
    }

    private void responseSuccessRemoteNews(String url, SectionNewsSections data) {
        if (listeners != null)
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onSuccessRemoteNews(url, data);
            }
    }

    /**
     * Same replace-on-add rule as addListener, so one classification listener at a time.
     */
    public void addClasificationListener(NewsDAOClasificationListener listener) {

        if (listenersClasification != null) {
            listenersClasification.clear();
        }

        listenersClasification.add(listener);
    }

    /**
     * Has an effect only when the given listener is still the registered one.
     */
    public void removeClasificationListener(NewsDAOClasificationListener listener) {
        if (listenersClasification != null && sInstance.listenersClasification.contains(listener))
            sInstance.listenersClasification.remove(listener);
    }

    private void responseClasificationFailureRemoteNews() {
        if (listenersClasification != null)
            for (int i = 0; i < listenersClasification.size(); i++) {
                listenersClasification.get(i).onFailureClasificationRemoteNews();
            }
    }

    /**
     * Carries no data; the listener fetches the stored Fase with getClasificationFase.
     */
    private void responseClasificationSuccessRemoteNews() {
        if (listenersClasification != null)
            for (int i = 0; i < listenersClasification.size(); i++) {
                listenersClasification.get(i).onSuccessClasificationRemoteNews();
            }
    }

    /**
     * Same replace-on-add rule, so one calendar listener at a time.
     */
    public void addCalendarListener(NewsDAOCalendarListener listener) {

        if (listenersCalendar != null) {
            listenersCalendar.clear();
        }

        listenersCalendar.add(listener);
    }

    public void removeCalendarListener(NewsDAOCalendarListener listener) {
        if (listenersCalendar != null && sInstance.listenersCalendar.contains(listener))
            sInstance.listenersCalendar.remove(listener);
    }

    private void responseCalendarFailureRemoteNews() {
        if (listenersCalendar != null)
            for (int i = 0; i < listenersCalendar.size(); i++) {
                listenersCalendar.get(i).onFailureCalendarRemoteNews();
            }
    }

    /**
     * Carries no data; the listener reads the stored list with getCalendarFases.
     */
    private void responseCalendarSuccessRemoteNews() {
        if (listenersCalendar != null)
            for (int i = 0; i < listenersCalendar.size(); i++) {
                listenersCalendar.get(i).onSuccessCalendarRemoteNews();
            }
    }

    /**
     * Same replace-on-add rule as the other listener kinds.
     */
    public void addResultsListener(NewsDAOResultsListener listener) {

        if (listenersResults != null) {
            listenersResults.clear();
            listenersResults.add(listener);
        }
    }

    public void removeResultsListener(NewsDAOResultsListener listener) {
        if (listenersResults != null && sInstance.listenersResults.contains(listener))
            sInstance.listenersResults.remove(listener);
    }

    private void responseResultsFailureRemoteNews() {
        if (listenersResults != null)
            for (int i = 0; i < listenersResults.size(); i++) {
                listenersResults.get(i).onFailureResultsRemoteNews();
            }
    }

    /**
     * Carries no data; the listener reads the stored Fase with getResultFase.
     */
    private void responseResultsSuccessRemoteNews() {
        if (listenersResults != null)
            for (int i = 0; i < listenersResults.size(); i++) {
                listenersResults.get(i).onSuccessResultsRemoteNews();
            }
    }

    /**
     * When offline the failure callback fires synchronously, before this method returns, and no
     * task is started.
     */
    public void getNewsInfo(String url) {
        if (Reachability.isOnline(mContext))
            loadNews(url);
        else
            responseFailureRemoteNews(url);
    }

    private void loadNews(String url) {
        // Cancelling first keeps only the newest news request running.
        if (asyncLoadNewsJSON != null) {
            asyncLoadNewsJSON.cancel(true);
            asyncLoadNewsJSON = null;
        }
        asyncLoadNewsJSON = new AsyncLoadNewsJSON(this, mContext);
        String finalURL = url;
        if (finalURL != null && !finalURL.startsWith("http://") && !finalURL.startsWith("https://") && RemoteDataDAO.getInstance(mContext) != null && RemoteDataDAO.getInstance(mContext).getGeneralSettings() != null && RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig() != null && RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataServiceURLPrefix") != null) {
            String dataPrefix = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataServiceURLPrefix");
            finalURL = dataPrefix + finalURL;
        }
        asyncLoadNewsJSON.execute(finalURL);
    }

    /**
     * Same flow as getNewsInfo, except the offline failure carries no url.
     */
    public void getClasificationInfo(String url) {
        if (Reachability.isOnline(mContext))
            loadClasification(url);
        else
            responseClasificationFailureRemoteNews();
    }

    private void loadClasification(String url) {
        if (asyncClasificationNewsJSON != null) {
            asyncClasificationNewsJSON.cancel(true);
            asyncClasificationNewsJSON = null;
        }
        String finalURL = url;

        // Unlike loadNews this uses dataURLPrefix and calls startsWith and the settings chain
        // directly, so url must be non-null and the settings must already be loaded.
        if (!finalURL.startsWith("http://") && !finalURL.startsWith("https://")) {
            finalURL = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + url;
        }

        asyncClasificationNewsJSON = new AsyncClasificationNewsJSON(this, mContext);
        asyncClasificationNewsJSON.execute(finalURL);
    }

    /**
     * Same flow as getClasificationInfo, using the calendar task and listener.
     */
    public void getCalendarInfo(String url) {
        if (Reachability.isOnline(mContext))
            loadCalendar(url);
        else
            responseCalendarFailureRemoteNews();
    }

    /**
     * Mirrors loadClasification with its own task field, so a calendar request never cancels a
     * classification or results request.
     */
    private void loadCalendar(String url) {
        if (asyncCalendarNewsJSON != null) {
            asyncCalendarNewsJSON.cancel(true);
            asyncCalendarNewsJSON = null;
        }
        String finalURL = url;
        if (!finalURL.startsWith("http://") && !finalURL.startsWith("https://")) {
            finalURL = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + url;
        }
        asyncCalendarNewsJSON = new AsyncCalendarNewsJSON(this, mContext);
        asyncCalendarNewsJSON.execute(finalURL);
    }

    /**
     * Same flow as getClasificationInfo, using the results task and listener.
     */
    public void getResultsInfo(String url) {
        if (Reachability.isOnline(mContext))
            loadResults(url);
        else
            responseResultsFailureRemoteNews();
    }

    /**
     * Mirrors loadClasification: cancel the previous results task, prefix a relative url with
     * dataURLPrefix, start a new task.
     */
    private void loadResults(String url) {
        if (asyncResultsNewsJSON != null) {
            asyncResultsNewsJSON.cancel(true);
            asyncResultsNewsJSON = null;
        }

        String finalURL = url;

        if (!finalURL.startsWith("http://") && !finalURL.startsWith("https://")) {
            finalURL = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + url;
        }

        asyncResultsNewsJSON = new AsyncResultsNewsJSON(this, mContext);
        asyncResultsNewsJSON.execute(finalURL);
    }

    /**
     * Returns true on a memory hit; otherwise looks in DatabaseDAO under the prefixed url and, on
     * a hit, copies the section into memory under the bare url so getCacheNews can return it. Call
     * this before getCacheNews when the section may only be on disk.
     */
    public boolean isCacheNews(String url) {
        boolean result = true;
        // Read before the memory check, so the settings chain must be loaded even when the section
        // is already in memory.
        String dataPrefix = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataServiceURLPrefix");
        if (!sInstance.sections.containsKey(url)) {
            SectionNewsSections sectionData = DatabaseDAO.getInstance(mContext).getCachedNews(dataPrefix + url);
            if (sectionData != null)
                sections.put(url, sectionData);
            else
                result = false;
        }
        return result;
    }

    /**
     * Reads memory only, returning null for a url never fetched or never loaded by isCacheNews.
     */
    public SectionNewsSections getCacheNews(String url) {
        if (sInstance.sections.containsKey(url)) {
            return sInstance.sections.get(url);
        } else {
            return null;
        }
    }

    /**
     * Picks a resource name by case-insensitive match on sectionId and resolves it by name at
     * runtime; the first matching branch wins and sectionId must be non-null.
     */
    public Drawable getIconDrawable(String sectionId) {
        String background = "elementos_comunes_icn_cabeceragenerico";
        if (sectionId.equalsIgnoreCase("_ashoy")) {
            background = "elementos_comunes_icn_cabecera_ashoy";
        } else if (sectionId.equalsIgnoreCase("_futbol_portada")) {
            background = "elementos_comunes_icn_cabecera_futbol";
        } else if (sectionId.equalsIgnoreCase("_futbol_bbva")) {
            background = "elementos_comunes_icn_cabecera_ligabbva";
        } else if (sectionId.equalsIgnoreCase("_futbol_primera_clasificacion")) {
            background = "elementos_comunes_icn_cabecera_ligabbva";
        } else if (sectionId.equalsIgnoreCase("_futbol_ligaadelante")) {
            background = "elementos_comunes_icn_cabecera_ligaadelante";
        } else if (sectionId.equalsIgnoreCase("_futbol_champions")) {
            background = "elementos_comunes_icn_cabecera_championsleague";
        } else if (sectionId.equalsIgnoreCase("_futbol_europaliga")) {
            background = "elementos_comunes_icn_cabecera_europaleague";
        } else if (sectionId.equalsIgnoreCase("_futbol_copadelrey")) {
            background = "elementos_comunes_icn_cabecera_ligacopadelrey";
        } else if (sectionId.equalsIgnoreCase("_futbol_segundab")) {
            // Several ids share a resource: _futbol_segundab and _futbol_tercera use the same name
            // as _futbol_portada.
            background = "elementos_comunes_icn_cabecera_futbol";
        } else if (sectionId.equalsIgnoreCase("_futbol_tercera")) {
            background = "elementos_comunes_icn_cabecera_futbol";
        } else if (sectionId.equalsIgnoreCase("_futbol_internacional")) {
            background = "elementos_comunes_icn_cabecera_futbolinternacional";
        } else if (sectionId.equalsIgnoreCase("_futbol_mundial")) {
            background = "elementos_comunes_icn_cabecera_futbolmundial";
        } else if (sectionId.equalsIgnoreCase("_futbol_seleccion")) {
            background = "elementos_comunes_icn_cabecera_futbolseleccion";
        } else if (sectionId.equalsIgnoreCase("_baloncesto_portada")) {
            background = "elementos_comunes_icn_cabecera_baloncestoportada";
        } else if (sectionId.equalsIgnoreCase("_baloncesto_acb")) {
            background = "elementos_comunes_icn_cabecera_ligaendesa";
        } else if (sectionId.equalsIgnoreCase("_baloncesto_eurocup")) {
            background = "elementos_comunes_icn_cabecera_eurocup";
        } else if (sectionId.equalsIgnoreCase("_baloncesto_mundial")) {
            background = "elementos_comunes_icn_cabecera_baloncestoworldcup";
        } else if (sectionId.equalsIgnoreCase("_baloncesto_nba")) {
            background = "elementos_comunes_icn_cabecera_nba";
        } else if (sectionId.equalsIgnoreCase("_baloncesto_eurobasket")) {
            background = "elementos_comunes_icn_cabecera_eurobasket";
        } else if (sectionId.equalsIgnoreCase("_baloncesto_euroliga")) {
            background = "elementos_comunes_icn_cabecera_euroleague";
        } else if (sectionId.equalsIgnoreCase("_baloncesto_copadelrey")) {
            background = "elementos_comunes_icn_cabecera_coparey";
        } else if (sectionId.equalsIgnoreCase("_motor_portada")) {
            background = "elementos_comunes_icn_cabecera_motorportada";
        } else if (sectionId.equalsIgnoreCase("_motor_formula1")) {
            background = "elementos_comunes_icn_cabecera_f1";
        } else if (sectionId.equalsIgnoreCase("_motor_motociclismo")) {
            background = "elementos_comunes_icn_cabecera_motogp";
        } else if (sectionId.equalsIgnoreCase("_motor_masmotor")) {
            background = "elementos_comunes_icn_cabecera_motorportada";
        } else if (sectionId.equalsIgnoreCase("_motor_motomercado")) {
            background = "elementos_comunes_icn_cabecera_motorportada";
        } else if (sectionId.equalsIgnoreCase("_tenis_portada")) {
            background = "elementos_comunes_icn_cabecera_tenisportada";
        } else if (sectionId.equalsIgnoreCase("_tenis_openaustralia")) {
            background = "elementos_comunes_icn_cabecera_tenisopen";
        } else if (sectionId.equalsIgnoreCase("_tenis_rolandgarros")) {
            background = "elementos_comunes_icn_cabecera_tenisrolandgarros";
        } else if (sectionId.equalsIgnoreCase("_tenis_wimbledon")) {
            background = "elementos_comunes_icn_cabecera_teniswimbledon";
        } else if (sectionId.equalsIgnoreCase("_tenis_usopen")) {
            background = "elementos_comunes_icn_cabecera_tenisusopen";
        } else if (sectionId.equalsIgnoreCase("_tenis_copadavis")) {
            background = "elementos_comunes_icn_cabecera_tenisdavis";
        } else if (sectionId.equalsIgnoreCase("_tenis_finalatp")) {
            background = "elementos_comunes_icn_cabecera_tenisatp";
        } else if (sectionId.equalsIgnoreCase("_tenis_masters1000")) {
            background = "elementos_comunes_icn_cabecera_tenisportada";
        } else if (sectionId.equalsIgnoreCase("_ciclismo_portada")) {
            background = "elementos_comunes_icn_cabecera_ciclismoportada";
        } else if (sectionId.equalsIgnoreCase("_ciclismo_vueltaespana")) {
            background = "elementos_comunes_icn_cabecera_vueltaciclista";
        } else if (sectionId.equalsIgnoreCase("_ciclismo_tourfrancia")) {
            background = "elementos_comunes_icn_cabecera_tourfrance";
        } else if (sectionId.equalsIgnoreCase("_ciclismo_giroitalia")) {
            background = "elementos_comunes_icn_cabecera_giroitalia";
        } else if (sectionId.equalsIgnoreCase("_ciclismo_mundial")) {
        } else if (sectionId.equalsIgnoreCase("_masdeporte_balonmano")) {
        } else if (sectionId.equalsIgnoreCase("_masdeporte_vela")) {
        } else if (sectionId.equalsIgnoreCase("_masdeporte_polideportivo")) {
        } else if (sectionId.equalsIgnoreCase("_masdeporte_futbolsala")) {
        } else if (sectionId.equalsIgnoreCase("_masdeporte_natacion")) {
        } else if (sectionId.equalsIgnoreCase("_masdeporte_boxeo")) {
        } else if (sectionId.equalsIgnoreCase("_masdeporte_esqui")) {
        } else if (sectionId.equalsIgnoreCase("_masdeporte_atletismo")) {
        } else if (sectionId.equalsIgnoreCase("_masdeporte_nosotras")) {
        } else if (sectionId.equalsIgnoreCase("_masdeporte_golf")) {
        } else if (sectionId.equalsIgnoreCase("_masdeporte_rugby")) {
        } else {
        }

        // Because the drawable is found by name, a missing or renamed resource shows up only here
        // at runtime, through whatever id DrawableUtils returns with 0 passed as its last
        // argument.
        int id = DrawableUtils.getDrawableId(mContext, background, 0);
        return mContext.getResources().getDrawable(id);
    }

    @Override
    public void onSuccessfulExecute(String url, SectionNewsSections data) {
        // Stored before listeners are told, so a listener that calls getCacheNews with the url
        // it asked for from its success callback already finds the section. The task reports the
        // prefixed url, so the prefix is taken off to key it as isCacheNews/getCacheNews look it up.
        String dataPrefix = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataServiceURLPrefix");
        // Example: with prefix P/ a reported url P/news.json is stored under news.json, a url
        // without that prefix is stored unchanged, and listeners still receive the reported url.
        sInstance.sections.put(dataPrefix != null && url.startsWith(dataPrefix) ? url.substring(dataPrefix.length()) : url, data);
        responseSuccessRemoteNews(url, data);
    }

    @Override
    public void onFailureExecute(String url) {
        // Passes the task's url through so the listener can tell which request failed.
        responseFailureRemoteNews(url);
    }

    @Override
    public void onSuccessfulClasificationExecute(Fase fase, String url) {
        // Stored before notifying so the listener can read it from its success callback through
        // getClasificationFase.
        mapClasificationFase.put(url, fase);

        responseClasificationSuccessRemoteNews();
    }

    @Override
    public void onFailureClasificationExecute(String url) {
        responseClasificationFailureRemoteNews();
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller affect later lookups.
     */
    public Map<String, Fase> getMapClasificationFase() {
        return mapClasificationFase;
    }

    /**
     * Replaces the whole store; a null map makes getClasificationFase return null for every url.
     */
    public void setMapClasificationFase(Map<String, Fase> mapClasificationFase) {
        this.mapClasificationFase = mapClasificationFase;
    }

    /**
     * Builds the key with the same dataURLPrefix rule as loadClasification, so passing the
     * relative url used for the request gives the same key as the requested url; returns null when
     * nothing is stored under it. A null url is looked up unchanged.
     */
    public Fase getClasificationFase(String url) {
        Fase result = null;

        String referenceUrl = url;

        if (referenceUrl != null && !referenceUrl.startsWith("http://") && !referenceUrl.startsWith("https://")) {
            referenceUrl = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + referenceUrl;
        }

        if (mapClasificationFase != null && mapClasificationFase.containsKey(referenceUrl)) {
            result = mapClasificationFase.get(referenceUrl);
        }
        return result;
    }

    @Override
    public void onSuccessfulCalendarExecute(ArrayList<Fase> fases, String url) {
        // Stored before notifying so getCalendarFases already sees the list inside the success
        // callback.
        mapCalendarFases.put(url, fases);

        responseCalendarSuccessRemoteNews();
    }

    @Override
    public void onFailureCalendarExecute(String url) {
        responseCalendarFailureRemoteNews();
    }

    /**
     * Returns the live map, not a copy, so caller changes affect later lookups.
     */
    public Map<String, ArrayList<Fase>> getMapCalendarFases() {
        return mapCalendarFases;
    }

    /**
     * Replaces the whole store; a null map makes getCalendarFases return null for every url.
     */
    public void setMapCalendarFases(Map<String, ArrayList<Fase>> mapCalendarFases) {
        this.mapCalendarFases = mapCalendarFases;
    }

    /**
     * Same key rule as getClasificationFase, using the calendar store; returns the stored list
     * itself or null when absent.
     */
    public ArrayList<Fase> getCalendarFases(String url) {
        ArrayList<Fase> result = null;

        String referenceUrl = url;

        if (referenceUrl != null && !referenceUrl.startsWith("http://") && !referenceUrl.startsWith("https://")) {
            referenceUrl = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + referenceUrl;
        }

        if (mapCalendarFases != null && mapCalendarFases.containsKey(referenceUrl)) {
            result = mapCalendarFases.get(referenceUrl);
        }

        return result;
    }

    @Override
    public void onSuccessfulResultsExecute(Fase fase, String url) {
        // Stored before notifying so getResultFase already sees it inside the success callback.
        mapResultFase.put(url, fase);
        responseResultsSuccessRemoteNews();
    }

    @Override
    public void onFailureResultsExecute(String url) {
        responseResultsFailureRemoteNews();
    }

    /**
     * Returns the live map, not a copy, so caller changes affect later lookups.
     */
    public Map<String, Fase> getMapResultFase() {
        return mapResultFase;
    }

    /**
     * Replaces the whole store; a null map makes getResultFase return null for every url.
     */
    public void setMapResultFase(Map<String, Fase> mapResultFase) {
        this.mapResultFase = mapResultFase;
    }

    /**
     * Same key rule as getClasificationFase, using the results store.
     */
    public Fase getResultFase(String url) {
        Fase fase = null;
        String referenceUrl = url;

        if (referenceUrl != null && !referenceUrl.startsWith("http://") && !referenceUrl.startsWith("https://")) {
            referenceUrl = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + referenceUrl;
        }
        if (mapResultFase != null && mapResultFase.containsKey(referenceUrl))
            fase = mapResultFase.get(referenceUrl);

        return fase;
    }

    /**
     * The first matching branch wins, so order matters: copa_del_rey takes its first icon only for
     * sportID 1 or 2 and reaches the later branch for 3 or 9. Example: mundial with sportID 1
     * matches no named branch and falls to the sportID 1 or 2 fallback; with sportID 3 it takes
     * the mundial branch. A null competition, or no match with any other sportID, returns -1.
     */
    public int imageResultsBySport(String competition, int sportID) {
        int imageResult = -1;

        if (competition != null) {
            if (competition.equalsIgnoreCase("alemania")) {
                imageResult = R.drawable.home_resultados_icn_bundesliga;
            } else if (competition.equalsIgnoreCase("champions")) {
                imageResult = R.drawable.home_resultados_icn_champions;
            } else if (competition.equalsIgnoreCase("copa_del_rey") && (sportID == 1 || sportID == 2)) {
                imageResult = R.drawable.home_resultados_icn_copadelrey;
            } else if (competition.equalsIgnoreCase("europa_league")) {
                imageResult = R.drawable.home_resultados_icn_europaleague;
            } else if (competition.equalsIgnoreCase("segunda")) {
                imageResult = R.drawable.home_resultados_icn_ligaadelante;
            } else if (competition.equalsIgnoreCase("primera") || competition.equalsIgnoreCase("Primera División")) {
                imageResult = R.drawable.home_resultados_icn_ligabbva;
            } else if (competition.equalsIgnoreCase("francia")) {
                imageResult = R.drawable.home_resultados_icn_ligue1;
            } else if (competition.equalsIgnoreCase("inglaterra")) {
                imageResult = R.drawable.home_resultados_icn_premierleague;
            } else if (competition.equalsIgnoreCase("italia")) {
                imageResult = R.drawable.home_resultados_icn_seriaa;
            } else if (competition.equalsIgnoreCase("copa_del_rey") && (sportID == 3 || sportID == 9)) {
                imageResult = R.drawable.home_resultados_icn_copadelreybasket;
            } else if (competition.equalsIgnoreCase("eurocup")) {
                imageResult = R.drawable.home_resultados_icn_eurocup;
            } else if (competition.equalsIgnoreCase("euroliga")) {
                imageResult = R.drawable.home_resultados_icn_euroliga;
            } else if (competition.equalsIgnoreCase("acb")) {
                imageResult = R.drawable.home_resultados_icn_ligaendesa;
            } else if (competition.equalsIgnoreCase("mundial") && (sportID == 3 || sportID == 9)) {
                imageResult = R.drawable.home_resultados_icn_worldcupbasket;
            } else if (competition.equalsIgnoreCase("nba")) {
                imageResult = R.drawable.home_resultados_icn_nba;
            } else if (competition.equalsIgnoreCase("nba_allstar")) {
                imageResult = R.drawable.home_resultados_icn_nba;
            } else if (competition.equalsIgnoreCase("formula_1")) {
                imageResult = R.drawable.home_resultados_icn_f1;
            } else if (competition.equalsIgnoreCase("moto2")) {
                imageResult = R.drawable.home_resultados_icn_moto2;
            } else if (competition.equalsIgnoreCase("moto3")) {
                imageResult = R.drawable.home_resultados_icn_moto3;
            } else if (competition.equalsIgnoreCase("motogp")) {
                imageResult = R.drawable.home_resultados_icn_motogp;
            } else if (competition.equalsIgnoreCase("masters_1000_madrid") || competition.equalsIgnoreCase("masters_1000_canada") || competition.equalsIgnoreCase("masters_1000_cincinnati")) {
                imageResult = R.drawable.home_resultados_icn_tenismasters1000;
            } else if (competition.equalsIgnoreCase("roland_garros") || competition.equalsIgnoreCase("roland_garros_femenino")) {
                imageResult = R.drawable.home_resultados_icn_tenisrolandgarros;
            } else if (competition.equalsIgnoreCase("us_open") || competition.equalsIgnoreCase("us_open_femenino")) {
                imageResult = R.drawable.home_resultados_icn_tenisusopen;
            } else if (competition.equalsIgnoreCase("wimbledon") || competition.equalsIgnoreCase("wimbledon_femenino")) {
                imageResult = R.drawable.home_resultados_icn_teniswimbeldon;
            } else if (competition.equalsIgnoreCase("giro_italia")) {
                imageResult = R.drawable.home_resultados_icn_giroitalia;
            } else if (competition.equalsIgnoreCase("tour_francia")) {
                imageResult = R.drawable.home_resultados_icn_tour;
            } else if (competition.equalsIgnoreCase("vuelta_espana")) {
                imageResult = R.drawable.home_resultados_icn_vueltaciclista;
            } else if (sportID == 1 || sportID == 2) {
                imageResult = R.drawable.home_resultados_icn_futbol_off;
            } else if (sportID == 3 || sportID == 9) {
                imageResult = R.drawable.home_resultados_icn_basket_off;
            }

        }
        return imageResult;
    }

    /**
     * Always prepends geoServiceURLPrefix, even to an absolute url, and cancels any running
     * geo-block task first; when offline the failure callback fires synchronously.
     */
    public void requestVideoBlock(String url) {
        if (Reachability.isOnline(mContext)) {
            if (asyncVideoGeoBlockJSON != null) {
                asyncVideoGeoBlockJSON.cancel(true);
                asyncVideoGeoBlockJSON = null;
            }
            asyncVideoGeoBlockJSON = new AsyncVideoGeoBlockJSON(this, mContext);
            asyncVideoGeoBlockJSON.execute(RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("geoServiceURLPrefix") + url);
        } else {
            responseFailureVideoBlock();
        }
    }

    /**
     * Same replace-on-add rule, so one geo-block listener at a time.
     */
    public void addVideoBlockListener(NewsDAOVideoGeoBlock listener) {

        if (listenersVideoBlock != null) {
            listenersVideoBlock.clear();
        }

        listenersVideoBlock.add(listener);
    }

    /**
     * Has an effect only when the given listener is still the registered one.
     */
    public void removeVideoBlockListener(NewsDAOVideoGeoBlock listener) {
        if (listenersVideoBlock != null && sInstance.listenersVideoBlock.contains(listener))
            sInstance.listenersVideoBlock.remove(listener);
    }

    /**
     * On success the listener receives a complete video url, built in onSuccessfulVideoGeoBlock.
     */
    public interface NewsDAOVideoGeoBlock {
        public void onFailureVideoGeoBlock();

        public void onSuccessVideoGeoBlock(String url);
    }

    /**
     * Success carries no data; the listener reads it with getResultFase.
     */
    public interface NewsDAOResultsListener {
        public void onFailureResultsRemoteNews();

        public void onSuccessResultsRemoteNews();
    }

    /**
     * Success carries no data; the listener reads it with getCalendarFases.
     */
    public interface NewsDAOCalendarListener {
        public void onFailureCalendarRemoteNews();

        public void onSuccessCalendarRemoteNews();
    }

    /**
     * Success carries no data; the listener reads it with getClasificationFase.
     */
    public interface NewsDAOClasificationListener {
        public void onFailureClasificationRemoteNews();

        public void onSuccessClasificationRemoteNews();
    }

    /**
     * Called both for offline requests and for task failures, with no url in either case.
     */
    private void responseFailureVideoBlock() {
        if (listenersVideoBlock != null)
            for (int i = 0; i < listenersVideoBlock.size(); i++) {
                listenersVideoBlock.get(i).onFailureVideoGeoBlock();
            }
    }

    /**
     * Delivers the url built in onSuccessfulVideoGeoBlock to the registered listener.
     */
    private void responseSuccessVideoBlock(String url) {
        for (int i = 0; i < listenersVideoBlock.size(); i++) {
            listenersVideoBlock.get(i).onSuccessVideoGeoBlock(url);
        }
    }

    @Override
    public void onSuccessfulVideoGeoBlock(String finalURL, String url) {
        responseSuccessVideoBlock(RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("videoURLPrefix") + finalURL);
    }

    @Override
    public void onFailureVideoGeoBlock(String url) {
        // The failing url is dropped, matching the argument-free listener callback.
        responseFailureVideoBlock();
    }
}
