/*
 * Screen helpers: the default display's size in pixels, written into a new Point, and a dp length
 * turned into pixels with the display metrics.
 */
package com.raltenex.as.col.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.WindowManager;

public class DimenUtils {

    public static Point getSize(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    public static int getRegularPixelFromDp(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 is 15 px, and 1 dp gives 1.5, which
        // rounds to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
