/*
 * Builds GeneralSettings from a chain of plist documents. Each document goes through read(), which
 * either downloads it and writes a copy under files/settings, or reads that copy back. The single
 * fetch flag decided at the start applies to every document in the chain, so one run refreshes
 * every kept copy or uses all of them as kept. Parsed settings are published to generalSettings
 * only at the end of a successful run. The lookup getters dereference it, so they need one
 * successful loadSettings first.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;
import android.util.Log;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.ads.AS_IABMediumRectangleObject;
import com.raltenex.as.col.dao.model.ads.AdsSettings;
import com.raltenex.as.col.dao.model.ads.SponsorSettings;
import com.raltenex.as.col.dao.model.alert.Agrupacion;
import com.raltenex.as.col.dao.model.alert.AgrupacionComplex;
import com.raltenex.as.col.dao.model.alert.AgrupacionSimple;
import com.raltenex.as.col.dao.model.alert.ConfigAlert;
import com.raltenex.as.col.dao.model.alert.Entidad;
import com.raltenex.as.col.dao.model.alert.NotificationNewsBloq;
import com.raltenex.as.col.dao.model.alert.NotificationSportItem;
import com.raltenex.as.col.dao.model.alert.NotificationSportsBloq;
import com.raltenex.as.col.dao.model.alert.TagAlert;
import com.raltenex.as.col.dao.model.general.ConfigSettings;
import com.raltenex.as.col.dao.model.general.GeneralSettings;
import com.raltenex.as.col.dao.model.general.Section;
import com.raltenex.as.col.dao.reader.parser.ParsePlistConfigLoad;
import com.raltenex.as.col.dao.reader.parser.ParsePlistLoad;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import xmlwise.Plist;

/**
 * Singleton holding the settings. loadSettings reads the whole chain from settings_url: load plist,
 * config plist, override plist, ads settings, alert config, and the templates zip, which is
 * unpacked into the app's files folder, where the other documents are kept too.
 */
public class RemoteDataDAO {

    private static RemoteDataDAO sInstance;
    private Context mContext;
    private GeneralSettings generalSettings;

    public static RemoteDataDAO getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new RemoteDataDAO();
            sInstance.mContext = ctx.getApplicationContext();
        }
        return sInstance;
    }

    /**
     * Synchronous: run it off the main thread. Returns the settings, or null when any document of
     * the chain cannot be read or parsed (the settings held before stay as they were).
     * The documents are kept in the files folder: they are fetched again only when the load plist
     * is newer than the kept one, and used as kept when the load plist cannot be fetched.
     */
    public GeneralSettings loadSettings() {
        try {
            String load;
            // Starts true. It becomes false when the remote load plist cannot be read, or when
            // isUpdated says the remote one is not newer than the kept one.
            boolean fetch = true;
            try {
                load = ReadRemote.readRemoteFile(mContext.getString(R.string.settings_url), false);
            } catch (IOException e) {
                // The offline path uses the kept load plist. If none was ever kept, opening it
                // throws FileNotFoundException, which the outer catch turns into a null result.
                load = read(null, "load.plist", false);
                fetch = false;
            }
            ParsePlistLoad loadParser = new ParsePlistLoad(load);
            // The comparison needs a kept copy, so the first run on a device always fetches.
            if (fetch && kept("load.plist").exists()) {
                // The kept plist must have a generalSettings dictionary with a timestamp entry. If
                // that dictionary is missing, the lookup throws NullPointerException, and the
                // whole load returns null.
                fetch = loadParser.isUpdated((Date) ((HashMap<String, Object>) readPlist(null, "load.plist", false).get("generalSettings")).get("timestamp"));
            }
            GeneralSettings settings = loadParser.parsePlistGeneral();
            ParsePlistConfigLoad configParser = new ParsePlistConfigLoad();
            // The config document is required. A null parse stops the run before anything is
            // published or kept.
            ConfigSettings config = configParser.parsePlistGeneralSettings(read(settings.getGeneralConfig().getUrl(), "config.plist", fetch));
            if (config == null) {
                return null;
            }
            // The override document is optional: it is read only when its URL is set, and it is
            // parsed on top of the base config.
            if (settings.getUpdateConfig().getUrl() != null) {
                config = configParser.parsePlistUpdateSettings(read(settings.getUpdateConfig().getUrl(), "override.plist", fetch), config);
            }
            settings.setConfig(config);
            // Ads and alert settings are parsed from plist maps. Any type mismatch in them throws
            // ClassCastException and fails the whole load.
            settings.setAdsSettings(parseAdsSettings(readPlist(settings.getPubliConfig().getUrl(), "publi.plist", fetch)));
            settings.setAlertSettings(parseConfigAlert(readPlist(settings.getAlertConfig().getUrl(), "alertas.plist", fetch)));
            if (fetch) {
                // Templates are refreshed only on a fetching run. unzipTemplates catches its own
                // I/O errors, so they do not reach the catch below.
                unzipTemplates(settings.getTemplatesConfig().getUrl());
                // Kept last: a chain that failed half way is fetched again next time.
                keep("load.plist", load);
            }
            // Published only after every step above succeeded, so a failed run leaves the previous
            // settings in place.
            generalSettings = settings;
            return settings;
        } catch (Exception e) {
            Log.e("RemoteDataDAO", "Settings not loaded: " + e);
            return null;
        }
    }

    /**
     * The plist root must be a dictionary, or the cast throws and the load fails.
     */
    private HashMap<String, Object> readPlist(String url, String name, boolean fetch) throws Exception {
        return (HashMap<String, Object>) Plist.objectFromXml(read(url, name, fetch));
    }

    /**
     * Fetches a settings document and keeps it under name, or reads the copy kept under name.
     */
    private String read(String url, String name, boolean fetch) throws IOException {
        // The downloaded text is written before it is returned, so a later offline run reads the
        // same text back. If the download throws, nothing is written and the older copy remains.
        if (fetch) {
            return keep(name, ReadRemote.readRemoteFile(url, false));
        }
        // A missing copy has length 0, and opening it throws FileNotFoundException.
        File file = kept(name);
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        // Decoded as UTF-8 to match the encoding keep writes with.
        return new String(data, "UTF-8");
    }

    private String keep(String name, String document) throws IOException {
        File file = kept(name);
        // Creates files/settings on first use. Writing then replaces any earlier copy with the
        // same name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(document.getBytes("UTF-8"));
        }
        return document;
    }

    /**
     * Keys as the AdsSettings fields; "medRect" maps a section id to {enabled, ads: [{adUnitName,
     * blockId, position}]}, "sponsors" lists {available, sections, sponsorshipExpires, imageUrl, linkUrl}.
     */
    private AdsSettings parseAdsSettings(HashMap<String, Object> data) {
        // Flags read false when absent or not a Boolean. The two positions are set only when their
        // key is present, so otherwise whatever default AdsSettings holds stays.
        AdsSettings ads = new AdsSettings();
        ads.setPrefix((String) data.get("prefix"));
        ads.setAtrappo_url((String) data.get("atrappo_url"));
        ads.setAtrappo_enable(Boolean.TRUE.equals(data.get("atrappo_enable")));
        ads.setAtrappo_slider_available(Boolean.TRUE.equals(data.get("atrappo_slider_available")));
        if (data.containsKey("atrappo_position")) ads.setAtrappo_position((Integer) data.get("atrappo_position"));
        ads.setTaptap_native_ads_enable(Boolean.TRUE.equals(data.get("taptap_native_ads_enable")));
        if (data.containsKey("taptap_native_ads_position")) ads.setTaptap_native_ads_position((Integer) data.get("taptap_native_ads_position"));
        // medRect is optional. Each section listed in it must have an "ads" list, because
        // iterating a missing one throws and fails the whole load.
        HashMap<String, HashMap<String, Object>> medRect = (HashMap<String, HashMap<String, Object>>) data.get("medRect");
        if (medRect != null) {
            for (String sectionId : medRect.keySet()) {
                ads.addAsPBS_MedRect_AdsEnabledDict(sectionId, Boolean.TRUE.equals(medRect.get(sectionId).get("enabled")));
                for (HashMap<String, Object> adData : (ArrayList<HashMap<String, Object>>) medRect.get(sectionId).get("ads")) {
                    AS_IABMediumRectangleObject ad = new AS_IABMediumRectangleObject();
                    ad.setAdUnitName((String) adData.get("adUnitName"));
                    ad.setBlockId((String) adData.get("blockId"));
                    ad.setPosition((Integer) adData.get("position"));
                    ads.addAsPBS_MedRect_AdsDict(sectionId, ad);
                }
            }
        }
        // sponsors is optional. Each entry becomes one SponsorSettings, added in plist order.
        ArrayList<HashMap<String, Object>> sponsors = (ArrayList<HashMap<String, Object>>) data.get("sponsors");
        if (sponsors != null) {
            for (HashMap<String, Object> sponsorData : sponsors) {
                SponsorSettings sponsor = new SponsorSettings();
                sponsor.setAvailable(Boolean.TRUE.equals(sponsorData.get("available")));
                sponsor.setSections((ArrayList<String>) sponsorData.get("sections"));
                // The expiry is taken as the plist date object, or null when the key is absent.
                sponsor.setSponsorshipExpires((java.util.Date) sponsorData.get("sponsorshipExpires"));
                sponsor.setImageUrl((String) sponsorData.get("imageUrl"));
                sponsor.setLinkUrl((String) sponsorData.get("linkUrl"));
                ads.addSponsorSettings(sponsor);
            }
        }
        return ads;
    }

    /**
     * {oldVersion, newVersion, sports: [{name, agrupaciones}]}; a grouping with "entidades" is
     * simple, one with "agrupaciones" is complex.
     */
    private ConfigAlert parseConfigAlert(HashMap<String, Object> data) {
        // The "sports" list is required: iterating a missing one throws.
        ConfigAlert alert = new ConfigAlert();
        alert.setOldVersion((String) data.get("oldVersion"));
        alert.setNewVersion((String) data.get("newVersion"));
        // Both blocks are created fresh. Only the sports block is filled here.
        alert.setBlockNews(new NotificationNewsBloq());
        alert.setBlockSports(new NotificationSportsBloq());
        for (HashMap<String, Object> sportData : (ArrayList<HashMap<String, Object>>) data.get("sports")) {
            NotificationSportItem sport = new NotificationSportItem();
            sport.setName((String) sportData.get("name"));
            // Top-level groupings get a null parent.
            sport.setAgrupaciones(parseAgrupaciones((ArrayList<HashMap<String, Object>>) sportData.get("agrupaciones"), null));
            alert.getBlockSports().add(sport);
        }
        return alert;
    }

    /**
     * Recursive. For example, grouping "A" holding "agrupaciones" [{name "B", entidades [...]}]
     * yields a complex A with parent null, containing a simple B with parent "A".
     */
    private ArrayList<Agrupacion> parseAgrupaciones(ArrayList<HashMap<String, Object>> list, String parent) {
        ArrayList<Agrupacion> agrupaciones = new ArrayList<Agrupacion>();
        for (HashMap<String, Object> agrupData : list) {
            Agrupacion agrupacion;
            // Only the presence of the key decides the type. A grouping with both keys is treated
            // as simple. A grouping with neither is treated as complex, and its recursive call
            // then throws on the null list.
            if (agrupData.containsKey("entidades")) {
                ArrayList<Entidad> entidades = new ArrayList<Entidad>();
                for (HashMap<String, Object> entData : (ArrayList<HashMap<String, Object>>) agrupData.get("entidades")) {
                    Entidad entidad = new Entidad();
                    entidad.setName((String) entData.get("name"));
                    entidad.setTags(new ArrayList<TagAlert>());
                    // Every entity must list "tags", or the loop throws.
                    for (HashMap<String, Object> tagData : (ArrayList<HashMap<String, Object>>) entData.get("tags")) {
                        TagAlert tag = new TagAlert();
                        tag.setName((String) tagData.get("name"));
                        // Each TagAlert keeps its name and the plist's own list of tag strings.
                        tag.setTags((ArrayList<String>) tagData.get("tags"));
                        entidad.getTags().add(tag);
                    }
                    entidades.add(entidad);
                }
                agrupacion = new AgrupacionSimple();
                ((AgrupacionSimple) agrupacion).setEntidades(entidades);
            } else {
                agrupacion = new AgrupacionComplex();
                ((AgrupacionComplex) agrupacion).setAgrupaciones(parseAgrupaciones((ArrayList<HashMap<String, Object>>) agrupData.get("agrupaciones"), (String) agrupData.get("name")));
            }
            agrupacion.setName((String) agrupData.get("name"));
            agrupacion.setParentAgrupation(parent);
            agrupaciones.add(agrupacion);
        }
        return agrupaciones;
    }

    /**
     * Unpacks the templates zip (detalle.html, app.js, ...) into getPathTemplates(). Without it the
     * lists still work, so a failure here is only logged.
     */
    private void unzipTemplates(String url) {
        // The folder is created even when the download then fails.
        File folder = new File(getPathTemplates());
        folder.mkdirs();
        try (InputStream in = new URL(url).openStream(); ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // Only the last path component of an entry name is used. Entries in subfolders
                // land flat in the one folder, and entries sharing a file name overwrite each
                // other in zip order.
                File file = new File(folder, new File(entry.getName()).getName());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Copies the current entry until read returns -1, which marks the end of that
                    // entry, not of the whole zip.
                    for (int read = zip.read(buffer); read != -1; read = zip.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            // Only I/O failures are caught here; loadSettings continues after this.
            Log.e("RemoteDataDAO", "Templates not loaded: " + e);
        }
    }

    private File kept(String name) {
        // Every kept document lives at files/settings/<name>, the same place keep writes to and
        // read looks.
        return new File(mContext.getFilesDir(), "settings/" + name);
    }

    /**
     * Null until the first successful loadSettings.
     */
    public GeneralSettings getGeneralSettings() {
        return generalSettings;
    }

    /**
     * Throws NullPointerException if no settings have been loaded yet.
     */
    public Section getSectionById(String id) {
        return generalSettings.getConfig().getSection(id);
    }

    /**
     * Returns a path only. The file exists only after a fetching run has unpacked the templates.
     */
    public String getTemplateDetail() {
        return getPathTemplates() + "detalle.html";
    }

    public String getPathTemplates() {
        // Ends with a slash so file names can be appended directly, as getTemplateDetail and
        // getAppJS do.
        return new File(mContext.getFilesDir(), "templates").getPath() + "/";
    }

    public String getAppJS() {
        return getPathTemplates() + "app.js";
    }

    /**
     * Looks the code up in the loaded config's status table and needs loaded settings.
     */
    public String getStatus(String code) {
        return generalSettings.getConfig().getStatus().get(code);
    }

    /**
     * Same lookup as getStatus, but in the basket status table.
     */
    public String getStatusBasket(String code) {
        return generalSettings.getConfig().getStatus_basket().get(code);
    }

    public String getSpades(String code) {
        return generalSettings.getConfig().getSpades().get(code);
    }
}
