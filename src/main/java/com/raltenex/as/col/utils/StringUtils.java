package com.raltenex.as.col.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.Normalizer;
import java.util.Locale;

public class StringUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The text between the first start and the next end after it (or the end of the text); null when start is absent.
     */
    public static String betwwen2(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? text.substring(from) : text.substring(from, to);
    }

    public static String getNormalizeText(String text) {
        return getNormalizeText(text, true, true, true);
    }

    /**
     * Normalises a name for statistics and ad sections: lower case, blanks turned into "_", accents removed, each
     * step as asked.
     */
    public static String getNormalizeText(String text, boolean lowerCase, boolean replaceBlanks, boolean withoutAccents) {
        if (text == null) {
            return null;
        }
        String normalized = text.trim();
        if (lowerCase) {
            normalized = normalized.toLowerCase(Locale.getDefault());
        }
        if (replaceBlanks) {
            normalized = normalized.replaceAll("\\s+", "_");
        }
        if (withoutAccents) {
            normalized = removeAccents(normalized);
        }
        return normalized;
    }

    /** Upper-cases the first letter of each word and leaves the rest as it is. */
    public static String toCapitalizeSentence(String text) {
        StringBuilder sb = new StringBuilder(text);
        for (int i = 0; i < sb.length(); i++) {
            if (i == 0 || Character.isWhitespace(sb.charAt(i - 1))) {
                sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
            }
        }
        return sb.toString();
    }

    public static String removeAccents(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
