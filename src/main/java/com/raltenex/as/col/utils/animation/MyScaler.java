/*
 * Runs a ScaleAnimation for the given duration and, on each frame, also sets the view's bottom
 * margin by linear interpolation, then requests a layout so the new margin takes effect.
 */
package com.raltenex.as.col.utils.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * Scales a view while moving its bottom margin from marginFrom to marginTo, so the views below follow it.
 */
public class MyScaler extends ScaleAnimation {

    private View mView;
    private int marginFrom;
    private int marginTo;

    public MyScaler(float fromX, float toX, float fromY, float toY, int duration, View view,
            int marginFrom, int marginTo) {
        super(fromX, toX, fromY, toY);
        setDuration(duration);
        this.mView = view;
        this.marginFrom = marginFrom;
        this.marginTo = marginTo;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // Views whose layout params carry no margins are only scaled.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = marginFrom + (int) ((marginTo - marginFrom) * interpolatedTime);
            mView.requestLayout();
        }
    }
}
