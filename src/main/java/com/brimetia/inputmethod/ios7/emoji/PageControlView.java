/*
 * Rebuilds its row of dots from the bound layout's child count each time the page changes. Binding
 * registers a listener that calls generatePageControl, which drops every dot and adds one for each
 * page.
 */
package com.brimetia.inputmethod.ios7.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The page dots of a ScrollLayout: one a page, the current one set apart. Mode 0 shows none.
 */
public class PageControlView extends LinearLayout {
    private ScrollLayout mScrollLayout;
    private int mMode = 1;

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindScrollViewGroup(ScrollLayout scrollLayout) {
        // This replaces any listener the layout already had, since ScrollLayout keeps only one
        // OnScreenChangeListener.
        bindScrollViewGroup(scrollLayout, new ScrollLayout.OnScreenChangeListener() {
            @Override
            public void onScreenChange(int currentIndex) {
                generatePageControl(currentIndex);
            }
        });
    }

    public void bindScrollViewGroup(ScrollLayout scrollLayout, ScrollLayout.OnScreenChangeListener listener) {
        mScrollLayout = scrollLayout;
        scrollLayout.setOnScreenChangeListener(listener);
        generatePageControl(scrollLayout.getCurScreen());
    }

    /**
     * Nothing is redrawn here; the new mode shows at the next generatePageControl.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setCurrentIndex(int currentIndex) {
        generatePageControl(currentIndex);
    }

    public void generatePageControl(int currentIndex) {
        removeAllViews();
        // Before a layout is bound, or in mode 0, the count is 0 and the view is left empty.
        // Example: 3 pages with index 1 give plain, focused, plain.
        int count = mMode == 0 || mScrollLayout == null ? 0 : mScrollLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == currentIndex ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
            addView(dot);
        }
    }
}
