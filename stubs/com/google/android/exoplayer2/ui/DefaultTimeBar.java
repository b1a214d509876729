// Stand-in for ExoPlayer 2's DefaultTimeBar (not served by any registry): a plain progress bar (played part
// white, buffered part light, the rest dim) with a scrubber dot. Left/right keys scrub by the key time
// increment and the scrub stops a second after the last key, or at once on centre/enter. A fixed duration
// (a member the app's library build had) replaces the player's duration while set.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.exoplayer2.C;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Layout styling attributes are ignored and there is no touch scrubbing, unlike ExoPlayer's bar,
 * which reads its colours and sizes from attributes and scrubs by dragging.
 */
public class DefaultTimeBar extends View implements TimeBar {
    private static final long STOP_SCRUBBING_TIMEOUT_MS = 1000;

    private final Rect progressBar = new Rect();
    private final Rect bufferedBar = new Rect();
    /** Read by the app's TimeBarView through reflection. */
    private final Rect scrubberBar = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable stopScrubbingRunnable = () -> stopScrubbing(false);
    private final int barHeight;
    private final int scrubberRadius;
    /**
     * Each key step is this fixed 10 s by default, unlike ExoPlayer, which by default steps a
     * twentieth of the duration.
     */
    private long keyTimeIncrement = 10_000;
    private long duration = C.TIME_UNSET;
    private long fixedDuration = C.TIME_UNSET;
    private long position;
    private long bufferedPosition;
    private boolean scrubbing;
    private long scrubPosition;
    private boolean scrubberHidden;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = (int) (4 * density);
        scrubberRadius = (int) (6 * density);
        setFocusable(true);
    }

    @Override
    public void addListener(OnScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setKeyTimeIncrement(long time) {
        keyTimeIncrement = time;
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
        update();
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        update();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        if (scrubbing && duration == C.TIME_UNSET) {
            stopScrubbing(true);
        }
        update();
    }

    public void setFixedDuration(long fixedDuration) {
        this.fixedDuration = fixedDuration;
        update();
    }

    public void cancelFixedDuration() {
        fixedDuration = C.TIME_UNSET;
        update();
    }

    /**
     * The animation duration is ignored and the dot vanishes at once, unlike ExoPlayer, which
     * animates it away.
     */
    public void hideScrubber(long hideAnimationDurationMs) {
        scrubberHidden = true;
        invalidate();
    }

    private long getEffectiveDuration() {
        return fixedDuration != C.TIME_UNSET ? fixedDuration : duration;
    }

    /**
     * Keys act here even when the view is disabled, unlike ExoPlayer, which handles them only when
     * enabled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long delta = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -keyTimeIncrement
                : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? keyTimeIncrement : 0;
        if (delta != 0 && scrubIncrementally(delta)) {
            removeCallbacks(stopScrubbingRunnable);
            postDelayed(stopScrubbingRunnable, STOP_SCRUBBING_TIMEOUT_MS);
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && scrubbing) {
            stopScrubbing(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean scrubIncrementally(long delta) {
        long effectiveDuration = getEffectiveDuration();
        if (effectiveDuration <= 0) {
            return false;
        }
        long from = scrubbing ? scrubPosition : position;
        long to = Math.max(0, Math.min(from + delta, effectiveDuration));
        if (to == from) {
            return false;
        }
        scrubPosition = to;
        if (!scrubbing) {
            scrubbing = true;
            setPressed(true);
            for (OnScrubListener listener : listeners) {
                listener.onScrubStart(this, to);
            }
        } else {
            for (OnScrubListener listener : listeners) {
                listener.onScrubMove(this, to);
            }
        }
        update();
        return true;
    }

    private void stopScrubbing(boolean canceled) {
        removeCallbacks(stopScrubbingRunnable);
        scrubbing = false;
        setPressed(false);
        update();
        for (OnScrubListener listener : listeners) {
            listener.onScrubStop(this, scrubPosition, canceled);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(2 * scrubberRadius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private void update() {
        int top = (getHeight() - barHeight) / 2;
        progressBar.set(getPaddingLeft() + scrubberRadius, top, getWidth() - getPaddingRight() - scrubberRadius, top + barHeight);
        bufferedBar.set(progressBar);
        scrubberBar.set(progressBar);
        long effectiveDuration = getEffectiveDuration();
        if (effectiveDuration > 0) {
            bufferedBar.right = xFor(bufferedPosition, effectiveDuration);
            scrubberBar.right = xFor(scrubbing ? scrubPosition : position, effectiveDuration);
        } else {
            bufferedBar.right = progressBar.left;
            scrubberBar.right = progressBar.left;
        }
        invalidate();
    }

    private int xFor(long time, long effectiveDuration) {
        float fraction = Math.max(0f, Math.min(1f, time / (float) effectiveDuration));
        return progressBar.left + (int) (progressBar.width() * fraction);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0x33FFFFFF);
        canvas.drawRect(progressBar, paint);
        paint.setColor(0xCCFFFFFF);
        canvas.drawRect(bufferedBar, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(scrubberBar, paint);
        if (!scrubberHidden && getEffectiveDuration() > 0) {
            canvas.drawCircle(scrubberBar.right, scrubberBar.exactCenterY(), isPressed() ? scrubberRadius * 1.5f : scrubberRadius, paint);
        }
    }
}
