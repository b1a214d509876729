/*
 * Keeps the app's user preferences in memory, backed by YTVAppSharedPrefsManager, and caches
 * household, device and disk-quota data fetched through HouseholdManager and CDVRManager. One
 * instance is built when the class initializes, and its constructor reads every stored preference.
 * Some keys carry the active profile id, so the cached per-profile values follow whichever profile
 * was active at the last loadAllSettings call. Most setters update a field and write the matching
 * key at once, and some also log analytics or post mute events. Household requests register this
 * object as the SDK callback, cache non-null results and forward them to the one registered
 * OnHouseHoldInfoReceived listener.
 */
package com.zenbezo.yestv.utils;

import android.os.Bundle;
import android.util.Log;

import com.zenbezo.yestv.enums.AudienceState;
import com.zenbezo.yestv.eventbus.EventType;
import com.zenbezo.yestv.eventbus.EventsBus;
import com.zenbezo.yestv.managers.AnalyticsManager;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.managers.YTVProfileManager;
import com.zenbezo.yestv.models.SettingsUIItem;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.managers.CDVRManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.HouseholdManager;
import com.zenbezo.yestvsdk.network.response.models.ExternalAppItem;
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVDevice;
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota;
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVPackage;
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the SDK callback for household, device and cDVR requests, so each fetch method
 * registers this instance first and then issues its request.
 */
public class SettingsManager implements HouseholdManager.HouseholdCallback,HouseholdManager.HouseholdDevicesCallback, CDVRManager.CDVRInfoCallback {

    /**
     * Built by the field initializer, so the constructor runs, and preferences are read, the first
     * time the class is used, with the profile id active at that moment.
     */
    private static final SettingsManager ourInstance = new SettingsManager();

    public static final int PARENTAL_RATING_SENSITIVE_CONTENT = 14;

    //Default parental age minimum for non-adult audiences
    private static final int PARENTAL_RATING_18_PLUS = 13;


    //Preferences
    private boolean mGoToNextEpisodeAuto = true;
    /**
     * Overwritten by loadAllSettings and again on every getPanelShowDuration call, so this initial
     * 5 is never what callers see.
     */
    private int mPanelShowDuration = 5;
    /**
     * -1 means the value has not been read yet; getAutoPlayTrailer loads the stored or configured
     * value on its first call.
     */
    private int mAutoPlayTrailer = -1;
    private boolean mPlayVideoDuringMenuNavigation = true;
    private boolean mAllowIdleStateInApp = true;
    private boolean mAllowAutomaticallyEnterActiveProfile = true;
    private int mReminderPeriodBeforeShow = 5;
    private boolean mGoToScheduledShow = false;
    private int mReminderPopupDuration = 5;
    /**
     * Held only in memory: nothing in this class loads or stores it, so it starts null and lasts
     * only as long as the process.
     */
    private List<String> mBlockedChannels;
    /**
     * Per-profile selection; it can be null until getSelectedLiveChannels fills it from the
     * configured channel list.
     */
    private List<String> mSelectedLiveChannels;
    /**
     * Read from a key suffixed with the active user id, so each profile keeps its own minimum.
     */
    private int mParentalAgeMinimum = 1;
    private int mDefaultAudienceType = 0;
    /**
     * Like the blocked channels, this flag is never written to storage.
     */
    private boolean mActivateKidsBlock = false;

    //Kids Only
    private boolean mPopupTipsForInterfaceActions;
    private boolean mExitWithExercise;
    private boolean mJumpAutomaticallyToNextEpisode;
    private int mWeekHours;
    private int mWeekendHours;
    private boolean mPurchaseWithCode;
    private boolean mTweenExitWithExercise;
    private int mTweenWeekHours;

    //Language Settings
    public String mSubTitleLang;
    public String mAudioLang;
    public String mInternationalAudioForSport;
    public String mDolbyDigital;
    public String mDeafSubtitles;

    public static SettingsManager getInstance() {
        return ourInstance;
    }

    public enum LanguageSettingType {
        SUB_TITLE_LANG,
        AUDIO_LANG,
        INTERNATIONAL_AUDIO_FOR_SPORT,
        DOLBY_DIGITAL,
        DEAF_SUBTITLES
    }

    private int mTweenWeekendHours;

    /**
     * Runs during class initialization through ourInstance, so YTVAppSharedPrefsManager and
     * YTVProfileManager must already be usable when SettingsManager is first touched.
     */
    public SettingsManager() {
        loadAllSettings();
        initLanguageSettingsFromSharedPreff();
    }

    /**
     * Each language field falls back to a fixed option key when nothing is stored; the fields are
     * read only here, so stored changes made elsewhere show up only after this method runs again.
     */
    public void initLanguageSettingsFromSharedPreff() {
        mSubTitleLang = YTVAppSharedPrefsManager.getInstance().getString("prefs_sub_title_lang", "kPlayerHebrewSubtitles");
        mAudioLang = YTVAppSharedPrefsManager.getInstance().getString("prefs_audio_lang", "kPlayerOriginalSoundtrack");
        mInternationalAudioForSport = YTVAppSharedPrefsManager.getInstance().getString("prefs_international_audio_for_sport", "kIntSoundtrackForSportBroadcastsNo");
        mDolbyDigital = YTVAppSharedPrefsManager.getInstance().getString("prefs_dolby_digital", "kDolbyDigitalOptionNo");
        mDeafSubtitles = YTVAppSharedPrefsManager.getInstance().getString("prefs_deaf_subtitles", "kDeafSubtitlesOptionNo");
    }

    /**
     * Reloads each persisted setting into its field. Call it again after switching profiles,
     * because the play-video, parental-age and live-channel keys carry the active user id as a
     * suffix. Blocked channels, the kids-block flag and the auto-play trailer are not touched
     * here.
     */
    public void loadAllSettings() {

        mGoToNextEpisodeAuto = YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_go_to_next_episode_auto", true);
        // Defaults to 0 here, but getPanelShowDuration rereads the key with the configured
        // default, so this value only lasts until that getter runs.
        mPanelShowDuration = YTVAppSharedPrefsManager.getInstance().getInt("prefs_panel_show_duration", 0);
        mPlayVideoDuringMenuNavigation = YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_play_video_during_menu_navigation" + YTVProfileManager.Companion.getInstance().getActiveUserId(), true);
        mAllowAutomaticallyEnterActiveProfile = YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_allow_automatically_enter_active_profile2", true);
        mAllowIdleStateInApp = YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_allow_idle_state_in_app", true);
        mReminderPeriodBeforeShow = YTVAppSharedPrefsManager.getInstance().getInt("prefs_reminder_preiod_before_show", 5);
        mGoToScheduledShow = YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_go_to_scheduled_show", false);
        mReminderPopupDuration = YTVAppSharedPrefsManager.getInstance().getInt("prefs_reminder_pop_up_duration",5);
        // Migration has to come before the per-profile read below so that a value copied from the
        // old global key is the one picked up, e.g. a global 13 becomes this profile's 13 instead
        // of the audience default.
        migrateParentalAgeMinimumIfNecessary();
        // Example: an adult audience with no stored value gets 1, any other audience gets 13.
        mParentalAgeMinimum = YTVAppSharedPrefsManager.getInstance().getInt("prefs_parental_age_minimum"+ YTVProfileManager.Companion.getInstance().getActiveUserId(),getDefaultParentalAgeMinimum());

        mDefaultAudienceType = YTVAppSharedPrefsManager.getInstance().getInt("prefs_default_audience_type", 0);

        // If this gives null, getSelectedLiveChannels later substitutes the full configured
        // channel list.
        mSelectedLiveChannels = YTVAppSharedPrefsManager.getInstance().getStringSelectedLiveChannelsArray("prefs_live_channels" + YTVProfileManager.Companion.getInstance().getActiveUserId());

        //Kids Only Settings
        mPopupTipsForInterfaceActions = YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_popup_tips", true);
        mExitWithExercise = YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_exit_with_exercise", false);
        mJumpAutomaticallyToNextEpisode = YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_jump_to_next_episode", true);
        mWeekHours = YTVAppSharedPrefsManager.getInstance().getInt("prefs_week_hours", 0);
        mWeekendHours = YTVAppSharedPrefsManager.getInstance().getInt("prefs_weekend_hours", 0);

        mTweenExitWithExercise = YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_tween_exit_with_exercise", true);
        mTweenWeekHours = YTVAppSharedPrefsManager.getInstance().getInt("prefs_tween_week_hours", 0);
        mTweenWeekendHours = YTVAppSharedPrefsManager.getInstance().getInt("prefs_tween_weekend_hours", 0);

        mPurchaseWithCode = YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_purchase_with_code", false);
    }

    //Copies a legacy global parental age minimum to every profile and removes the global key
    private void migrateParentalAgeMinimumIfNecessary(){
        // -1 is the default returned when the global key is absent, which means there is nothing
        // to migrate.
        int oldValue = YTVAppSharedPrefsManager.getInstance().getInt("prefs_parental_age_minimum", -1);

        // A stored 1 is left in place, neither copied nor removed. Any other value is copied to
        // every profile, e.g. a global 13 with profiles A and B is written under the A- and
        // B-suffixed keys.
        if ((oldValue != -1) && (oldValue != 1)){

            List<YTVUserProfile> profiles = YTVProfileManager.Companion.getInstance().getProfiles();

            // When no profile list is available yet, the global key is kept, so the migration runs
            // again on the next loadAllSettings.
            if (profiles != null){
                for (YTVUserProfile profile : profiles){

                    Log.i("SettingManager", "migrating " + oldValue + " for " + profile.getUserProfileSettings().getDisplayName());
                    YTVAppSharedPrefsManager.getInstance().putInt("prefs_parental_age_minimum" + profile.getUserProfileId(), oldValue);
                }

                // With the global key gone, later loads read -1 and skip the copy, so per-profile
                // edits are not overwritten.
                YTVAppSharedPrefsManager.getInstance().clearDataByKey("prefs_parental_age_minimum");
            }
        }
    }

    /**
     * Only used as the fallback when the active profile has no stored minimum: the adult audience
     * state gives 1, and every other state gives PARENTAL_RATING_18_PLUS.
     */
    private int getDefaultParentalAgeMinimum(){

        if (YTVContentManager.Companion.getInstance().getAudienceState() == AudienceState.adults){
            return 1;
        }
        else{
            return PARENTAL_RATING_18_PLUS;
        }
    }

    //*************************** Listeners ***************************
    public interface OnHouseHoldInfoReceived {
        void onHouseHoldInfo(YTVHouseholdInfo ytvHouseholdInfo);
        void onHouseHoldAbout(YTVAboutInfo ytvAboutInfo);
        void onDevices(ArrayList<YTVDevice> devices);
        void onMyDevice(YTVDevice ytvDevice);
        void onCDVRDiskQuota(YTVHouseholdDiskQuota ytvHouseholdDiskQuota);
        void onPackages(ArrayList<YTVPackage> packages);
    }

    /**
     * Only one listener is held, so setting a new one replaces the old, and cached results go to
     * whichever listener is registered when they are delivered.
     */
    public OnHouseHoldInfoReceived mOnHouseHoldInfoReceivedListener;
    //*************************** End of Listeners ***************************

    //*************************** Members ***************************
    /** Household Fields **/
    private YTVHouseholdInfo mHouseholdInfo;
    private YTVAboutInfo mAboutInfo;
    private ArrayList<YTVDevice> mDevices;
    private YTVDevice mMyDevice;
    private YTVHouseholdDiskQuota mHouseholdDiskQuota;


    public void setOnHouseHoldInfoReceivedListener(OnHouseHoldInfoReceived listener) {
        this.mOnHouseHoldInfoReceivedListener = listener;
    }

    //Getters
    //Language Settings
    public String getSubTitleLang() {
        return mSubTitleLang;
    }
    public String getInternationalAudioForSport() {
        return mInternationalAudioForSport;
    }
    public String getDolbyDigital() {
        return mDolbyDigital;
    }
    public String getDeafSubtitles() {
        return mDeafSubtitles;
    }

    public boolean isGoToNextEpisodeAuto() {
        return mGoToNextEpisodeAuto;
    }

    public int getPanelShowDuration() {
        // Rereads storage on every call, defaulting to the configured panel duration, so the
        // result tracks the stored value and not the one cached by loadAllSettings.
        mPanelShowDuration = YTVAppSharedPrefsManager.getInstance().getInt("prefs_panel_show_duration", ConfigurationManager.getInstance().getDefaultPanelDuration());

        //Legacy durations are mapped to the currently supported ones
        if (mPanelShowDuration == 4) {
            setPanelShowDuration(5);
        }
        else if (mPanelShowDuration == 15) {
            setPanelShowDuration(10);
        }
        return mPanelShowDuration;
    }

    public int getAutoPlayTrailer() {
        // After the first read, or after any setAutoPlayTrailer call, the cached value is returned
        // without reading storage.
        if (mAutoPlayTrailer == -1){
            mAutoPlayTrailer = YTVAppSharedPrefsManager.getInstance().getInt("prefs_auto_play_trailer_1", ConfigurationManager.getInstance().getIntervalInSecondsToPresentTrailer());
        }
        return mAutoPlayTrailer;
    }

    public boolean isPlayVideoDuringMenuNavigation() {
        return mPlayVideoDuringMenuNavigation;
    }

    public boolean isAllowIdleStateInApp(){
        return mAllowIdleStateInApp;
    }

    public void setAllowIdleStateInApp(boolean allowIdleStateInApp) {
        this.mAllowIdleStateInApp = allowIdleStateInApp;
        YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_allow_idle_state_in_app", allowIdleStateInApp);
    }

    public boolean isAutomaticallyEnterActiveProfile() {
        return mAllowAutomaticallyEnterActiveProfile;
    }

    public void setAutomaticallyEnterActiveProfile(boolean allowAutomaticallyEnterActiveProfile) {
        this.mAllowAutomaticallyEnterActiveProfile = allowAutomaticallyEnterActiveProfile;
        YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_allow_automatically_enter_active_profile2", allowAutomaticallyEnterActiveProfile);
    }

    public String getDefaultChannel()
    {
        // Per-profile key; when nothing is stored for the active profile, the channel id "13" is
        // returned.
        return YTVAppSharedPrefsManager.getInstance().getString("prefs_default_channel" + YTVProfileManager.Companion.getInstance().getActiveUserId(), "13");
    }

    public void setDefaultChannel(String channelId) {
        YTVAppSharedPrefsManager.getInstance().putString("prefs_default_channel" + YTVProfileManager.Companion.getInstance().getActiveUserId(),channelId);
    }
    public boolean getShouldShowExternalChannelAppConfirmationScreen(ExternalAppItem item){
        // Both conditions must hold: the stored flag, which is true until dismissed, and the
        // item's own setting. Example: user 7 dismissing screen X stores false under the key
        // ending in 7_X, which hides it only for that user and that screen.
        return YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_show_external_channel_app_confirmation_screen_" + YTVProfileManager.Companion.getInstance().getActiveUserId() + "_" + item.getConfirmationScreenId(), true) && item.getShowConfirmationScreen();
    }
    public void setDoNotShowExternalChannelAppConfirmationScreen(ExternalAppItem item){
        YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_show_external_channel_app_confirmation_screen_" + YTVProfileManager.Companion.getInstance().getActiveUserId() + "_" + item.getConfirmationScreenId(),false);
    }
    public int getReminderPeriodBeforeShow() {
        return mReminderPeriodBeforeShow;
    }

    public boolean isGoToScheduledShow() {
        return mGoToScheduledShow;
    }

    public int getReminderPopupDuration() {
        return mReminderPopupDuration;
    }

    public List<String> getBlockedChannels() {
        return mBlockedChannels;
    }

    public List<String> getBlockedChannelsForCurrentAudience() {
        // Filters the in-memory list for the current audience; if no channel was ever blocked, the
        // filter receives null.
        return ExtensionsKt.filterChannelsListPerAudience(mBlockedChannels);
    }

    public List<String> getSelectedLiveChannels() {
        if(mSelectedLiveChannels == null) {
            // When nothing is stored, the first call seeds the selection with every configured
            // channel in a new ArrayList, so add and remove can change it. This default is written
            // to storage only when a setter, add or remove runs.
            mSelectedLiveChannels = new ArrayList<>(ConfigurationManager.getInstance().getLLChannelsAll());
        }
        return ExtensionsKt.filterChannelsListPerAudience(mSelectedLiveChannels);
    }

    public int getParentalAgeMinimum(){return mParentalAgeMinimum;}

    public int getDefaultAudienceType(){return mDefaultAudienceType;}

    public boolean isPopupTipsForInterfaceActions() {
        return mPopupTipsForInterfaceActions;
    }

    public boolean isExitWithExercise() {
        return mExitWithExercise;
    }

    public boolean isJumpAutomaticallyToNextEpisode() {
        return mJumpAutomaticallyToNextEpisode;
    }

    public int getWeekHours() {
        return mWeekHours;
    }

    public int getWeekendHours() {
        return mWeekendHours;
    }

    //Getters Tween
    public boolean isTweenExitWithExercise() {
        return mTweenExitWithExercise;
    }

    public int getTweenWeekHours() {
        return mTweenWeekHours;
    }

    public int getTweenWeekendHours() {
        return mTweenWeekendHours;
    }

    //Setters
    public void setBlockedChannels(List<String> blockedChannels) {
        mBlockedChannels = blockedChannels;
    }

    public void setSelectedLiveChannels(List<String> selectedLiveChannels) {
        this.mSelectedLiveChannels = selectedLiveChannels;
        // Writes under the key of the profile active now, replacing that profile's stored
        // selection.
        YTVAppSharedPrefsManager.getInstance().putStringArray("prefs_live_channels" + YTVProfileManager.Companion.getInstance().getActiveUserId(), mSelectedLiveChannels);
    }

    public void setReminderPopupDuration(int reminderPopupDuration) {
        mReminderPopupDuration = reminderPopupDuration;
        YTVAppSharedPrefsManager.getInstance().putInt("prefs_reminder_pop_up_duration",reminderPopupDuration);
    }

    public void setPanelShowDuration(int duration) {
        mPanelShowDuration = duration;
        YTVAppSharedPrefsManager.getInstance().putInt("prefs_panel_show_duration", mPanelShowDuration);
    }

    public void setAutoPlayTrailer(int seconds) {
        mAutoPlayTrailer = seconds;
        YTVAppSharedPrefsManager.getInstance().putInt("prefs_auto_play_trailer_1", mAutoPlayTrailer);
    }

    public void setReminderPeriodBeforeShow(int reminderPeriodBeforeShow) {
        this.mReminderPeriodBeforeShow = reminderPeriodBeforeShow;
        YTVAppSharedPrefsManager.getInstance().putInt("prefs_reminder_preiod_before_show", reminderPeriodBeforeShow);
    }

    public boolean getActivateKidsBlock(){return mActivateKidsBlock;}

    /**
     * Only the field changes; nothing is written to storage.
     */
    public void setActivateKidsBlock(boolean value){mActivateKidsBlock=value;}

    public void setGoToScheduledShow(boolean goToScheduledShow) {
        this.mGoToScheduledShow = goToScheduledShow;
        YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_go_to_scheduled_show", goToScheduledShow);
    }

    public void setGoToNextEpisodeAuto(boolean goToNextEpisodeAuto) {
        this.mGoToNextEpisodeAuto = goToNextEpisodeAuto;
        YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_go_to_next_episode_auto", goToNextEpisodeAuto);
    }

    public void setPlayVideoDuringMenuNavigation(boolean playVideoDuringMenuNavigation) {
        this.mPlayVideoDuringMenuNavigation = playVideoDuringMenuNavigation;
        // Persists the value per profile, then asks background playback to mute or unmute to match
        // it.
        YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_play_video_during_menu_navigation" + YTVProfileManager.Companion.getInstance().getActiveUserId(), playVideoDuringMenuNavigation);

        if (mPlayVideoDuringMenuNavigation) {
            EventsBus instance = EventsBus.Companion.getInstance();
            // The event is posted only when something has subscribed; with no listener, the change
            // is just stored.
            if (instance.hasListeners(EventType.UN_MUTE_PLAY_BACKGROUND)) {
                EventsBus.Companion.getInstance().notifyEvent(EventType.UN_MUTE_PLAY_BACKGROUND);
            }
        }
        else {
            EventsBus instance = EventsBus.Companion.getInstance();
            if (instance.hasListeners(EventType.MUTE_PLAY_BACKGROUND)) {
                EventsBus.Companion.getInstance().notifyEvent(EventType.MUTE_PLAY_BACKGROUND);
            }
        }
    }

    public void setParentalAgeMinimum(int parentalAgeMinimum){
        this.mParentalAgeMinimum = parentalAgeMinimum;
        // Writes under the profile active now, which can differ from the profile whose value
        // loadAllSettings cached if profiles changed in between.
        YTVAppSharedPrefsManager.getInstance().putInt("prefs_parental_age_minimum" + YTVProfileManager.Companion.getInstance().getActiveUserId(), parentalAgeMinimum);
    }

    public void setDefaultAudienceType(int defaultAudienceType){
        this.mDefaultAudienceType = defaultAudienceType;
        // Stored under one global key, shared by all profiles.
        YTVAppSharedPrefsManager.getInstance().putInt("prefs_default_audience_type", defaultAudienceType);
    }

    //Setters Kids Only
    public void setPopupTipsForInterfaceActions(boolean popupTipsForInterfaceActions) {
        this.mPopupTipsForInterfaceActions = popupTipsForInterfaceActions;
        YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_popup_tips", mPopupTipsForInterfaceActions);
    }

    public void setExitWithExercise(boolean exitWithExercise) {
        this.mExitWithExercise = exitWithExercise;
        YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_exit_with_exercise", exitWithExercise);

        // Each kids setting logs a "kids_settings" event, and the numbered item_category key shows
        // which field changed: 4 for exit with exercise, 5 for continuous watching, 2 for the
        // weekday limit and 3 for the weekend limit.
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "Exit with an exercise");
        bundle.putString("item_category4", getBooleanAsAnalyticValue(exitWithExercise));
        AnalyticsManager.Companion.getInstance().logEvent("kids_settings",bundle);
    }

    public void setJumpAutomaticallyToNextEpisode(boolean jumpAutomaticallyToNextEpisode) {
        this.mJumpAutomaticallyToNextEpisode = jumpAutomaticallyToNextEpisode;
        YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_jump_to_next_episode", mJumpAutomaticallyToNextEpisode);

        Bundle bundle = new Bundle();
        bundle.putString("item_category", "Continuous series watching");
        bundle.putString("item_category5", getBooleanAsAnalyticValue(jumpAutomaticallyToNextEpisode));
        AnalyticsManager.Companion.getInstance().logEvent("kids_settings",bundle);
    }

    public void setWeekHours(int weekHours) {
        this.mWeekHours = weekHours;
        YTVAppSharedPrefsManager.getInstance().putInt("prefs_week_hours", weekHours);

        Bundle bundle = new Bundle();
        bundle.putString("item_category", "Sunday-Thursday");
        bundle.putString("item_category2", getWatchLimitAnalyticValue(weekHours));
        AnalyticsManager.Companion.getInstance().logEvent("kids_settings",bundle);
    }

    public void setWeekendHours(int weekendHours) {
        this.mWeekendHours = weekendHours;
        YTVAppSharedPrefsManager.getInstance().putInt("prefs_weekend_hours", weekendHours);

        Bundle bundle = new Bundle();
        bundle.putString("item_category", "Weekend hours");

        bundle.putString("item_category3", getWatchLimitAnalyticValue(weekendHours));

        AnalyticsManager.Companion.getInstance().logEvent("kids_settings",bundle);
    }

    private String getWatchLimitAnalyticValue(int weekHours){
        String value = null;
        try{
            // The argument is used as an index into the limit-hours options, not as an hour count;
            // e.g. 2 gives the text of the third option. Any failure, such as an index past the
            // end, leaves null, and that null is put into the bundle unchanged.
            value = ((SettingsUIItem) SettingsExtensionKt.getMLimitContentHoursOptions().get(weekHours)).getText();
        }
        catch (Exception e){
            //Unknown option index, no analytics value
        }
        return value;
    }

    private String getBooleanAsAnalyticValue(boolean value){
        return value ? "ON" : "OFF";
    }


    //Setters Tween
    public void setTweenExitWithExercise(boolean exitWithExercise) {
        // The tween setters only persist their values and log no analytics.
        this.mTweenExitWithExercise = exitWithExercise;
        YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_tween_exit_with_exercise", exitWithExercise);
    }

    public void setTweenWeekHours(int weekHours) {
        this.mTweenWeekHours = weekHours;
        YTVAppSharedPrefsManager.getInstance().putInt("prefs_tween_week_hours", weekHours);
    }

    public void setTweenWeekendHours(int weekendHours) {
        this.mTweenWeekendHours = weekendHours;
        YTVAppSharedPrefsManager.getInstance().putInt("prefs_tween_weekend_hours", weekendHours);
    }

    /** Household **/
    public void getDevices(boolean recall) {
        // Cached devices are returned synchronously. recall, or an empty cache, sends a new
        // request, and its answer comes back through onHouseholdDevices.
        if (mDevices == null || recall) {
            HouseholdManager.getInstance().setHouseholdDevicesCallbackListener(this);
            HouseholdManager.getInstance().getDevices();
        } else if (mOnHouseHoldInfoReceivedListener != null) {
            mOnHouseHoldInfoReceivedListener.onDevices(mDevices);
        }
    }

    public void getPackages() {
        // Packages are never cached, so every call makes a request. The household id comes from
        // cached household info and is empty until getHouseHoldInfo has delivered a result.
        HouseholdManager.getInstance().setHouseholdDevicesCallbackListener(this);
        HouseholdManager.getInstance().getPackages(SettingsManager.getInstance().getHouseHoldId());
    }

    public void getHouseHoldInfo(boolean recall) {
        // With recall false and info already cached, the listener is answered at once; otherwise
        // the result comes through onHouseholdInfo or onHouseholdInfoFail.
        if (mHouseholdInfo == null || recall) {
            HouseholdManager.getInstance().setHouseholdCallbackListener(this);
            HouseholdManager.getInstance().getHouseholdInformation();
        } else if (mOnHouseHoldInfoReceivedListener != null) {
            mOnHouseHoldInfoReceivedListener.onHouseHoldInfo(mHouseholdInfo);
        }
    }

    public void getHouseHoldAbout() {
        // There is no recall flag, so once about info is cached it is never fetched again.
        if (mAboutInfo == null) {
            HouseholdManager.getInstance().setHouseholdCallbackListener(this);
            HouseholdManager.getInstance().getAbout();
        } else if (mOnHouseHoldInfoReceivedListener != null) {
            mOnHouseHoldInfoReceivedListener.onHouseHoldAbout(mAboutInfo);
        }
    }

    public void getMyDevice() {
        // Like about info, the own device is fetched once and then served from the cache.
        if (mMyDevice == null) {
            HouseholdManager.getInstance().setHouseholdDevicesCallbackListener(this);
            HouseholdManager.getInstance().getMyDevice();
        }
        else if (mOnHouseHoldInfoReceivedListener != null){
            mOnHouseHoldInfoReceivedListener.onMyDevice(mMyDevice);
        }
    }

    //*************************** Load Data ***************************
    //Getters
    public YTVDevice getmMyDevice() {
        return mMyDevice;
    }

    public void getDiskQuata() {
        // Always sends a fresh request; the result arrives in onCDVRHouseholdDiskQuota.
        CDVRManager.getInstance().setCDVRInfoCallbackListener(this);
        CDVRManager.getInstance().getcDVRHouseholdDiskQuota();
    }
    public String getAppVersion() {
        String appVersion;
        if ("app".toLowerCase().contains("tokyo"))
            appVersion = "5.0.41";
        else
            appVersion = "5.0.41";

        return appVersion;
    }

    public boolean canUserPurchase(YTVHouseholdInfo ytvHouseholdInfo) {
        // A non-null argument also replaces the cached household info. Purchase is allowed only
        // when the cached info has an options list containing "PURCHASE-TVOD"; with a null
        // argument and no cache, the answer is false.
        if (ytvHouseholdInfo != null)
            mHouseholdInfo = ytvHouseholdInfo;
        return mHouseholdInfo != null && mHouseholdInfo.getHouseholdOptions() != null && mHouseholdInfo.getHouseholdOptions().contains("PURCHASE-TVOD");
    }


    public String getHouseHoldId(){
        // Returns an empty string until household info has been cached.
        String houseHoldId = "";
        if (mHouseholdInfo != null){
            houseHoldId = mHouseholdInfo.getId();
        }
        return houseHoldId;
    }

    public YTVHouseholdInfo getHouseHoldInfo() {
        return mHouseholdInfo;
    }

    public YTVHouseholdDiskQuota getHouseholdDiskQuota() { return mHouseholdDiskQuota; }

    public void blockChannel(String channelId){
        // Creates the list on first use and ignores duplicates; the result stays in memory only.
        if (mBlockedChannels == null) {
            mBlockedChannels = new ArrayList<>();
        }
        if(!mBlockedChannels.contains(channelId)) {
            mBlockedChannels.add(channelId);
        }
    }

    public void addLiveChannel(String channelId){
        // Needs a non-null selection, as left by loading, getSelectedLiveChannels or
        // setSelectedLiveChannels. Duplicates are skipped, but the list is written back either
        // way.
        if (!mSelectedLiveChannels.contains(channelId)){
            mSelectedLiveChannels.add(channelId);
        }
        YTVAppSharedPrefsManager.getInstance().putStringArray("prefs_live_channels" + YTVProfileManager.Companion.getInstance().getActiveUserId(), mSelectedLiveChannels);
    }

    public void removeLiveChannel(String channelId){
        // Removes the first matching id, if there is one, and persists the list even when nothing
        // changed.
        mSelectedLiveChannels.remove(channelId);
        YTVAppSharedPrefsManager.getInstance().putStringArray("prefs_live_channels" + YTVProfileManager.Companion.getInstance().getActiveUserId(), mSelectedLiveChannels);
    }

    //Getters
    public boolean isPurchaseWithCode() {
        return mPurchaseWithCode;
    }

    //Setters
    public void setPurchaseWithCode(boolean purchaseWithCode) {
        this.mPurchaseWithCode = purchaseWithCode;
        YTVAppSharedPrefsManager.getInstance().putBoolean("prefs_purchase_with_code", purchaseWithCode);
    }

    /** Household **/
    @Override
    public void onHouseholdInfo(YTVHouseholdInfo ytvHouseholdInfo) {
        // A null response keeps the previous cache, and the listener still receives whatever is
        // cached, which may be null.
        if (ytvHouseholdInfo != null) {
            mHouseholdInfo = ytvHouseholdInfo;

            // Community is stored only when the response has one, so an older stored value
            // survives a response without it.
            if (ytvHouseholdInfo.getCommunity() != null) {
                YTVAppSharedPrefsManager.getInstance().putString("prefs_user_community", ytvHouseholdInfo.getCommunity());
            }

            // Records the household id as an analytics user property.
            AnalyticsManager.Companion.getInstance().setUserProperty("household", ytvHouseholdInfo.getId());
        }

        if (mOnHouseHoldInfoReceivedListener != null) {
            mOnHouseHoldInfoReceivedListener.onHouseHoldInfo(mHouseholdInfo);
        }
    }

    @Override
    public void onHouseholdInfoFail(HouseholdError householdError) {
        if (mOnHouseHoldInfoReceivedListener != null) {
            // The failure is reported as null info, and the cached info is left in place.
            mOnHouseHoldInfoReceivedListener.onHouseHoldInfo(null);
        }
    }

    @Override
    public void onHouseholdAbout(YTVAboutInfo ytvAboutInfo) {
        if (ytvAboutInfo != null) {
            mAboutInfo = ytvAboutInfo;
        }
        if (mOnHouseHoldInfoReceivedListener != null) {
            mOnHouseHoldInfoReceivedListener.onHouseHoldAbout(mAboutInfo);
        }
    }

    /**
     * Not forwarded, so a listener waiting for about info gets no call.
     */
    @Override
    public void onHouseholdAboutFail(HouseholdError householdError) {

    }

    /**
     * Device deletion results are ignored here.
     */
    @Override
    public void onHouseholdDeleteDevice(String deviceId) {

    }

    @Override
    public void onHouseholdDeleteDeviceFail(HouseholdError householdError) {

    }

    @Override
    public void onHouseholdDevices(ArrayList<YTVDevice> ytvDevices) {

        if (ytvDevices != null) {
            mDevices = ytvDevices;
        }
        if (mOnHouseHoldInfoReceivedListener != null) {
            mOnHouseHoldInfoReceivedListener.onDevices(mDevices);
        }
    }

    @Override
    public void onHouseholdPackages(ArrayList<YTVPackage> packages) {
        // Passed straight through without caching, so getPackages always makes a new request.
        if (mOnHouseHoldInfoReceivedListener != null) {
            mOnHouseHoldInfoReceivedListener.onPackages(packages);
        }
    }

    /**
     * Not forwarded, so a listener waiting for devices gets no call.
     */
    @Override
    public void onHouseholdDevicesFail(HouseholdError householdError) {

    }

    @Override
    public void onHouseholdMyDevice(YTVDevice ytvDevice) {
        if (ytvDevice != null) {
            mMyDevice = ytvDevice;
            // The device id is recorded as an analytics user property only for a non-null
            // response.
            AnalyticsManager.Companion.getInstance().setUserProperty("device_id", ytvDevice.getId());
        }
        if (mOnHouseHoldInfoReceivedListener != null) {
            mOnHouseHoldInfoReceivedListener.onMyDevice(mMyDevice);
        }
    }

    /**
     * Not forwarded, so a listener waiting for its own device gets no call.
     */
    @Override
    public void onHouseholdMyDeviceFail(HouseholdError householdError) {

    }

    @Override
    public void onHouseholdPackagesFail(HouseholdError householdError) {
        if (mOnHouseHoldInfoReceivedListener != null) {
            mOnHouseHoldInfoReceivedListener.onPackages(null);
        }
    }

    /** CDVR **/

    @Override
    public void onCDVRHouseholdDiskQuota(YTVHouseholdDiskQuota ytvHouseholdDiskQuota) {
        // Unlike the household handlers, a null quota replaces the cached one.
        mHouseholdDiskQuota = ytvHouseholdDiskQuota;
        if (mOnHouseHoldInfoReceivedListener != null) {
            mOnHouseHoldInfoReceivedListener.onCDVRDiskQuota(ytvHouseholdDiskQuota);
        }
    }

    /**
     * Not forwarded, so a listener waiting for the quota gets no call.
     */
    @Override
    public void onCDVRHouseholdDiskQuotaFail(String error) {

    }

    //*************************** End of Load Data ***************************
}
