/*
 * Places its children one page width apart and moves between them by scrolling its own content.
 * Touch moves drag the scroll offset; on release, the velocity or the nearest page picks a target
 * for snapToScreen. snapToScreen starts a Scroller, which computeScroll steps through on each
 * frame, and it updates mCurScreen and calls both listeners. onInterceptTouchEvent takes the
 * gesture from the children once it moves past the touch slop.
 */
package com.brimetia.inputmethod.ios7.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Full-width pages side by side. A horizontal swipe or fling moves one page; a short drag springs
 * back. Both listeners are told each page it moves to.
 */
public class ScrollLayout extends ViewGroup {
    public interface OnScreenChangeListener {
        void onScreenChange(int currentIndex);
    }

    public interface OnScreenChangeListenerDataLoad {
        void onScreenChange(int currentIndex);
    }

    /**
     * In pixels per second. A release faster than this moves one page in the swipe's direction,
     * however short the drag was.
     */
    private static final int SNAP_VELOCITY = 600;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    /**
     * The page shown, or the target of a running animation. It changes as soon as a snap starts.
     */
    private int mCurScreen = 0;
    private float mLastMotionX;
    private boolean mDragging = false;
    private boolean mNoScroll = false;
    private OnScreenChangeListener mOnScreenChangeListener;
    private OnScreenChangeListenerDataLoad mOnScreenChangeListenerDataLoad;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    /**
     * When true, a drag stops at the first and the last page instead of running past them.
     */
    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        mOnScreenChangeListener = listener;
    }

    public void setOnScreenChangeListenerDataLoad(OnScreenChangeListenerDataLoad listener) {
        mOnScreenChangeListenerDataLoad = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured at exactly this view's width, so every page fills one screen;
        // heights follow the parent's spec.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: at width 720 the third child spans 1440 to 2160, so page i shows at scroll
            // offset i*720.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Runs only when no animation is under way, so a relayout does not cut a snap short; it
        // also keeps the current page in view after a size change.
        if (mScroller.isFinished()) {
            scrollTo(mCurScreen * width, 0);
        }
    }

    /**
     * Moves to page whichScreen, clamped to the pages there are: with an animation when smooth,
     * else at once.
     */
    public void snapToScreen(int whichScreen, boolean smooth) {
        // With no children the upper bound is -1, and max turns it into 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int dx = whichScreen * getWidth() - getScrollX();
        if (smooth) {
            // The duration in ms equals the distance in pixels: 720 px takes 720 ms.
            mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
            invalidate();
        } else {
            mScroller.forceFinished(true);
            scrollTo(whichScreen * getWidth(), 0);
        }
        // Set and reported when the snap starts, not when it ends. The listeners are called even
        // when the page stays the same.
        mCurScreen = whichScreen;
        if (mOnScreenChangeListener != null) {
            mOnScreenChangeListener.onScreenChange(mCurScreen);
        }
        if (mOnScreenChangeListenerDataLoad != null) {
            mOnScreenChangeListenerDataLoad.onScreenChange(mCurScreen);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation is over, and that ends the redraw
        // loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                // A touch that lands while a page is moving is captured at once, so the user can
                // catch the page.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, it stays set for the rest of the gesture.
                mDragging = mDragging || Math.abs(ev.getX() - mLastMotionX) > mTouchSlop;
                break;
            default:
                mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker lives from the first event to the release, where it is recycled.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any animation so the drag starts from where the page is now.
                mScroller.forceFinished(true);
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset and brings in the next page. With
                // mNoScroll off, the offset can run past the first or last page.
                int scrollX = getScrollX() + (int) (mLastMotionX - x);
                if (mNoScroll) {
                    // Example: 3 pages at width 720 keep the offset between 0 and 1440.
                    scrollX = Math.max(0, Math.min(scrollX, (getChildCount() - 1) * getWidth()));
                }
                scrollTo(scrollX, 0);
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // In pixels per second. A positive value means the finger moved right, which goes
                // back one page.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                if (velocity > SNAP_VELOCITY) {
                    snapToScreen(mCurScreen - 1, true);
                } else if (velocity < -SNAP_VELOCITY) {
                    snapToScreen(mCurScreen + 1, true);
                } else {
                    // With no fling, this rounds to the nearest page: at width 720, offset 1100
                    // gives (1100+360)/720 = 2. Math.max keeps a zero width from dividing by zero.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1), true);
                }
                // Cleared so the next gesture obtains a fresh tracker.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
        }
        // Always true, so this view keeps the rest of every gesture that reaches it.
        return true;
    }
}
