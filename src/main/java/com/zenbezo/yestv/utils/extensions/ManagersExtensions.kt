/*
 * Extension functions that drive the network, settings and callback flows of the app's managers.
 * Most request functions follow one pattern: a controller's suspending sendRequest returns an
 * EMNetworkResult, the Success data is cast to the expected model, and the receiver's onSuccess or
 * onError is called with a NetworkResponse tagged by a ResponseType. Many of them first register a
 * listener that has to be in place before that dispatch. Language settings are held both in
 * SettingsManager fields and in a per-profile database row; setLanguageSettingField writes memory
 * at once and the row on a background coroutine. Several functions turn one-shot callback
 * listeners into suspend calls by resuming a continuation and then clearing the listener.
 */
package com.zenbezo.yestv.utils.extensions

import com.google.gson.Gson
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.helpers.UpdateBookingsCase
import com.zenbezo.yestv.localDB.AppDataBase
import com.zenbezo.yestv.localDB.LanguageSettingsDao
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PerformanceManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.LanguageSetting
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.threads.FetchWishList
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestvsdk.enums.SearchSource
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.managers.CDVRManager
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.RadioManager
import com.zenbezo.yestvsdk.managers.SearchManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.managers.VODManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.controllers.GetBlueDotsController
import com.zenbezo.yestvsdk.network.controllers.GetHboDataController
import com.zenbezo.yestvsdk.network.controllers.GetOfferForPromotionalPackageController
import com.zenbezo.yestvsdk.network.controllers.GetSpecificChannelController
import com.zenbezo.yestvsdk.network.request.SetActiveUserProfileBody
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.BlueDotResponse
import com.zenbezo.yestvsdk.network.response.models.BookingRecurrencesResponse
import com.zenbezo.yestvsdk.network.response.models.BookingStatesResponse
import com.zenbezo.yestvsdk.network.response.models.ClientTokenResponse
import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.EntitledOffersResponse
import com.zenbezo.yestvsdk.network.response.models.HboDataResponse
import com.zenbezo.yestvsdk.network.response.models.ITOffer
import com.zenbezo.yestvsdk.network.response.models.SpecificChannelResponse
import com.zenbezo.yestvsdk.network.response.models.ViewingHistoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVActiveUserProfile
import com.zenbezo.yestvsdk.network.response.models.YTVCategoriesRootResponse
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryFavoritesResponse
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse
import com.zenbezo.yestvsdk.network.response.models.YTVFavoriteChannel
import com.zenbezo.yestvsdk.network.response.models.YTVConfigResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile
import com.zenbezo.yestvsdk.network.splash_controllers.GetAllXMLRadioStationsController
import com.zenbezo.yestvsdk.network.splash_controllers.GetAvatarProfileControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetBookingRecurrencesController
import com.zenbezo.yestvsdk.network.splash_controllers.GetBookingStatesController
import com.zenbezo.yestvsdk.network.splash_controllers.GetCDVRHouseholdDiskQoutaControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetCategoriesFavoritesControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetCategoriesRootControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetChannelsControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetChannelsFavoritesControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetClientTokenControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetConfigControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetContinueWatchingControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetCurrentEpgGridControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetEntitledOffersControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetPastEpgGridControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetRecentChannelsController
import com.zenbezo.yestvsdk.network.splash_controllers.GetSearchAggControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetUserProfileControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetViewingHistoryControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.GetWishListControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.SetActiveUserProfileControllerKt
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager

import java.io.IOException
import java.util.Locale

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Turns the callback-based GetSpecificChannelController into a suspend call. The success callback
 * resumes with Completion.Success and the error callback with Completion.Error, and the coroutine
 * stays suspended until one of them runs.
 */
internal suspend fun ChannelsManager.getSpecificChannel(channelId: String): Completion<SpecificChannelResponse> {
    return suspendCoroutine { continuation ->
        GetSpecificChannelController(
                channelId,
                { resp -> continuation.resume(Completion.Success(resp)) },
                { err -> continuation.resume(Completion.Error(err)) }
        ).start()
    }
}

/**
 * Reading this property has side effects: it goes through getAudioLang, which may rewrite the
 * stored audio language.
 */
val SettingsManager.audioLang: String
    @JvmName("audioLang") get() = getAudioLang()

/**
 * Normalizes the audio language before returning it. A null value, a value not starting with "k",
 * or exactly "kPlayerDolbySoundtrackEnglish" is replaced by "kPlayerOriginalSoundtrack", in memory
 * at once and in the profile's database row asynchronously. Example: "en" fails the prefix test
 * and comes back as "kPlayerOriginalSoundtrack", while a value such as "kSomething" is returned
 * unchanged.
 */
fun SettingsManager.getAudioLang(): String {
    val currentAudioLang = mAudioLang
    if (currentAudioLang != null) {
        if (!currentAudioLang.startsWith("k") || mAudioLang == "kPlayerDolbySoundtrackEnglish") {
            setLanguageSettingField(
                type = SettingsManager.LanguageSettingType.AUDIO_LANG,
                value = "kPlayerOriginalSoundtrack"
            )
        }
    } else {
        setLanguageSettingField(SettingsManager.LanguageSettingType.AUDIO_LANG, "kPlayerOriginalSoundtrack")
    }

    // setLanguageSettingField has already written mAudioLang in memory, so this normally reads the
    // replaced value; the elvis default covers a field that is still null.
    return mAudioLang ?: "kPlayerOriginalSoundtrack"
}

/**
 * Writes one language setting to its in-memory SettingsManager field only. The database is
 * untouched, so callers that need the value persisted go through setLanguageSettingField instead.
 * A type without a branch here is ignored.
 */
fun SettingsManager.updateLangSettingVariableValue(
    type: SettingsManager.LanguageSettingType,
    value: String
) {
    when (type) {
        SettingsManager.LanguageSettingType.SUB_TITLE_LANG -> mSubTitleLang = value
        SettingsManager.LanguageSettingType.AUDIO_LANG -> mAudioLang = value
        SettingsManager.LanguageSettingType.INTERNATIONAL_AUDIO_FOR_SPORT -> mInternationalAudioForSport =
            value
        SettingsManager.LanguageSettingType.DOLBY_DIGITAL -> mDolbyDigital = value
        SettingsManager.LanguageSettingType.DEAF_SUBTITLES -> mDeafSubtitles = value
        else -> {}
    }
}
/**
 * Chooses which auto-next-episode preference applies. When the active profile's maxAge maps to
 * AudienceState.kids, isJumpAutomaticallyToNextEpisode is used; otherwise isGoToNextEpisodeAuto is
 * used. With no active profile or no profile settings the state stays null, so the general flag is
 * used.
 */
fun SettingsManager.isGoToNextEpisodeActivated(): Boolean {
    val currentProfile = YTVProfileManager.getInstance().activeUserProfile
    val profileSettings = currentProfile?.userProfileSettings
    var currentAudienceState: AudienceState? = null

    if (currentProfile != null && profileSettings != null) {
        currentAudienceState = profileSettings.maxAge.maxAgeToAudienceState()
    }

    return when (currentAudienceState) {
        AudienceState.kids -> {
            isJumpAutomaticallyToNextEpisode
        }
        else -> {
            isGoToNextEpisodeAuto
        }
    }
}
/**
 * Persists one language setting to the active profile's row on a GlobalScope IO coroutine, so the
 * caller returns before the write happens and no exception from it reaches the caller. The profile
 * id is read when the coroutine runs, not at call time. A profile switch in between therefore
 * sends the value to the new profile. Nothing is written if the database instance, the active
 * profile or its id is null, or if the type has no branch.
 */
private fun updateLangSettingDBValue(type: SettingsManager.LanguageSettingType, value: String) {
    GlobalScope.launch(Dispatchers.IO) {
        AppDataBase.getInstance()?.languageSettingsDao()?.run {
            YTVProfileManager.getInstance().activeUserProfile?.userProfileId?.let { userId ->
                when (type) {
                    SettingsManager.LanguageSettingType.SUB_TITLE_LANG -> updateSubTitleLang(
                        value,
                        userId
                    )
                    SettingsManager.LanguageSettingType.AUDIO_LANG -> updateAudioLang(
                        value,
                        userId
                    )
                    SettingsManager.LanguageSettingType.INTERNATIONAL_AUDIO_FOR_SPORT -> updateInternationalAudioForSport(
                        value,
                        userId
                    )
                    SettingsManager.LanguageSettingType.DOLBY_DIGITAL -> updateDolbyDigital(
                        value,
                        userId
                    )
                    SettingsManager.LanguageSettingType.DEAF_SUBTITLES -> updateDeafSubtitles(
                        value,
                        userId
                    )
                    else -> {}
                }
            }
        }
    }

}

/**
 * Single entry point for changing a language setting: it updates the SettingsManager field and
 * then schedules the database write. A null value is skipped entirely, so neither memory nor the
 * stored row changes.
 */
fun SettingsManager.setLanguageSettingField(type: SettingsManager.LanguageSettingType, value: String?) {
    value?.let {
        updateLangSettingVariableValue(type, it)
        updateLangSettingDBValue(type, it)
    }
}
/**
 * Loads the active profile's stored language settings into SettingsManager. It returns without any
 * change when the database, the active profile or its id is missing. Fields that are null in the
 * stored row are skipped by setLanguageSettingField, so their in-memory values stay as they were.
 * Each applied value is also queued to be written back to the same row.
 */
suspend fun loadLanguageSettings(
    settingsManager: SettingsManager
) {
    AppDataBase.getInstance()?.languageSettingsDao()?.let { dao ->
        val profile = YTVProfileManager.getInstance().activeUserProfile ?: return
        profile.userProfileId?.let { profileId ->
            val languageSetting = dao.getSettingByProfileId(profileId)
            if (languageSetting != null) {
                // apply in mem
                settingsManager.setLanguageSettingField(
                    SettingsManager.LanguageSettingType.DEAF_SUBTITLES,
                    languageSetting.deafSubtitles
                )
                settingsManager.setLanguageSettingField(
                    SettingsManager.LanguageSettingType.DOLBY_DIGITAL,
                    languageSetting.dolbyDigital
                )
                settingsManager.setLanguageSettingField(
                    SettingsManager.LanguageSettingType.INTERNATIONAL_AUDIO_FOR_SPORT,
                    languageSetting.internationalAudioForSport
                )
                settingsManager.setLanguageSettingField(
                    SettingsManager.LanguageSettingType.SUB_TITLE_LANG,
                    languageSetting.subTitleLang
                )
                // Audio language is applied last and stored as it comes from the row; the
                // normalization in getAudioLang happens only when the value is read.
                settingsManager.setLanguageSettingField(
                    SettingsManager.LanguageSettingType.AUDIO_LANG,
                    languageSetting.audioLang
                )
            } else {
                // This profile has no row yet. The migration builds one from shared preferences
                // and defaults and inserts it, and the recursive call then reads that row back
                // through the branch above. This relies on the inserted row being found for the
                // same profile id.
                languageSettingsMigration(settingsManager, dao, profileId)
                loadLanguageSettings(settingsManager)
            }
        }
    }
}

/**
 * Creates the first language-settings row for a profile. initLanguageSettingsFromSharedPreff fills
 * the SettingsManager fields first, then each null field falls back to a fixed default; for
 * example, a null subTitleLang is stored as "kPlayerHebrewSubtitles". The audio value comes from
 * getAudioLang, so it is already normalized.
 */
suspend fun languageSettingsMigration(
    settingsManager: SettingsManager,
    dao: LanguageSettingsDao,
    profileId: String
) {
    settingsManager.run {
        initLanguageSettingsFromSharedPreff()

        // getAudioLang may queue its own database update while normalizing; that update runs on
        // its own coroutine, apart from the insert below.
        val languageSetting = LanguageSetting(
            profileId,
            deafSubtitles ?: "kDeafSubtitlesOptionNo",
            dolbyDigital ?: "kDolbyDigitalOptionNo",
            internationalAudioForSport
                    ?: "kIntSoundtrackForSportBroadcastsNo",
            subTitleLang ?: "kPlayerHebrewSubtitles",
            getAudioLang()
        )

        dao.insertLanguageSettings(languageSetting)
    }
}
/**
 * Resets app settings. It clears both shared-preference stores, deletes the language-settings
 * rows, then reloads. The delete has to come before loadLanguageSettings: an empty table sends
 * that call through the migration, which rebuilds the active profile's row through
 * initLanguageSettingsFromSharedPreff and the defaults.
 */
suspend fun SettingsManager.clearAllData() {
    YTVAppSharedPrefsManager.getInstance().clearAllData()
    YTVSharedPrefsManager.getInstance().clearAllExceptTokens()

    // deleteAll removes the stored language settings of every profile, not only the active one.
    AppDataBase.getInstance()?.languageSettingsDao()?.deleteAll()

    loadAllSettings()
    loadLanguageSettings(this)
}
/**
 * Picks the channel to start playback on, in three stages. First, for an MCR user with isAdults
 * set, the configured default channel is looked up with getChannelBy and then getChannelById; if
 * both return null, the later stages still run. Second, the first adult start while
 * didPlayDefaultChannel is false returns the default start channel. After that, the profile's last
 * watched channel is used, with the default start channel as fallback.
 */
fun ChannelsManager.getStartChannelId(): String {
    if(ConfigurationManager.getInstance().isMCRUser && YTVContentManager.getInstance().isAdults) {
        val defaultChannel = SettingsManager.getInstance().defaultChannel

        val channel = YTVContentManager.getInstance().getChannelBy(defaultChannel)
        if(channel != null) {
            return channel.id
        }
        // fallback
        val channelFallback = YTVContentManager.getInstance().getChannelById(defaultChannel)
        if(channelFallback != null) {
            return channelFallback.id
        }
    }
    if(!DataManager.getInstance().didPlayDefaultChannel && YTVContentManager.getInstance().isAdults) {
        // The flag is set before returning, so later calls skip this stage for as long as
        // DataManager keeps the flag, even if the default channel never actually played.
        DataManager.getInstance().didPlayDefaultChannel = true
        return getDefaultStartChannelId()
    }
    return YTVProfileManager.getInstance().getProfileLastWatchedChannelId() ?: getDefaultStartChannelId()
}
/**
 * Selects the timestamp that matches the flow (when the screen saver appeared, or when the app
 * went to background) and passes it with the flow to the two-argument shouldBackToLiveOrHome. The
 * when has no else branch, so a new AppBehaviorEvent entry needs a branch here before this
 * compiles.
 */
fun ConfigurationManager.shouldBackToLiveOrHome(flow: ConfigurationManager.AppBehaviorEvent): Boolean {
    val lastEventTime: Long = when (flow) {
        ConfigurationManager.AppBehaviorEvent.FROM_SCREEN_SAVER -> ScreenSaverManager.getInstance().screenSaverAppearanceTime
        ConfigurationManager.AppBehaviorEvent.FROM_FOREGROUND -> YTVApp.getAppWentToBackgroundTime()
    }

    return this.shouldBackToLiveOrHome(lastEventTime, flow)
}
/**
 * Loads the configuration with several fallbacks and returns whether a config was delivered
 * through onSuccess. On failure of the first request, onError is raised while a one-shot
 * OnBaseConfigReady listener waits for a verdict. A false verdict leads to a 3-second pause and
 * one more request, and if that also fails, the bundled "Strings/ConfigBackup.json" asset is
 * parsed. Example: the first request fails, the listener reports false and the retry succeeds, so
 * the result is true after about 3 seconds plus both requests.
 */
suspend fun ConfigurationManager.sendConfigRequest(): Boolean {
    var requestResult: EMNetworkResult<*> = GetConfigControllerKt().sendRequest()
    var parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVConfigResponse
    if (parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_CONFIG, parsedResult))
        return true
    }

    // The listener is registered before onError is called, so a report made during onError itself
    // still reaches this continuation.
    val gotResponseWithDelay = suspendCoroutine<Boolean> { cont ->
        setOnBaseConfigReadyListener(ConfigurationManager.OnBaseConfigReady { result ->
            // One report only: the backup config's onSuccess below must not resume it again.
            setOnBaseConfigReadyListener(null)
            cont.resume(result)
        })
        onError(ResponseType.GET_CONFIG, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
    if(gotResponseWithDelay) {
        return true
    } else {
        // The pause happens only on the false path; a true verdict returns at once without a
        // second request.
        delay(3000)
    }

    requestResult = GetConfigControllerKt().sendRequest()
    parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVConfigResponse
    if (parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_CONFIG, parsedResult))
        return true
    }

    // Reached only after both requests have failed; the bundled JSON backup is parsed with Gson
    // into the same YTVConfigResponse model.
    if ("app".lowercase(Locale.ROOT) == "app") {
        // get from bundle asset json backup
        var localConfig: YTVConfigResponse? = null
        YTVApp.getAppContext()?.let { context ->
            val jsonString: String?
            try {
                jsonString = context.applicationContext.assets.open("Strings/ConfigBackup.json").bufferedReader().use {
                    it.readText()
                }
                // An IOException while opening or reading the asset is swallowed and leaves
                // localConfig null, as does a missing app context; the function then returns
                // false.
                localConfig = Gson().fromJson(jsonString, YTVConfigResponse::class.java)
            } catch (ioException: IOException) {
            }
        }
        localConfig?.let { config ->
            this.onSuccess(NetworkResponse(ResponseType.GET_CONFIG, config))
            return true
        }
    }
    return false
}
/**
 * Starts the version-dependent updates as parallel child coroutines of one GlobalScope IO job and
 * returns at once. Because they share a parent launch, an exception in one child cancels the
 * parent and its other children. The HBO update is included only if shouldUpdateHboRecommendations
 * is true when the parent coroutine body runs.
 */
fun ConfigurationManager.updateVersionDependantsFromConfig() {
    GlobalScope.launch(Dispatchers.IO) {
        launch { updateVersionDependantsAttachments() }
        launch { updateVersionDependantsCast() }
        launch { updateVersionDependantsDiagnostics() }
        launch { updateVersionDependantsEmMapping() }
        launch { updateVersionDependantsLanguageStrings() }
        launch { updateVersionDependantsRadio() }
        launch { updateVersionDependantsShops() }
        if (shouldUpdateHboRecommendations()) {
            launch { updateVersionDependantsHbo() }
        }
    }
}
/**
 * Requests the promotional-package offer only when every gate passes. The "prefs_is_mcr_user" key
 * must be absent from shared preferences; its stored value is not checked. The config must carry
 * both an offerId and a checkType, and checkType must equal MCRCheckType.CHECK_BY_OFFER.type. The
 * result goes to onSuccess as GET_OFFERS, or to onError.
 */
suspend fun ConfigurationManager.sendOfferRequest() {
    if(YTVSharedPrefsManager.getInstance().contains("prefs_is_mcr_user")) {
        return
    }
    val extractOfferId = this.configResponse?.businessApp?.offerId ?: return

    val checkType = this.configResponse?.businessApp?.checkType ?: return
    if (!checkType.equals(ConfigurationManager.MCRCheckType.CHECK_BY_OFFER.type)) {
        return
    }
    var requestResult: EMNetworkResult<*> = GetOfferForPromotionalPackageController(
        true,
        extractOfferId.toInt().toString()
    ).sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? ITOffer
    if (parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_OFFERS, parsedResult))
    } else {
        onError(ResponseType.GET_OFFERS, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}

/**
 * Fetches blue-dot data when there is no cached blueDotResponse. It also fetches when a cached
 * response exists, blueDotsConfiguration is set and shouldUpdate reports true. A cached response
 * with a null configuration is never refreshed here.
 */
suspend fun ConfigurationManager.loadBlueDotDataIfNeeded()
{
    if(blueDotResponse != null) {
        var shouldLoadNewData = false

        when (blueDotsConfiguration) {
            null -> {
                shouldLoadNewData = false
            }
            else -> {
                if(blueDotsConfiguration!!.shouldUpdate()) {
                    shouldLoadNewData = true
                }
            }
        }

        if(!shouldLoadNewData) {
            return
        }
    }

    // A failed request leaves the old response in place. A success whose data is not a
    // BlueDotResponse sets blueDotResponse to null, so the next call fetches again. The
    // millisecond timestamp is stored only when a BlueDotResponse was kept.
    val requestResult = GetBlueDotsController().sendRequest()
    if (requestResult is EMNetworkResult.Success<*>) {
        val parsedResult = requestResult.data
        blueDotResponse = parsedResult as? BlueDotResponse
        if(blueDotResponse != null) {
            YTVSharedPrefsManager.getInstance().putLong(
                "last_blue_dots_configuration_update",
                System.currentTimeMillis()
            )
        }
    }
}
/**
 * Fetches HBO data from the URL held by the ConfigurationManager singleton, but stores the result
 * in this receiver's hboDataResponse; the two match only when this is called on the singleton. A
 * null or empty URL skips the request, and a failed request keeps the previous value.
 */
suspend fun ConfigurationManager.loadHboData()
{
    ConfigurationManager.getInstance().hboDataUrl?.let {
        if(it.isNotEmpty()) {
            val requestResult = GetHboDataController(it).sendRequest()
            if (requestResult is EMNetworkResult.Success<*>) {
                val parsedResult = requestResult.data
                hboDataResponse = parsedResult as? HboDataResponse
            }
        }
    }
}
/**
 * Sends the household disk-quota request and returns the parsed quota, or null on failure.
 * SettingsManager is registered as the CDVR info listener just before onSuccess dispatches the
 * result.
 */
suspend fun CDVRManager.sendDVRHouseholdDiskQuota(): YTVHouseholdDiskQuota? {
    val requestResult = GetCDVRHouseholdDiskQoutaControllerKt().sendRequest()
    val parsedResult =
            (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVHouseholdDiskQuota
    if (parsedResult != null) {
        CDVRManager.getInstance().setCDVRInfoCallbackListener(SettingsManager.getInstance())
        onSuccess(NetworkResponse(ResponseType.CDVR_HOUSEHOLD_DISK_QUOTA, parsedResult))
    } else {
        onError(
                ResponseType.CDVR_HOUSEHOLD_DISK_QUOTA,
                (requestResult as? EMNetworkResult.Error<*>)?.error
        )
    }
    return parsedResult
}

/**
 * A TAB_REFRESH request goes ahead only while the flag is true. Every other case always goes ahead
 * and restamps the time. With the last update at t, a tab refresh at t+4000 returns, one at
 * t+12000 fetches, and one with no prior update (-1) fetches.
 */
fun CDVRManager.sendBookingRequests(case: UpdateBookingsCase) {
    // true when bookings were never fetched or the last update is at least 10 seconds old
    val priorTimeHasPassedFlag = this.lastUpdateTimeOfBookings.get().let {
        it == -1L || System.currentTimeMillis() >= it + 10000
    }

    if(case == UpdateBookingsCase.TAB_REFRESH && !priorTimeHasPassedFlag) {
        return
    }
    // The time is stamped before the requests finish, so a tab refresh within the next 10 seconds
    // is skipped even if these requests fail.
    this.lastUpdateTimeOfBookings.set(System.currentTimeMillis())

    // Both requests run in parallel under one GlobalScope IO job; this function returns before
    // either completes.
    GlobalScope.launch(Dispatchers.IO) {
        launch { this@sendBookingRequests.sendBookingRecurrences() }
        launch { this@sendBookingRequests.sendBookingStates() }
    }
}
/**
 * Fetches booking recurrences. YTVContentManager becomes the CDVR data listener before the
 * request, and SettingsManager becomes the info listener only on success, just before onSuccess.
 * sendBookingStates sets the same two listeners, so running both in parallel leaves the same
 * listeners in place.
 */
suspend fun CDVRManager.sendBookingRecurrences() {
    this.setCDVRGetDataCallbackListener(YTVContentManager.getInstance())
    val requestResult = GetBookingRecurrencesController().sendRequest()
    val parsedResult =
            (requestResult as? EMNetworkResult.Success<*>)?.data as? BookingRecurrencesResponse
    if (parsedResult != null) {
        CDVRManager.getInstance().setCDVRInfoCallbackListener(SettingsManager.getInstance())
        onSuccess(NetworkResponse(ResponseType.BOOKING_RECURRENCES, parsedResult))
    } else {
        onError(
                ResponseType.BOOKING_RECURRENCES,
                (requestResult as? EMNetworkResult.Error<*>)?.error
        )
    }
}
/**
 * Same flow as sendBookingRecurrences, for booking states reported as BOOKING_STATES.
 */
suspend fun CDVRManager.sendBookingStates() {
    this.setCDVRGetDataCallbackListener(YTVContentManager.getInstance())
    val requestResult = GetBookingStatesController().sendRequest()
    val parsedResult =
            (requestResult as? EMNetworkResult.Success<*>)?.data as? BookingStatesResponse
    if (parsedResult != null) {
        CDVRManager.getInstance().setCDVRInfoCallbackListener(SettingsManager.getInstance())
        onSuccess(NetworkResponse(ResponseType.BOOKING_STATES, parsedResult))
    } else {
        onError(
                ResponseType.BOOKING_STATES,
                (requestResult as? EMNetworkResult.Error<*>)?.error
        )
    }
}
/**
 * Sends the user-profiles request and forwards gupc inside the NetworkResponse, so the case
 * travels with the result to onSuccess. The cast checks only that the data is an ArrayList,
 * because element types are erased at run time.
 */
suspend fun UserProfileManager.sendUserProfilesRequest(gupc: UserProfileManager.GetUserProfileCase) {
    val requestResult = GetUserProfileControllerKt().sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? java.util.ArrayList<YTVUserProfile>
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_USER_PROFILE, parsedResult, gupc))
    } else {
        onError(ResponseType.GET_USER_PROFILE, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}
/**
 * Same pattern for the avatar list; any ArrayList is accepted, whatever its elements.
 */
suspend fun UserProfileManager.sendAvatarsRequest() {
    val requestResult = GetAvatarProfileControllerKt().sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? ArrayList<*>
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_PROFILE_AVATAR, parsedResult))
    } else {
        onError(ResponseType.GET_PROFILE_AVATAR, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}
/**
 * Both pending active-profile ids are cleared before the request is sent, so neither holds a value
 * from an earlier switch while this one is in flight.
 */
suspend fun UserProfileManager.sendSetActiveUserRequest(userId: String) {

    newActiveUserProfileId = null
    newActiveUserProfileIdFromGet = null

    val requestResult = SetActiveUserProfileControllerKt().sendRequest(SetActiveUserProfileBody(userId))
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVActiveUserProfile
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.SET_ACTIVE_USER, parsedResult))
    } else {
        onError(ResponseType.SET_ACTIVE_USER, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}
/**
 * Same request pattern for the client token, reported as GET_CLIENT_TOKEN.
 */
suspend fun UserProfileManager.sendClientTokenRequest() {
    val requestResult = GetClientTokenControllerKt().sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? ClientTokenResponse
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_CLIENT_TOKEN, parsedResult))
    } else {
        onError(ResponseType.GET_CLIENT_TOKEN, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}
/**
 * Same request pattern for viewing history, reported as GET_VIEWING_HISTORY.
 */
suspend fun UserProfileManager.sendViewingHistoryRequest() {
    val requestResult = GetViewingHistoryControllerKt().sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? ViewingHistoryResponse
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_VIEWING_HISTORY, parsedResult))
    } else {
        onError(ResponseType.GET_VIEWING_HISTORY, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}
/**
 * Same request pattern for entitled offers, reported as GET_ENTITLED_OFFERS.
 */
suspend fun UserProfileManager.sendEntitledOffersRequest() {
    val requestResult = GetEntitledOffersControllerKt().sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? EntitledOffersResponse
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_ENTITLED_OFFERS, parsedResult))
    } else {
        onError(ResponseType.GET_ENTITLED_OFFERS, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}
/**
 * Refreshes favourite categories. A given pushPayloadData is published as a PERSONAL_ACTION event
 * only after onSuccess, and only if the bus has listeners for that type. On failure, or with no
 * listeners, the payload is dropped.
 */
suspend fun UserProfileManager.sendFavoriteCategoriesRequest(pushPayloadData: PersonalActionData? = null) {
    val requestResult = GetCategoriesFavoritesControllerKt(). sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVCategoryFavoritesResponse
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_CATEGORIES_FAVORITES, parsedResult))

        pushPayloadData?.let {
            if(EventsBus.getInstance().hasListeners(EventType.PERSONAL_ACTION)) {
                EventsBus.getInstance().notifyEvent(
                        EventType.PERSONAL_ACTION,
                        pushPayloadData
                )
            }
        }
    } else {
        onError(ResponseType.GET_CATEGORIES_FAVORITES, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}

/**
 * Returns the favourite channels as well as dispatching them, so sendChannelsRequests can pass
 * them straight to onFetchChannelsDone. YTVContentManager is set as the favourites listener only
 * on success. sendWishListRequest sets the same listener slot, so whichever of the two sets it
 * last is the one in place.
 */
suspend fun UserProfileManager.sendFavoriteChannelsRequest(): ArrayList<YTVFavoriteChannel>?
{
    val requestResult = GetChannelsFavoritesControllerKt().sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? ArrayList<YTVFavoriteChannel>
    if(parsedResult != null) {
        UserProfileManager.getInstance()
            .setGetFavoritesCallbackListener(YTVContentManager.getInstance())
        onSuccess(NetworkResponse(ResponseType.GET_CHANNELS_FAVORITES, parsedResult))
        return parsedResult
    } else {
        onError(
            ResponseType.GET_CHANNELS_FAVORITES,
            (requestResult as? EMNetworkResult.Error<*>)?.error
        )
        return null
    }
}

/**
 * YTVContentManager is installed as the channel callbacks only on success, right before onSuccess.
 */
suspend fun ChannelsManager.sendRecentChannelsRequest() {
    val requestResult = GetRecentChannelsController().sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVChannelsResponse
    if(parsedResult != null) {
        setChannelManagerCallbacks(YTVContentManager.getInstance())
        onSuccess(NetworkResponse(ResponseType.RECENT_CHANNELS, parsedResult))
    } else {
        onError(ResponseType.RECENT_CHANNELS, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}
/**
 * On success, a new FetchWishList is built with the current top filter tag and wired to
 * YTVContentManager. It is then put in the favourites listener slot before onSuccess, replacing
 * whatever sendFavoriteChannelsRequest placed there.
 */
suspend fun UserProfileManager.sendWishListRequest() {
    val requestResult = GetWishListControllerKt().sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVContentArrayResponse
    if(parsedResult != null) {
        val fetcher = FetchWishList(YTVContentManager.getInstance().currentTopFilterTag).apply {
            setOnFetchWishListCallbacksListeners(YTVContentManager.getInstance())
        }
        this.setGetFavoritesCallbackListener(fetcher)
        onSuccess(NetworkResponse(ResponseType.GET_FAVORITES, parsedResult))
    } else {
        onError(ResponseType.GET_FAVORITES, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}
/**
 * Times the root-categories request and its dispatch with a performance trace. YTVContentManager
 * is set as the VOD categories listener after the request returns, before either onSuccess or
 * onError. getCategoryContentKt replaces this same listener and then sets it to null, so it stays
 * unset until this function runs again.
 */
suspend fun VODManager.sendRootCategoriesRequest() {
    val trace = PerformanceManager.getInstance().startTrace(PerformanceManager.TraceEvent.GET_ROOT_CATEGORIES)

    val requestResult = GetCategoriesRootControllerKt().sendRequest()

    VODManager.getInstance().setVODCategoriesCallbackListener(YTVContentManager.getInstance())
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVCategoriesRootResponse
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.CATEGORIES_ROOT, parsedResult))
    } else {
        onError(ResponseType.CATEGORIES_ROOT, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }

    trace.stop()
}
/**
 * YTVContentManager is added as a VOD content listener before the request and removed after
 * onSuccess or onError has run.
 */
suspend fun VODManager.sendContinueWatchingRequest() {
    this.addVODContentCallbackListener(YTVContentManager.getInstance())
    val requestResult = GetContinueWatchingControllerKt().sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVContentArrayResponse
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.CONTINUE_WATCHING, parsedResult))
    } else {
        onError(ResponseType.CONTINUE_WATCHING, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
    this.removeVODContentCallbackListener(YTVContentManager.getInstance())
}
/**
 * Returns the current EPG grid without calling onSuccess, leaving processing to the caller.
 * Failures are still reported through onError and yield null.
 */
suspend fun ChannelsManager.sendPresentChannelsRequest(): YTVChannelsResponse? {
    val requestResult = GetCurrentEpgGridControllerKt().sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVChannelsResponse
    if(parsedResult != null) {
        return parsedResult
    } else {
        onError(ResponseType.GET_CURRENT_EPG_GRID, (requestResult as? EMNetworkResult.Error<*>)?.error)
        return null
    }
}
/**
 * Fetches past EPG data with limits taken from premiumChannelsCount and
 * initialPastEPGFetchProgramLimitForPremiumChannels. It has the same return contract as
 * sendPresentChannelsRequest.
 */
suspend fun ChannelsManager.sendPastChannelsRequest(): YTVChannelsResponse? {
    val requestResult = GetPastEpgGridControllerKt(
            mLimit = ConfigurationManager.getInstance().premiumChannelsCount,
            mPastEventsLimit = ConfigurationManager.getInstance().initialPastEPGFetchProgramLimitForPremiumChannels
    ).sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVChannelsResponse
    if(parsedResult != null) {
        return parsedResult
    } else {
        onError(ResponseType.GET_PAST_EPG_GRID, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
    return null
}
/**
 * Starts seven personal-data updates in parallel on a new IO scope that is not tied to the caller.
 * This function therefore returns without waiting, and cancelling the caller does not stop them.
 * Bookings are requested as a TAB_REFRESH, so they are skipped if they were updated less than 10
 * seconds ago.
 */
suspend fun updatePersonalData() {
    CoroutineScope(Dispatchers.IO).launch {
        launch { updateContinueWatching() }
        launch { updateFavoriteCategories() }
        launch { updateFavoriteChannels() }
        launch { updatePersonalDataEntitledOffers() }
        launch { updatePersonalDataWishList() }
        launch { updateRecentChannels() }
        launch { updateViewingHistory() }
    }
    CDVRManager.getInstance().sendBookingRequests(UpdateBookingsCase.TAB_REFRESH)
}
/**
 * Loads channels in a fixed order: the full channel list first and waited for, then the present
 * and past EPG grids in parallel. The launch runs in the caller's context and is a child of the
 * caller's job. join makes this function wait until onFetchChannelsDone has run.
 */
suspend fun ChannelsManager.sendChannelsRequests() {
    ChannelsManager.getInstance().sendAllChannelsRequest()
    CoroutineScope(coroutineContext).launch {
        val presentChannels = async { sendPresentChannelsRequest() }
        val pastChannels = async { sendPastChannelsRequest() }

        val present = presentChannels.await()
        val past = pastChannels.await()

        val presentChannelsList = arrayListOf<YTVChannel>()
        val pastChannelsList = arrayListOf<YTVChannel>()

        // A null response from a failed request is passed to initChannels as is.
        presentChannelsList.initChannels(present)
        pastChannelsList.initChannels(past)

        val presentChannelsHash = presentChannelsList.convertChannelsResponseToHash()

        // Arguments are evaluated in order, so the favourite-channels request is sent only after
        // both grids have arrived and been converted. onFetchChannelsDone receives null favourites
        // if that request fails.
        YTVContentManager.getInstance()
                .onFetchChannelsDone(presentChannelsHash,
                        pastChannelsList,
                        UserProfileManager.getInstance().sendFavoriteChannelsRequest())
    }.join()
}
/**
 * Channel callbacks are set whatever the result, after the request returns and before onSuccess or
 * onError.
 */
suspend fun ChannelsManager.sendAllChannelsRequest() {
    val requestResult = GetChannelsControllerKt().sendRequest()
    setChannelManagerCallbacks(YTVContentManager.getInstance())
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVChannelsResponse
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_CHANNELS, parsedResult))
    } else {
        onError(ResponseType.GET_CHANNELS, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}
/**
 * The actor callback is installed before the request is sent; a null or empty result list does
 * nothing. The search always uses SearchSource.vod and passes noResultsString through to the
 * controller.
 */
suspend fun SearchManager.sendSearchAggRequest(noResultsString: String? = null) {
    // on actor results, load the full content of the first item
    setOnSearchActorCallbackListener { searchResultItems ->
        searchResultItems?.let {
            it.firstOrNull()?.getFullContent(WifiContentUpdater)
        }
    }

    val requestResult = GetSearchAggControllerKt().sendRequest(noResultsString, SearchSource.vod)
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? YTVContentArrayResponse
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_SEARCH_AGG, parsedResult, true))
    } else {
        onError(ResponseType.GET_SEARCH_AGG, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}
/**
 * Loads radio stations only when XML radio is supported, and sets YTVContentManager as the
 * radio-ready listener before either path. If the config says no update is needed, the stored
 * radioChannelsResponsePreference is applied and no request is made. Otherwise the controller,
 * with this manager as its listener, fetches the stations as a String that is passed to onSuccess.
 */
suspend fun RadioManager.sendXMLRadioRequest() {
    if(!ConfigurationManager.getInstance().shouldSupportXMLRadioChannels()) {
        return
    }

    this.setOnRadioReadyListener(YTVContentManager.getInstance())

    if(!ConfigurationManager.getInstance().shouldUpdateRadioChannels()) {
        setRadioStationsResponse(radioChannelsResponsePreference)

        return
    }
    val getAllXMLRadioStationsController = GetAllXMLRadioStationsController()
    getAllXMLRadioStationsController.setListener(this)
    val requestResult = getAllXMLRadioStationsController.sendRequest()
    val parsedResult = (requestResult as? EMNetworkResult.Success<*>)?.data as? String
    if(parsedResult != null) {
        onSuccess(NetworkResponse(ResponseType.GET_ALL_RADIO_STATIONS, parsedResult, true))
    } else {
        onError(ResponseType.GET_ALL_RADIO_STATIONS, (requestResult as? EMNetworkResult.Error<*>)?.error)
    }
}

/**
 * Turns the callback-based getCategoryContent into a suspend call that returns the items, or null
 * on failure. The temporary listener replaces any VOD categories listener and sets the slot to
 * null after the first content result or content failure, so a later callback cannot reach this
 * continuation again. Root and sub-category callbacks are ignored and do not resume. sortingType
 * defaults to editorial and isLiveItem to false.
 */
suspend fun VODManager.getCategoryContentKt(categoryId: String, pageNumber: Int, sortingType: SortingType? = SortingType.editorial, isLiveItem: Boolean = false): List<YTVContent>? =
        suspendCoroutine { cont ->
            this@getCategoryContentKt.setVODCategoriesCallbackListener(object : VODManager.VODCategoriesCallback {
                override fun onGetRootCategoriesFail(err: String?) {}

                override fun onGetSubCategoryFail(err: String?) {}

                override fun onGetCategoryContentFail(err: String?) {
                    this@getCategoryContentKt.setVODCategoriesCallbackListener(null)
                    cont.resume(null)
                }

                override fun onGetRootCategories(response: YTVCategoriesRootResponse?) {}

                override fun onGetCategoryContent(contentItems: ArrayList<YTVContent>?, response: YTVCategoryResponse?, pageNumber: Int, sortingType: SortingType?) {
                    this@getCategoryContentKt.setVODCategoriesCallbackListener(null)
                    cont.resume(contentItems)
                }
            })

            this@getCategoryContentKt.getCategoryContent(categoryId, sortingType, pageNumber, isLiveItem)
        }

/**
 * Suspend wrapper around getRecommendationsForGivenContent. The temporary listener resumes with
 * the received items and clears itself in onRecommendationReceived, while onBecauseYouWatchedGenre
 * is ignored. It replaces any recommendation listener already set, and the slot is left null
 * afterwards.
 */
suspend fun YTVContentManager.getRecommendationsForGivenContentKt(contentId: String, providerId: Int): List<YTVContent>? =
        suspendCoroutine { cont ->
            this@getRecommendationsForGivenContentKt.setOnRecommendationCallbackListener(object : YTVContentManager.OnRecommendationCallback {
                override fun onRecommendationReceived(contentItems: ArrayList<YTVContent>?) {
                    this@getRecommendationsForGivenContentKt.setOnRecommendationCallbackListener(null)
                    cont.resume(contentItems)
                }

                override fun onBecauseYouWatchedGenre(response: ArrayList<YTVContent>?) {}
            })

            this@getRecommendationsForGivenContentKt.getRecommendationsForGivenContent(contentId, providerId)

        }

/**
 * Triggers an EPG refresh for one channel and suspends until onEPGUpdatedChannel delivers that
 * channel, which may be null. The other OnEpgCallback methods do not resume, so paging and general
 * update events keep the coroutine waiting.
 */
suspend fun YTVContentManager.refreshEpgFromChannel(channelId: String): YTVChannel? =
        suspendCoroutine { cont ->
            this@refreshEpgFromChannel.onEpgRefreshTriggered(channelId, true, object : YTVContentManager.OnEpgCallback {
                override fun onEpgPagingEnd() {
                }

                override fun onEPGUpdated() {
                }

                override fun onEpgPaging(channel: YTVChannel?, epg: ArrayList<YTVScheduledItem>?) {
                }

                override fun onEPGUpdatedChannel(channel: YTVChannel?) {
                    cont.resume(channel)
                }

                override fun onChannelInfo(channel: YTVChannel?) {
                }
            })
        }
