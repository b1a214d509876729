/*
 * Holds session state for the whole process in one instance: the last channel, first-load flags,
 * code-request bookkeeping, the deep link, navigation flags and image URLs that have already been
 * loaded. Callers read and write the public fields directly, and clearData puts only part of that
 * state back to its defaults.
 */
package com.zenbezo.yestv.managers

import android.text.TextUtils
import com.zenbezo.yestv.models.DeepLinkUri
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import kotlin.jvm.JvmField

class DataManager private constructor() {

    @JvmField
    var lastChannel: YTVChannel? = null

    fun setLastChannel(channel: YTVChannel?) {
        lastChannel = channel
    }
    var isFirstLoad: Boolean = true
    var isFirstLoadTweens: Boolean = true
    var isFirstLoadKids: Boolean = true

    var lastTimeRequestedCode: Long = 0
    var lastRequestedCodeContentId: String? = null
    var appLastFetchData: Long = 0
    var shouldStartPlayer = true
    var didPlayDefaultChannel = false

    var isIs12ButtonDeepLink = false
    var isLiveRestart = false

    @JvmField
    var isVodRestart = false

    //player
    var isLongClickFromPlayer = false

    var isFromDeviceBoot = false

    var isKillingApp: Boolean = false

    var isRestartApp: Boolean = false

    fun resetIsRestartApp() {
        isRestartApp = false
    }

    var lastSwimlaneTitle: String? = null
    var deepLinkUri: DeepLinkUri? = null

    var isQuickActions : Boolean = false

    var isShouldGoToTweens: Boolean = false

    var isBuildChannelsView: Boolean = false

    var isUpdateWishListInnerPage: Boolean = false


    /**
     * Works as the seen-set for shouldLoadUrl and grows by one entry for each new URL until
     * clearData empties it.
     */
    private val loadedImageUrls: ArrayList<String> = ArrayList()

    var hasDismissedCodeScreen: Boolean = false

    fun cancelFirstLoad() {
        isFirstLoad = false
    }

    fun resetFirstLoad() {
        isFirstLoad = true
    }

    /**
     * Returns true when contentID differs from lastRequestedCodeContentId or when more than 120000
     * ms have passed since lastTimeRequestedCode; after clearData that time is 0, so the result is
     * true.
     */
    fun shouldRequestCodeAgain(contentID: String?): Boolean {
        val isContentTheSame = !TextUtils.equals(contentID, lastRequestedCodeContentId)
        val isTimeHasPassed = System.currentTimeMillis() - lastTimeRequestedCode > (2 * 60 * 1000)

        return isContentTheSame || isTimeHasPassed
    }

    /**
     * Returns true only on the first call for a URL since the last clearData, so calling twice
     * with the same URL gives true and then false.
     */
    fun shouldLoadUrl(url: String): Boolean {

        if (loadedImageUrls.contains(url)) {
            return false
        }

        loadedImageUrls.add(url)
        return true
    }

    /**
     * Leaves deepLinkUri, the restart and kill flags and the tweens and kids first-load flags
     * unchanged.
     */
    fun clearData() {
        lastChannel = null
        lastTimeRequestedCode = 0
        appLastFetchData = 0
        lastRequestedCodeContentId = null
        lastSwimlaneTitle = null
        loadedImageUrls.clear()
        isFirstLoad = true
    }

    /**
     * A stored deepLinkUri takes precedence; otherwise a non-null configuration value is wrapped
     * in a new, unstored DeepLinkUri under key p1, and null is returned when neither exists.
     */
    fun getDeepLink(): DeepLinkUri? {
        if (deepLinkUri != null) {
            return deepLinkUri
        } else {

            val channelRecordingId = ConfigurationManager.getInstance().deepLinkChannelOnNextAdultLaunch

            if (channelRecordingId != null){
                return DeepLinkUri().apply {
                    fields["p1"] = channelRecordingId
                }
            }
        }

        return null
    }

    companion object {
        @JvmField
        val instance = DataManager()

        @JvmStatic
        fun getInstance(): DataManager {
            return instance
        }
    }


}
