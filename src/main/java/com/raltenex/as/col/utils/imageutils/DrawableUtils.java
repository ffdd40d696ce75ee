package com.raltenex.as.col.utils.imageutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DrawableUtils {

    public static void setBackGround(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * The id of the drawable called name, or 0 when there is none.
     */
    public static int getDrawableId(Context context, String name, int unused) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
