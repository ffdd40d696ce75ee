/*
 * Sets a typeface from the app's assets on one text view, or walks a layout recursively and sets
 * it on every text view inside. Each font name is loaded from its file once and then kept in a
 * static map shared by all callers.
 */
package com.raltenex.as.col.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class FontUtils {

    private static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

    /**
     * Sets the font assets/fonts/NAME.ttf on a TextView, or on every TextView inside a layout.
     */
    public static void setCustomfont(Context context, View view, String font) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(getTypeface(context, font));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children that are neither text views nor groups are left unchanged.
                setCustomfont(context, group.getChildAt(i), font);
            }
        }
    }

    /**
     * Synchronized because the map is shared; a name seen before returns the cached Typeface, and
     * a new name is read from fonts/NAME.ttf and stored.
     */
    private static synchronized Typeface getTypeface(Context context, String font) {
        Typeface typeface = fonts.get(font);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font + ".ttf");
            fonts.put(font, typeface);
        }
        return typeface;
    }
}
