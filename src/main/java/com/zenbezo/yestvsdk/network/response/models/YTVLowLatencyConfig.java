/*
 * Holds tuning values for live playback, which Gson fills from JSON and getters expose. The fields
 * fall into groups: a channel list and allowed brands, string target and step values, data source
 * timeouts and a redirect flag, track selection durations and fractions, and bitrate estimates.
 * Two parallel sets of offset and playback speed bounds follow, one for low latency and one for
 * normal latency. Values absent from the JSON keep Java defaults: null for strings and lists, 0
 * for numbers, false for booleans.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YTVLowLatencyConfig {
    /**
     * Channel entries as strings, read from the LL_Channels key; the list is null when the key is
     * absent.
     */
    @SerializedName("LL_Channels")
    private List<String> mChannelLiveList;

    @SerializedName("allowedBrands")
    private List<String> mLLAllowedBrands;

    /**
     * The target and step values are kept as strings rather than numbers, so any numeric use needs
     * parsing by the caller, and null must be handled when a key is missing.
     */
    @SerializedName("targetMin")
    private String mTargetMin;

    @SerializedName("targetDefault")
    private String mTargetDefault;

    @SerializedName("targetMax")
    private String mTargetMax;

    @SerializedName("stepIncrease")
    private String mStepIncrease;

    @SerializedName("stepDecrease")
    private String mStepDecrease;

    @SerializedName("periodToDecrease")
    private String mPeriodToDecrease;
    
    /**
     * The data source timeouts are ints in milliseconds, as the key suffix says, and are 0 when
     * absent.
     */
    @SerializedName("dataSourceConnectTimeoutMs")
    private int mDataSourceConnectTimeoutMs;

    @SerializedName("dataSourceReadTimeoutMs")
    private int mDataSourceReadTimeoutMs;

    @SerializedName("dataSourceAllowCrossDomainRedirects")
    private boolean mDataSourceAllowCrossDomainRedirects;

    @SerializedName("trackSelectionMinDurationForQualityIncreaseMs")
    private int mTrackSelectionMinDurationForQualityIncreaseMs;

    @SerializedName("trackSelectionMaxDurationForQualityDecreaseMs")
    private int mTrackSelectionMaxDurationForQualityDecreaseMs;

    @SerializedName("trackSelectionMinDurationToRetainAfterDiscardMs")
    private int mTrackSelectionMinDurationToRetainAfterDiscardMs;

    /**
     * Fractions are held as floats, so a JSON number such as 0.7 maps directly.
     */
    @SerializedName("trackSelectionBandwidthFraction")
    private float mTrackSelectionBandwidthFraction;

    @SerializedName("trackSelectionBufferedFractionToLiveEdgeForQualityIncrease")
    private float mTrackSelectionBufferedFractionToLiveEdgeForQualityIncrease;

    @SerializedName("trackSelectionMinTimeBetweenBufferReevalutationMs")
    private int mTrackSelectionMinTimeBetweenBufferReevalutationMs;

    @SerializedName("defaultIframeBitrateEstimationMax")
    private int mDefaultIframeBitrateEstimationMax;

    /**
     * Declared as long rather than int, so estimates above Integer.MAX_VALUE fit.
     */
    @SerializedName("defaultBitrateEstimation")
    private long mDefaultBitrateEstimation;

    @SerializedName("adjustmentSpeedDelta")
    private float mAdjustmentSpeedDelta;

    /**
     * The low-latency offset and speed fields come from JSON keys without a suffix, while the
     * normal-latency group uses keys ending in NormalLatency. The Java names carry LowLatency to
     * tell the two groups apart.
     */
    @SerializedName("liveTargetOffsetMs")
    private long liveTargetOffsetMsLowLatency;

    @SerializedName("minOffsetMs")
    private long minOffsetMsLowLatency;

    @SerializedName("maxOffsetMs")
    private long maxOffsetMsLowLatency;

    @SerializedName("minPlaybackSpeed")
    private float minPlaybackSpeedLowLatency;

    @SerializedName("maxPlaybackSpeed")
    private float maxPlaybackSpeedLowLatency;

    /**
     * These are the normal-latency counterparts of the low-latency fields above, read through the
     * getters ending in NormalLatency.
     */
    @SerializedName("liveTargetOffsetMsNormalLatency")
    private long liveTargetOffsetMsNormalLatency;

    @SerializedName("minPlaybackSpeedNormalLatency")
    private float minPlaybackSpeedNormalLatency;

    @SerializedName("maxPlaybackSpeedNormalLatency")
    private float maxPlaybackSpeedNormalLatency;

    @SerializedName("minOffsetMsNormalLatency")
    private long minOffsetMsNormalLatency;

    @SerializedName("maxOffsetMsNormalLatency")
    private long maxOffsetMsNormalLatency;

    /**
     * Has no SerializedName, so under Gson's default naming policy it matches a JSON key spelled
     * like the field. The same holds for useCustomTrackSelector and
     * useDefaultTrackSelectorCustomParams.
     */
    private boolean useCustomBandwidthMeter;

    /**
     * The JSON key keeps the set prefix, but the getter that reads it is
     * shouldForceHighestSupportedBitrate.
     */
    @SerializedName("setForceHighestSupportedBitrate")
    private boolean setForceHighestSupportedBitrate;

    private boolean useCustomTrackSelector;

    private boolean useDefaultTrackSelectorCustomParams;
    
    public List<String> getChannelLiveList() {
        return mChannelLiveList;
    }

    public List<String> getLLAllowedBrands() {
        return mLLAllowedBrands;
    }

    public String getTargetMin() {
        return mTargetMin;
    }

    public String getTargetDefault() {
        return mTargetDefault;
    }

    public String getTargetMax() {
        return mTargetMax;

    }
    public String getStepIncrease() {
        return mStepIncrease;
    }

    public String getStepDecrease() {
        return mStepDecrease;
    }

    public String getPeriodToDecrease() {
        return mPeriodToDecrease;
    }


    public int getDataSourceConnectTimeoutMs() {
        return mDataSourceConnectTimeoutMs;
    }

    public int getDataSourceReadTimeoutMs() {
        return mDataSourceReadTimeoutMs;
    }

    public boolean isDataSourceAllowCrossDomainRedirects() {
        return mDataSourceAllowCrossDomainRedirects;
    }


    public int getTrackSelectionMinDurationForQualityIncreaseMs() {
        return mTrackSelectionMinDurationForQualityIncreaseMs;
    }

    public int getTrackSelectionMaxDurationForQualityDecreaseMs() {
        return mTrackSelectionMaxDurationForQualityDecreaseMs;
    }

    public int getTrackSelectionMinDurationToRetainAfterDiscardMs() {
        return mTrackSelectionMinDurationToRetainAfterDiscardMs;
    }

    public float getTrackSelectionBandwidthFraction() {
        return mTrackSelectionBandwidthFraction;
    }

    public float getTrackSelectionBufferedFractionToLiveEdgeForQualityIncrease() {
        return mTrackSelectionBufferedFractionToLiveEdgeForQualityIncrease;
    }

    public int getTrackSelectionMinTimeBetweenBufferReevalutationMs() {
        return mTrackSelectionMinTimeBetweenBufferReevalutationMs;
    }


    public int getDefaultIframeBitrateEstimationMax() {
        return mDefaultIframeBitrateEstimationMax;
    }

    public long getDefaultBitrateEstimation() {
        return mDefaultBitrateEstimation;
    }

    public float getAdjustmentSpeedDelta() {
        return mAdjustmentSpeedDelta;
    }

    /**
     * The offsets and speeds are returned as stored; nothing here checks that a min stays below
     * its max or that an offset is positive.
     */
    public long getLiveTargetOffsetMsLowLatency() {
        return liveTargetOffsetMsLowLatency;
    }

    public long getMinOffsetMsLowLatency() {
        return minOffsetMsLowLatency;
    }

    public long getMaxOffsetMsLowLatency() {
        return maxOffsetMsLowLatency;
    }

    public float getMinPlaybackSpeedLowLatency() {
        return minPlaybackSpeedLowLatency;
    }

    public float getMaxPlaybackSpeedLowLatency() {
        return maxPlaybackSpeedLowLatency;
    }

    public long getLiveTargetOffsetMsNormalLatency() {
        return liveTargetOffsetMsNormalLatency;
    }

    public float getMinPlaybackSpeedNormalLatency() {
        return minPlaybackSpeedNormalLatency;
    }

    public float getMaxPlaybackSpeedNormalLatency() {
        return maxPlaybackSpeedNormalLatency;
    }

    public long getMinOffsetMsNormalLatency() {
        return minOffsetMsNormalLatency;
    }

    public long getMaxOffsetMsNormalLatency() {
        return maxOffsetMsNormalLatency;
    }


    /**
     * Returns false when the JSON gave no value for this flag.
     */
    public boolean useCustomBandwidthMeter() {
        return useCustomBandwidthMeter;
    }

    public boolean shouldForceHighestSupportedBitrate() {
        return setForceHighestSupportedBitrate;
    }

    public boolean useCustomTrackSelector() {
        return useCustomTrackSelector;
    }

    public boolean useDefaultTrackSelectorCustomParams() {
        return useDefaultTrackSelectorCustomParams;
    }


}
