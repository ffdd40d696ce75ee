package com.raltenex.as.col.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class DimenUtils {

    public static Point getSize(WindowManager windowManager) {
        // TODO scaffold
        return null;
    }

    public static int getRegularPixelFromDp(Context context, float dp) {
        // TODO scaffold
        return 0;
    }
}
