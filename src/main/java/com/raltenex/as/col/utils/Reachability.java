package com.raltenex.as.col.utils;

import android.content.Context;

public class Reachability {

    public static boolean isOnline(Context context) {
        // TODO scaffold
        return false;
    }
}
