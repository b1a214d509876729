/*
 * ExoPlayer DefaultTimeBar that registers itself as its own scrub listener and forwards the scrub
 * start, move and stop positions to an optional preview listener. It can block position updates
 * from outside and set a temporary position that gets past that block. It also works out the
 * scrubber's x coordinate, changes the key seek step in seconds and reports visibility changes to
 * an optional listener.
 */
package com.zenbezo.yestv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.TimeBar;

import java.lang.reflect.Field;

public class TimeBarView extends DefaultTimeBar implements TimeBar.OnScrubListener {

    private int scrubberDiameter;
    private boolean shouldIgnoreProgressUpdate = false;
    private OnPreviewChangeListener mOnPreviewChangeListener;
    private int mTimeIncrement = 10;
    private OnVisibilityChangedListener mOnVisibilityChangedListener;

    public TimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DefaultTimeBar,
                0, 0);
        // This 16dp fallback applies only when the layout sets no scrubber_dragged_size. For
        // example, at density 2.0 it becomes 32px.
        int defaultScrubberDraggedSize = dpToPx(context.getResources().getDisplayMetrics(), 16);
        scrubberDiameter = a.getDimensionPixelSize(R.styleable.DefaultTimeBar_scrubber_dragged_size, defaultScrubberDraggedSize);
        a.recycle();

        // Key presses seek by 10000 ms, which matches the 10-second default in mTimeIncrement.
        setKeyTimeIncrement(10000);

        addListener(this);

    }

    /**
     * Ignores position updates from {@link #setPosition(long)} while set.
     *
     * @param bool - shouldIgnoreProgressUpdate
     */
    public void setShouldIgnoreProgressUpdate(boolean bool) {
        this.shouldIgnoreProgressUpdate = bool;
    }

    /**
     * This calls the superclass directly, so it moves the bar even while updates are being
     * ignored.
     */
    public void setTemporaryPosition(long position) {
        super.setPosition(position);
    }

    @Override
    public void setPosition(long position) {
        if (!shouldIgnoreProgressUpdate) {
            super.setPosition(position);
        }
    }

    public void setOnPreviewChangeListener(OnPreviewChangeListener listener) {
        mOnPreviewChangeListener = listener;
    }

    public float getScrubberCenter(long pos, long duration) {
        try {
            // scrubberBar is a private field of DefaultTimeBar
            Field scrubberBarField = this.getClass().getSuperclass().getDeclaredField("scrubberBar");
            scrubberBarField.setAccessible(true);
            Rect scrubberRect = (Rect) scrubberBarField.get(this);
            return scrubberRect.right + getResources().getDimensionPixelSize(com.zenbezo.yestv.R.dimen.timebar_margin);
        } catch (Exception e) {
            // The fallback spreads pos/duration across the view, inset by half the scrubber at
            // each end. Example: x 0, width 1000 and diameter 32 give a start of 16 and a span of
            // 968, so pos 250 of 1000 gives 968*0.25+16-4 = 254. A duration of 0 makes the ratio
            // NaN or infinite.
            float startPointX = getPreviewViewStartX() + getThumbOffset();
            float endPointX = (getPreviewViewEndX() - getThumbOffset()) - startPointX;
            return (endPointX * (pos / (float) duration) + startPointX) - getThumbOffset() / 4f;
        }
    }

    public int getThumbOffset() {
        return scrubberDiameter / 2;
    }

    private float getPreviewViewEndX() {
        return getPreviewViewStartX() + getWidth();
    }

    private float getPreviewViewStartX() {
        return getX();
    }

    private int dpToPx(DisplayMetrics displayMetrics, int dps) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dps * displayMetrics.density + 0.5f);
    }

    public void setKeyTimeIncrementLongClick(int second) {
        if (second != mTimeIncrement) {
            mTimeIncrement = second;
        }
        // Seconds are turned into milliseconds, so 30 gives a 30000 ms step for later key presses.
        setKeyTimeIncrement(mTimeIncrement * 1000);
    }


    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        if (mOnPreviewChangeListener != null) {
            // The long position is cast to int, so a value outside the int range wraps.
            mOnPreviewChangeListener.onStartPreview((int) position);
        }
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        if (mOnPreviewChangeListener != null) {
            mOnPreviewChangeListener.onPreview((int) position);
        }
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        if (mOnPreviewChangeListener != null) {
            mOnPreviewChangeListener.onStopPreview((int) position);
        }
    }

    interface OnPreviewChangeListener {
        void onPreview(int second);

        void onStartPreview(int second);

        void onStopPreview(int second);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener.onVisibilityChanged(visibility);
        }
    }

    public void setVisibilityChangedListener(OnVisibilityChangedListener l) {
        this.mOnVisibilityChangedListener = l;
    }

    interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);

    }

}
