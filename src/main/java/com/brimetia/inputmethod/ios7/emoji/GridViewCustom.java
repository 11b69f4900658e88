/*
 * Grid that ignores finger movement: move events are dropped before they reach GridView, so taps
 * reach cells but dragging does not scroll it.
 */
package com.brimetia.inputmethod.ios7.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridViewCustom extends GridView {
    public GridViewCustom(Context context) {
        super(context);
    }

    public GridViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewCustom(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    // Swallow move events so the grid itself never scrolls
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true reports the move as consumed without handling it, while down and up still
        // pass through, so clicks keep working.
        return (ev.getAction() != MotionEvent.ACTION_MOVE) ? super
                .dispatchTouchEvent(ev) : true;
    }

}
