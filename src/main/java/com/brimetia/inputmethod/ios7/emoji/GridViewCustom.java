package com.brimetia.inputmethod.ios7.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridViewCustom extends GridView {
    public GridViewCustom(Context paramContext) {
        super(paramContext);
    }

    public GridViewCustom(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public GridViewCustom(Context paramContext, AttributeSet paramAttributeSet,
            int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    // Swallow move events so the grid itself never scrolls
    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        // Returning true reports each move as handled, so children never receive ACTION_MOVE. Down
        // and up still pass through, so taps on items still fire.
        return (paramMotionEvent.getAction() != MotionEvent.ACTION_MOVE) ? super
                .dispatchTouchEvent(paramMotionEvent) : true;
    }

}
