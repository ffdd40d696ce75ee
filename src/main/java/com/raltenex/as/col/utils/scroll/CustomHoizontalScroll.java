package com.raltenex.as.col.utils.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class CustomHoizontalScroll extends HorizontalScrollView {

    public interface ScrollEndListener {
        public void onScrollEnd(int x, int y, int oldx, int oldy, int pos);

        public void onScrolledToPosition(int position);
    }

    public CustomHoizontalScroll(Context context) {
        super(context);
    }

    public CustomHoizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollEndListener(ScrollEndListener listener) {
        // TODO scaffold
    }

    public void setFont(String font) {
        // TODO scaffold
    }

    public void setMainColor(int color) {
        // TODO scaffold
    }

    public void setSecondColor(int color) {
        // TODO scaffold
    }

    public void setScreenWidth(int width) {
        // TODO scaffold
    }

    public void setInitPosition(int position) {
        // TODO scaffold
    }

    public void setHeaderPosition(int position) {
        // TODO scaffold
    }

    public void addViews(ArrayList<String> items, int layoutId) {
        // TODO scaffold
    }
}
