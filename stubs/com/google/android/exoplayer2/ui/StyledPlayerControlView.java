// Stand-in for ExoPlayer 2's StyledPlayerControlView (not served by any registry): the controller inflates the
// app's own controller layout. While shown it updates the layout's time bar and the progress listener every
// second from the player, hides itself after the show timeout (0: stays), seeks where the time bar's scrub
// stops, and toggles play/pause on the media keys.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows and hides at once, with no animation, unlike ExoPlayer's control view, so isFullyVisible
 * is simply isVisible.
 */
public class StyledPlayerControlView extends FrameLayout {
    private static final long PROGRESS_UPDATE_INTERVAL_MS = 1000;

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    public interface ProgressUpdateListener {
        void onProgressUpdate(long position, long bufferedPosition);
    }

    private final CopyOnWriteArrayList<VisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();
    private final Runnable updateProgressAction = this::updateProgress;
    private final Runnable hideAction = this::hide;
    @Nullable private final TimeBar timeBar;
    @Nullable private Player player;
    @Nullable private ProgressUpdateListener progressUpdateListener;
    private int showTimeoutMs = 5000;

    StyledPlayerControlView(Context context, int controllerLayoutId) {
        super(context);
        LayoutInflater.from(context).inflate(controllerLayoutId, this);
        // The time bar is the first TimeBar found depth-first in the inflated layout, where
        // ExoPlayer looks it up by the id exo_progress.
        timeBar = findTimeBar(this);
        if (timeBar != null) {
            timeBar.addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar bar, long position) {
                    removeCallbacks(hideAction);
                }

                @Override
                public void onScrubMove(TimeBar bar, long position) {
                }

                @Override
                public void onScrubStop(TimeBar bar, long position, boolean canceled) {
                    if (!canceled && player != null) {
                        player.seekTo(position);
                    }
                    resetHideTimer();
                }
            });
        }
    }

    @Nullable
    private static TimeBar findTimeBar(View view) {
        if (view instanceof TimeBar) {
            return (TimeBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TimeBar found = findTimeBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void setPlayer(@Nullable Player player) {
        this.player = player;
        updateProgress();
    }

    void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
        if (isVisible()) {
            resetHideTimer();
        }
    }

    public void setProgressUpdateListener(@Nullable ProgressUpdateListener listener) {
        progressUpdateListener = listener;
    }

    void addVisibilityListener(VisibilityListener listener) {
        visibilityListeners.add(listener);
    }

    void removeVisibilityListener(VisibilityListener listener) {
        visibilityListeners.remove(listener);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    boolean isFullyVisible() {
        return isVisible();
    }

    void show() {
        if (!isVisible()) {
            setVisibility(VISIBLE);
            for (VisibilityListener listener : visibilityListeners) {
                listener.onVisibilityChange(VISIBLE);
            }
            updateProgress();
        }
        resetHideTimer();
    }

    void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            for (VisibilityListener listener : visibilityListeners) {
                listener.onVisibilityChange(GONE);
            }
            removeCallbacks(updateProgressAction);
            removeCallbacks(hideAction);
        }
    }

    private void resetHideTimer() {
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            postDelayed(hideAction, showTimeoutMs);
        }
    }

    boolean dispatchMediaKeyEvent(KeyEvent event) {
        if (player == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Only the play and pause keys act here; fast-forward, rewind, next and previous return
        // false, which ExoPlayer's control view handles.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                player.setPlayWhenReady(!player.getPlayWhenReady());
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.setPlayWhenReady(true);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.setPlayWhenReady(false);
                return true;
            default:
                return false;
        }
    }

    private void updateProgress() {
        removeCallbacks(updateProgressAction);
        if (!isVisible() || player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long bufferedPosition = player.getBufferedPosition();
        if (timeBar != null) {
            timeBar.setDuration(player.getDuration());
            timeBar.setPosition(position);
            timeBar.setBufferedPosition(bufferedPosition);
        }
        if (progressUpdateListener != null) {
            progressUpdateListener.onProgressUpdate(position, bufferedPosition);
        }
        // Polls every second whatever the player state, where ExoPlayer's view updates more often
        // while playing and stops polling once the player is idle or ended.
        postDelayed(updateProgressAction, PROGRESS_UPDATE_INTERVAL_MS);
    }
}
