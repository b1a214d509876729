/*
 * A mutable set of public playback tuning values: low-latency and linear offsets, speed deltas,
 * video limits, and live offset and speed targets. copyFrom copies every field from another
 * instance, or resets the target when given null. reset restores the defaults, with one difference
 * from construction: the three non-ll offsets become the unset marker instead of their initial
 * values.
 */
package com.pelbevan.ivp.mediaplayer;

/**
 * The {@code MediaPlaybackParams} class represents media playback parameters.
 */

public class MediaPlaybackParams
{
    public long llPlaybackOffset = 5000;
    public int llPlaybackOffsetSampleCount = 6;
    public int llPlaybackOffsetDelta = 500;
    public float llAdjustmentSpeedDelta = 0.1f;

    public long linearReviewBufferOffsetMin = 15000;
    public long linearReviewBufferOffsetMax = 30000;
    public float linearAdjustmentSpeedDelta = 0.1f;

    public boolean seekPreview = false;

    /**
     * Integer.MAX_VALUE for the maximums and 0 for the minimum give the widest range these int
     * limits can hold.
     */
    public int maxVideoBitrate = Integer.MAX_VALUE;
    public int minVideoBitrate = 0;
    public int maxVideoFramerate = Integer.MAX_VALUE;
    public int maxVideoWidth = Integer.MAX_VALUE;
    public int maxVideoHeight = Integer.MAX_VALUE;

    // Unset offsets are Long.MIN_VALUE + 1, unset speeds are -Float.MAX_VALUE
    public long targetOffsetMs = 22000;
    public long minOffsetMs = 17000;
    public long maxOffsetMs = 25000;
    /**
     * Both speeds start at the unset marker, even though the non-ll offsets above start with
     * concrete values.
     */
    public float minPlaybackSpeed = -Float.MAX_VALUE;
    public float maxPlaybackSpeed = -Float.MAX_VALUE;

    /**
     * All low-latency targets start unset under both the constructor and reset.
     */
    public long lltargetOffsetMs = Long.MIN_VALUE + 1;
    public long llminOffsetMs = Long.MIN_VALUE + 1;
    public long llmaxOffsetMs = Long.MIN_VALUE + 1;
    public float llminPlaybackSpeed = -Float.MAX_VALUE;
    public float llmaxPlaybackSpeed = -Float.MAX_VALUE;

    public MediaPlaybackParams() {}

    /**
     * A null source resets this object to defaults instead of throwing. Otherwise every field is
     * copied, and none of the fields holds a reference type.
     */
    public void copyFrom(MediaPlaybackParams other) {
        if(other == null) {
            reset();
            return;
        }
        llPlaybackOffset = other.llPlaybackOffset;
        llPlaybackOffsetSampleCount = other.llPlaybackOffsetSampleCount;
        llPlaybackOffsetDelta = other.llPlaybackOffsetDelta;
        llAdjustmentSpeedDelta = other.llAdjustmentSpeedDelta;
        linearReviewBufferOffsetMin = other.linearReviewBufferOffsetMin;
        linearReviewBufferOffsetMax = other.linearReviewBufferOffsetMax;

        linearAdjustmentSpeedDelta = other.linearAdjustmentSpeedDelta;
        seekPreview = other.seekPreview;

        maxVideoBitrate = other.maxVideoBitrate;
        minVideoBitrate = other.minVideoBitrate;
        maxVideoFramerate = other.maxVideoFramerate;
        maxVideoWidth = other.maxVideoWidth;
        maxVideoHeight = other.maxVideoHeight;

        targetOffsetMs = other.targetOffsetMs;
        minOffsetMs = other.minOffsetMs;
        maxOffsetMs = other.maxOffsetMs;
        minPlaybackSpeed = other.minPlaybackSpeed;
        maxPlaybackSpeed = other.maxPlaybackSpeed;
        lltargetOffsetMs = other.lltargetOffsetMs;
        llminOffsetMs = other.llminOffsetMs;
        llmaxOffsetMs = other.llmaxOffsetMs;
        llminPlaybackSpeed = other.llminPlaybackSpeed;
        llmaxPlaybackSpeed = other.llmaxPlaybackSpeed;
    }

    /**
     * Most values match the field initializers, so a reset object matches a new one in those
     * fields.
     */
    public void reset() {
        llPlaybackOffset = 5000;
        llPlaybackOffsetSampleCount = 6;
        llPlaybackOffsetDelta = 500;
        llAdjustmentSpeedDelta = 0.1f;
        linearReviewBufferOffsetMin = 15000;
        linearReviewBufferOffsetMax = 30000;
        linearAdjustmentSpeedDelta = 0.1f;
        seekPreview = false;
        maxVideoBitrate = Integer.MAX_VALUE;
        minVideoBitrate = 0;
        maxVideoFramerate = Integer.MAX_VALUE;
        maxVideoWidth = Integer.MAX_VALUE;
        maxVideoHeight = Integer.MAX_VALUE;

        // A new instance has 22000, 17000 and 25000 here, so after reset these three offsets read
        // as unset and no longer equal a new instance's values.
        targetOffsetMs = Long.MIN_VALUE + 1;
        minOffsetMs = Long.MIN_VALUE + 1;
        maxOffsetMs = Long.MIN_VALUE + 1;
        minPlaybackSpeed = -Float.MAX_VALUE;
        maxPlaybackSpeed = -Float.MAX_VALUE;
        lltargetOffsetMs = Long.MIN_VALUE + 1;
        llminOffsetMs = Long.MIN_VALUE + 1;
        llmaxOffsetMs = Long.MIN_VALUE + 1;
        llminPlaybackSpeed = -Float.MAX_VALUE;
        llmaxPlaybackSpeed = -Float.MAX_VALUE;
    }
}
