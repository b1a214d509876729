/*
 * Holds the general section of a configuration response as Gson-mapped fields: timeouts,
 * intervals, cache lifetimes, request limits, genre and category ids, and feature flags. Each
 * value is exposed by a plain getter with no conversion. Units come only from the key names, so
 * each caller must apply the right unit itself (minutes, seconds, hours, milliseconds or days),
 * and several keys name no unit at all. The class has no setters, so values stay as Gson left
 * them.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVConfigGeneralConstants {

    /**
     * Gson builds this class through its no-arg constructor, so this initializer runs first and
     * 300 remains when the key is missing. Every other numeric field has no initializer and falls
     * back to 0.
     */
    @SerializedName("delayForScrolling") private int mDelayForScrolling = 300;
    @SerializedName("defaultPanelDuration") private int mDefaultPanelDuration;
    @SerializedName("defaultPanelZappingDuration") private int mDefaultPanelZappingDuration;
    @SerializedName("playerPausedShowButtonsTimeout") private int mPlayerPausedShowButtonsTimeout;
    @SerializedName("playerPausedShowTitleTimeout") private int mPlayerPausedShowTitleTimeout;
    @SerializedName("pausedSessionKillTimeout") private int mPausedSessionKillTimeout;
    @SerializedName("seriesCacheExpiration") private int mSeriesCacheExpiration;
    @SerializedName("epgCacheExpiration") private int mEpgCacheExpiration;
    @SerializedName("generalRequestLimit") private int mGeneralRequestLimit;
    @SerializedName("seasonsRequestLimit") private int mSeasonsRequestLimit;
    @SerializedName("contentImageCacheExpirationInHours") private int mContentImageCacheExpirationInHours;
    @SerializedName("channelLogoCacheExpirationInHours") private int mChannelLogoCacheExpirationInHours;
    @SerializedName("configRefreshInterval") private int mConfigRefreshInterval;
    /**
     * The JSON key says important channels while the field and its getter say special channels, so
     * search by the key when tracing server data.
     */
    @SerializedName("epgImportantChannelsCacheExpiration") private int mEpgSpecialChannelsCacheExpiration;
    @SerializedName("vodCategoriesRefreshInterval") private int mVodCategoriesRefreshInterval;
    @SerializedName("vodCategoriesRefreshInterval_day_start") private int mVodCategoriesRefreshIntervalDayStart;
    @SerializedName("vodCategoriesRefreshInterval_day_end") private int mVodCategoriesRefreshIntervalDayEnd;
    /**
     * These two keys contain NightHours in the JSON but not in the field or getter names. End is
     * declared before Start, which has no effect on mapping.
     */
    @SerializedName("stillWatchingRefreshIntervalNightHoursEnd") private int stillWatchingRefreshIntervalEnd;
    @SerializedName("stillWatchingRefreshIntervalNightHoursStart") private int stillWatchingRefreshIntervalStart;
    @SerializedName("backFromBackgroundAfterLongTimeInterval") private int backFromBackgroundAfterLongTimeInterval;
    @SerializedName("vodContentsRefreshInterval") private int mVodContentsRefreshInterval;
    @SerializedName("hideChannelTopViewSeconds") private int hideChannelTopViewSeconds;
    /**
     * These three long fields use different units: minutes of idle time, then seconds of animation
     * and seconds of standing for each picture.
     */
    @SerializedName("timeUntilScreensaverInMinutes") private long mTimeUntilScreensaverInMinutes;
    @SerializedName("screensaverAnimationTimeInSeconds") private long mScreensaverAnimationTimeInSeconds;
    @SerializedName("screensaverStandingTimeInSeconds") private long mScreensaverStandingTimeInSeconds;
    @SerializedName("sleepTimeoutDayMinutes") private int mSleepTimeoutDayMinutes;
    @SerializedName("sleepTimeoutNightMinutes") private int mSleepTimeoutNightMinutes;
    @SerializedName("premiumChannelsCount") private int mPremiumChannelsCount;
    @SerializedName("initialPastEPGFetchProgramLimitForPremiumChannels") private int mInitialPastEPGFetchProgramLimitForPremiumChannels;
    /**
     * Both recording timeouts are in milliseconds, unlike most other intervals here.
     */
    @SerializedName("recordingTimeOutInMs") private long recordingTimeOutInMs;
    @SerializedName("silenceInRecordingTimeOutInMs") private long silenceInRecordingTimeOutInMs;
    @SerializedName("wifiPurchaseItem") private String mWifiPurchaseItem;
    @SerializedName("tweensGenreId") private String mTweensGenreId;
    @SerializedName("kidsGenreId") private String mKidsGenreId;
    @SerializedName("sportsGenre") private String mSportsGenre;
    @SerializedName("trickPlaySeekDelay") private int mTrickPlaySeekDelay;
    /**
     * Filled from the zapping_delay_interval key and read only through getInitPlayerDelayInterval.
     */
    @SerializedName("zapping_delay_interval") private long initPlayerDelayInterval;
    @SerializedName("keypadAutoChannelSelection") private int mKeypadAutoChannelSelection;
    @SerializedName("channelsCacheExpirationInHours") private int channelsCacheExpirationInHours;
    @SerializedName("thumbnailsIntervalInSeconds") private long thumbnailsIntervalInSeconds;
    @SerializedName("channelPriorityList") private String mChannelPriorityList;
    @SerializedName("enterKidsWorldImageName") private String mEnterKidsWorldImageName;
    @SerializedName("kidsCharactersCategoryId") private String mKidsCharactersCategoryId;
    @SerializedName("enterTweensWorldImageName") private String enterTweensWorldImageName;
    @SerializedName("intervalInSecondsToPresentTrailer") private int intervalInSecondsToPresentTrailer;
    @SerializedName("intervalInSecondsToPresentSplashError") private int intervalInSecondsToPresentSplashError;
    @SerializedName("kidsRootCategoryIndex") private int mKidsRootCategoryIndex;
    /**
     * This is a boxed Boolean rather than boolean. When the key is absent it stays null, and
     * unboxing it in a caller would throw NullPointerException.
     */
    @SerializedName("preventAndroidScreensaver") private Boolean preventAndroidScreensaver;
    @SerializedName("showDolbyTag") private Boolean mShowDolbyTag;
    /**
     * Fields from here down carry no SerializedName, so Gson matches them through its field naming
     * policy. With default settings the keys are the field names as written.
     */
    private int backFromScreensaverIntervalInMinutes;
    private int backFromBackgroundIntervalInMinutes;

    private boolean addExtraParamsToUserAgent;
    private int bookingExpirationInDays;

    private int eofTimeOutInSeconds;
    private int eofIdleTimeoutToItemPageForBackToLive;
    private int eofIdleTimeoutToItemPageForNextEpisode;
    private int eofShowSecondStateForNextEpisode;
    private int eofShowSecondStateForBackToLive;

    /**
     * Gson calls this empty constructor, so field initializers such as the 300 scrolling delay
     * take effect before JSON values are applied.
     */
    public YTVConfigGeneralConstants(){

    }

    public int getDelayForScrolling(){
        return mDelayForScrolling;
    }
    public int getBackFromScreensaverIntervalInMinutes(){
        return backFromScreensaverIntervalInMinutes;
    }
    /**
     * Reads the untagged backFromBackgroundIntervalInMinutes field. It is separate from
     * getBackFromBackgroundAfterLongTimeInterval, which reads a tagged key that states no unit.
     */
    public int geBackFromBackgroundIntervalInMinutes(){
        return backFromBackgroundIntervalInMinutes;
    }

    /**
     * The amount of time to stay idle before the screen shows the screen saver
     * @return Number of minutes that will pass before the screen saver is shown.
     */
    public long getTimeUntilScreensaverInMinutes() {
        return mTimeUntilScreensaverInMinutes;
    }

    /**
     * The amount of time to each screen saver picture will be visible during animation.
     * @return The animation part of screen saver interval in seconds.
     */
    public long getScreensaverAnimationTimeInSeconds() {
        return mScreensaverAnimationTimeInSeconds;
    }

    /**
     * The amount of time that each screen saver picture will be visible as a static picture.
     * @return The stay put part of screen save in seconds
     */
    public long getScreensaverStandingTimeInSeconds() {
        return mScreensaverStandingTimeInSeconds;
    }

    public int getConfigRefreshInterval() {
        return mConfigRefreshInterval;
    }

    public int getVodCategoriesRefreshInterval() {
        return mVodCategoriesRefreshInterval;
    }

    /**
     * Returns null when preventAndroidScreensaver was absent from the JSON, so callers must check
     * before unboxing.
     */
    public Boolean getPreventAndroidScreensaver(){
        return preventAndroidScreensaver;
    }

    /**
     * The day start and end bounds for the VOD categories refresh arrive as two separate ints.
     * Nothing here relates them to each other or checks their order.
     */
    public int getVodCategoriesRefreshIntervalDayStart() {
        return mVodCategoriesRefreshIntervalDayStart;
    }

    public int getVodCategoriesRefreshIntervalDayEnd() {
        return mVodCategoriesRefreshIntervalDayEnd;
    }

    public int getStillWatchingRefreshIntervalEnd() {
        return stillWatchingRefreshIntervalEnd;
    }

    public int getStillWatchingRefreshIntervalStart() {
        return stillWatchingRefreshIntervalStart;
    }

    public int getBackFromBackgroundAfterLongTimeInterval() {
        return backFromBackgroundAfterLongTimeInterval;
    }

    public int getVodContentsRefreshInterval() {
        return mVodContentsRefreshInterval;
    }



    public int getSeriesCacheExpiration() {
        return mSeriesCacheExpiration;
    }

    public int getEpgCacheExpiration() {
        return mEpgCacheExpiration;
    }

    /**
     * This value is in hours, unlike getSeriesCacheExpiration and getEpgCacheExpiration, whose
     * keys state no unit.
     */
    public int getContentImageCacheExpirationInHours(){ return mContentImageCacheExpirationInHours;}

    public int getChannelLogoCacheExpirationInHours(){ return mChannelLogoCacheExpirationInHours;}

    public String getWifiPurchaseItem() {
        return mWifiPurchaseItem;
    }

    /**
     * The delay between each seek request for trick play
     * @return The delay between each seek request for trick play
     */
    public int getTrickPlaySeekDelay() {
        return mTrickPlaySeekDelay;
    }

    /**
     * Backed by the epgImportantChannelsCacheExpiration key.
     */
    public int getEpgSpecialChannelsCacheExpiration() {
        return mEpgSpecialChannelsCacheExpiration;
    }

    public int getSleepTimeoutDayMinutes() {
        return mSleepTimeoutDayMinutes;
    }

    /**
     * Raw int from the keypadAutoChannelSelection key, whose name gives no unit.
     */
    public int getKeypadAutoChannelSelection() {
        return mKeypadAutoChannelSelection;
    }

    /**
     * @see #getSleepTimeoutDayMinutes()
     */
    public int getSleepTimeoutNightMinutes() {
        return mSleepTimeoutNightMinutes;
    }

    public int getGeneralRequestLimit() {
        return mGeneralRequestLimit;
    }

    public int getSeasonsRequestLimit() {
        return mSeasonsRequestLimit;
    }

    public int getDefaultPanelDuration() {
        return mDefaultPanelDuration;
    }

    public int getDefaultPanelZappingDuration() {
        return mDefaultPanelZappingDuration;
    }

    public long getRecordingTimeOutInMs() {
        return recordingTimeOutInMs;
    }

    public long getSilenceInRecordingTimeOutInMs() {
        return silenceInRecordingTimeOutInMs;
    }


    /**
     * Long value from the zapping_delay_interval key, which gives no unit.
     */
    public long getInitPlayerDelayInterval() {
        return initPlayerDelayInterval;
    }

    public int getIntervalInSecondsToPresentTrailer() {
        return intervalInSecondsToPresentTrailer;
    }

    public int getChannelsCacheExpirationInHours() {
        return channelsCacheExpirationInHours;
    }

    public int getIntervalInSecondsToPresentSplashError() {
        return intervalInSecondsToPresentSplashError;
    }

    public long getThumbnailsIntervalInSeconds() {
        return thumbnailsIntervalInSeconds;
    }

    public int getHideChannelTopViewSeconds() {
        return hideChannelTopViewSeconds;
    }

    /**
     * Boxed like getPreventAndroidScreensaver, so it is null when showDolbyTag was absent.
     */
    public Boolean getShowDolbyTag() {
        return mShowDolbyTag;
    }

    /**
     * Genre, category and image name values are strings, and they are null, not empty, when their
     * key is missing.
     */
    public String getTweensGenreId() {
        return mTweensGenreId;
    }



    public String getKidsGenreId() {
        return mKidsGenreId;
    }

    public String getSportsGenre() {
        return mSportsGenre;
    }

    public int getPremiumChannelsCount() {
        return mPremiumChannelsCount;
    }

    public int getInitialPastEPGFetchProgramLimitForPremiumChannels() {
        return mInitialPastEPGFetchProgramLimitForPremiumChannels;
    }

    public int getKidsRootCategoryIndex() {
        return mKidsRootCategoryIndex;
    }

    public String getKidsCharactersCategoryId() {
        return mKidsCharactersCategoryId;
    }

    /**
     * Returned as one raw string; any splitting into separate channels is left to the caller.
     */
    public String getChannelPriorityList() {
        return mChannelPriorityList;
    }

    public String getEnterKidsWorldImageName() {
        return mEnterKidsWorldImageName;
    }


    public String getEnterTweensWorldImageName(){
        return enterTweensWorldImageName;
    }

    /**
     * Primitive flag with no SerializedName, so it is false when Gson finds no matching key.
     */
    public boolean shouldAddExtraParamsToUserAgent() {
        return addExtraParamsToUserAgent;
    }

    /**
     * Untagged int, so it is 0 when no matching key is present.
     */
    public int getBookingExpirationInDays() {
        return bookingExpirationInDays;
    }

    /**
     * The five eof values are untagged ints read under their field names and default to 0. Only
     * eofTimeOutInSeconds states its unit.
     */
    public int getEofTimeOutInSeconds() {
        return eofTimeOutInSeconds;
    }

    public int getEofIdleTimeoutToItemPageForBackToLive() {
        return eofIdleTimeoutToItemPageForBackToLive;
    }

    public int getEofIdleTimeoutToItemPageForNextEpisode() {
        return eofIdleTimeoutToItemPageForNextEpisode;
    }

    public int getEofShowSecondStateForBackToLive() {
        return eofShowSecondStateForBackToLive;
    }

    public int getEofShowSecondStateForNextEpisode() {
        return eofShowSecondStateForNextEpisode;
    }
}
