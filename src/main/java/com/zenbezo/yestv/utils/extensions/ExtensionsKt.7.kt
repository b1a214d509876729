package com.zenbezo.yestv.utils.extensions

import android.view.KeyEvent
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.ButtonViewTypes
import com.zenbezo.yestv.models.EPGButtonViewItem
import com.zenbezo.yestv.models.EPGChannelItem
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import java.util.ArrayList
import java.util.Comparator
import java.util.UnknownFormatConversionException

/**
 * A null activity, or one that is none of these three types, gives false.
 */
fun FragmentActivity?.isQuickActionFirst() = when (this) {
    is MainActivity -> isQuickActionFirst
    is TweensActivity -> isQuickActionFirst
    is KidsActivity -> isQuickActionFirst
    else -> false
}

/**
 * Kids channels are wrapped in PlayerKidsChannelPanelContent before the lookup, so a match depends
 * on that type's equality. Adults get this same list instance back, and a null audience state gets
 * a new empty list.
 */
fun ArrayList<YTVChannel>.byAudienceState(): ArrayList<YTVChannel> =
    when (YTVContentManager.instance.audienceState) {
        AudienceState.kids -> filter { channel -> YTVContentManager.instance.kidsChannelsPanelList?.contains(PlayerKidsChannelPanelContent(channel)) == true }.toCollection(ArrayList())
        AudienceState.tweens -> filter { channel -> YTVContentManager.instance.tweensChannelsPanelList?.contains(channel) == true }.toCollection(ArrayList())
        AudienceState.adults -> this
        null -> arrayListOf()
    }

// Channels are ordered by logical number; a missing or empty number counts as 0.
fun getChannelsMap(): MutableList<EPGChannelItem>? =
    when (YTVContentManager.instance.audienceState) {
        // Kids items whose channel id is blocked, or that have no channel content, are dropped.
        // Tweens and all-channels lists are not filtered.
        AudienceState.kids -> {
            YTVContentManager.instance.kidsChannelsPanelList?.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    if (o1.channelContent?.logicalNumber?.isNotEmpty() == true) o1.channelContent?.logicalNumber?.toInt() else 0,
                    if (o2.channelContent?.logicalNumber?.isNotEmpty() == true) o2.channelContent?.logicalNumber?.toInt() else 0)
            })?.filter { it.channelContent?.id?.let { id -> !id.isKidsItemBlocked() } == true }
                ?.mapNotNull { it.channelContent?.let { channelContent ->
                    EPGChannelItem(channelContent, category = it.category)
                } }?.toMutableList()
        }
        AudienceState.tweens -> {
            YTVContentManager.instance.tweensChannelsPanelList?.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    if (o1?.logicalNumber?.isNotEmpty() == true) o1.logicalNumber?.toInt() else 0,
                    if (o2?.logicalNumber?.isNotEmpty() == true) o2.logicalNumber?.toInt() else 0)
            })?.map { EPGChannelItem(it) }?.toMutableList()
        }
        else -> {
            YTVContentManager.instance.allChannels?.values?.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    if (o1.logicalNumber?.isNotEmpty() == true) o1.logicalNumber?.toInt() else 0,
                    if (o2.logicalNumber?.isNotEmpty() == true) o2.logicalNumber?.toInt() else 0)
            })?.map { EPGChannelItem(it) }?.toMutableList()
        }
    }

/**
 * If tweensChannels is null, the result is empty. A null blockedChannels throws from the !!.
 */
fun getTweensBlockedChannels(): List<String> =
    YTVContentManager.instance.tweensChannels?.map { ytvChannel ->  ytvChannel.id }.let { tweensChannelIds ->
        SettingsManager.getInstance().blockedChannels!!.filter { tweensChannelIds?.contains(it) == true }
    }


/**
 * Only tweens narrows the list, keeping ids found in tweensChannels (none if that is null). Every
 * other state returns this list unchanged.
 */
fun List<String>.filterChannelsListPerAudience(): List<String> =
    when (YTVContentManager.instance.audienceState) {
        AudienceState.tweens -> YTVContentManager.instance.tweensChannels?.map { ytvChannel -> ytvChannel.id }.let { tweensChannelIds ->
            filter { tweensChannelIds?.contains(it) == true }
        }
        else -> this
    }

fun ConfigurationManager.getLLChannels(): List<String> =
        llChannelsAll.filterChannelsListPerAudience()


/**
 * Uses the same audience-dependent order as getChannelsMap, without wrapping. For [A, B, C],
 * CHANNEL_UP on C or CHANNEL_DOWN on A gives null. An unknown channel or any other key code also
 * gives null.
 */
fun getNextChannelToZap(keyCode: Int, currentChannel: String): YTVChannel? {
    getChannelsMap()?.let { channels ->
        for (i in channels.indices) {
            if (channels[i].channel.id == currentChannel) {
                when (keyCode) {
                    KeyEvent.KEYCODE_CHANNEL_UP -> {
                        if (i < channels.size - 1) {
                            val index = i + 1
                            return channels[index].channel
                        }
                    }
                    KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                        if (i > 0) {
                            val index = i - 1
                            return channels[index].channel
                        }
                    }
                }
            }
        }
    }
    return null
}

/**
 * True when the last fragment is a PlayerFragment.
 */
fun ArrayList<Fragment>.isPlayerNext(): Boolean =
    isNotEmpty() && this[size - 1] is PlayerFragment

/**
 * Checks the second-to-last fragment, not the last. [X, Player, Y] gives true, and any list with
 * fewer than two fragments gives false.
 */
fun List<Fragment>.isPlayerFragmentLast(): Boolean {
    val beforeLast = lastIndex - 1

    return isNotEmpty() && beforeLast >= 0 && beforeLast < size && this[beforeLast] is PlayerFragment
}

/**
 * True only when the text has at least one Latin letter and at least one character in U+0590 to
 * U+05FE.
 */
fun String.isStringContainsEnglishAndHebrewAlphabet(): Boolean {
    var isContainsSameString = false

    if (!contains("[a-zA-Z]".toRegex())) {
        return isContainsSameString
    }

    if (!contains("[\\u0590-\\u05FE]".toRegex())) {
        return isContainsSameString
    }

    isContainsSameString = true

    return isContainsSameString
}

fun String.doesStringContainHebrew(): Boolean {
    var doesStringContainHebrew = false

    if (!contains("[\\u0590-\\u05FE]".toRegex())) {
        return doesStringContainHebrew
    }

    doesStringContainHebrew = true

    return doesStringContainHebrew
}

/**
 * This string is used as a StringProvider key, and null args are formatted as "". On
 * UnknownFormatConversionException the key itself is returned. Other format exceptions are not
 * caught.
 */
fun String.getFormattedString(vararg args: Any?): String {
    var formatted = this
    try {
        formatted = String.format(StringProvider.getInstance().getString(this), *(args.map { it ?: "" }.toTypedArray()))
    } catch (e: UnknownFormatConversionException) {
        e.printStackTrace()
    }

    return formatted
}

fun getPanelItemButtons(type: ButtonViewTypes): MutableList<ButtonView> {
    return when (type) {
        ButtonViewTypes.PURCHASE -> {
            // This label is a literal and is not looked up through StringProvider.
            mutableListOf(
                EPGButtonViewItem(R.drawable.click_pay,
                    "קליק לפרטים ורכישה",
                    "",
                    R.color.vod_purchase_bg))
        }
        ButtonViewTypes.PLAY_NOW -> {
            mutableListOf(
                EPGButtonViewItem(R.drawable.long_click,
                    StringProvider.getInstance().getString("kEPGLongPressToActionsClick") ?: "",
                    StringProvider.getInstance().getString("kEPGLongPressToActions") ?: ""))
        }
        ButtonViewTypes.REGULAR -> {
            mutableListOf(
                EPGButtonViewItem(R.drawable.click,
                    StringProvider.getInstance().getString("kEPGPressToPlayClick") ?: "",
                    StringProvider.getInstance().getString("kEPGPressToPlay") ?: ""),
                EPGButtonViewItem(R.drawable.long_click,
                    StringProvider.getInstance().getString("kEPGLongPressToActionsClick") ?: "",
                    StringProvider.getInstance().getString("kEPGLongPressToActions") ?: ""))
        }
    }
}

/**
 * Play-now takes precedence when both flags are set.
 */
fun getButtonViewTypes(isPlayNow: Boolean, isPurchase: Boolean): ButtonViewTypes =
    when {
        isPlayNow -> ButtonViewTypes.PLAY_NOW
        isPurchase -> ButtonViewTypes.PURCHASE
        else -> ButtonViewTypes.REGULAR
    }

/**
 * Only direct children are checked. A CardView nested deeper is not found.
 */
fun ViewGroup.doesHaveCardView(): Boolean {
    var doesHaveCardView = false

    if (childCount > 0) {
        for (i in 0 until childCount) {
            if (getChildAt(i) is CardView) {
                doesHaveCardView = true
                break
            }
        }
    }

    return doesHaveCardView
}

fun ViewGroup.isEmpty(): Boolean =
    childCount == 0
