/*
 * Top-level helpers for settings screens. Fixed option lists pair a string key with an int value,
 * and the lookup functions convert between a value stored in SettingsManager and a position in
 * such a list. Other helpers lay out the digit pad, grade a measured speed against thresholds from
 * DiagnosticsFileManager, wrap content into ContentManagmentItem lists, and build live-channel
 * status text. The device helpers read system properties by reflection. aidl_hardware_version is
 * shared mutable state: once it is assigned, getHWType and getHWTypeInternal return it for two of
 * the OEM keys.
 */
package com.zenbezo.yestv.utils

import android.annotation.SuppressLint
import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentManagmentItem
import com.zenbezo.yestv.models.SettingsLiveChannelToggleButton
import com.zenbezo.yestv.models.SettingsUIItem
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.getLLChannels
import com.zenbezo.yestv.utils.extensions.isYesDevice
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.enums.ServerTestResult
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.DiagnosticsFileManager
import com.zenbezo.yestvsdk.managers.SpeedTestManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import java.util.Calendar

/**
 * Null until assigned. The hardware-type helpers read it for two OEM keys and use "2.0" while it
 * is still null.
 */
var aidl_hardware_version: String? = null

/**
 * The JVM name is changed because the property's generated setter already has the JVM signature
 * setAidl_hardware_version(String), and the two would clash without it.
 */
@JvmName("updateAidl_hardware_version")
fun setAidl_hardware_version(version: String) {
    aidl_hardware_version = version
}

/**
 * Lookups go by value through getSelectedIndex, so a stored value that is not in this list selects
 * index 0.
 */
val mOrderReminderOptions = listOf(
    SettingsUIItem("kOneMinuteBefore", 1),
    SettingsUIItem("kThreeMinutesBefore", 3),
    SettingsUIItem("kFiveMinutesBefore", 5),
    SettingsUIItem("kTenMinutesBefore", 10),
    SettingsUIItem("kFifteenMinutesBefore", 15),
    SettingsUIItem("kThirtyMinutesBefore", 30),
)

val mWindowReminderOptions = listOf(
    SettingsUIItem("kTwoSeconds", 2),
    SettingsUIItem("kThreeSeconds", 3),
    SettingsUIItem("kFourSeconds", 4),
    SettingsUIItem("kFiveSeconds", 5),
    SettingsUIItem("kTenSeconds", 10),
    SettingsUIItem("kFifteenSeconds", 15)
)

/**
 * The 0 entry comes last, so list order does not follow value order; positions are always found by
 * value, never by arithmetic on the value.
 */
val mPanelViewPreferencesOptions = listOf(
    SettingsUIItem("kThreeSeconds", 3),
    SettingsUIItem("kFiveSeconds", 5),
    SettingsUIItem("kSevenSeconds", 7),
    SettingsUIItem("kTenSeconds", 10),
    SettingsUIItem("kAlwaysShow", 0)
)

val mInterfaceOverlayOptions = listOf(
    SettingsUIItem(
        "kAppStateOnResumeAutomatic",
        0
    ),
    SettingsUIItem("kAppStateOnResumeKids", 1),
    SettingsUIItem(
        "kAppStateOnResumeTweens",
        2
    )
)

/**
 * These values are indices, not times. getCurrentKidsBlockTime turns the same index into a clock
 * time, so the two must stay in the same order.
 */
val mLimitContentHoursOptions = listOf(
    SettingsUIItem("kWithout", 0),
    SettingsUIItem("20:00", 1),
    SettingsUIItem("20:30", 2),
    SettingsUIItem("21:00", 3),
    SettingsUIItem("21:30", 4),
    SettingsUIItem("22:00", 5)
)

val mLimitAdultsWorld = listOf(
    SettingsUIItem("kKidsSettingsSwitchToAdultsBlock", 0),
    SettingsUIItem("kKidsSettingsSwitchToAdultsActive", 1)
)

/**
 * Rebuilt on every read, because the getter calls getLanguagesOptionsKey each time.
 */
val languagesOptionsKey: List<SettingsUIItem>
    @JvmName("languagesOptionsKey") get() = getLanguagesOptionsKey()

fun getLanguagesOptionsKey(): List<SettingsUIItem> {
    val list = ArrayList<SettingsUIItem>()
    for (types in ProfileLanguageTypes.values()) {
        // Values start at 5, so ordinal 0 gives 5 and ordinal 2 gives 7.
        list.add(SettingsUIItem(types.titleKey, 5 + types.ordinal))
    }
    return list
}

/**
 * This is a getter, so the audience filter below runs against the current audienceState on every
 * read.
 */
val mBlockingContentOverlayOptions
    get() = listOf(
        SettingsUIItem("kNoBlock", 1),
        SettingsUIItem("kAgeEightPlus", 5),
        SettingsUIItem("kAgeFourteenPlus", 9),
        SettingsUIItem("kAgeEighteenPlus", 13)
    ).filter {
        // "No block" is offered only to the adults audience
        !(it.value == 1 && YTVContentManager.getInstance().audienceState != AudienceState.adults)
    }

/**
 * Returns the chosen item's value followed by a plus sign; for example, index 2 of the unfiltered
 * list gives "9+". An index outside the list falls back to the kNoBlock string, or to an empty
 * string if that string is missing.
 */
fun getSelectedBlockingContentText(
    selectedIndex: Int,
    options: List<SettingsUIItem>
): String {
    options.forEachIndexed { index, item ->
        if (selectedIndex == index) {
            return "${item.value}+"
        }
    }
    return StringProvider.getInstance().getString("kNoBlock") ?: ""
}

/**
 * The row's title key picks which SettingsManager value to look up, and the result is that value's
 * index in options. Unknown titles give 0.
 */
fun getSelectedItemPosition(options: List<SettingsUIItem>, title: String): Int {
    return when (title) {
        "kDefaultUsersForThisDevice" -> getSelectedIndex(
            options,
            SettingsManager.getInstance().getDefaultAudienceType()
        )

        "kReminderForScheduledContents" -> getSelectedIndex(
            options,
            SettingsManager.getInstance().getReminderPeriodBeforeShow()
        )

        "kNotificationWindowAppearanceLength" -> getSelectedIndex(
            options,
            SettingsManager.getInstance().getReminderPopupDuration()
        )

        "kInfoPanelAppearanceLength" -> getSelectedIndex(
            options,
            SettingsManager.getInstance().getPanelShowDuration()
        )

        "kContentTypeBlock" -> getSelectedIndex(
            options,
            SettingsManager.getInstance().getParentalAgeMinimum()
        )

        "kPlayTrailerAutomatically" -> getSelectedIndex(
            options,
            SettingsManager.getInstance().autoPlayTrailer
        )

        else -> 0
    }
}

/**
 * Sets the hour and minute on the given calendar in place, leaving seconds and milliseconds as
 * they were, and returns its epoch millis. Index 0 returns 0, and an index above 5 returns the
 * calendar's time unchanged. For example, index 2 gives 20:30 on the calendar's date.
 */
fun getCurrentKidsBlockTime(selectedIndex: Int, cal: Calendar): Long {
    when (selectedIndex) {
        0 -> return 0
        1 -> {
            cal.set(Calendar.HOUR_OF_DAY, 20)
            cal.set(Calendar.MINUTE, 0)
        }
        2 -> {
            cal.set(Calendar.HOUR_OF_DAY, 20)
            cal.set(Calendar.MINUTE, 30)
        }
        3 -> {
            cal.set(Calendar.HOUR_OF_DAY, 21)
            cal.set(Calendar.MINUTE, 0)
        }
        4 -> {
            cal.set(Calendar.HOUR_OF_DAY, 21)
            cal.set(Calendar.MINUTE, 30)
        }
        5 -> {
            cal.set(Calendar.HOUR_OF_DAY, 22)
            cal.set(Calendar.MINUTE, 0)
        }
    }

    return cal.timeInMillis
}

/**
 * Linear search by value that returns the first match, so duplicate values resolve to the earlier
 * index. No match returns 0, which is the same as picking the first option.
 */
fun getSelectedIndex(options: List<SettingsUIItem>, value: Int): Int {
    options.forEachIndexed { index, item ->
        if (value == item.value)
            return index
    }
    return 0
}

/**
 * Builds the pad in grid order: 1 to 9, then an optional empty cell, an optional confirmation
 * button, 0 and delete. With both options the list has 13 entries; with neither it has 11.
 */
fun getDigits(showEmptyCell: Boolean = false, buttonName: String? = null): List<DigitPad> {
    val list = mutableListOf<DigitPad>()
    for (number in 1..9) {
        list.add(DigitPad.Digit(number))
    }
    if (showEmptyCell) {
        list.add(DigitPad.EmptyCell)
    }
    buttonName?.let { list.add(DigitPad.ConfirmationButton(buttonName)) }
    list.add(DigitPad.Digit(0))
    list.add(DigitPad.DeleteButton)

    return list
}

/**
 * Entries are kept in descending order with -1 last.
 */
fun getTimerTimes(): ArrayList<Int> {
    val timerTimes = ArrayList<Int>()
    timerTimes.add(90)
    timerTimes.add(60)
    timerTimes.add(50)
    timerTimes.add(40)
    timerTimes.add(30)
    timerTimes.add(20)
    timerTimes.add(15)
    timerTimes.add(-1)
    return timerTimes
}

/**
 * Thresholds are re-read on every call and compared strictly. A speed equal to the good threshold
 * counts as OK, and a speed equal to the OK threshold counts as SLOW.
 */
fun getSpeedType(speed: Float): InternetConnectionType {
    return when {
        speed > DiagnosticsFileManager.getInstance().getSpeedConnectionThresholdGood() -> {
            InternetConnectionType.GOOD
        }
        speed > DiagnosticsFileManager.getInstance().getSpeedConnectionThresholdOk() -> {
            InternetConnectionType.OK
        }
        else -> {
            InternetConnectionType.SLOW
        }
    }
}

/**
 * Each standalone and event item becomes its own single-item entry, in input order. Show, season
 * and episode items are grouped by seasonId, with null ids forming one group, and each group is
 * appended after those entries.
 */
fun ArrayList<YTVContent>.combineBySeason(): ArrayList<ContentManagmentItem> {
    var groupedContent = mapOf<String?, ArrayList<YTVContent>>()
    val combinedContentList = mutableListOf<ContentManagmentItem>()

    forEach {
        when (it.contentType) {
            YTVContentType.show, YTVContentType.season, YTVContentType.episode -> {
                // Recomputed from the whole list each time a show, season or episode is met, so
                // the result is the same as grouping once. The map stays empty if no such item is
                // present.
                groupedContent = filter {
                    it.contentType == YTVContentType.show || it.contentType == YTVContentType.season || it.contentType == YTVContentType.episode
                }.groupBy { it.seasonId }.map {
                    it.key to ArrayList(it.value)
                }.toMap()
            }

            YTVContentType.standalone, YTVContentType.event -> combinedContentList.add(
                ContentManagmentItem(
                    arrayListOf(
                        it
                    ), false
                )
            )

            else -> {}
        }
    }


    // groupBy and toMap keep insertion order, so groups appear in the order their seasonId first
    // occurs.
    groupedContent.values.forEach {
        combinedContentList.add(ContentManagmentItem(it, false))
    }

    return ArrayList(combinedContentList)
}

/**
 * Wraps each item in its own ContentManagmentItem, in input order, with no grouping.
 */
fun ArrayList<YTVContent>.transformToContentManagmentItem(): ArrayList<ContentManagmentItem> {
    val combinedContentList = mutableListOf<ContentManagmentItem>()
    forEach {
        combinedContentList.add(ContentManagmentItem(arrayListOf(it), false))
    }

    return ArrayList(combinedContentList)
}

/**
 * Compares the selected live channels with the configured LL channels. None selected gives the
 * inactive text, and all selected gives the active text. Otherwise the formatted text receives the
 * count of channels not selected; for example, 5 configured and 2 selected passes 3.
 */
fun getStatusText(): String {
    val selectedChannels = SettingsManager.getInstance().getSelectedLiveChannels().size
    return if (selectedChannels == 0) {
        StringProvider.getInstance().getString("kYesPlusLiveMainCellUnactive")
    } else if (selectedChannels == ConfigurationManager.getInstance()
            .getLLChannels().size
    ) {
        StringProvider.getInstance().getString("kYesPlusLiveMainCellActive")
    } else if (ConfigurationManager.getInstance()
            .getLLChannels().isEmpty()
    ) {
        StringProvider.getInstance().getString("kYesPlusLiveMainCellUnactive")
    } else {
        "kYesPlusLiveMainCellActiveWithSomeUnactive".getFormattedString(
            (ConfigurationManager.getInstance()
                .getLLChannels().size - selectedChannels)
        )
    }
}

/**
 * Keeps only channels whose id is in the configured LL list. Each toggle's current state key
 * depends on whether the id is among the selected live channels, and both keys are passed as the
 * pair to switch between.
 */
fun getYesLiveChannels(): List<SettingsLiveChannelToggleButton> {
    return YTVContentManager.getInstance().allChannels?.filter {
        ConfigurationManager.getInstance().getLLChannels().contains(it.value!!.id)
    }?.map {
        SettingsLiveChannelToggleButton(
            it.value!!.name!!,
            it.value!!.id!!,
            if (SettingsManager.getInstance()
                    .getSelectedLiveChannels().contains(it.value!!.id!!)
            ) {
                "kYesPlusLiveCellActive"
            } else {
                "kYesPlusLiveCellUnactive"
            },
            Pair(
                "kYesPlusLiveCellActive",
                "kYesPlusLiveCellUnactive"
            )
        )
    }!!
}

/**
 * When checkError is true, an error flagged by SpeedTestManager replaces the speed-band text with
 * the abnormal-connection text.
 */
fun InternetConnectionType.getConnectionSpeedTypeText(checkError: Boolean): String {
    val connectionText =
        if (SpeedTestManager.getInstance().isErrorFoundInChecks && checkError)
            StringProvider.getInstance().getString("kAbnormalInternetConnection")
        else
            when (this) {
                InternetConnectionType.GOOD -> {
                    StringProvider.getInstance().getString("kExcellentSpeedInternetConnection")
                }
                InternetConnectionType.OK -> {
                    StringProvider.getInstance().getString("kNotBadSpeedInternetConnection")
                }
                InternetConnectionType.SLOW -> {
                    StringProvider.getInstance().getString("kSlowSpeedInternetConnection")
                }
            }

    // Every ":)" is removed from its place and a single one is appended after a space; for
    // example, "A :) B" becomes "A  B :)".
    return if (connectionText.contains(":)")) {
        connectionText.replace(":)", "") + " :)"
    } else {
        connectionText
    }
}

/**
 * Results that are not listed share the failure icon.
 */
fun ServerTestResult.getIconByServerTestResult(): Int {
    return when (this) {
        ServerTestResult.SUCCESS -> R.drawable.icons_check_blue
        ServerTestResult.FAIL -> R.drawable.icons_x_cross
        ServerTestResult.PART_SUCCESS -> R.drawable.icons_check_white
        else -> R.drawable.icons_x_cross
    }
}

/**
 * SystemProperties is reached by reflection. Any failure, including a null result failing the
 * String cast, returns "unknown".
 */
@SuppressLint("PrivateApi")
fun getOemKey(): String? {
    try {
        val c = Class.forName("android.os.SystemProperties")
        val get = c.getMethod("get", String::class.java)
        return get.invoke(c, "ro.oem.key1") as String
    } catch (e: Exception) {
        e.printStackTrace()
        return "unknown"
    }
}

/**
 * Returns null when isYesDevice is false.
 */
@SuppressLint("PrivateApi")
fun getHWType(): String? {
    // yes_AndroidTV_2.0, yes_AndroidTV_1.5 ...
    if (isYesDevice()) {
        // Known OEM keys map to a version label. Two keys use aidl_hardware_version when it is set
        // and "2.0" otherwise. Any other key, including "unknown" from a failed read, gives
        // "Unknown".
        val hwVersion =
            when (getOemKey()) {
                "ATV0010002000000000000000000000H" -> "1.0"
                "ATV00100020000000000000000000B2C" -> "1.5"
                "ATV0010002400000000000000000CC23" -> "3.0"
                "ATV00100021000000000000000000B17", "ATV00100021000000000000000000C2F" -> aidl_hardware_version
                        ?: "2.0"
                else -> "Unknown"
            }
        return "yes_AndroidTV_$hwVersion"
    } else {
        return null
    }
}

/**
 * Uses the same key table as getHWType but returns the bare label, and gives "Unknown" instead of
 * null off-device, so the two tables must be changed together.
 */
fun getHWTypeInternal(): String {
    return if (isYesDevice()) {
        when (getOemKey()) {
            "ATV0010002000000000000000000000H" -> "1.0"
            "ATV00100020000000000000000000B2C" -> "1.5"
            "ATV0010002400000000000000000CC23" -> "3.0"
            "ATV00100021000000000000000000B17", "ATV00100021000000000000000000C2F" -> aidl_hardware_version
                    ?: "2.0"
            else -> "Unknown"
        }
    } else {
        "Unknown"
    }
}

/**
 * Same reflective lookup as getOemKey, but it reads the incremental build version property.
 */
@SuppressLint("PrivateApi")
fun getHWVersion(): String? {
    try {
        val c = Class.forName("android.os.SystemProperties")
        val get = c.getMethod("get", String::class.java)
        return get.invoke(c, "ro.product.build.version.incremental") as String
    } catch (e: Exception) {
        e.printStackTrace()
        return "unknown"
    }
}
