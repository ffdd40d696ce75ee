/*
 * Builds a horizontal row of inflated items from a list of strings and keeps one item highlighted
 * and scrolled to the middle of the screen. addViews rebuilds the row and reapplies the stored
 * header position, so the font, colours, screen width and initial position must be set before it
 * is called. A tap goes through setHeaderPosition and then to each registered listener's
 * onScrolledToPosition. When the finger lifts, onTouchEvent finds the item whose centre is closest
 * to the view's centre and passes its index to onScrollEnd without highlighting it.
 */
package com.raltenex.as.col.utils.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenex.as.col.utils.FontUtils;

import java.util.ArrayList;

/**
 * A strip of titles: the one at the header position takes the main colour and is centred, the others the second
 * colour. A tap on a title reports its position; a drag that ends reports the title nearest the centre.
 */
public class CustomHoizontalScroll extends HorizontalScrollView {

    public interface ScrollEndListener {
        public void onScrollEnd(int x, int y, int oldx, int oldy, int pos);

        public void onScrolledToPosition(int position);
    }

    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    private final ArrayList<ScrollEndListener> listeners = new ArrayList<ScrollEndListener>();
    private LinearLayout container;
    private String font;
    private int mainColor;
    private int secondColor;
    private int screenWidth;
    /**
     * The highlighted index; it is kept even when out of range, so a later addViews can apply it.
     */
    private int headerPosition;
    /**
     * The scroll offset at the previous finger lift, reported as oldx and oldy; both start at 0.
     */
    private int oldX;
    private int oldY;

    public CustomHoizontalScroll(Context context) {
        super(context);
    }

    public CustomHoizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollEndListener(ScrollEndListener listener) {
        listeners.add(listener);
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setMainColor(int color) {
        this.mainColor = color;
    }

    public void setSecondColor(int color) {
        this.secondColor = color;
    }

    public void setScreenWidth(int width) {
        this.screenWidth = width;
    }

    /**
     * Only stores the index; the colours and the scroll come when addViews calls
     * setHeaderPosition.
     */
    public void setInitPosition(int position) {
        this.headerPosition = position;
    }

    public void setHeaderPosition(int position) {
        headerPosition = position;
        // A position outside the row is stored but changes no colours and scrolls nothing, for
        // example position 3 with two items or any position before addViews.
        if (container == null || position < 0 || position >= container.getChildCount()) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView title = titleOf(container.getChildAt(i));
            if (title != null) {
                title.setTextColor(i == position ? mainColor : secondColor);
            }
        }
        final View selected = container.getChildAt(position);
        // Posted so it runs after layout, when the chosen item's left edge and width are known;
        // before layout both read 0.
        post(new Runnable() {
            @Override
            public void run() {
                // Lines the item's centre up with half the screen width: left 400, width 200 and
                // screen width 1080 give 500 - 540 = -40, which the scroll view clamps to 0.
                smoothScrollTo(selected.getLeft() + selected.getWidth() / 2 - screenWidth / 2, 0);
            }
        });
    }

    public void addViews(ArrayList<String> items, int layoutId) {
        // Drops the previous row, so a second call replaces the items instead of appending.
        removeAllViews();
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            View item = inflater.inflate(layoutId, container, false);
            // The first text view found in the inflated item takes the string; an item without one
            // is added blank but stays clickable.
            TextView title = titleOf(item);
            if (title != null) {
                title.setText(items.get(i));
                if (font != null) {
                    FontUtils.setCustomfont(getContext(), title, font);
                }
            }
            // Copied into a final local so each click listener reports its own index.
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHeaderPosition(position);
                    for (ScrollEndListener listener : listeners) {
                        listener.onScrolledToPosition(position);
                    }
                }
            });
            container.addView(item);
        }
        // Applies the stored header position to the new row.
        setHeaderPosition(headerPosition);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scroll view handles the gesture first, and its result is returned unchanged.
        boolean handled = super.onTouchEvent(ev);
        // Only ACTION_UP counts, so a cancelled gesture reports nothing.
        if (ev.getAction() == MotionEvent.ACTION_UP && container != null && container.getChildCount() > 0) {
            // The view's centre in content coordinates: scrollX 300 and width 1080 give 840.
            int centre = getScrollX() + getWidth() / 2;
            int nearest = 0;
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                View best = container.getChildAt(nearest);
                // Strict less-than keeps the earlier item on a tie.
                if (Math.abs(child.getLeft() + child.getWidth() / 2 - centre) < Math.abs(best.getLeft() + best.getWidth() / 2 - centre)) {
                    nearest = i;
                }
            }
            for (ScrollEndListener listener : listeners) {
                listener.onScrollEnd(getScrollX(), getScrollY(), oldX, oldY, nearest);
            }
            // Saved after the listeners run, so they receive the previous lift's offset as oldx
            // and oldy.
            oldX = getScrollX();
            oldY = getScrollY();
        }
        return handled;
    }

    /**
     * Depth-first search that returns the item itself if it is a text view, otherwise the first
     * text view among its descendants, or null when there is none.
     */
    private static TextView titleOf(View item) {
        if (item instanceof TextView) {
            return (TextView) item;
        }
        if (item instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) item;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView title = titleOf(group.getChildAt(i));
                if (title != null) {
                    return title;
                }
            }
        }
        return null;
    }
}
