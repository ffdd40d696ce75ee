package com.raltenex.as.col.utils;

import android.content.Context;

public class StringUtils {

    public static int getVersionCode(Context context) {
        // TODO scaffold
        return 0;
    }

    public static String betwwen2(String text, String start, String end) {
        // TODO scaffold
        return null;
    }

    public static String getNormalizeText(String text) {
        // TODO scaffold
        return null;
    }

    public static String getNormalizeText(String text, boolean arg1, boolean arg2, boolean arg3) {
        // TODO scaffold
        return null;
    }

    public static String toCapitalizeSentence(String text) {
        // TODO scaffold
        return null;
    }

    public static String removeAccents(String text) {
        // TODO scaffold
        return null;
    }
}
