/*
 * Hands the repeat timing to a Handler on the creating thread. performLongClick starts the
 * repeater, which calls the listener and posts itself again while the button stays pressed; a
 * lifted or cancelled touch removes it. The count and start time restart at each long press.
 */
package com.brimetia.inputmethod.ios7.emoji;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * An image button that, once held past a long press, calls its RepeatListener every interval
 * until it is let go. A tap is an ordinary click.
 */
public class RepeatButton extends ImageButton {
    public interface RepeatListener {
        void onRepeat(View v, long duration, int repeatcount);
    }

    private RepeatListener mListener;
    private long mInterval = 500;
    private long mStartTime;
    private int mRepeatCount;
    private final Handler mHandler = new Handler();
    private final Runnable mRepeater = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                // duration is the number of milliseconds since the long press; repeatcount starts
                // at 0 and rises by one with each call.
                mListener.onRepeat(RepeatButton.this, SystemClock.elapsedRealtime() - mStartTime, mRepeatCount++);
            }
            // Stops posting once the button is no longer pressed, as a second guard beside
            // onTouchEvent.
            if (isPressed()) {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public RepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
    }

    public void setRepeatListener(RepeatListener listener, long interval) {
        mListener = listener;
        mInterval = interval;
    }

    @Override
    public boolean performLongClick() {
        mStartTime = SystemClock.elapsedRealtime();
        mRepeatCount = 0;
        // The first repeat runs on the next turn of the message loop. Returning true uses up the
        // long press, so no click follows on release.
        mHandler.post(mRepeater);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removed before super handles the event, so no repeat fires after the finger lifts.
            mHandler.removeCallbacks(mRepeater);
        }
        return super.onTouchEvent(event);
    }
}
