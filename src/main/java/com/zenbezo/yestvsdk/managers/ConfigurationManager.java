/*
 * Keeps the parsed app configuration and answers each setting through getters. getAppBaseConfig
 * starts GetConfigControllerRX with this object as listener; onSuccess stores the response through
 * updateConfig and then reports to the OnBaseConfigReady listener, and onError reports failure.
 * Private helpers such as constants() and lowLatency() substitute a fresh default object for a
 * missing section, so most getters never see null, while others return null when their section is
 * absent. Version checks compare the configuration's file versions with strings saved in
 * YTVSharedPrefsManager, and the business-user flag also lives there, set either from the
 * household community or from an offers response.
 */
package com.zenbezo.yestvsdk.managers;

import com.zenbezo.yestvsdk.network.controllers.GetConfigControllerRX;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.BlueDotResponse;
import com.zenbezo.yestvsdk.network.response.models.BlueDotsConfiguration;
import com.zenbezo.yestvsdk.network.response.models.BusinessApp;
import com.zenbezo.yestvsdk.network.response.models.ConfigUrl;
import com.zenbezo.yestvsdk.network.response.models.EmMapping;
import com.zenbezo.yestvsdk.network.response.models.EmMappingResponse;
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton;
import com.zenbezo.yestvsdk.network.response.models.HboData;
import com.zenbezo.yestvsdk.network.response.models.HboDataResponse;
import com.zenbezo.yestvsdk.network.response.models.IMDB;
import com.zenbezo.yestvsdk.network.response.models.ITOffer;
import com.zenbezo.yestvsdk.network.response.models.NetworkingConfiguration;
import com.zenbezo.yestvsdk.network.response.models.PlayerConfiguration;
import com.zenbezo.yestvsdk.network.response.models.Shop;
import com.zenbezo.yestvsdk.network.response.models.SpecialEvent;
import com.zenbezo.yestvsdk.network.response.models.YTVChannelGenresLayoutData;
import com.zenbezo.yestvsdk.network.response.models.YTVConfigGeneralConstants;
import com.zenbezo.yestvsdk.network.response.models.YTVConfigInitialChannels;
import com.zenbezo.yestvsdk.network.response.models.YTVConfigResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVLowLatencyConfig;
import com.zenbezo.yestvsdk.network.response.models.YtvConfigPreview;
import com.zenbezo.yestvsdk.utils.YTVConstants;
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Holds the downloaded app configuration (the config JSON, parsed into YTVConfigResponse) and the
 * data loaded along with it (strings and shops versions, EM mapping, blue dots, cast images), and
 * answers every setting from it. Until a configuration arrives, each getter gives its default.
 */
public class ConfigurationManager implements IResponse {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final ConfigurationManager ourInstance = new ConfigurationManager();

    public static ConfigurationManager getInstance() {
        return ourInstance;
    }

    /**
     * Called once per configuration request, with true after the response is stored and false on a
     * GET_CONFIG error.
     */
    public interface OnBaseConfigReady {
        void onBaseConfigLoadDone(boolean success);
    }

    /**
     * Selects which of the two configured return intervals shouldBackToLiveOrHome applies.
     */
    public enum AppBehaviorEvent {
        FROM_FOREGROUND,
        FROM_SCREEN_SAVER
    }

    /**
     * How business_app.check_type tells a business household: by its community, or by the
     * authorization of its offer.
     */
    public enum MCRCheckType {
        CHECK_BY_COMMUNITY(1),
        CHECK_BY_OFFER(2);

        /**
         * The number compared with business_app.check_type in initMCRUser.
         */
        private final int type;

        MCRCheckType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Shared-preference key of the business-user flag: written by initMCRUser and by the
     * GET_OFFERS branch of onSuccess, read by isMCRUser.
     */
    private static final String PREFS_IS_MCR_USER = "prefs_is_mcr_user";

    /**
     * Starts as an empty response, so getters can run before any download; updateConfig must not
     * be given null, or later getters would throw NullPointerException.
     */
    private YTVConfigResponse mConfigResponse = new YTVConfigResponse();
    private boolean mIsConfigLoaded;
    /**
     * Set by getCheckUserHouseHold and read by getJsonStringsUrl.
     */
    private boolean mIsTestingHousehold;
    private OnBaseConfigReady mOnBaseConfigReadyListener;

    private EmMappingResponse mEmMappingData;
    private BlueDotResponse mBlueDotResponse;
    private HboDataResponse mHboDataResponse;
    /**
     * Wall-clock time of the last setHboDataResponse, used by shouldUpdateHboRecommendations to
     * age the data.
     */
    private long mHboDataResponseTime;
    /**
     * The shops and buttons setters replace null with an empty collection, so their getters never
     * give null; the actors-images setter keeps null as given.
     */
    private Map<String, Shop> mShops = new HashMap<>();
    private List<ExternalQuickActionButton> mExternalQuickActionsButtons = new ArrayList<>();
    private Map<String, String> mActorsImages = new HashMap<>();

    /**
     * Both values are only stored here for the next adult launch; callers set and read them.
     */
    private String mDeepLinkChannelOnNextAdultLaunch;
    private boolean mSkipToSwimlaneOnNextAdultLaunch;
    /**
     * Each index is -1 until setTopBarIconsIndexAdults or setTopBarIconsIndexTweens stores it.
     */
    private int mSettingsIndexOnTopList = -1;
    private int mSearchIndexOnTopList = -1;
    private int mTweensSettingsIndexOnTopList = -1;
    private int mTweensSearchIndexOnTopList = -1;

    private ConfigurationManager() {
    }

    //region loading

    /**
     * Stores a downloaded configuration; from then on every getter answers from it.
     */
    public void updateConfig(YTVConfigResponse config) {
        // Replaces the whole configuration; mIsTestingHousehold and the other state derived from
        // the previous one are not recomputed here.
        mConfigResponse = config;
        mIsConfigLoaded = true;
    }

    public boolean isConfigLoaded() {
        return mIsConfigLoaded;
    }

    public YTVConfigResponse getConfigResponse() {
        return mConfigResponse;
    }

    /**
     * Downloads the configuration; the result goes to the OnBaseConfigReady listener.
     */
    public void getAppBaseConfig() {
        // Each call starts a new controller, so two calls in flight each report to the listener.
        GetConfigControllerRX controller = new GetConfigControllerRX();
        controller.setListener(this);
        controller.start();
    }

    public OnBaseConfigReady getOnBaseConfigReadyListener() {
        return mOnBaseConfigReadyListener;
    }

    public void setOnBaseConfigReadyListener(OnBaseConfigReady listener) {
        mOnBaseConfigReadyListener = listener;
    }

    /**
     * With no listener the result is dropped; the listener is kept afterwards, so later loads
     * report to it again.
     */
    private void notifyBaseConfigReady(boolean success) {
        if (mOnBaseConfigReadyListener != null) {
            mOnBaseConfigReadyListener.onBaseConfigLoadDone(success);
        }
    }

    @Override
    public void onSuccess(NetworkResponse response) {
        // This one listener receives both configuration and offers responses, told apart by
        // response type.
        switch (response.getResponseType()) {
            case GET_CONFIG:
                // The configuration is stored before the listener runs, so the callback already
                // sees isConfigLoaded() as true.
                updateConfig((YTVConfigResponse) response.getResponse());
                notifyBaseConfigReady(true);
                break;
            case GET_OFFERS:
                ITOffer offer = (ITOffer) response.getResponse();
                // Boolean.TRUE.equals treats a null isAuthorized as false, so such an offer clears
                // the business-user flag.
                YTVSharedPrefsManager.getInstance().putBoolean(PREFS_IS_MCR_USER, Boolean.TRUE.equals(offer.isAuthorized()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ResponseType responseType, Throwable throwable) {
        // Errors of other response types are ignored; only a failed configuration request is
        // reported.
        if (responseType == ResponseType.GET_CONFIG) {
            notifyBaseConfigReady(false);
        }
    }
    //endregion

    //region sections of the configuration, never null

    private YTVConfigGeneralConstants constants() {
        // A missing section yields a new default object on every call; nothing is cached, so a
        // later updateConfig takes effect at once.
        YTVConfigGeneralConstants constants = mConfigResponse.getGeneralConstants();
        return constants != null ? constants : new YTVConfigGeneralConstants();
    }

    private YTVLowLatencyConfig lowLatency() {
        YTVLowLatencyConfig lowLatencyConfig = mConfigResponse.getLowLatencyConfig();
        return lowLatencyConfig != null ? lowLatencyConfig : new YTVLowLatencyConfig();
    }

    /**
     * Before a configuration arrives (the configuration request itself) the timeouts are 10 s for
     * short calls and the configuration, 30 s for long calls, with no retry.
     */
    private NetworkingConfiguration networking() {
        NetworkingConfiguration networking = mConfigResponse.getNetworkingConfiguration();
        return networking != null ? networking : new NetworkingConfiguration(0, 0, 0, 10, 30, 10);
    }

    private PlayerConfiguration player() {
        PlayerConfiguration player = mConfigResponse.getPlayerConfiguration();
        // The substitute configuration is built from zeros when the player section is missing.
        return player != null ? player : new PlayerConfiguration(0, 0);
    }

    private YtvConfigPreview preview() {
        YtvConfigPreview preview = mConfigResponse.getPreviewConfiguration();
        return preview != null ? preview : new YtvConfigPreview(null, null, null, null, null, null);
    }

    private HboData hbo() {
        HboData hboData = mConfigResponse.getHboData();
        return hboData != null ? hboData : new HboData("", false, 0, 0, 0, 0);
    }

    private IMDB imdb() {
        IMDB imdb = mConfigResponse.getImdb();
        return imdb != null ? imdb : new IMDB();
    }

    private YTVConfigInitialChannels initialChannels() {
        YTVConfigInitialChannels initialChannels = mConfigResponse.getConfigInitialChannels();
        return initialChannels != null ? initialChannels : new YTVConfigInitialChannels();
    }

    /**
     * Collections.emptyList() cannot be modified, so callers must not add to a list returned for a
     * missing section.
     */
    private static <T> List<T> listOrEmpty(List<T> list) {
        return list != null ? list : Collections.emptyList();
    }

    /**
     * Maps null to 0 so that unboxing a missing Integer cannot throw.
     */
    private static int intOrZero(Integer value) {
        return value != null ? value : 0;
    }
    //endregion

    //region addresses

    public String getPrefixIVPLink() {
        return mConfigResponse.getPrefixIVPLink();
    }

    public String getCtap() {
        return mConfigResponse.getCtap();
    }

    public String getCtapVersion() {
        return mConfigResponse.getCtapVersion();
    }

    public String getPrefixITLink() {
        return mConfigResponse.getPrefixITLink();
    }

    public String getPrefixLogoLink() {
        return mConfigResponse.getPrefixLogoLink();
    }

    /**
     * Null when the cast section is absent, like the other section-based addresses below.
     */
    public String getPrefixCastLink() {
        return mConfigResponse.getCastConfigInfo() != null ? mConfigResponse.getCastConfigInfo().getMPrefixUrlImg() : null;
    }

    public ConfigUrl getStringsConfigUrl() {
        return mConfigResponse.getJsonStringsUrl();
    }

    /**
     * A testing household (see getCheckUserHouseHold) gets the testing strings file.
     */
    public String getJsonStringsUrl() {
        // The testing file wins only when both the flag and the testing section are present; a
        // null Json_Strings there is returned as null without falling back to the normal address.
        if (mIsTestingHousehold && mConfigResponse.getTestingHouseholds() != null) {
            return mConfigResponse.getTestingHouseholds().getJson_Strings();
        }
        return getStringsConfigUrl() != null ? getStringsConfigUrl().getConfigUrl() : null;
    }

    public String getHeadlineFreeTextDictionaryUrl() {
        return mConfigResponse.getHeadlineFreeTextDictionaryUrl();
    }

    public String getDiagnosticJsonUrl() {
        return mConfigResponse.getJsonDiagnostics() != null ? mConfigResponse.getJsonDiagnostics().getConfigUrl() : null;
    }

    public EmMapping getEmMapping() {
        return mConfigResponse.getEmMapping();
    }

    public String getEmMappingUrl() {
        return getEmMapping() != null ? getEmMapping().getConfigUrl() : null;
    }

    public String getServiceAttachmentUrl() {
        return mConfigResponse.getServiceAttachment() != null ? mConfigResponse.getServiceAttachment().getAttachmentStringsUrl() : null;
    }

    public String getExternalAppsUrl() {
        return mConfigResponse.getExternalAppConfigInfo() != null ? mConfigResponse.getExternalAppConfigInfo().getShopsUrl() : null;
    }

    public String getCastUrl() {
        return mConfigResponse.getCastConfigInfo() != null ? mConfigResponse.getCastConfigInfo().getMJsonUrl() : null;
    }

    public BlueDotsConfiguration getBlueDotsConfiguration() {
        return mConfigResponse.getBlueDots();
    }

    public String getRadioUrl() {
        return mConfigResponse.getRadio() != null ? mConfigResponse.getRadio().getRadioUrl() : null;
    }

    public String getNetflixTokenUrl() {
        return mConfigResponse.getNetflixTokenUrl();
    }

    public String getHboDataUrl() {
        return hbo().getRecommendationsUrl();
    }

    public String getLocalChannelBaseUrl() {
        return mConfigResponse.getBusinessApp() != null ? mConfigResponse.getBusinessApp().getLocalChannelBaseUrl() : null;
    }

    public String getImdbBaseDomain() {
        return imdb().getBaseDomain();
    }

    public String getImdbApiKey() {
        return imdb().getApiKey();
    }

    public boolean getImdbIncludeAkas() {
        return imdb().getIncludeAkas();
    }

    public boolean getImdbStrict() {
        return imdb().getStrict();
    }

    public boolean getIgnoreImdb() {
        return imdb().getIgnoreImdb();
    }

    public int getImdbCacheExpirationInHours() {
        return imdb().getValidHours();
    }

    /**
     * The QR code address of customer service for one error number.
     */
    public String getCustomerServiceUrl(String errorNumber) {
        // errorNumber is appended with no separator, e.g. base "X" and "42" give "X42".
        return mConfigResponse.getCustomerServiceUrl() + errorNumber;
    }

    public String getLoginBackgroundUrl() {
        return mConfigResponse.getLoginData() != null ? mConfigResponse.getLoginData().getLoginBackgroundUrl() : null;
    }

    public boolean isUrlMainSectionConsideredAsDeviceManagementUrl(String url) {
        // False when the login section is absent.
        return mConfigResponse.getLoginData() != null && mConfigResponse.getLoginData().isUrlContainsDeviceManagementIdentificationStrings(url);
    }
    //endregion

    //region networking

    public long getNetworkingShortTimeoutInSeconds() {
        return networking().getShortTimeoutSeconds();
    }

    public long getNetworkingLongTimeoutInSeconds() {
        return networking().getLongTimeoutSeconds();
    }

    public long getConfigurationTimeoutInSeconds() {
        return networking().getConfigurationTimeoutSeconds();
    }

    public int getNetworkConfigNumberOfRetries() {
        return networking().getNumber_of_retries();
    }

    /**
     * interval_between_retries is given in milliseconds.
     */
    public long getNetworkConfigRetryIntervalMillis() {
        return networking().getInterval_between_retries();
    }

    public int getNumberOfRetriesNotMandatoryCalls() {
        return networking().getNumberOfRetriesNotMandatoryCalls();
    }

    public int getGeneralRequestLimit() {
        return constants().getGeneralRequestLimit();
    }

    /**
     * Gives the same general request limit as getGeneralRequestLimit.
     */
    public int getIntialVODFetchContentLimit() {
        return constants().getGeneralRequestLimit();
    }

    public int getSeasonsRequestLimit() {
        return constants().getSeasonsRequestLimit();
    }

    /**
     * configRefreshInterval is given in minutes.
     */
    public long getAppRefreshInterval() {
        // E.g. 15 minutes gives 15 * 60,000 = 900,000 ms; the long literal keeps the product in
        // long arithmetic.
        return constants().getConfigRefreshInterval() * 60_000L;
    }
    //endregion

    //region versions of the files the configuration points to

    private boolean isNewVersion(String prefsKey, Object version) {
        // A null version never counts as new; otherwise its text is compared with the saved
        // string, e.g. Integer 3 against a saved "3" is equal, so no update.
        return version != null && !version.toString().equals(YTVSharedPrefsManager.getInstance().getString(prefsKey));
    }

    private void saveVersion(String prefsKey, Object version) {
        // Stores the text form, so Integer and String versions compare alike in isNewVersion.
        YTVSharedPrefsManager.getInstance().putString(prefsKey, version != null ? version.toString() : null);
    }

    private String diagnosticsVersion() {
        return mConfigResponse.getJsonDiagnostics() != null ? mConfigResponse.getJsonDiagnostics().getVersion() : null;
    }

    private Integer radioVersion() {
        return mConfigResponse.getRadio() != null ? mConfigResponse.getRadio().getRadioVersion() : null;
    }

    public String getCastVersion() {
        return mConfigResponse.getCastConfigInfo() != null ? mConfigResponse.getCastConfigInfo().getMCastVersion() : null;
    }

    private String externalAppsVersion() {
        return mConfigResponse.getExternalAppConfigInfo() != null ? mConfigResponse.getExternalAppConfigInfo().getVersion() : null;
    }

    private String serviceAttachmentVersion() {
        return mConfigResponse.getServiceAttachment() != null ? mConfigResponse.getServiceAttachment().getVersion() : null;
    }

    /**
     * Each shouldUpdate/save pair works together: the check compares the loaded configuration's
     * version with the saved one, and the save method records the loaded version, so a file is
     * reported as new again until its save method runs.
     */
    public boolean shouldUpdateDiagnostics() {
        return isNewVersion("prefs_diagnostics_version", diagnosticsVersion());
    }

    public void saveDiagnosticsVersion() {
        saveVersion("prefs_diagnostics_version", diagnosticsVersion());
    }

    public boolean shouldUpdateRadioChannels() {
        return isNewVersion("prefs_radio_version", radioVersion());
    }

    public void saveRadioVersion() {
        saveVersion("prefs_radio_version", radioVersion());
    }

    public boolean shouldUpdateCastTable() {
        return isNewVersion("prefs_cast_version", getCastVersion());
    }

    public void saveCastVersion() {
        saveVersion("prefs_cast_version", getCastVersion());
    }

    public boolean shouldUpdateShopsTable() {
        return isNewVersion("prefs_external_apps_version", externalAppsVersion());
    }

    public void saveExternalAppsVersion() {
        saveVersion("prefs_external_apps_version", externalAppsVersion());
    }

    public boolean shouldUpdateAttachmentString() {
        return isNewVersion("prefs_service_attachment_version", serviceAttachmentVersion());
    }

    public void saveServiceAttachmentVersion() {
        saveVersion("prefs_service_attachment_version", serviceAttachmentVersion());
    }

    public int getCurrentChannelVersion() {
        return YTVSharedPrefsManager.getInstance().getInt("prefs_channel_version");
    }

    public void saveCurrentChannelVersion() {
        // Records the channels version of the loaded configuration for getCurrentChannelVersion.
        YTVSharedPrefsManager.getInstance().putInt("prefs_channel_version", mConfigResponse.getChannelsVersion());
    }

    /**
     * The partner recommendations are loaded again once their update interval has passed.
     */
    public boolean shouldUpdateHboRecommendations() {
        // With no data loaded yet the answer is always true; otherwise the elapsed time is
        // compared with the interval, e.g. 60 minutes is 3,600,000 ms, and an interval of 0 makes
        // it true on every call.
        return mHboDataResponse == null
                || System.currentTimeMillis() - mHboDataResponseTime >= hbo().getUpdateRecommendationsIntervalInMinutes() * 60_000L;
    }

    public void saveVoiceRecordingParams() {
        // Copies the current configuration values into shared preferences under these two keys.
        YTVSharedPrefsManager.getInstance().putLong("prefs_recording_timeout", getRecordingTimeOutInMs());
        YTVSharedPrefsManager.getInstance().putLong("prefs_silence_in_recording_timeout", getSilenceInRecordingTimeOutInMs());
    }
    //endregion

    //region data loaded with the configuration

    public EmMappingResponse getEmMappingData() {
        return mEmMappingData;
    }

    public void setEmMappingData(EmMappingResponse emMappingData) {
        mEmMappingData = emMappingData;
    }

    public BlueDotResponse getBlueDotResponse() {
        return mBlueDotResponse;
    }

    public void setBlueDotResponse(BlueDotResponse blueDotResponse) {
        mBlueDotResponse = blueDotResponse;
    }

    public HboDataResponse getHboDataResponse() {
        return mHboDataResponse;
    }

    public void setHboDataResponse(HboDataResponse hboDataResponse) {
        mHboDataResponse = hboDataResponse;
        // The time is taken even when the response is null, but shouldUpdateHboRecommendations
        // still answers true for a null response.
        mHboDataResponseTime = System.currentTimeMillis();
    }

    public Map<String, Shop> getShops() {
        // Returns the stored map itself, as setShops stores the map it is given.
        return mShops;
    }

    public void setShops(Map<String, Shop> shops) {
        mShops = shops != null ? shops : new HashMap<>();
    }

    public List<ExternalQuickActionButton> getExternalQuickActionsButtons() {
        return mExternalQuickActionsButtons;
    }

    public void setExternalQuickActionsButtons(List<ExternalQuickActionButton> buttons) {
        mExternalQuickActionsButtons = buttons != null ? buttons : new ArrayList<>();
    }

    public Map<String, String> getActorsImages() {
        return mActorsImages;
    }

    public void setActorsImages(Map<String, String> actorsImages) {
        // Unlike setShops, null is stored as is, so getActorsImages can return null.
        mActorsImages = actorsImages;
    }
    //endregion

    //region households, business users, special events

    /**
     * A household listed among the testing households gets the testing strings file.
     */
    public void getCheckUserHouseHold(String subHouseHold) {
        // Exact match by equals against the listed households; it must be called after the
        // configuration is loaded, and before getJsonStringsUrl, to change the strings address.
        mIsTestingHousehold = mConfigResponse.getTestingHouseholds() != null
                && mConfigResponse.getTestingHouseholds().getHouseholds() != null
                && mConfigResponse.getTestingHouseholds().getHouseholds().contains(subHouseHold);
    }

    /**
     * True while a special event runs (between its start and end time) whose configuration version
     * is not the loaded one, so the app restarts to load it.
     */
    public boolean checkSpecialEvents() {
        if (mConfigResponse.getSpecialEvents() == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        for (SpecialEvent event : mConfigResponse.getSpecialEvents()) {
            try {
                // The shared YTVConstants formatter is switched to GMT, so event times are read as
                // GMT, and the formatter keeps that zone afterwards.
                YTVConstants.simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                long start = YTVConstants.simpleDateFormat.parse(event.getStartTime()).getTime();
                long end = YTVConstants.simpleDateFormat.parse(event.getEndTime()).getTime();
                // Both bounds are inclusive; the loaded version is turned into text with
                // String.valueOf, e.g. loaded 12 against event "13" inside its window gives true.
                if (start <= now && now <= end && !String.valueOf(mConfigResponse.getUmbracoVersion()).equals(event.getUmbracoVersion())) {
                    return true;
                }
            } catch (ParseException | NullPointerException e) {
                // An event with a missing or unparsable time is logged and skipped, and the
                // remaining events are still checked.
                YTVLog.getInstance().networkLog("special event without valid times: " + event.getId());
            }
        }
        return false;
    }

    /**
     * A household of the business community is a business (MCR) user when the configuration
     * checks by community.
     */
    public void initMCRUser(String community) {
        BusinessApp businessApp = mConfigResponse.getBusinessApp();
        // A null check type, or one other than community, leaves the saved flag unchanged, so only
        // an offers response can set it then.
        if (businessApp != null && Objects.equals(businessApp.getCheckType(), MCRCheckType.CHECK_BY_COMMUNITY.getType())) {
            YTVSharedPrefsManager.getInstance().putBoolean(PREFS_IS_MCR_USER,
                    community != null && community.equalsIgnoreCase(businessApp.getCommunity()));
        }
    }

    public boolean isMCRUser() {
        return YTVSharedPrefsManager.getInstance().getBoolean(PREFS_IS_MCR_USER);
    }

    public boolean isLocalChannelId(String channelId) {
        // A null channel id or an absent business section gives false.
        return mConfigResponse.getBusinessApp() != null && channelId != null
                && channelId.equals(mConfigResponse.getBusinessApp().getLocalChannelId());
    }

    public boolean isWifiEnabled() {
        return mConfigResponse.getMConfigWifi() != null && mConfigResponse.getMConfigWifi().getEnable();
    }

    public String getWifiCommunityOverride() {
        return mConfigResponse.getMConfigWifi() != null ? mConfigResponse.getMConfigWifi().getCommunityOverride() : null;
    }

    public String getWifiItemName() {
        return constants().getWifiPurchaseItem();
    }
    //endregion

    //region channels

    public List<YTVChannelGenresLayoutData> getChannelGenres() {
        return mConfigResponse.getChannelGenres();
    }

    public List<String> getChannelsWithoutCatchup() {
        return mConfigResponse.getMChannelsWithNoCatchup();
    }

    public boolean isChannelNoCatchupChannel(String channelId) {
        // A missing list counts as empty, so every channel then counts as having catch-up; the
        // start-over and recording checks below work the same way.
        return listOrEmpty(mConfigResponse.getMChannelsWithNoCatchup()).contains(channelId);
    }

    public boolean isChannelNoStartOverChannel(String channelId) {
        return listOrEmpty(mConfigResponse.getMChannelsWithNoStartOver()).contains(channelId);
    }

    public boolean isChannelNoRecordingChannel(String channelId) {
        return listOrEmpty(mConfigResponse.getMChannelsWithNoRecording()).contains(channelId);
    }

    public List<String> getCatchupExcludeGenres() {
        return listOrEmpty(mConfigResponse.getCatchupExcludeGenres());
    }

    public List<String> getCatchupInclusiveChannels() {
        return listOrEmpty(mConfigResponse.getCatchupInclusiveChannels());
    }

    public String getAdultStartChannel() {
        // String.valueOf gives the text "null" if the value is a null reference; the kids and
        // tweens start channels below are converted the same way.
        return String.valueOf(initialChannels().getAdults());
    }

    public String getKidsStartChannel() {
        return String.valueOf(initialChannels().getKids());
    }

    public String getTweensStartChannel() {
        return String.valueOf(initialChannels().getTweens());
    }

    public int getPremiumChannelsCount() {
        return constants().getPremiumChannelsCount();
    }

    public int getInitialPastEPGFetchProgramLimitForPremiumChannels() {
        return constants().getInitialPastEPGFetchProgramLimitForPremiumChannels();
    }

    public long getKeypadAutoChannelSelection() {
        return constants().getKeypadAutoChannelSelection();
    }

    public String getKidsCharactersCategoryId() {
        return constants().getKidsCharactersCategoryId();
    }

    public long getImageCacheExpirationInHoursInMili() {
        // Hours to milliseconds, e.g. 24 hours give 86,400,000 ms; the logo expiry below is
        // converted the same way.
        return constants().getContentImageCacheExpirationInHours() * 3_600_000L;
    }

    public long getLogoCacheExpirationInHoursInMili() {
        return constants().getChannelLogoCacheExpirationInHours() * 3_600_000L;
    }
    //endregion

    //region top list of the home screen

    public int getKidsIndexOnTopList() {
        // Comes from the configuration, whereas the settings and search indices are stored at run
        // time by the setters below.
        return constants().getKidsRootCategoryIndex();
    }

    public int getSettingsIndexOnTopList() {
        return mSettingsIndexOnTopList;
    }

    public int getSearchIndexOnTopList() {
        return mSearchIndexOnTopList;
    }

    public int getTweensSettingsIndexOnTopList() {
        return mTweensSettingsIndexOnTopList;
    }

    public int getTweensSearchIndexOnTopList() {
        return mTweensSearchIndexOnTopList;
    }

    public void setTopBarIconsIndexAdults(int settingsIndex, int searchIndex) {
        mSettingsIndexOnTopList = settingsIndex;
        mSearchIndexOnTopList = searchIndex;
    }

    public void setTopBarIconsIndexTweens(int settingsIndex, int searchIndex) {
        mTweensSettingsIndexOnTopList = settingsIndex;
        mTweensSearchIndexOnTopList = searchIndex;
    }

    public String getDeepLinkChannelOnNextAdultLaunch() {
        return mDeepLinkChannelOnNextAdultLaunch;
    }

    public void setDeepLinkChannelOnNextAdultLaunch(String channelId) {
        mDeepLinkChannelOnNextAdultLaunch = channelId;
    }

    public boolean shouldSkipToSwimlaneOnNextAdultLaunch() {
        return mSkipToSwimlaneOnNextAdultLaunch;
    }

    public void skipToSwimlaneOnNextAdultLaunch(boolean skip) {
        mSkipToSwimlaneOnNextAdultLaunch = skip;
    }
    //endregion

    //region screens and timers

    public long getDelayForScrolling() {
        return constants().getDelayForScrolling();
    }

    public int getDefaultPanelDuration() {
        return constants().getDefaultPanelDuration();
    }

    public int getIntervalInSecondsToPresentTrailer() {
        return constants().getIntervalInSecondsToPresentTrailer();
    }

    public int getStillWatchingRefreshIntervalStart() {
        return constants().getStillWatchingRefreshIntervalStart();
    }

    public int getStillWatchingRefreshIntervalEnd() {
        return constants().getStillWatchingRefreshIntervalEnd();
    }

    public int getHideChannelTopViewDelaySeconds() {
        return constants().getHideChannelTopViewSeconds();
    }

    public long getTimeUntilScreensaverInMinutes() {
        return constants().getTimeUntilScreensaverInMinutes();
    }

    public long getScreensaverAnimationTimeInSeconds() {
        return constants().getScreensaverAnimationTimeInSeconds();
    }

    public long getScreensaverStandingTimeInSeconds() {
        return constants().getScreensaverStandingTimeInSeconds();
    }

    public boolean getPreventAndroidScreensaver() {
        // A missing value counts as false.
        return Boolean.TRUE.equals(constants().getPreventAndroidScreensaver());
    }

    public long getSleepDayTimer() {
        return constants().getSleepTimeoutDayMinutes() * 60_000L;
    }

    public long getSleepNightTimer() {
        return constants().getSleepTimeoutNightMinutes() * 60_000L;
    }

    public boolean getShowDolbyTag() {
        return Boolean.TRUE.equals(constants().getShowDolbyTag());
    }

    public int getBookingExpirationInDays() {
        return constants().getBookingExpirationInDays();
    }

    public long getRecordingTimeOutInMs() {
        return constants().getRecordingTimeOutInMs();
    }

    public long getSilenceInRecordingTimeOutInMs() {
        return constants().getSilenceInRecordingTimeOutInMs();
    }

    /**
     * Whether the app returns to live TV or home after the screen saver or the background: true
     * once the configured number of minutes has passed since lastEventTime.
     */
    public boolean shouldBackToLiveOrHome(long lastEventTime, AppBehaviorEvent flow) {
        // Any flow other than FROM_SCREEN_SAVER, null included, uses the background interval.
        int minutes = flow == AppBehaviorEvent.FROM_SCREEN_SAVER
                ? constants().getBackFromScreensaverIntervalInMinutes()
                : constants().geBackFromBackgroundIntervalInMinutes();
        // A lastEventTime of 0 or below means there was no event and gives false; e.g. a 30-minute
        // interval with the event 31 minutes ago gives true.
        return lastEventTime > 0 && System.currentTimeMillis() - lastEventTime >= minutes * 60_000L;
    }

    public String getProfileCreationCardImageAdults() {
        return mConfigResponse.getProfileCreationCardsImages() != null ? mConfigResponse.getProfileCreationCardsImages().getProfileCreationCardImageAdults() : null;
    }

    public String getProfileCreationCardImageTeens() {
        return mConfigResponse.getProfileCreationCardsImages() != null ? mConfigResponse.getProfileCreationCardsImages().getProfileCreationCardImageTeens() : null;
    }

    public String getProfileCreationCardImageKids() {
        return mConfigResponse.getProfileCreationCardsImages() != null ? mConfigResponse.getProfileCreationCardsImages().getProfileCreationCardImageKids() : null;
    }
    //endregion

    //region preview on the home screen

    public long getPreviewPlaybackLimit() {
        // Seconds to milliseconds with null as 0, e.g. 30 gives 30,000.
        return intOrZero(preview().getPreviewPlaybackLimit()) * 1000L;
    }

    public double getPreviewStartPlayBackDelay() {
        // A missing delay gives 0.
        return preview().getPreviewStartPlayBackDelay() != null ? preview().getPreviewStartPlayBackDelay() : 0;
    }

    public boolean getPreviewShouldDisablePlayback() {
        return Boolean.TRUE.equals(preview().getDisablePlayBack());
    }

    public String getAdultSeeMoreImageUrl() {
        return preview().getAdultSeeMoreImageUrl();
    }

    public String getTweensSeeMoreImageUrl() {
        return preview().getTweensSeeMoreImageUrl();
    }

    public int getPreviewImageAnimationDuration() {
        return intOrZero(preview().getPreviewImageAnimationDuration());
    }
    //endregion

    //region partner recommendations

    public boolean shouldApplyHboResultsFilter() {
        return hbo().getFilterResult();
    }

    public int getNumberOfHboActivationRetry() {
        return hbo().getNumberOfActivationRetry();
    }

    public int getHboActivationCheckRetryIntervalSeconds() {
        return hbo().getActivationCheckRetryIntervalSeconds();
    }

    public int getHboFirstActivationCheckDelaySeconds() {
        return hbo().getFirstActivationCheckDelaySeconds();
    }
    //endregion

    //region radio

    public boolean shouldSupportXMLRadioChannels() {
        return mConfigResponse.getRadio() != null && mConfigResponse.getRadio().isSupportRadioFromXml();
    }
    //endregion

    //region player

    public long getShowPlayerLoaderAfterSeconds() {
        return player().getShowPlayerLoaderAfterSeconds();
    }

    public long getBackToLiveFromCatchupTimeoutMillis() {
        // Minutes to milliseconds, e.g. 5 gives 300,000.
        return player().getBackToLiveFromCatchupTimeoutMinutes() * 60_000L;
    }

    public long getInitPlayerDelayIntervalMillis() {
        return constants().getInitPlayerDelayInterval();
    }

    public long getThumbnailsIntervalMillis() {
        // Seconds to milliseconds; splitSegmentIntoFrames steps through segments by this amount,
        // so 0 there yields no frames.
        return constants().getThumbnailsIntervalInSeconds() * 1000L;
    }

    public boolean shouldAddExtraParamsToUserAgent() {
        return constants().shouldAddExtraParamsToUserAgent();
    }

    public int getEofTimeOutInSeconds() {
        return constants().getEofTimeOutInSeconds();
    }

    public long getEofIdleTimeoutToItemPageForBackToLiveMillis() {
        // The three EOF timings below are converted from seconds to milliseconds the same way.
        return constants().getEofIdleTimeoutToItemPageForBackToLive() * 1000L;
    }

    public long getEofIdleTimeoutToItemPageForNextEpisodeMillis() {
        return constants().getEofIdleTimeoutToItemPageForNextEpisode() * 1000L;
    }

    public long getEofShowSecondStateForBackToLiveMillis() {
        return constants().getEofShowSecondStateForBackToLive() * 1000L;
    }

    public long getEofShowSecondStateForNextEpisodeMillis() {
        return constants().getEofShowSecondStateForNextEpisode() * 1000L;
    }

    public YTVLowLatencyConfig getLowLatencyConfig() {
        // Unlike the LL and NL getters, which go through lowLatency(), this returns the raw
        // section, which can be null.
        return mConfigResponse.getLowLatencyConfig();
    }

    public List<String> getLLChannelsAll() {
        // An absent section or list gives an empty, unmodifiable list.
        return listOrEmpty(lowLatency().getChannelLiveList());
    }

    public List<String> getLLAllowedBrands() {
        return listOrEmpty(lowLatency().getLLAllowedBrands());
    }

    public long getLLLiveTargetOffsetMs() {
        return lowLatency().getLiveTargetOffsetMsLowLatency();
    }

    public long getLLMinOffsetMs() {
        return lowLatency().getMinOffsetMsLowLatency();
    }

    public long getLLMaxOffsetMs() {
        return lowLatency().getMaxOffsetMsLowLatency();
    }

    public float getLLMinPlaybackSpeed() {
        return lowLatency().getMinPlaybackSpeedLowLatency();
    }

    public float getLLMaxPlaybackSpeed() {
        return lowLatency().getMaxPlaybackSpeedLowLatency();
    }

    public long getNLLiveTargetOffsetMs() {
        return lowLatency().getLiveTargetOffsetMsNormalLatency();
    }

    public long getNLMinOffsetMs() {
        return lowLatency().getMinOffsetMsNormalLatency();
    }

    public long getNLMaxOffsetMs() {
        return lowLatency().getMaxOffsetMsNormalLatency();
    }

    public float getNLMinPlaybackSpeed() {
        return lowLatency().getMinPlaybackSpeedNormalLatency();
    }

    public float getNLMaxPlaybackSpeed() {
        return lowLatency().getMaxPlaybackSpeedNormalLatency();
    }

    public float getAdjustmentSpeedDelta() {
        return lowLatency().getAdjustmentSpeedDelta();
    }

    public long getDefaultBitrateEstimation() {
        return lowLatency().getDefaultBitrateEstimation();
    }

    public int getTrackSelectionMinDurationForQualityIncreaseMs() {
        return lowLatency().getTrackSelectionMinDurationForQualityIncreaseMs();
    }

    public int getTrackSelectionMaxDurationForQualityDecreaseMs() {
        return lowLatency().getTrackSelectionMaxDurationForQualityDecreaseMs();
    }

    public int getTrackSelectionMinDurationToRetainAfterDiscardMs() {
        return lowLatency().getTrackSelectionMinDurationToRetainAfterDiscardMs();
    }

    public float getTrackSelectionBandwidthFraction() {
        return lowLatency().getTrackSelectionBandwidthFraction();
    }

    public float getTrackSelectionBufferedFractionToLiveEdgeForQualityIncrease() {
        return lowLatency().getTrackSelectionBufferedFractionToLiveEdgeForQualityIncrease();
    }

    public boolean useCustomBandwidthMeter() {
        return lowLatency().useCustomBandwidthMeter();
    }

    public boolean useCustomTrackSelector() {
        return lowLatency().useCustomTrackSelector();
    }

    public boolean useDefaultTrackSelectorCustomParams() {
        return lowLatency().useDefaultTrackSelectorCustomParams();
    }

    public boolean shouldForceHighestSupportedBitrate() {
        return lowLatency().shouldForceHighestSupportedBitrate();
    }
    //endregion
}
