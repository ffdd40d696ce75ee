/*
 * Builds a Player from one JSON card: a required name, optional text fields with fallbacks, a
 * photo URL resolved against a prefix, and three ordered label/value maps. getUrlPhoto and
 * parseMap are static and can be called without an instance.
 */
package com.raltenex.as.col.dao.reader.parser;

import com.raltenex.as.col.dao.model.player.Player;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Reads a player card (persona.js2). A relative photo path gets the image prefix.
 */
public class ParseJSONPlayer {

    public ParseJSONPlayer() {
    }

    public Player parseJSONPlayer(String json, String imagePrefix) throws JSONException {
        // Malformed JSON or a missing "nombre" throws JSONException to the caller; no other key is
        // required.
        JSONObject object = new JSONObject(json);
        Player player = new Player();
        player.setName(object.getString("nombre"));
        // The fallback reads the name set just above, so setName must come first. A card without
        // "nombre_corto" gets its full name as the short name.
        player.setShortName(object.optString("nombre_corto", player.getName()));
        player.setNameTeam(object.optString("equipo", null));
        player.setUrlFicha(object.optString("url", null));
        player.setUrlTag(object.optString("url_tag", null));
        // The photo is null when "foto" is absent, and getUrlPhoto passes a null through
        // unchanged.
        player.setUrlPhoto(getUrlPhoto(object.optString("foto", null), imagePrefix));
        player.setInfo(parseMap(object, "datos"));
        player.setTrophies(parseMap(object, "palmares"));
        player.setHistory(parseMap(object, "trayectoria"));
        return player;
    }

    public static String getUrlPhoto(String photo, String imagePrefix) {
        if (photo != null && imagePrefix != null && !photo.startsWith("http://") && !photo.startsWith("https://")) {
            return imagePrefix + photo;
        }
        return photo;
    }

    /** An object of label/value pairs, kept in the order of the document; empty when absent. */
    public static LinkedHashMap<String, String> parseMap(JSONObject object, String key) throws JSONException {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        JSONObject values = object.optJSONObject(key);
        if (values != null) {
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                // getString turns a number or other non-text value into text, so every map value
                // is a String.
                map.put(name, values.getString(name));
            }
        }
        return map;
    }
}
