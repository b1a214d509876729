/*
 * Holds a snapshot of a stream's live flags, bitrate, framerate and time values, plus thumbnail
 * and segment-time collections. setPlayerTimes records raw player times and fixes an anchor on its
 * first call; adjustTimes must follow it to recompute the wall-clock playback times from that
 * anchor. copyFrom copies one descriptor into another, and reset returns all fields to their
 * initial state so the next setPlayerTimes sets a new anchor.
 */
package com.pelbevan.ivp.mediaplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The {@code MediaPlaybackDescriptor} class represents media playback descriptor.
 */

public class MediaPlaybackDescriptor
{
    protected boolean mIsLive = false;
    protected boolean mIsSeekable = false;
    protected boolean mIsSeeking = false;
    /**
     * Anchor pair: the device time and original stream time from the first setPlayerTimes after
     * construction or reset, used by adjustTimes to map stream time onto device time.
     */
    protected long mAnchorDeviceTime = 0;
    protected long mAnchorPlaybackTime = 0;
    protected long mDeviceTime = 0;
    protected long mStreamTime = 0;
    protected long mOrigTime = 0;
    protected long mOrigWindowEndTime = 0;
    protected long mOrigWindowStartTime = 0;
    protected long mContentTime = 0;
    protected long mPlaybackTime = 0;
    protected long mPlaybackWindowEndTime = 0;
    protected long mPlaybackWindowStartTime = 0;
    protected long mPlaybackBufferEstimation = 0;
    /**
     * Amount the original window is moved so its end lines up with the current wall clock.
     */
    protected long mTimeAdjustment = 0;
    protected long mBitrateKbps = 0;
    protected float mFramerateFps = 0;
    protected List<Long> mSegmentsTimesSortedList = new ArrayList<>();
    protected Map<Long, File> mThumbnailsMap = new HashMap<>();

    public void setIsLive(boolean isLive) {
        mIsLive = isLive;
    }

    public boolean getIsLive() {
        return mIsLive;
    }

    public void setIsSeekable(boolean isSeekable) {
        mIsSeekable = isSeekable;
    }

    public boolean getIsSeekable() {
        return mIsSeekable;
    }

    public void setIsSeeking(boolean isSeeking) {
        mIsSeeking = isSeeking;
    }

    public boolean getIsSeeking() {
        return mIsSeeking;
    }

    public void setBitrate(long bitrateKbps) {
        mBitrateKbps = bitrateKbps;
    }

    public long getBitrate() {
        return mBitrateKbps;
    }

    public void setFramerate(float framerateFps) {
        mFramerateFps = framerateFps;
    }

    public float getFramerate() {
        return mFramerateFps;
    }

    /**
     * Each original time is streamTime plus its offset; for example streamTime 1000 and
     * origTimeOffset 200 give mOrigTime 1200. Content and playback times are overwritten with the
     * raw values, so they stay unadjusted until adjustTimes runs.
     */
    public void setPlayerTimes(long deviceTime, long streamTime, long origTimeOffset, long origWindowStartOffset, long origWindowEndOffset, long playbackBufferEstimation) {
        mDeviceTime = deviceTime;
        mStreamTime = streamTime;

        mOrigTime = mStreamTime + origTimeOffset;
        mContentTime = mOrigTime;
        mPlaybackTime = mOrigTime;
        mOrigWindowStartTime = mStreamTime + origWindowStartOffset;
        mPlaybackWindowStartTime = mOrigWindowStartTime;
        mOrigWindowEndTime = mStreamTime + origWindowEndOffset;
        mPlaybackWindowEndTime = mOrigWindowEndTime;
        mPlaybackBufferEstimation = playbackBufferEstimation;

        // Zero means no anchor yet, so only the first call after construction or reset sets it;
        // later calls keep the original anchor.
        if (mAnchorDeviceTime == 0 ) {
            mAnchorDeviceTime = mDeviceTime;
            mAnchorPlaybackTime = mOrigTime;
        }
    }

    /**
     * Call only after setPlayerTimes, because it reads the stored original times and the anchor.
     */
    public void adjustTimes() {

        mContentTime = mOrigTime;

        long time = System.currentTimeMillis();

        // Moves the original window so its end equals the current wall clock; the start keeps the
        // same distance from the end.
        mTimeAdjustment = time - mOrigWindowEndTime;
        mPlaybackWindowStartTime = mOrigWindowStartTime + mTimeAdjustment;
        mPlaybackWindowEndTime = mOrigWindowEndTime + mTimeAdjustment;

        // Maps stream time onto device time through the anchor, then clamps it into the shifted
        // window. For example, anchor device 10000, anchor playback 1000 and orig time 1500 give
        // 10500; with a window of 10200 to 10400 the result is clamped to 10400.
        mPlaybackTime = mAnchorDeviceTime + (mOrigTime - mAnchorPlaybackTime);
        mPlaybackTime = Math.max(mPlaybackTime, mPlaybackWindowStartTime);
        mPlaybackTime = Math.min(mPlaybackTime, mPlaybackWindowEndTime);

        // Uses the same anchor mapping as the playback time, but with no window clamp.
        mContentTime = mAnchorDeviceTime + (mContentTime - mAnchorPlaybackTime);
    }

    public long getPlaybackTime() {
        return mPlaybackTime;
    }

    public long getPlaybackWindowStartTime() {
        return mPlaybackWindowStartTime;
    }

    public long getPlaybackWindowEndTime() {
        return mPlaybackWindowEndTime;
    }

    public long getPlaybackBufferEstimation() {
        return mPlaybackBufferEstimation;
    }

    public long getPlayerTime() {
        return mOrigTime;
    }

    public long getContentTime() {
        return mContentTime;
    }

    /**
     * Device time elapsed since the anchor was set.
     */
    public long getPlaybackDuration() {
        return mDeviceTime - mAnchorDeviceTime;
    }

    /**
     * Reports false while no anchor exists, and also when the anchored stream time was zero or
     * negative.
     */
    public boolean getDidPlaybackStart() {
        return mAnchorPlaybackTime > 0;
    }

    /**
     * Null or empty maps are ignored and the previous map is kept. Otherwise the caller's map is
     * stored by reference, not copied.
     */
    public void setPlaybackThumbnails(Map<Long, File> thumbnailsMap) {
        if (thumbnailsMap != null && !thumbnailsMap.isEmpty()) {
            mThumbnailsMap = thumbnailsMap;
        }
    }

    public Map<Long, File> getPlaybackThumbnails() {
        return mThumbnailsMap;
    }

    /**
     * The same rule applies here: null or empty lists leave the current list in place, and any
     * other list is stored by reference.
     */
    public void setSegmentsTimesSortedList(List<Long> segmentsTimesList) {
        if (segmentsTimesList != null && !segmentsTimesList.isEmpty()) {
            mSegmentsTimesSortedList = segmentsTimesList;
        }
    }

    public List<Long> getSegmentsTimesSortedList() {
        return mSegmentsTimesSortedList;
    }

    /**
     * The thumbnail map and segment list end up shared with other, so changes through either
     * descriptor are visible in both. A null other throws NullPointerException.
     */
    public void copyFrom(MediaPlaybackDescriptor other) {
        mIsLive = other.mIsLive;
        mIsSeekable = other.mIsSeekable;
        mIsSeeking = other.mIsSeeking;
        mAnchorPlaybackTime = other.mAnchorPlaybackTime;
        mAnchorDeviceTime = other.mAnchorDeviceTime;
        mDeviceTime = other.mDeviceTime;
        mStreamTime = other.mStreamTime;
        mOrigTime = other.mOrigTime;
        mOrigWindowStartTime = other.mOrigWindowStartTime;
        mOrigWindowEndTime = other.mOrigWindowEndTime;
        mContentTime = other.mContentTime;
        mPlaybackTime = other.mPlaybackTime;
        mPlaybackWindowEndTime = other.mPlaybackWindowEndTime;
        mPlaybackWindowStartTime =  other.mPlaybackWindowStartTime;
        mPlaybackBufferEstimation = other.mPlaybackBufferEstimation;
        mTimeAdjustment = other.mTimeAdjustment;
        mBitrateKbps = other.mBitrateKbps;
        mFramerateFps = other.mFramerateFps;
        mThumbnailsMap = other.mThumbnailsMap;
        mSegmentsTimesSortedList = other.mSegmentsTimesSortedList;
    }

    public void reset() {
        mIsLive = false;
        mIsSeekable = false;
        mIsSeeking = false;
        mAnchorPlaybackTime = 0;
        mAnchorDeviceTime = 0;
        mDeviceTime = 0;
        mStreamTime = 0;
        mOrigTime = 0;
        mOrigWindowStartTime = 0;
        mOrigWindowEndTime = 0;
        mContentTime = 0;
        mPlaybackTime = 0;
        mPlaybackWindowEndTime = 0;
        mPlaybackWindowStartTime = 0;
        mPlaybackBufferEstimation = 0;
        mTimeAdjustment = 0;
        mBitrateKbps = 0;
        mFramerateFps = 0;
        // New empty collections are created, so collections that were shared through copyFrom or
        // the setters are not cleared.
        mThumbnailsMap = new HashMap<>();
        mSegmentsTimesSortedList = new ArrayList<>();
    }
}
