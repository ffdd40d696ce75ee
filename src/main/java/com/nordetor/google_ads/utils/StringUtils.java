package com.nordetor.google_ads.utils;

public class StringUtils {

    public static String getNormalizeText(String text) {
        // TODO scaffold
        return null;
    }
}
