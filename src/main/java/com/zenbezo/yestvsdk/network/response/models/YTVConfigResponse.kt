/*
 * Holds the configuration payload that Gson fills in, with each property mapped to a JSON key
 * through its SerializedName or, where none is given, through the property name. Setters are
 * private, so values arrive only by deserialization and other code can only read them. Keys
 * missing from the JSON leave the declared initializers in place: null for objects and lists, and
 * 0 for the two version numbers. isResponseValid checks three required strings, and
 * getChannelLiveList reads through the low-latency settings.
 */
package com.zenbezo.yestvsdk.network.response.models

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class YTVConfigResponse {

    /**
     * The private setter keeps this read-only outside the class, while Gson writes the backing
     * field directly by reflection, so deserialization still fills it.
     */
    @SerializedName("blue_dots")
    var blueDots: BlueDotsConfiguration? = null
        private set

    @SerializedName("settings_LL")
    var lowLatencyConfig: YTVLowLatencyConfig? = null
        private set

    @SerializedName("catchupInclusiveChannels")
    var catchupInclusiveChannels: ArrayList<String>? = null
        private set

    @SerializedName("cast")
    var castConfigInfo: CastConfigInfo? = null
        private set

    @SerializedName("customerServiceUrl")
    var customerServiceUrl: String? = null
        private set

    @SerializedName("json_strings")
    var jsonStringsUrl: ConfigUrl? = null
        private set

    @SerializedName("json_diagnostics")
    var jsonDiagnostics: ConfigUrl? = null
        private set

    @SerializedName("em_mapping")
    var emMapping: EmMapping? = null
        private set

    /**
     * There is no SerializedName here, so with Gson's default field naming the JSON key is the
     * property name itself. The same holds for radio and testingHouseholds.
     */
    var specialEvents: List<SpecialEvent>? = null
        private set

    @SerializedName("importantChannels")
    var mImportantChannels: ArrayList<String>? = null
        private set

    var radio: YTVConfigRadio? = null
        private set

    var testingHouseholds: HouseHoldArray? = null
        private set

    @SerializedName("rising_sun_data")
    var hboData: HboData? = null
        private set

    @SerializedName("login_data")
    var loginData: LoginData? = null
        private set

    /**
     * Null means the key was absent, which is not the same as an empty list. Callers of this list
     * and the two lists below must handle both cases.
     */
    @SerializedName("channels_with_no_startover")
    var mChannelsWithNoStartOver: ArrayList<String>? = null
        private set

    @SerializedName("channels_with_no_catchup")
    var mChannelsWithNoCatchup: ArrayList<String>? = null
        private set

    @SerializedName("channels_with_no_record")
    var mChannelsWithNoRecording: ArrayList<String>? = null
        private set

    @SerializedName("catchupExcludeGenres")
    var catchupExcludeGenres: ArrayList<String>? = null
        private set

    @SerializedName("trickPlayDisableList")
    var trickPlayDisableList: ArrayList<String>? = null
        private set

    @SerializedName("general_constants")
    var generalConstants: YTVConfigGeneralConstants? = null
        private set

    /**
     * Stays 0 when the key is missing, because Gson runs the no-argument constructor and only
     * overwrites fields present in the JSON. channelsVersion behaves the same way.
     */
    @SerializedName("Umbraco_Version")
    var umbracoVersion: Int = 0
        private set

    @SerializedName("channel_version")
    var channelsVersion: Int = 0
        private set

    @SerializedName("channel_genres")
    var channelGenres: ArrayList<YTVChannelGenresLayoutData>? = null
        private set

    @SerializedName("external_apps")
    var externalAppConfigInfo: ExternalAppsConfigInfo? = null
        private set

    @SerializedName("service_attachment")
    var serviceAttachment: ServiceAttachment? = null
        private set

    @SerializedName("external_applications")
    var externalApplications: ExternalApplications? = null
        private set

    @SerializedName("imdb")
    var imdb: IMDB? = null
        private set

    @SerializedName("wifi")
    var mConfigWifi: YTVConfigWifi? = null
        private set

    @SerializedName("business_app")
    var businessApp: BusinessApp? = null
        private set

    @SerializedName("preview_configuration")
    var previewConfiguration: YtvConfigPreview? = null
        private set

    @SerializedName("ctap")
    var ctap: String? = null
        private set

    @SerializedName("ctap_version")
    var ctapVersion: String? = null
        private set

    @SerializedName("player_configuration")
    var playerConfiguration: PlayerConfiguration? = null
        private set

    @SerializedName("Android")
    var androidConfigInfo: AndroidConfigInfo? = null
        private set

    @SerializedName("prefix_IVP_Link")
    var prefixIVPLink: String? = null
        private set

    @SerializedName("prefix_IT_Link")
    var prefixITLink: String? = null
        private set

    @SerializedName("prefix_logo_link")
    var prefixLogoLink: String? = null
        private set

    @SerializedName("netflix_token_url")
    var netflixTokenUrl: String? = null
        private set

    @SerializedName("headlineFreeTextDictionaryUrl")
    var headlineFreeTextDictionaryUrl: String? = null
        private set

    @SerializedName("initialChannels")
    var configInitialChannels: YTVConfigInitialChannels? = null
        private set

    @SerializedName("profiles")
    var profileCreationCardsImages: ProfileCreationCardsImages? = null
        private set

    @SerializedName("networking_configuration")
    var networkingConfiguration: NetworkingConfiguration? = null
        private set

    @SerializedName("profilesOnboarding")
    var profilesOnboarding: ProfilesOnboarding? = null
        private set

    /**
     * True only when prefixIVPLink, ctap and ctapVersion are all non-null and non-empty.
     * TextUtils.isEmpty treats null and "" alike, so ctap = "" fails while ctap = " " passes. No
     * other property is checked.
     */
    val isResponseValid: Boolean
        get() = !TextUtils.isEmpty(prefixIVPLink) && !TextUtils.isEmpty(ctap) && !TextUtils.isEmpty(ctapVersion)

    /**
     * Returns null when the settings_LL object is absent; otherwise it returns whatever the
     * low-latency config's own method returns.
     */
    fun getChannelLiveList(): List<String>? = lowLatencyConfig?.getChannelLiveList()
}
