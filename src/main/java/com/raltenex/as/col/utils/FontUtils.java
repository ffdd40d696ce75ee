package com.raltenex.as.col.utils;

import android.content.Context;
import android.view.View;

public class FontUtils {

    public static void setCustomfont(Context context, View view, String font) {
        // TODO scaffold
    }
}
