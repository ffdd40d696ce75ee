package com.raltenex.as.col.utils.imageutils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class MemoryReleaseUtils {

    /**
     * Stops the animation and detaches its frames; with recycle, the frames' bitmaps are freed too.
     * A null animation is ignored.
     */
    public static void releaseAnimationDrawables(AnimationDrawable animation, boolean recycle) {
        if (animation == null) return;
        animation.stop();
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            Drawable frame = animation.getFrame(i);
            if (recycle && frame instanceof BitmapDrawable && ((BitmapDrawable) frame).getBitmap() != null) {
                ((BitmapDrawable) frame).getBitmap().recycle();
            }
            frame.setCallback(null);
        }
        animation.setCallback(null);
    }
}
