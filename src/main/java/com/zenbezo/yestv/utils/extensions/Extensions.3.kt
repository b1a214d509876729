package com.zenbezo.yestv.utils.extensions

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.splash.SplashActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.views.NestedScrollTV
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

fun Long.toDateWithToDayString(): String {
    val calender = Calendar.getInstance()
    calender.timeInMillis = this

    return TimeUtils.getDayOfWeekStringForChannelPage(calender)
}
fun Long.toMonthAndDayString(): String {
    val calender = Calendar.getInstance()
    calender.timeInMillis = this

    return TimeUtils.getDateNumberString(calender)
}
/**
 * Midnight in the device's default time zone.
 */
fun Long.toStartOfDay(): Long {
    val calender = Calendar.getInstance()
    calender.timeInMillis = this

    calender[Calendar.HOUR_OF_DAY] = 0
    calender[Calendar.MINUTE] = 0
    calender[Calendar.SECOND] = 0
    calender[Calendar.MILLISECOND] = 0

    return calender.timeInMillis
}
fun Long.toDateString(
    forceDate: Boolean = false,
    shortToday: Boolean = false,
): String {
    val calender =
        Calendar.getInstance().apply {
            timeInMillis = this@toDateString
        }
    val dayName = TimeUtils.getDayOfWeekStringForChannelPage(calender)
    // Yesterday through the day after tomorrow show only the day name, unless forceDate or
    // shortToday is set.
    return if ((
            TimeUtils.isToday(calender) ||
                TimeUtils.isTomorrow(calender)
                || TimeUtils.isDayAfterTomorrow(calender)
                || TimeUtils.isYesterday(calender)
                || TimeUtils.isDayBeforeYesterday(calender)
        ) && !forceDate && !shortToday
    ) {
        dayName
    } else if (shortToday && TimeUtils.isToday(calender)) {
        dayName
    } else {
        val dateName = TimeUtils.getDateString(calender)
        val oneDigitDay = dateName.split(" ").first().length == 1

        // Replaces the tail of the date, from index 5 or 6 depending on the day's digit count, with a geresh
        val dateString =
            if (shortToday) TimeUtils.getDateNumberString(calender)
            else dateName.replaceRange(
                startIndex = if (oneDigitDay) 5 else 6,
                endIndex = dateName.length,
                "׳"
            )

        "$dayName, $dateString"
    }
}

fun Long.toDateAndTimeString(
    forceDate: Boolean = false,
): String {
    val calender =
        Calendar.getInstance().apply { timeInMillis = this@toDateAndTimeString }
    val dayName = TimeUtils.getDayOfWeekString(calender)
    return if ((
            TimeUtils.isToday(calender) ||
                TimeUtils.isTomorrow(calender)
                || TimeUtils.isDayAfterTomorrow(calender)
                || TimeUtils.isYesterday(calender)
                || TimeUtils.isDayBeforeYesterday(calender)
        ) && !forceDate
    ) {
        dayName
    } else {
        val dateName = TimeUtils.getDateString(calender)
        val oneDigitDay = dateName.split(" ").first().length == 1

        val numberName = dateName
            .replaceRange(
                startIndex = if (oneDigitDay) 5 else 6,
                endIndex = dateName.length,
                "׳"
            )

        "$dayName, $numberName"
    }
}
val YTVScheduledItem.liveSwimlaneFutureText: String
    get() {
        val calendarScheduledItem =
            Calendar.getInstance().apply { timeInMillis = startDate }

        // A live broadcast shows the "now" text whatever its start date. Otherwise a
        // today/tomorrow/weekday label is joined to the start time.
        return if (showStatusTime == YTVShowTimeStatus.now)
            StringProvider.getInstance().getString("kPanelCurrentlyBroadcasting")
        else
            (when {
                TimeUtils.isToday(calendarScheduledItem) -> StringProvider.getInstance().getString(
                    "kChannelScheduleCellToday"
                )
                TimeUtils.isTomorrow(calendarScheduledItem) -> StringProvider.getInstance()
                    .getString("kChannelScheduleCellTommorow")
                else -> TimeUtils.getDayOfWeekResText(calendarScheduledItem)
            }) + " ב-" + TimeUtils.getStartTime(startDate)
    }


val String.isPersonal: Boolean get() = ConfigurationManager.getInstance().emMappingData?.personalTabs?.any { it == this } == true
val String.isDateNotValid: Boolean
    get() {
        val cal = Calendar.getInstance()
        // Adding to DAY_OF_WEEK shifts the date by days, so the cutoff is this moment seven days
        // ago. The parsed string lands at midnight, so the date exactly seven days back is before
        // the cutoff and counts as not valid.
        cal.add(Calendar.DAY_OF_WEEK, -7)
        val d1 = cal.time
        // Throws ParseException when the string is not in dd/MM/yyyy form.
        val d2 = SimpleDateFormat("dd/MM/yyyy").parse(this)
        return d2.before(d1)
    }


/**
 * Null content or a null rating gives false. The rating must be 1..4, and when booking is set the
 * channel must also be in kidsChannels. isTweens applies the same rule with 1..8 and
 * tweensChannels.
 */
val YTVContent?.isKids: Boolean get() = this?.run { parentalRating?.let { it.value in 1..4 && (booking?.let { _ -> it.value in 1..4 && YTVContentManager.getInstance().kidsChannels?.contains(channel) == true } ?: (it.value in 1..4).or(false)) } } ?: false
val YTVContent?.isTweens: Boolean get() = this?.run { parentalRating?.let { it.value in 1..8 && (booking?.let { _ -> it.value in 1..8 && YTVContentManager.getInstance().tweensChannels?.contains(channel) == true } ?: (it.value in 1..8).or(false)) } } ?: false
/**
 * Builds a new list and leaves the input unchanged.
 */
internal fun ArrayList<YTVContent>.kidsSafeList() = arrayListOf<YTVContent>().apply { this@kidsSafeList.forEach { if (it.isKids) add(it) } }
internal fun ArrayList<YTVScheduledItem>.kidsScheduledSafeList() = arrayListOf<YTVScheduledItem>().apply { this@kidsScheduledSafeList.forEach { if (it.content.isKids) add(it) } }
/**
 * Compares IDs, not objects. A null profile list gives false, and so does a null userProfileId,
 * because the matched null element reads as "not found".
 */
val YTVUserProfile.isActiveUserStillExist get() = YTVProfileManager.getInstance().profiles?.map { it?.userProfileId }?.firstOrNull { it == this.userProfileId } != null

val String.isRecent get() = YTVContentManager.getInstance().recentChannels?.firstOrNull { it.getId() == this } != null

fun String.isChannelInFavorites(): Boolean = YTVContentManager.getInstance().favoriteChannels?.firstOrNull{ it == this} != null

internal fun ArrayList<YTVCategoryResponse>.kidsCharacters() = arrayListOf<YTVCategoryResponse>().apply {
    // The result holds the kids-character category looked up by each input's id, not the inputs.
    // IDs with no match are dropped.
    this@kidsCharacters.forEach { map -> YTVContentManager.getInstance().getKidsCharacters()?.get(map.id)?.let { kidsCate -> this.add(kidsCate) } }
}
internal fun ArrayList<YTVContent>.tweensSafeList() = arrayListOf<YTVContent>().apply { this@tweensSafeList.forEach { if (it.isTweens) add(it) } }
internal fun ArrayList<YTVScheduledItem>.tweensScheduledSafeList() = arrayListOf<YTVScheduledItem>().apply { this@tweensScheduledSafeList.forEach { if (it.content.isTweens) add(it) } }

// Removes the tweens-safe items from this list in place
internal fun ArrayList<YTVContent>.onlyAdultList() = this.apply { this.tweensSafeList().forEach { remove(it) } }

/**
 * Only the three listed activities qualify; any other Context gives null.
 */
val Context.contextByActivity: LifecycleOwner?
    get() = when (this) {
        is MainActivity -> this; is KidsActivity -> this; is TweensActivity ->this; else -> null
    }

val FragmentActivity.prevFragment: Fragment?
    get() = (
            this.supportFragmentManager.fragments.first()
                    as? TopLevelFragment
            )?.fragmentList?.let {
            // size - 2 is the entry below the top one. With a single entry the index is -1, so
            // getOrNull gives null.
            it.getOrNull(it.size.minus(2))
        }

val FragmentActivity.currentActivity: FragmentActivity?
    get() = when(this) {
            is MainActivity -> this; is KidsActivity -> this; is TweensActivity -> this; else -> null
    }

fun FragmentActivity.currentActivityOnItemClick(position: Int, action: GoToAction, content: ContentTypes, view: View?) {
    when (this) {
        is MainActivity -> this.onCellClick(position, action, content, view)
        is KidsActivity -> this.onCellClick(position, action, content, view)
        is TweensActivity -> this.onCellClick(position, action, content, view)
        is SplashActivity -> this.onCellClick(position, action, content, view)
        else -> (this as MainActivity).onCellClick(position, action, content, view)
    }
}

fun FragmentActivity.currentActivityOnItemClickLong(position: Int, action: GoToAction, content: ContentTypes, view: View?, myNextImageDif: Float? = null, maskingData: MaskingData? = null){
    // During a scroll animation a long press opens nothing: it clears quick actions and navigates
    // back instead.
    if (NestedScrollTV.isDuringScrollingAnimation) {
        DataManager.getInstance().setQuickActions(false)
        this.supportFragmentManager.customBack() }
    else when (this) {
        is MainActivity -> this.onLongClick(position, action, content, view, myNextImageDif = myNextImageDif, maskingData = maskingData)
        is KidsActivity -> this.onLongClick(position, action, content, view, maskingData = maskingData)
        is TweensActivity -> this.onLongClick(position, action, content, view, myNextImageDif = myNextImageDif, maskingData = maskingData)
        else -> (this as MainActivity).onCellClick(position, action, content, view)
    }
}


fun FragmentActivity.removeOldFragments( action: GoToAction){
    this.supportFragmentManager?.let {
        // first throws NoSuchElementException when no TopLevelFragment is attached.
        val currentFragment = it.fragments.first {child-> child is TopLevelFragment}as?TopLevelFragment
        // Caps the drill-down depth: past 4 entries, the one at index 1 is dropped, so index 0
        // always stays. The child fragment, fragmentList and drillDownEntries all lose index 1
        // together so they stay aligned.
        if (currentFragment != null && currentFragment.drillDownEntries.size > 4) {
            currentFragment.childFragmentManager.beginTransaction()
                .remove(currentFragment.fragmentList[1] as Fragment).commit()
            currentFragment.removeFragmentListByIndex(1)
            currentFragment.removeEntriesByIndex(1)
        }
    }
}
fun FragmentActivity.backToCollection(){
    this.supportFragmentManager?.let {
        val currentFragment = it.fragments.first {child-> child is TopLevelFragment}as?TopLevelFragment

        if (currentFragment != null) {
            val stackNum = currentFragment.fragmentList.size - 1
            // Pops until fragmentList holds only indices 0 and 1. For example, size 5 gives three
            // passes (4, 3, 2) and leaves 2 entries; a size of 2 or less runs no pass. The entry
            // is removed before the fragment because its index is read from fragmentList's current
            // size.
            for(i in stackNum downTo 2){
                currentFragment.childFragmentManager.popBackStackImmediate()
                currentFragment.removeEntriesByIndex(currentFragment.fragmentList.size-1)
                currentFragment.removeFragmentListByIndex(currentFragment.fragmentList.size-1)
            }
            val bottomSwimlane =
                (currentFragment.fragmentList.last() as? SwimlaneInnerPageFragment)
            bottomSwimlane?.enableFocus()
        }
    }
}
