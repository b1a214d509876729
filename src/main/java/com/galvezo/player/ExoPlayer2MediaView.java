/*
 * Lays out a video surface, a subtitle view and two black curtain views on top of one another,
 * with later children drawn above earlier ones. The surface view's getHolder returns a wrapper
 * that re-posts every SurfaceHolder callback to the player's thread through
 * mPlayer.postOnPlayerThread and passes on all other holder calls unchanged. The show and hide
 * methods post their view changes to the UI thread, so they can be called from any thread, while
 * setSubtitlesConfigurations changes the subtitle view directly on the caller's thread. The video
 * container bounds are only stored here and copied out on request.
 */
package com.galvezo.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.pelbevan.ivp.utils.ExecutableUtils;
import com.pelbevan.ivp.utils.ExecutableUtils.Executable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ExoPlayer2MediaView extends RelativeLayout {
    private static String LOG_TAG = "ExoPlayer2MediaView";

    public static final float DEFAULT_CAPTION_FONT_SCALE = 1.0f;
    public static final int DEFAULT_CAPTION_BOTTOM = 0;
    private static final CaptionStyleCompat DEFAULT_CAPTION_STYLE = CaptionStyleCompat.DEFAULT;

    /**
     * Bottom padding in pixels applied to the subtitle view; never negative after
     * setSubtitlesConfigurations.
     */
    protected int mCaptionBottomPadding = DEFAULT_CAPTION_BOTTOM;
    /**
     * Multiplier on the base subtitle text size fraction; never negative after
     * setSubtitlesConfigurations.
     */
    protected float mCaptionFontScale = DEFAULT_CAPTION_FONT_SCALE;

    protected SurfaceView mSurfaceView = null;
    protected View mCurtain1 = null;
    protected View mCurtain2 = null;
    protected SubtitleView mSubtitleLayout = null;
    protected CaptionStyleCompat mCaptionStyle = DEFAULT_CAPTION_STYLE;

    /**
     * Copied into the caller's Rect by getVideoContainerBounds, so callers never hold this
     * instance.
     */
    protected final Rect mVideoContainerBounds = new Rect();

    private ExoPlayer2MediaPlayer mPlayer;

    private static final long SPINNER_DELAY_MS = 1500;
    private static final List<Cue> emptyList = new LinkedList<>();



    public ExoPlayer2MediaView(Context context, ExoPlayer2MediaPlayer player) {
        super(context);

        mPlayer = player;

        // Each getHolder call returns a new wrapper with its own empty callback map, so a callback
        // must be removed through the same returned holder it was added through.
        mSurfaceView = new SurfaceView(context) {

            @Override
            public SurfaceHolder getHolder() {
               return new PlayerSurfaceHolder(super.getHolder());
            }
        };
        LayoutParams surfaceLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Child order sets drawing order: surface at the bottom, then subtitles, then curtain 1,
        // with curtain 2 on top.
        addView(mSurfaceView, surfaceLayout);

        mSubtitleLayout = new SubtitleView(context);
        LayoutParams subLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Subtitles stay hidden until showHideSubtitles(true) is called.
        mSubtitleLayout.setVisibility(INVISIBLE);
        addView(mSubtitleLayout, subLayout);

        mCurtain1 = new View(context);
        LayoutParams curtain1Layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mCurtain1.setBackgroundColor(Color.BLACK);
        // Curtains start hidden; when shown, each covers the whole view in black, hiding the video
        // and subtitles below it.
        mCurtain1.setVisibility(INVISIBLE);

        addView(mCurtain1, curtain1Layout);

        mCurtain2 = new View(context);
        LayoutParams curtain2Layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mCurtain2.setBackgroundColor(Color.BLACK);
        mCurtain2.setVisibility(INVISIBLE);

        addView(mCurtain2, curtain2Layout);

    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public void showSubtitles(final List<Cue> cues) {

        // A null list is ignored and leaves the current cues on screen; the list is applied later
        // on the UI thread.
        if (cues != null) {
            ExecutableUtils.executeOnUiThread(new Executable() {

                @Override
                public void execute() {
                    mSubtitleLayout.setCues(cues);
                }

            });
        }
    }

    public void showHideSubtitles(final boolean show) {
        ExecutableUtils.executeOnUiThread(new Executable() {

            @Override
            public void execute() {
                mSubtitleLayout.setVisibility(show?VISIBLE:INVISIBLE);
            }

        });
    }

    public void showHideCurtain1(final boolean show) {
        ExecutableUtils.executeOnUiThread(new Executable() {

            @Override
            public void execute() {
                mCurtain1.setVisibility(show?VISIBLE:INVISIBLE);
            }

        });
    }

    public void showHideCurtain2(final boolean show) {
        ExecutableUtils.executeOnUiThread(new Executable() {

            @Override
            public void execute() {
                mCurtain2.setVisibility(show?VISIBLE:INVISIBLE);
            }

        });
    }

    public void showHideSpinner(final boolean show, final boolean immediate) {
    	ExecutableUtils.executeOnUiThread(new Executable() {

			@Override
			public void execute() {
			}
    		
    	});
    }

    public void clearAllSubtitles() {
    }

    /**
     * Negative values fall back to the defaults, and a null style falls back to
     * CaptionStyleCompat.DEFAULT.
     */
    public void setSubtitlesConfigurations(CaptionStyleCompat style, float fontScale /*0 <= fontScale*/, int bottomPadding /*0 <= bottomPadding*/) {

        mCaptionStyle = style;
        mCaptionFontScale = fontScale >= 0 ? fontScale : DEFAULT_CAPTION_FONT_SCALE;
        mCaptionBottomPadding = bottomPadding >= 0 ? bottomPadding : DEFAULT_CAPTION_BOTTOM;

        // apply subtitle configurations
        if (mCaptionStyle == null) {
            mCaptionStyle = DEFAULT_CAPTION_STYLE;
        }

        mSubtitleLayout.setStyle(mCaptionStyle);

        // The text size is a fraction of the view height; for example fontScale 1.5 gives 0.0533 *
        // 1.5 = 0.07995, and fontScale -1 becomes 1.0 and gives 0.0533.
        mSubtitleLayout.setFractionalTextSize(0.0533f /*SubtitleView.DEFAULT_TEXT_SIZE_FRACTION*/ * mCaptionFontScale);
        mSubtitleLayout.setPaddingRelative(0, 0, 0, mCaptionBottomPadding);
    }

    /**
     * Forwards each surface event to the wrapped callback on the player thread, passing the real
     * holder stored at construction rather than the holder argument; events are dropped while
     * mPlayer is null.
     */
    private class PlayerCallback implements SurfaceHolder.Callback {
        private SurfaceHolder.Callback callback = null;
        private SurfaceHolder holder = null;

        public PlayerCallback(SurfaceHolder.Callback callback, SurfaceHolder holder) {
            this.callback = callback;
            this.holder = holder;
        }

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            if (mPlayer != null) {
                mPlayer.postOnPlayerThread(() -> callback.surfaceCreated(this.holder));
            }
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            if (mPlayer != null) {
                // format, width and height are captured by the lambda, so the values of this event
                // reach the callback even though it runs later.
                mPlayer.postOnPlayerThread(() -> callback.surfaceChanged(this.holder ,format, width, height));
            }
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            if (mPlayer != null) {
                mPlayer.postOnPlayerThread(() -> callback.surfaceDestroyed(this.holder));
            }
        }
    };

    /**
     * Only callback registration is changed; every other method passes straight through to the
     * real holder.
     */
    private class PlayerSurfaceHolder implements SurfaceHolder {
        private SurfaceHolder surfaceHolder = null;
        private HashMap<SurfaceHolder.Callback, PlayerCallback> callbacks = new HashMap<SurfaceHolder.Callback, PlayerCallback>();

        public PlayerSurfaceHolder(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void addCallback(Callback callback) {
            if (callback != null) {
                PlayerCallback playerCallback = new PlayerCallback(callback, surfaceHolder);
                surfaceHolder.addCallback(playerCallback);
                callbacks.put(callback, playerCallback);
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            // A null callback, or one not added through this wrapper, is ignored.
            if (callback != null) {
                PlayerCallback playerCallback = callbacks.get(callback);

                if (playerCallback != null) {
                    surfaceHolder.removeCallback(playerCallback);
                    callbacks.remove(callback);
                }
            }
        }

        @Override
        public boolean isCreating() {
            return surfaceHolder.isCreating();
        }

        @Override
        public void setType(int type) {
            surfaceHolder.setType(type);
        }

        @Override
        public void setFixedSize(int width, int height) {
            surfaceHolder.setFixedSize(width, height);
        }

        @Override
        public void setSizeFromLayout() {
            surfaceHolder.setSizeFromLayout();
        }

        @Override
        public void setFormat(int format) {
            surfaceHolder.setFormat(format);
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
            surfaceHolder.setKeepScreenOn(screenOn);
        }

        @Override
        public Canvas lockCanvas() {
            return surfaceHolder.lockCanvas();
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return surfaceHolder.lockCanvas(dirty);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            surfaceHolder.unlockCanvasAndPost(canvas);
        }

        @Override
        public Rect getSurfaceFrame() {
            return surfaceHolder.getSurfaceFrame();
        }

        @Override
        public Surface getSurface() {
            return surfaceHolder.getSurface();
        }
    }

    /**
     * Only stores the values; nothing in this view uses them for layout.
     */
    public void setVideoContainerBounds(int left, int top, int right, int bottom) {
        mVideoContainerBounds.set(left, top, right, bottom);
    }

    public void getVideoContainerBounds(@NonNull Rect bounds) {
        bounds.set(mVideoContainerBounds);
    }
}
