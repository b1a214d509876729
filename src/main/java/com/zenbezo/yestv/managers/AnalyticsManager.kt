/*
 * Sends app analytics to Firebase Analytics through one lazily created singleton. Each log method
 * fills a Bundle with item, category and context parameters and hands it to logEvent, which
 * forwards it to FirebaseAnalytics and writes a Logcat line. Nested objects hold the event names,
 * parameter keys and fixed values that callers and the log methods put into bundles. BlueDotTarget
 * and the enums turn content, channels and interaction kinds into the strings that the blue-dot
 * and also-watched events report. Many methods add context read from other managers at call time,
 * such as the profile language, the active profile's type and the purchase-code setting. When no
 * FirebaseAnalytics instance can be obtained, events and user properties are dropped without
 * error.
 */
package com.zenbezo.yestv.managers

import android.net.NetworkCapabilities
import android.net.ConnectivityManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.PurchaseType
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.getDeviceSerial
import com.zenbezo.yestv.utils.extensions.isYesDevice
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.network.YTVConnectivityManager
import com.zenbezo.yestvsdk.network.response.models.BlueDot
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class AnalyticsManager private constructor() {

    /**
     * Custom event names passed as eventName to logEvent. The Firebase-defined events
     * (SELECT_ITEM, PURCHASE, REFUND, JOIN_GROUP, VIEW_PROMOTION) come from
     * FirebaseAnalytics.Event instead. The strings are sent exactly as written, so changing one
     * starts a new event in the reports.
     */
    object Event {
        const val VOICE_SEARCH = "voice_search"
        const val RCU_BUTTONS = "RCU_buttons"
        const val CHANNEL_PURCHASE_DETAILS = "premium_channel_page"
        const val RCU_DIGITS = "RCU_zapping_digits"
        const val RCU_ZAPPING = "RCU_CH_up_CH_down"
        const val RCU_ZAPPING_INVALID_NON_ADULT = "children_invalid_zapping"
        const val SETTINGS_CHANGE = "settings_change"
        const val SWIMLANE_FOCUSED = "swimlane_focus_yes_plus"
        const val SUBTITLE_AUDIO = "subtitle_audio"
        const val KIDS_BLOCK = "kids_block"
        const val KIDS_TIMER = "kids_timer"
        const val KIDS_TAP = "kids_tap"
        const val PROFILE_TYPE = "profile_type"
        const val KIDS_SETTINGS = "kids_settings"
        const val LOADER_APPEARANCE = "loader_appearance"
        const val TWEENS_MENU = "tweens_menu"
        const val TWEENS_TABS = "tweens_tabs"
        const val SCREEN_SAVER = "screen_saver"
        const val ERROR_MESSAGE = "error_message"

        /**
         * CONNECTION_TYPE has the same text as Params.CONNECTION_TYPE. logNetworkState passes the
         * Params constant as its event name, so both constants must keep the same value.
         */
        const val CONNECTION_TYPE = "connection_type"
        const val PAUSE_SCREEN = "pause_screen"
        const val NO_CATCHUP_ERROR = "no_catchup_error"
        const val DISNEY_PROMOTION_CLICKED = "disney_promotion"
        const val DISNEY_PAGE_BUTTON_CLICK = "disney_purchase_page"
        const val DISNEY_PROMOTION_ENTITLEMENT = "disney_entitlement"
        const val HBO_PROMOTION = "HBO_promotion"
        const val HBO_PURCHASE_FLOW = "HBO_purchase_flow"
        const val FEATURES = "features"
        const val EXTERNAL_CHANNEL_APP_CLICKED = "click_promo_2025"
        const val EXTERNAL_CHANNEL_APP_CONFIRMATION_SCREEN_ACTION = "confirmation_2025"
        const val EXTERNAL_CHANNEL_APP_NAVIGATE = "transition_to_external_app"
        const val LOGIN_METHOD = "login_method"
        const val SCREEN_SAVER_SESSION = "screensaver_sessions"
        const val ALSO_WATCHED = "also_watched"
        const val BLUE_DOT_SHOWN = "blue_dot_shown"
        const val BLUE_DOT_INTERACTION = "blue_dot_interaction"
        const val PURCHASE_PAGE = "purchase_page"
        const val RADIO = "radio"
    }

    /**
     * Custom parameter keys added next to the standard FirebaseAnalytics.Param keys. LANGUAGE and
     * PROFILE_TYPE appear in most of the log methods below.
     */
    object Params {
        const val CONNECTION_TYPE = "connection_type"
        const val DEVICE_TYPE = "device_type"
        const val DEVICE_SERIAL = "device_serial"
        const val LANGUAGE = "language"
        const val PROFILE_TYPE = "profile_type"
        const val RESPONSE_TIME = "response_time_ms"
    }

    /**
     * Fixed ITEM_NAME values for callers to pass in. The Hebrew entries are sent verbatim, so they
     * must match whatever the reports filter on.
     */
    object ItemName {
        const val ENTITLED = "entitled"
        const val NOT_ENTITLED = "not entitled"
        const val YES = "yes+"
        const val DOCU = "Docu"
        const val BIG = "big"
        const val CHANNELS = "Channels"
        const val KIDS_TIMER = "Kids Timer"
        const val SEARCH = "Search"
        const val EPG = "EPG"
        const val CATCH_UP = "CatchUp"
        const val SERIES = "Series"
        const val MOVIES = "Movies"
        const val COLLECTIONS = "Collections"
        const val PROFILES = "Profiles"
        const val SETTINGS = "Settings"
        const val PANEL = "Panel"
        const val RCU_BUTTON_YES = "yes+"
        const val PROMOTION_JOIN_NO_CODE = "תשלום והצטרפות - בלי קוד"
        const val PROMOTION_JOIN_WITH_CODE = "תשלום והצטרפות - עם קוד"
        const val PHONE_NUMBER_EDIT_COMPLETE = "עריכת מספר - בוצע"
        const val QUICK_ACTIONS = "Quick Actions"
        const val SWIMLANE = "Swimlane"
    }

    /**
     * Values meant for logFeaturesEvent's featureName, which it sends as ITEM_NAME under the
     * features event.
     */
    object FeatureNames {
        const val FEATURE_QUICK_ACTION = "Magic Button"
        const val FEATURE_LINEAR_PANEL = "Linear Panel"
    }

    /**
     * Values for ITEM_LIST_NAME. The dotted prefixes group related sources, such as
     * channel-keyboard confirmations or wishlist additions.
     */
    object ItemListName {
        const val MAGIC_BUTTON = "MagicButton"
        const val CHANNEL_KEYBOARD_CONFIRM_AUTO = "CK.automatically"
        const val CHANNEL_KEYBOARD_CONFIRM = "CK.confirm"
        const val ADD_TO_WISHLIST_MAGIC_BUTTON = "WL.MagicButton"
        const val ADD_TO_WISHLIST_ITEM_PAGE = "WL.ItemPage"
    }

    /**
     * Values for ITEM_CATEGORY or CONTENT_TYPE. logShopPageEvent always sends SVOD from here.
     */
    object ItemContentType {

        const val SVOD = "SVOD"
        const val TVOD = "TVOD"
        const val CHANNEL = "Channel"
        const val LIVE_CHANNEL = "Live Channel"
        const val CATEGORY = "Category"
        const val SERIES = "Series"
        const val SVOD_ENTITLED = "SVOD - entitled"
        const val SVOD_NOT_ENTITLED = "SVOD - not entitled"
        const val CATCHUP = "CatchUp content"
        const val MOVIE = "Movie"
        const val SEASON = "Season"
        const val EPISODE = "Episode"
        /**
         * Ends in a separator, so callers append the rest of the category after it.
         */
        const val RECORDING_PREFIX = "Recordings - "

        const val APP = "App"

        /**
         * Maps the two channel offer kinds to CHANNEL and the two SVOD offer kinds to SVOD. The
         * when has no else branch, so it compiles only while these four cover every PurchaseType;
         * a new offer kind needs its own branch. Because the function is declared inside this
         * object, callers need ItemContentType in scope, for example through
         * with(ItemContentType), to use it.
         */
        fun PurchaseType.toItemContentType() = when (this) {
            PurchaseType.MULTIPLE_CHANNEL_OFFER, PurchaseType.SINGLE_CHANNEL_OFFER -> CHANNEL
            PurchaseType.MULTIPLE_SVOD_OFFERS, PurchaseType.SINGLE_SVOD_OFFER -> SVOD

        }
    }

    /**
     * Category strings for ITEM_CATEGORY. logRCUChangeChannelInvalidNonAdult picks one of the two
     * CHANNEL_ values, and logInternationalAudioForSport always sends INTERNATIONAL_SPORT_AUDIO.
     */
    object ItemCategory {
        const val CHANNEL_EXISTING = "Existing Channel"
        const val CHANNEL_NON_EXISTING = "Not Existing Channel"
        const val INTERNATIONAL_SPORT_AUDIO = "INT"
        const val TAB = "Tab"
        const val TAB_TWEENS = "tweens.Tabs"
        /**
         * The value is "Adult.tweens.Tabs".
         */
        const val TAB_TWEENS_ADULT = "Adult.${TAB_TWEENS}"
        const val LINEAR_PANEL_UP = "Linear.Panel"
        const val PLAY_TYPE_LINEAR = "Linear"
        const val PLAY_TYPE_VOD = "VOD"
        const val RADIO_PANEL = "Radio Panel"
        const val MAGIC_BUTTON = "MagicButton"
        const val KIDS_SETTINGS_CONTINUOUS = "Continuous series watching"
        const val KIDS_SETTINGS_EXERCISE = "Exit with an exercise"
        const val KIDS_SETTINGS_MIDWEEK = "Sunday-Thursday"
        const val KIDS_SETTINGS_WEEKEND = "Weekend hours"
        const val SUBTITLE_AUDIO_CC = "CC"
        const val SUBTITLE_AUDIO_SUBTITLE = "Subtitle"
        const val SUBTITLE_AUDIO_AUDIO = "Audio"
        const val SUBTITLE_AUDIO_DOLBY = "Dolby"
        const val SUBTITLE_AUDIO_INT = "INT"
        const val SETTINGS_CHANGE_CHANGE_INTERFACE_LANGUAGE = "Interface Language"
    }

    /**
     * User property names for setUserProperty. Only SERIAL_NUMBER is set here, from the init
     * block.
     */
    object UserProperty {
        const val HOUSEHOLD = "household"
        const val DEVICE_ID = "device_id"
        const val SERIAL_NUMBER = "serial_number"
    }

    object ContentType {
        const val CHANNEL = "Channel"
        const val COLLECTION = "Collection"
        const val CHARACTER = "Character"
        const val ACTOR = "Actor"
    }

    /**
     * ITEM_NAME values meant for logHboPurchaseFlow.
     */
    object HboPurchaseFlowItemName {
        const val NUMBER_ADDED = "Number Added"
        const val ACCOUNT_CREATION_SUCCESS = "Account created"
        const val ACCOUNT_CREATION_FAIL = "Account creation failed"
    }

    /**
     * Category values for HBO promotion events. OTHER is sent as "Item" when no listed placement
     * applies.
     */
    object HboPromotionItemCategory {
        const val BANNER = "Banner"
        const val RECOMMENDATIONS_FEED = "Recommendations Feed"
        const val MORE_TO_EXPLORE = "More To Explore (עולמות)"
        const val OTHER = "Item"
    }

    /**
     * Chosen by sendPurchaseEvent and sendRefundEvent from SettingsManager.isPurchaseWithCode.
     * WITH_PASSWORD is used when that setting is true.
     */
    object PurchasePaymentTypes {
        const val WITH_PASSWORD = "With password"
        const val WITHOUT_PASSWORD = "Without password"
    }

    object PurchaseChannelEvent {
        const val ENTER_PURCHASE_CHANNEL_SCREEN = "Paid Channel Screen"
        const val GO_TO_PURCHASE_DETAILS = "Details and Purchase Button Tap"
        const val BUNDLE_OPTION_SELECTED = "Bundle Option Selection"
        const val CONFIRM_PURCHASE_NO_CODE = "Purchase Approval - Without Code"
        const val CONFIRM_PURCHASE_WITH_CODE = "Purchase Continue - With Code"
        const val CONFIRM_PURCHASE_CODE_VALID = "Code Screen - Valid"
        const val PURCHASE_COMPLETED = "Purchase Successfully Completed"
    }

    /**
     * Key names for Crashlytics custom keys. The log methods here use none of them.
     */
    object CrashlyticsCustomKeys {
        const val IS_MCR = "isMCR"
        const val LANGUAGE = "language"
        const val DEVICE_ID = "deviceId"
        const val HW_VERSION = "hwVersion"
        const val DEVICE_TYPE = "deviceType"
        const val COMMUNITY = "community"
        const val OEM_KEY = "oemKey"
        const val PROFILE_TYPE = "profileType"
    }

    /**
     * What a blue dot is attached to, reduced to the id, name and type strings that
     * logBlueDotShown and logBlueDotInteraction send as ITEM_LIST_ID, ITEM_LIST_NAME and
     * CONTENT_TYPE.
     */
    sealed interface BlueDotTarget {
        val id: String?
        val name: String?
        val type: String

        /**
         * Accepts null content. In that case id and name are null and type is an empty string.
         */
        data class Content(val content: YTVContent?) : BlueDotTarget {
            override val id: String?
                get() = content?.id
            override val name: String?
                get() = content?.title
            /**
             * Shows, seasons and episodes all report "Series", and standalone reports "Movie".
             * Every other kind, and null, reports an empty string. The when lists every
             * YTVContentType with no else branch, so adding a content type forces a decision here.
             */
            override val type: String
                get() = when (content?.contentType) {
                    YTVContentType.show,
                    YTVContentType.season,
                    YTVContentType.episode -> "Series"

                    YTVContentType.standalone -> "Movie"

                    YTVContentType.category,
                    YTVContentType.hybrid,
                    YTVContentType.event,
                    YTVContentType.channel,
                    null -> ""
                }
        }

        /**
         * Unlike Content, the channel is non-null, so id and name are always its own values and
         * type is fixed to "Live Channel".
         */
        data class Channel(val channel: YTVChannel) : BlueDotTarget {
            override val id: String
                get() = channel.id
            override val name: String
                get() = channel.name
            override val type: String
                get() = "Live Channel"
        }
    }

    /**
     * How a shown blue dot ended. logBlueDotInteraction sends the title as ITEM_CATEGORY; for
     * example, BACK_DISMISSAL is sent as "Back dismissal".
     */
    enum class BlueDotInteractionType {
        OK,
        BACK_DISMISSAL,
        NON_BACK_DISMISSAL,
        AUTO;

        val title: String
            get() = when (this) {
                OK -> "OK"
                BACK_DISMISSAL -> "Back dismissal"
                NON_BACK_DISMISSAL -> "Non-Back dismissal"
                AUTO -> "Automatic dismissal"
            }
    }

    /**
     * The value is sent as ITEM_LIST_NAME by logAlsoWatched. It tells item-page placements apart
     * from EOF ones, each split into series and movie.
     */
    enum class AlsoWatchedSource(val value: String) {
        ITEM_PAGE_SERIES("Item Page Series"),
        ITEM_PAGE_MOVIE("Item Page Movie"),
        EOF_SERIES("EOF Series"),
        EOF_MOVIE("EOF Movie")
    }

    /**
     * Runs once, when the lazy instance is first created. It can call setUserProperty before the
     * analytics getter below appears in the file because that property has no backing field to
     * initialise. A null device serial is stored as an empty string.
     */
    init {
        setUserProperty(UserProperty.SERIAL_NUMBER, getDeviceSerial() ?: "")
    }

    // Falls back to a fresh FirebaseAnalytics lookup on every access while no shared instance is set
    private val analytics: FirebaseAnalytics?
        get() = Companion.analytics ?: YTVApp.appContext?.let { FirebaseAnalytics.getInstance(it) }

    /**
     * The lazy delegate creates the singleton on first access only. Later calls from Kotlin or
     * Java return the same object.
     */
    companion object {
        /**
         * Kotlin would give this property a JVM getter named getInstance, which would clash with
         * the explicit getInstance() below. The JvmName renames the getter so both can exist.
         */
        @get:JvmName("lazyInstance")
        val instance: AnalyticsManager by lazy { AnalyticsManager() }

        @JvmStatic
        fun getInstance(): AnalyticsManager = instance

        /**
         * The first choice for the analytics getter above. Until it holds an instance, every
         * access goes through the application context instead.
         */
        private var analytics: FirebaseAnalytics? = null
    }

    /**
     * Does nothing, and logs nothing, when no FirebaseAnalytics is available. The Logcat line is
     * written only after the property has been handed to Firebase.
     */
    fun setUserProperty(property: String, value: String) {
        analytics?.let {
            it.setUserProperty(property, value)
            Log.i("AnalyticsManager", "Property: [$property, $value]")
        }
    }

    /**
     * Single exit point for every event in this class. A null bundle sends the event without
     * parameters. When analytics is unavailable, the event and its log line are both skipped.
     */
    fun logEvent(eventName: String, bundle: Bundle? = null) {
        analytics?.let {
            it.logEvent(eventName, bundle)
            Log.i("AnalyticsManager", "Event: $eventName, Params $bundle")
        }
    }

    /**
     * The list name records where the channel was clicked: "channels.swimlane" when isSwimlane is
     * true, otherwise "channels.grid". The channel id is sent as ITEM_NAME.
     */
    fun logChannelItemClickedEvent(channelId: String, isSwimlane: Boolean) {
        logEvent(
            FirebaseAnalytics.Event.SELECT_ITEM,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_NAME, channelId)
                putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "channels.${if (isSwimlane) "swimlane" else "grid"}")
            }
        )
    }

    /**
     * Sends the standard purchase event with the item fields as given (nulls included), a blue-dot
     * attribution, the payment type and the profile language name.
     */
    fun sendPurchaseEvent(
        itemName: String?,
        price: String?,
        itemCategory: String?,
        itemId: String?
    ) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            putString(FirebaseAnalytics.Param.PRICE, price)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
            // The indication is read before blueDotAnalyticsData is cleared below, so the blue-dot
            // id still belongs to the current purchase. ITEM_LIST_ID is added only on the blue-dot
            // branch.
            if (PurchaseManager.instance.isBlueDotPurchaseIndication()) {
                putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "Blue Dot")
                val bluedotAnalyticsData = PurchaseManager.instance.blueDotAnalyticsData
                putString(FirebaseAnalytics.Param.ITEM_LIST_ID, bluedotAnalyticsData?.blueDotId)
            } else {
                putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "Not Blue Dot")
            }
            // Cleared on both branches, so the attribution data is used by at most one purchase
            // event.
            PurchaseManager.instance.blueDotAnalyticsData = null
            putString(
                FirebaseAnalytics.Param.PAYMENT_TYPE,
                if (SettingsManager.getInstance().isPurchaseWithCode) {
                    PurchasePaymentTypes.WITH_PASSWORD
                } else {
                    PurchasePaymentTypes.WITHOUT_PASSWORD
                }
            )
            putString(Params.LANGUAGE, ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
        }

        // Goes through the singleton, which is this same object, so the analytics check in
        // logEvent still applies.
        instance.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    /**
     * Carries the same payment-type and language fields as sendPurchaseEvent but no blue-dot
     * fields, and leaves PurchaseManager's blue-dot data untouched.
     */
    fun sendRefundEvent(itemName: String?, itemId: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            putString(
                FirebaseAnalytics.Param.PAYMENT_TYPE,
                if (SettingsManager.getInstance().isPurchaseWithCode) PurchasePaymentTypes.WITH_PASSWORD else PurchasePaymentTypes.WITHOUT_PASSWORD
            )
            putString(Params.LANGUAGE, ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
        }

        instance.logEvent(FirebaseAnalytics.Event.REFUND, bundle)
    }

    /**
     * Reported through the standard JOIN_GROUP event, with category INT and the setting's state as
     * ON or OFF in ITEM_VARIANT.
     */
    fun logInternationalAudioForSport(enabled: Boolean) {
        val bundle = Bundle()

        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, if (enabled) "ON" else "OFF")
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ItemCategory.INTERNATIONAL_SPORT_AUDIO)

        instance.logEvent(FirebaseAnalytics.Event.JOIN_GROUP, bundle)
    }

    /**
     * Full form that both overloads below delegate to. They call it with named arguments that only
     * this signature has, which is why they reach it and do not call themselves. Only the non-null
     * arguments become parameters, and each Boolean becomes "ON" or "OFF". For example,
     * itemCategory "Audio" with itemVariant false sends ITEM_CATEGORY "Audio" and ITEM_VARIANT
     * "OFF".
     */
    fun logSubtitleAudio(
        itemCategory: String,
        itemCategory2: String? = null,
        itemCategory3: String? = null,
        itemCategory4: Boolean? = null,
        itemCategory5: Boolean? = null,
        itemVariant: Boolean? = null,
    ) {
        val bundle = Bundle()

        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
        itemCategory2?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, it) }
        itemCategory3?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY3, it) }
        itemCategory4?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY4, if (it) "ON" else "OFF") }
        itemCategory5?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY5, if (it) "ON" else "OFF") }
        itemVariant?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, if (it) "ON" else "OFF") }

        instance.logEvent(Event.SUBTITLE_AUDIO, bundle)
    }

    /** Settings form: the setting type (Subtitle, Audio...) is the category, the chosen language the second one. */
    fun logSubtitleAudio(audioLangType: String, itemCategory: String) =
        logSubtitleAudio(itemCategory = audioLangType, itemCategory2 = itemCategory)

    /** Settings form for on/off settings (INT, CC, Dolby): the choice is reported as the ON/OFF variant. */
    fun logSubtitleAudio(audioLangType: String, itemCategory: Boolean) =
        logSubtitleAudio(itemCategory = audioLangType, itemVariant = itemCategory)

    /**
     * Always sends ITEM_CATEGORY as SVOD, whatever the item is. The profile type comes from the
     * caller here, not from YTVProfileManager.
     */
    fun logShopPageEvent(itemName: String, profileType: String, itemId: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)

            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ItemContentType.SVOD)
            putString(Params.PROFILE_TYPE, profileType)
            putString(Params.LANGUAGE, ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
        }

        instance.logEvent(Event.PURCHASE_PAGE, bundle)
    }

    /**
     * A null contentType is passed on to putString unchanged.
     */
    fun logKidsBlock(name: String, contentType: String?) {
        val bundle = Bundle()

        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        logEvent(Event.KIDS_BLOCK, bundle)
    }

    /**
     * Convenience form that reports the channel's name as ITEM_NAME and its id as ITEM_ID.
     */
    fun logRCUChangeChannel(eventName: String, channel: YTVChannel) {
        logRCUChangeChannel(eventName, channel.name, channel.id)
    }

    /**
     * The event name is up to the caller, for example Event.RCU_DIGITS or Event.RCU_ZAPPING.
     * ITEM_ID is added only when itemId is non-null. The profile type is the name of
     * YTVContentManager's audience state at call time.
     */
    fun logRCUChangeChannel(eventName: String, itemName: String, itemId: String? = null) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)

        itemId?.let {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        }

        bundle.putString(Params.PROFILE_TYPE, YTVContentManager.getInstance().getAudienceState().name)
        bundle.putString(Params.LANGUAGE, ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)

        logEvent(eventName, bundle)
    }

    /**
     * Reports a zapping attempt under the children_invalid_zapping event. The entered number is
     * sent as ITEM_NAME, and the category records whether that number matched an existing channel.
     */
    fun logRCUChangeChannelInvalidNonAdult(
        channelNumber: String,
        isExistingChannel: Boolean
    ) {
        val bundle = Bundle()

        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, channelNumber)
        bundle.putString(Params.PROFILE_TYPE, YTVContentManager.getInstance().getAudienceState().name)
        bundle.putString(
            FirebaseAnalytics.Param.ITEM_CATEGORY,
            if (isExistingChannel) ItemCategory.CHANNEL_EXISTING else ItemCategory.CHANNEL_NON_EXISTING
        )

        logEvent(Event.RCU_ZAPPING_INVALID_NON_ADULT, bundle)
    }

    /**
     * ITEM_LIST_ID is added only when itemListId is given, but ITEM_ID is always put, even when
     * null.
     */
    fun logDisneyPromotionClicked(itemName: String, itemId: String?, itemListId: String? = null) {
        val bundle = Bundle()

        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        bundle.putString(Params.LANGUAGE, ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
        itemListId?.let {
            bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, it)
        }
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)

        logEvent(Event.DISNEY_PROMOTION_CLICKED, bundle)
    }

    /**
     * bundleOf builds the one-entry bundle directly; nothing else, not even the language, is
     * added.
     */
    fun logDisneyPageButtonClicked(buttonName: String) {
        val bundle = bundleOf(
            FirebaseAnalytics.Param.ITEM_NAME to buttonName
        )

        logEvent(Event.DISNEY_PAGE_BUTTON_CLICK, bundle)
    }

    /**
     * The profile type is read from the active profile's settings, so it is null when there is no
     * active profile.
     */
    fun logHboPurchaseFlow(itemName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            putString(Params.LANGUAGE, ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
            putString(Params.PROFILE_TYPE, YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType)
        }

        logEvent(Event.HBO_PURCHASE_FLOW, bundle)
    }

    private fun shouldLogChannelPurchaseEvent(masterChannelId: String) =
        listOf("10", "58").contains(masterChannelId)

    /**
     * Sends ITEM_NAME and the active profile's type (null when there is no active profile) under
     * the features event.
     */
    fun logFeaturesEvent(featureName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, featureName)
            putString(
                Params.PROFILE_TYPE,
                YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType
            )
        }

        logEvent(Event.FEATURES, bundle)
    }

    /**
     * ITEM_ID carries the active profile's id rather than an item id, and ITEM_NAME carries the
     * source the user came from.
     */
    fun logExternalChannelAppClicked(sourceName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, YTVProfileManager.getInstance().activeUserProfile?.userProfileId)
            putString(FirebaseAnalytics.Param.ITEM_NAME, sourceName)
        }

        logEvent(Event.EXTERNAL_CHANNEL_APP_CLICKED, bundle)
    }

    /**
     * Both flags are sent as the strings "true" or "false". VALUE is the confirmation choice and
     * ITEM_CATEGORY is the checkbox state.
     */
    fun logExternalChannelAppConfirmationScreen(confirmed: Boolean, checked: Boolean) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, YTVProfileManager.getInstance().activeUserProfile?.userProfileId)
            putString(FirebaseAnalytics.Param.VALUE, confirmed.toString())
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, checked.toString())
        }

        logEvent(Event.EXTERNAL_CHANNEL_APP_CONFIRMATION_SCREEN_ACTION, bundle)
    }

    /**
     * ITEM_NAME is the only parameter, and a null name is passed on to putString as given.
     */
    fun logNoCatchUpError(itemName: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        }

        logEvent(Event.NO_CATCHUP_ERROR, bundle)
    }

    /**
     * ITEM_ID carries the household id. The device type is "SEI" on devices that isYesDevice
     * accepts and "non_SEI" otherwise.
     */
    fun logNetworkState(context: Context) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, SettingsManager.getInstance().houseHoldId)
            putString(Params.DEVICE_TYPE, if (isYesDevice()) "SEI" else "non_SEI")
            YTVConnectivityManager.getInstance(context).run {
                // Ethernet is checked first, so a device that has both links reports "cable". When
                // neither check matches, no connection_type parameter is added at all.
                if (isEthernetConnected(context)) putString(Params.CONNECTION_TYPE, "cable")
                // YTVConnectivityManager has no Wi-Fi check; the active network's transport is read directly.
                else if ((context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { it.getNetworkCapabilities(it.activeNetwork) }
                        ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) putString(Params.CONNECTION_TYPE, "wifi")
            }
            // The raw serial is sent here, null included, unlike the init block, which replaces
            // null with an empty string.
            putString(Params.DEVICE_SERIAL, getDeviceSerial())
        }

        logEvent(Params.CONNECTION_TYPE, bundle)
    }

    /**
     * The source enum's value goes into ITEM_LIST_NAME, next to the item's name, id and the
     * profile language.
     */
    fun logAlsoWatched(name: String, source: AlsoWatchedSource, itemId: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, source.value)
            putString(Params.LANGUAGE, ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
        }

        logEvent(Event.ALSO_WATCHED, bundle)
    }

    /**
     * All three fields are put even when null. The profile type is read from the active profile at
     * call time.
     */
    fun logSettingsChange(
        itemName: String?,
        itemCategory: String?,
        value: String?
    ) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
            putString(FirebaseAnalytics.Param.VALUE, value)
            putString(Params.PROFILE_TYPE, YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType)
        }

        logEvent(Event.SETTINGS_CHANGE, bundle)
    }

    /**
     * ITEM_NAME joins the title key and the target name with an underscore. For example, title key
     * "new" on a channel named "Sports 1" gives "new_Sports 1", and a null target name appears as
     * the text "null". The target's name, id and type are also sent as separate list and content
     * fields.
     */
    fun logBlueDotShown(
        blueDot: BlueDot,
        target: BlueDotTarget,
    ) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, blueDot.id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, "${blueDot.titleKey}_${target.name}")
            putString(FirebaseAnalytics.Param.VALUE, blueDot.titleKey)

            putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, target.name)
            putString(FirebaseAnalytics.Param.ITEM_LIST_ID, target.id)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, target.type)

            putString(Params.LANGUAGE, ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
            putString(Params.PROFILE_TYPE, YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType)
        }

        logEvent(Event.BLUE_DOT_SHOWN, bundle)
    }

    /**
     * Sends the same identity fields as logBlueDotShown, plus the interaction title as
     * ITEM_CATEGORY and the response time, converted to text, under response_time_ms.
     */
    fun logBlueDotInteraction(
        blueDot: BlueDot,
        target: BlueDotTarget,
        interactionType: BlueDotInteractionType,
        responseTime: Long? = null
    ) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, interactionType.title)
            putString(FirebaseAnalytics.Param.ITEM_NAME, "${blueDot.titleKey}_${target.name}")
            putString(FirebaseAnalytics.Param.ITEM_ID, blueDot.id)
            putString(Params.RESPONSE_TIME, responseTime.toString())
            putString(FirebaseAnalytics.Param.VALUE, blueDot.titleKey)

            putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, target.name)
            putString(FirebaseAnalytics.Param.ITEM_LIST_ID, target.id)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, target.type)

            putString(Params.LANGUAGE, ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
            putString(Params.PROFILE_TYPE, YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType)
        }

        logEvent(Event.BLUE_DOT_INTERACTION, bundle)
    }

    /**
     * Reported through the standard VIEW_PROMOTION event, with the chosen option as ITEM_NAME and
     * the active profile's type.
     */
    fun logMainSettingOptionsClicked(itemName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            putString(Params.PROFILE_TYPE, YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType)
        }

        logEvent(FirebaseAnalytics.Event.VIEW_PROMOTION, bundle)
    }
}
