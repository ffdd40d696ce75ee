package com.raltenex.as.col.utils.animation;

import android.view.View;
import android.view.animation.ScaleAnimation;

public class MyScaler extends ScaleAnimation {

    private View mView;

    public MyScaler(float fromX, float toX, float fromY, float toY, int duration, View view,
            int marginFrom, int marginTo) {
        super(fromX, toX, fromY, toY);
        // TODO scaffold
        this.mView = view;
    }
}
