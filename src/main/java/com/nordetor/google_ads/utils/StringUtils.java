package com.nordetor.google_ads.utils;

import java.text.Normalizer;
import java.util.Locale;

public class StringUtils {

    /**
     * Ad unit form of a text: accents dropped, lower case, blanks as "_". Null stays null.
     */
    public static String getNormalizeText(String text) {
        if (text == null) return null;
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.trim().toLowerCase(Locale.US).replaceAll("\\s+", "_");
    }
}
