package com.raltenex.as.col.utils.imageutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DrawableUtils {

    public static void setBackGround(View view, Drawable drawable) {
        // TODO scaffold
    }

    public static int getDrawableId(Context context, String name, int defaultId) {
        // TODO scaffold
        return 0;
    }
}
