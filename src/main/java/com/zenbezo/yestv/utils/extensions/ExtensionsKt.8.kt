package com.zenbezo.yestv.utils.extensions

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.enums.shopNameToShopType
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.PlayerKidsPanelMovieContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.QuickActionViewData
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import java.util.Locale

fun FragmentActivity.moveBackToChannelFromPanelEpg(quickActionData: QuickActionViewData) {
    // Only the topmost fragment is checked. If it is not a QuickActionFragment, the background
    // step is skipped.
    val fragment =
        this.supportFragmentManager.fragments.last() as? QuickActionFragment
    fragment?.setTransparentBackground(true)
    val view = quickActionData.view

    view?.let {
        it.setScrollEnabledAllRowsScroll(true)
    }

    val quickActionScaleConstraintLayout: ConstraintLayout? =
        view?.findViewWithTag("scaleConstraintLayoutId")
    val leftFrameConstraintLayout: ConstraintLayout? = view?.findViewWithTag("left_frame")
    val panelWidth = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.panel_series_item_start)

    if (panelWidth != null && quickActionScaleConstraintLayout != null) {
        val panelHeight = quickActionScaleConstraintLayout.height
        if (leftFrameConstraintLayout != null) {
            // The scale layout is resized to the panel width, keeping its current height, only
            // when the left frame was visible. A second call leaves the size alone.
            if (leftFrameConstraintLayout.visibility == View.VISIBLE) {
                leftFrameConstraintLayout.visibility = View.GONE
                quickActionScaleConstraintLayout.layoutParams =
                    ConstraintLayout.LayoutParams(panelWidth, panelHeight)
            }
        }
    }

    // Runs even when the views were not found, passing them as null.
    toggleScale(quickActionScaleConstraintLayout, view, false)
}

/**
 * True when the id is a configured shop or the categoryId of an external quick-action button.
 */
fun String.isExternalAssetShop(): Boolean {
    val shop = ConfigurationManager.getInstance().shops[this]
    return if (shop != null)
        true
    else
        ConfigurationManager.getInstance().externalQuickActionsButtons.find { it.categoryId == this } != null
}

fun String.shouldIgnoreConfigShopOnUiBuild(): Boolean {
    return this.isProviderCategoryIdTerra()
}

fun Shop.isTerra(): Boolean {
    return this.type?.let {
        shopNameToShopType(it)
    } == PromotionalShopTypes.Terra
}

fun String.isProviderCategoryIdTerra(): Boolean {

    // False when the shop is not configured or has no type.
    return (ConfigurationManager.getInstance().shops[this])?.type?.let{
        shopNameToShopType(it)
    } == PromotionalShopTypes.Terra
}

/**
 * Unknown languages map to the without-subtitles key, which subtitleStringKeyToLang turns back
 * into "".
 */
fun String.langToSubtitleStringKey(): String {
    return when (this) {

        TrackLang.HEBREW.lang -> {
            "kPlayerHebrewSubtitles"
        }

        TrackLang.RUSSIAN.lang -> {
            "kPlayerRussianSubtitles"
        }

        TrackLang.DVB_SUBS.lang -> {
            "kPlayerDVBSoundtrackMagicButton"
        }

        else -> {
            "kPlayerWithoutSubtitles"
        }
    }
}

fun String.subtitleStringKeyToLang(): String {
    return when (this) {

        "kPlayerHebrewSubtitles" -> {
            TrackLang.HEBREW.lang
        }

        "kPlayerRussianSubtitles" -> {
            TrackLang.RUSSIAN.lang
        }

        "kPlayerDVBSoundtrackMagicButton" -> {
            TrackLang.DVB_SUBS.lang
        }

        else -> {
            ""
        }
    }
}

/**
 * English and unknown languages share the original-soundtrack key, so an unknown language comes
 * back as English.
 */
fun String.langToAudioStringKey(): String {
    return when (this) {
        TrackLang.ENGLISH.lang -> {
            "kPlayerOriginalSoundtrack"
        }

        TrackLang.HEBREW.lang -> {
            "kPlayerHebrewSoundtrack"
        }

        TrackLang.RUSSIAN.lang -> {
            "kPlayerRussianSoundtrack"
        }

        TrackLang.DOLBY.lang -> {
            "kPlayerDolbySoundtrackMagicButton"
        }

        TrackLang.INT.lang -> {
            "kPlayerIntSoundtrackMagicButton"
        }

        else -> "kPlayerOriginalSoundtrack"
    }
}

fun String.audioStringKeyToLang(): String {
    return when (this) {
        "kPlayerDolbySoundtrackMagicButton" -> {
            TrackLang.DOLBY.lang
        }

        "kPlayerOriginalSoundtrack" -> {
            TrackLang.ENGLISH.lang
        }

        "kPlayerHebrewSoundtrack" -> {
            TrackLang.HEBREW.lang
        }

        "kPlayerRussianSoundtrack" -> {
            TrackLang.RUSSIAN.lang
        }

        "kPlayerIntSoundtrackMagicButton" -> {
            TrackLang.INT.lang
        }
        else -> {
            TrackLang.ENGLISH.lang
        }
    }
}

/**
 * Stores the enum ordinal, so reordering the audience state enum changes what saved values mean.
 * Nothing is written when the state is null.
 */
fun saveAudienceState() {
    YTVContentManager.getInstance().audienceState?.ordinal.let {
        if (it != null)
            YTVAppSharedPrefsManager.getInstance().putInt("prefs_audience_state_auto_value", it)
    }
}

/**
 * Gives the drawable its own mutable bitmap copy. A null config falls back to ARGB_8888, and
 * drawables that are not BitmapDrawable are returned as is.
 */
fun glideDrawableResourceToSafeDrawable(resource: Drawable, resources: Resources): Drawable {
    val bitmapDrawable = resource
    if (bitmapDrawable is BitmapDrawable) {
        val bitmap = bitmapDrawable.bitmap
        val safeBitmap = bitmap.copy(bitmapDrawable.bitmap.config ?: Bitmap.Config.ARGB_8888, true)!!
        return BitmapDrawable(resources, safeBitmap)
    }
    return resource
}

/**
 * Keeps one episode per showId, the one with the earliest startDate, at the list position where
 * that show first appeared. A kept episode is marked collapsed once any other episode of its show
 * is seen. Episodes without a showId all pass through in order. For example, A(show 1, start 5),
 * B(show 1, start 3), C(no show) gives [B collapsed, C].
 */
fun ArrayList<YTVContent>.getOnlyFirstEpisodePerBookingMultipleEpisodes(): ArrayList<YTVContent> {
    val resultEpisodes = arrayListOf<YTVContent>()
    this.forEach { currentEpisode ->
        if (currentEpisode.showId != null) {
            val episodeUnderShowId =
                resultEpisodes.find { it.showId == currentEpisode.showId }

            if (episodeUnderShowId != null) {
                // Strictly earlier only, so on equal start dates the episode seen first is kept.
                if (currentEpisode.startDate < episodeUnderShowId.startDate) {
                    // The earlier episode takes the place of the one already kept for this show
                    var index = resultEpisodes.indexOfFirst { episode -> episodeUnderShowId.showId == episode.showId }
                    if (index >= 0) {
                        // The replaced episode is uncollapsed before it is dropped, so it does not
                        // keep a stale collapsed flag.
                        resultEpisodes[index].setCollapse(false)
                        resultEpisodes.removeAt(index)
                        currentEpisode.setCollapse(true)
                        resultEpisodes.add(index, currentEpisode)
                    }
                } else {
                    // The episode already kept for this show stays and is marked as collapsed
                    val index = resultEpisodes.indexOfFirst { episode -> episodeUnderShowId.showId == episode.showId }
                    if (index >= 0) {
                        resultEpisodes[index].setCollapse(true)
                    }
                }
            } else {
                // First episode of this show is kept as is
                resultEpisodes.add(currentEpisode)
            }
        } else {
            // Episodes without a show id are always kept
            resultEpisodes.add(currentEpisode)
        }
    }

    return resultEpisodes
}

/**
 * Cuts at the first "?h=" and then at "?w=". For example, "a.jpg?h=100&w=200" and "a.jpg?w=200"
 * both become "a.jpg". A size given after "&" alone is kept.
 */
fun String?.clearHeightForUrl(): String? {
    if (this == null) return null

    var newUrl: String = this
    if (newUrl.contains("?h=")) {
        newUrl =
            newUrl.substring(0, newUrl.indexOf("?h="))
    }
    if (newUrl.contains("?w=")) {
        newUrl =
            newUrl.substring(0, newUrl.indexOf("?w="))
    }
    return newUrl
}

fun isYesDevice(): Boolean {
    return Build.BRAND == "Yes" && (Build.DEVICE == "SEI500Y" || Build.DEVICE == "SEI800Y" || Build.DEVICE == "SEID00Y")
}

/**
 * Yes devices are always allowed. Other brands must match the configured list, ignoring case under
 * Locale.ROOT.
 */
fun isDeviceLLAllowedBrand(): Boolean {
    if (!isYesDevice()) {
        return ConfigurationManager.getInstance().llAllowedBrands.find { brand ->
            brand.lowercase(Locale.ROOT) == android.os.Build.BRAND.lowercase(Locale.ROOT)
        } != null
    }

    return true
}

/**
 * Returns null when this is not a Yes device, there is no app context, the permission is missing,
 * or any exception is thrown. Below Android O it returns "", because Build.getSerial needs API 26.
 */
@SuppressLint("MissingPermission")
fun getDeviceSerial(): String? {
    try {
        if (isYesDevice()) {
            val context = YTVApp.appContext
            if (context != null && ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.READ_PRIVILEGED_PHONE_STATE"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Build.getSerial()
                } else {
                    ""
                }
            }
        }
    } catch (_: Exception) {
    }

    return null
}

/**
 * A channel in the LL list gets the "_NOLL" suffix unless the brand is allowed and the channel is
 * among the selected live channels. For example, "12" becomes "12_NOLL". Channels outside the list
 * are returned unchanged.
 */
fun String.updateChannelIdForLL(): String {
    val channelId = this
    val configurationManager = ConfigurationManager.getInstance()
    val shouldLoadButNotLLChannelId: String =
        if ((configurationManager.getLLChannels().contains(channelId))) {
            if (isDeviceLLAllowedBrand()) {
                if (SettingsManager.getInstance().selectedLiveChannels.contains(channelId))
                    channelId
                else
                    "${channelId}_NOLL"
            } else {
                "${channelId}_NOLL"
            }

        } else {
            channelId
        }

    return shouldLoadButNotLLChannelId

}

fun getChannelIdWithoutNoLL(shouldLoadNowFrom: String?): String {

    // A null id gives "". Every "_NOLL" in the id is removed, not just a trailing one.
    var pureChannelId = if (shouldLoadNowFrom == null) {
        ""
    } else if (shouldLoadNowFrom.contains("_NOLL")) {
        shouldLoadNowFrom.replace("_NOLL", "")
    } else {
        shouldLoadNowFrom
    }

    return pureChannelId
}

fun removeQuickActionsFromPlayer(activity: FragmentActivity?) {
    // Acts only when isQuickActionFirst is set. Null and other activity types are ignored.
    when (activity) {
        is MainActivity -> {
            if (activity.isQuickActionFirst)
                activity.removeQuickActionsFragment(true)
        }
        is KidsActivity -> {
            if (activity.isQuickActionFirst)
                activity.removeQuickActionsFragment(true)
        }
        is TweensActivity -> {
            if(activity.isQuickActionFirst)
                activity.removeQuickActionsFragment(true)
        }
    }
}

fun removeQuickActionsBySkipButton(activity: FragmentActivity?) {
    when (activity) {
        is MainActivity -> {
            if (activity.isQuickActionFirst)
                activity.removeQuickActionsFragment()
        }
        is KidsActivity -> {
            if (activity.isQuickActionFirst)
                activity.removeQuickActionsFragment()
        }
        is TweensActivity -> {
            if (activity.isQuickActionFirst)
                activity.removeQuickActionsFragment()
        }
    }
}

fun YTVTextView.setButtonFont() {
    // Replaces any focus listener already on the view.
    this.setOnFocusChangeListener { _, hasFocus ->
        this.typeface = ProfileLanguageManager.getInstance().fontManager.let {
            if (hasFocus) it.bold else it.regular
        }
    }
}

/**
 * The old flag is cleared before the new one is set. If the same item is already playing, it ends
 * up playing again rather than cleared. An item whose content id is null never matches, because
 * the receiver is never null.
 */
fun String.setPlayingItemPanelById(ytvContentType: YTVContentType) {
    val playingAssetId = this
    when (ytvContentType) {
        YTVContentType.show -> {
            YTVContentManager.getInstance().episodesPanelList?.let {
                val oldIndex = it.indexOfFirst {
                    (it as? PlayerPanelSeriesContent)?.isPlaying == true
                }

                var currentPlayingEpisodeIndex = it.indexOfFirst { currentSerie ->
                    currentSerie.content?.id.equals(playingAssetId)
                }

                if (oldIndex >= 0) (it[oldIndex] as? PlayerPanelSeriesContent)?.isPlaying = false
                if (currentPlayingEpisodeIndex >= 0) (it[currentPlayingEpisodeIndex] as? PlayerPanelSeriesContent)?.isPlaying = true

            }
        }
        YTVContentType.standalone -> {
            YTVContentManager.getInstance().moviesPanelList?.let {
                val oldIndex = it.indexOfFirst {
                    (it as? PlayerKidsPanelMovieContent)?.isPlaying == true
                }

                var currentPlayingMovieIndex = it.indexOfFirst { currentMovie ->
                    currentMovie.content?.id.equals(playingAssetId)
                }

                if (oldIndex >= 0) (it[oldIndex] as? PlayerKidsPanelMovieContent)?.isPlaying = false
                if (currentPlayingMovieIndex >= 0) (it[currentPlayingMovieIndex] as? PlayerKidsPanelMovieContent)?.isPlaying = true
            }
        }
        else -> {
        }
    }
}
