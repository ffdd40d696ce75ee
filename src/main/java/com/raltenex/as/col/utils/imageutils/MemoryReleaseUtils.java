package com.raltenex.as.col.utils.imageutils;

import android.graphics.drawable.AnimationDrawable;

public class MemoryReleaseUtils {

    public static void releaseAnimationDrawables(AnimationDrawable animation, boolean recycle) {
        // TODO scaffold
    }
}
