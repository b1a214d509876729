/*
 * Extension functions on YTVContent that decide what item pages, cells, billboards and dialogs
 * show: booking and recording actions, expiry tags for bookings, display titles, purchase state,
 * tag lists and action buttons. Most of them read shared state held by the YTVContentManager
 * singleton (bookingStates, bookedShows, favorites, purchasesIds, fullContent) and text from
 * StringProvider, so each result follows whatever that state holds at call time. Expiry tags all
 * start from one day count, getDifInDays, and then use either fixed strings or per-day counters.
 * Tag lists come from getPreviewLabel, which calls small add helpers that append to one list in a
 * fixed order. getMovieButtons and getShowButtonList assemble buttons and reach the booking
 * buttons through the single and series action types, while getFullContent and getPlayButton
 * deliver their results through callbacks.
 */
package com.zenbezo.yestv.utils.extensions

import android.os.Bundle
import android.text.format.DateUtils
import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.ActionType
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPageButtonView
import com.zenbezo.yestv.models.ActionItemPagePlayButtonView
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.views.ItemPageHeaderView.ActionButtonType
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVSeparatorTextView.Types
import com.zenbezo.yestv.views.YTVSeparatorTextView.YTVTags
import com.zenbezo.yestv.views.YTVSeparatorTextView.YTVTags.TextTags
import com.zenbezo.yestvsdk.enums.BookingType
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.enums.RecordingState
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVBookingContent
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import com.zenbezo.yestvsdk.utils.Utils
import java.util.Locale

/**
 * Id given by makeAnEmptyContent, so content built there can be told apart by its id.
 */
const val CONTENT_EMPTY_ID = "NOT_FOUND"
/**
 * Anything that is not a YTVScheduledItem passes the first check, and so does a scheduled item
 * whose isSupportRecording is true or null; the current time must then also be before endDate.
 */
fun YTVContent.isSupportAddNewRecording(): Boolean {
    return (this as? YTVScheduledItem)?.isSupportRecording != false && isFutureOrInProgressBooking()
}

/**
 * REMOVE wins as soon as isSingleContentRecorded holds, so a recorded item never offers ADD;
 * otherwise ADD is offered only when isSupportAddNewRecording allows it.
 */
fun YTVContent.getActionTypeForSingleBooking(): ActionType {
    return if (isSingleContentRecorded) {
        ActionType.REMOVE
    } else if (isSupportAddNewRecording()) {
        ActionType.ADD
    } else {
        ActionType.NONE
    }
}

/**
 * The series action needs a showId and either PVR content or a scheduled item; anything else gets
 * NONE before bookedShows is read. Example: a scheduled item whose showId is in bookedShows gives
 * REMOVE.
 */
fun YTVContent.getActionTypeForMultipleBooking(): ActionType {
    return if (showId != null && (isPVR || this is YTVScheduledItem)) {
        if (isSeriesRecorded) ActionType.REMOVE else if (isSupportAddNewRecording()) ActionType.ADD else ActionType.NONE
    } else ActionType.NONE
}

/**
 * Counts as recorded when the manager's bookingStates has an entry with the same bookingStatesKey,
 * or when the item itself is booking content or PVR; a null bookingStates list only drops the
 * first check.
 */
val YTVContent.isSingleContentRecorded: Boolean
    get() {
        return YTVContentManager.getInstance().bookingStates?.firstOrNull { it.bookingStatesKey == bookingStatesKey } != null || isBookingContent || isPVR
    }

/**
 * Counts as a recorded series when bookedShows contains this showId; a null list counts as not
 * recorded.
 */
val YTVContent.isSeriesRecorded: Boolean
    get() {
        return YTVContentManager.getInstance().bookedShows?.firstOrNull { it == showId } !== null
    }

/**
 * Always returns a new list, which is empty when showId is null or the manager returns null, so
 * callers can iterate without null checks.
 */
suspend fun YTVContent.getBookingsForShow(): List<YTVContent> {
    val list = arrayListOf<YTVContent>()
    if (showId == null) {
        return list
    }
    YTVContentManager.getInstance().getBookingsForShow(showId)?.let { contents ->
        list.addAll(contents)
    }
    return list
}

/**
 * Groups (collapsedItemsCount above 1) go through the multiple-booking counters; single items use
 * the header wording, which has no ten-day limit. Called with the default null list, the group
 * path counts no bookings and returns an empty string.
 */
fun YTVContent.getSuitableTagStringForBookingsAvailability(bookingsForShow: List<YTVContent>? = null): String {
    return if (collapsedItemsCount > 1) {
        getSuitableTagStringForMultipleBooking(bookingsForShow)
    } else {
        getSuitableTagStringForSingleBookingHeader()
    }
}

/**
 * Days 0, 1 and 2 map to fixed strings. Any other count inside the ten-day window, including
 * negative counts for dates already passed, shows the expiry month and day. The result is empty
 * when there is no expiration date or when it is more than ten days away.
 */
fun YTVContent.getSuitableTagStringForSingleBookingItem(): String {
    return getDifInDays()?.let {
        when (it) {
            0 -> {
                // Deleted today
                StringProvider.getInstance().getString("kItemPageShowBookingSynopsisTagDeletedToday")
            }
            1 -> {
                // Deleted tomorrow
                StringProvider.getInstance().getString("kItemPageShowBookingSynopsisTagDeletedTomorrow")
            }
            2 -> {
                // Deleted in two days
                StringProvider.getInstance().getString("kItemPageShowBookingSynopsisTagDeletedInTwoDays")
            }
            else -> {
                var resultString = ""
                expirationDateTime?.let { epochTime ->
                    val millisTime = epochTime.toLong()
                    // The tag stays empty when getFormattedString returns null.
                    getFormattedString("kItemPageShowBookingSynopsisTagDeletedSoon", millisTime.toMonthAndDayString())?.let {
                        resultString = it
                    }
                }
                resultString
            }
        }
    } ?: ""
}

/**
 * Calls getDifInDays(false), so a booking expiring in, say, 30 days still gets an available-until
 * date instead of no tag.
 */
fun YTVContent.getSuitableTagStringForSingleBookingHeader(): String {
    return getDifInDays(false)?.let {
        when (it) {
            0 -> {
                // Deleted today
                StringProvider.getInstance().getString("kItemPageSingleBookingTagDeletedToday")
            }
            1 -> {
                // Deleted tomorrow
                StringProvider.getInstance().getString("kItemPageSingleBookingTagDeletedTomorrow")
            }
            2 -> {
                // Deleted in two days
                StringProvider.getInstance().getString("kItemPageSingleBookingTagDeletedInTwoDays")
            }
            else -> {
                // getDifInDays returns non-null only when expirationDateTime is set, so this
                // branch always has a date.
                val millisTime = expirationDateTime!!.toLong()
                // A null from getFormattedString falls through to the trailing elvis and gives an
                // empty string.
                getFormattedString("kItemPageSingleBookingTagAvailableUntil", millisTime.toMonthAndDayString())
            }
        }
    } ?: ""
}

/**
 * Counts whole calendar days from today to the expiration day. Both instants go through
 * toStartOfDay before subtracting, so the time of day does not matter: an expiry tomorrow at 00:30
 * gives 1 even when it is now 23:50. The result is null when there is no expiration date, or when
 * onlyExpiredWithinTenDays is set and the gap is above ten days.
 */
private fun YTVContent.getDifInDays(onlyExpiredWithinTenDays: Boolean = true): Int? {
    return expirationDateTime?.let {
        val currentMillis = System.currentTimeMillis()
        val expirationMillis = it.toLong()

        // Expirations already passed give negative counts, and callers handle these like any count
        // outside 0..2.
        val difference = (expirationMillis.toStartOfDay() - currentMillis.toStartOfDay()) / DateUtils.DAY_IN_MILLIS
        // This return leaves getDifInDays itself, because let is inline, so the caller gets null
        // instead of a count.
        if (onlyExpiredWithinTenDays && difference > 10) {
            // Expired after 10 days - don't show tag
            return null
        }
        difference.toInt()
    }
}

/**
 * Sorts each booking's day count into today, tomorrow, two-days and later buckets; bookings
 * without an expiry or more than ten days out are not counted. Example: day counts 0, 0 and 5 give
 * expiredToday 2 and genericExpire 1, which produces the plural deleted-today text with the number
 * 2.
 */
fun getSuitableTagStringForMultipleBooking(bookingsForShow: List<YTVContent>? = null): String {
    var expiredToday = 0
    var expiredTomorrow = 0
    var expiredInTwoDays = 0
    var genericExpire = 0

    bookingsForShow?.forEach {
        it.getDifInDays()?.let { difference ->
            when (difference) {
                0 -> {
                    expiredToday++
                }
                1 -> {
                    expiredTomorrow++
                }
                2 -> {
                    expiredInTwoDays++
                }
                else -> {
                    // This bucket also collects negative counts from dates already passed.
                    genericExpire++
                }
            }
        }
    }

    return getBookingTagTextByCounters(expiredToday, expiredTomorrow, expiredInTwoDays, genericExpire)
}

/**
 * Returns the text for the first non-zero bucket, checked in the order today, tomorrow, two days,
 * then later, and ignores the remaining buckets. Returns an empty string when all four are zero.
 */
private fun getBookingTagTextByCounters(
        expiredToday: Int,
        expiredTomorrow: Int,
        expiredInTwoDays: Int,
        genericExpire: Int
): String {
    getSuitableTextForAmountOfDays(expiredToday, "kItemPageShowBookingTagOneBookingDeletedToday", "kItemPageShowBookingTagNumberOfBookingsDeletedToday")?.let {
        return it
    }
    getSuitableTextForAmountOfDays(expiredTomorrow, "kItemPageShowBookingTagOneBookingDeletedTomorrow", "kItemPageShowBookingTagNumberOfBookingsDeletedTomorrow")?.let {
        return it
    }
    getSuitableTextForAmountOfDays(expiredInTwoDays, "kItemPageShowBookingTagOneBookingDeletedInTwoDays", "kItemPageShowBookingTagNumberOfBookingsDeletedInTwoDays")?.let {
        return it
    }
    getSuitableTextForAmountOfDays(genericExpire, "kItemPageShowBookingTagOneBookingDeletedSoon", "kItemPageShowBookingTagNumberOfBookingsDeletedSoon")?.let {
        return it
    }

    return ""
}

/**
 * An amount of 1 gives the singular key's string, and more than 1 formats the plural key with the
 * count. Zero or a negative amount gives null, so the caller moves on to the next bucket.
 */
fun getSuitableTextForAmountOfDays(amount: Int, keyOneExpired: String, keyMoreThenOneExpired: String): String? {
    return when {
        amount > 1 -> keyMoreThenOneExpired.getFormattedString(amount)
        amount > 0 -> StringProvider.getInstance().getString(keyOneExpired)
        else -> null
    }
}

/**
 * Counts the episodes that have a booking whose recording state is anything but notStarted, and
 * stores that count on this item in place of the old value.
 */
fun YTVContent.setRecordedEpisodesCount(episodes: List<YTVContent>) {
    val bookingContentList = mutableListOf<YTVContent>()
    for (contentItem in episodes) {
        if (contentItem.booking != null && contentItem.booking?.recordingState != RecordingState.notStarted) {
            bookingContentList.add(contentItem)
        }
    }

    recordedEpisodesCount = bookingContentList.size
}

/**
 * Gives text only for more than one recorded episode; a single recording gives an empty string.
 */
fun YTVContent.getStringForNumOfBookingsTag(): String {
    return if (recordedEpisodesCount > 1) getFormattedString("kItemPageShowBookingTagNumberOfBookings", recordedEpisodesCount) else {
        ""
    }
}

/**
 * Counts as an external shop when a category lists at least one external viewing provider, or when
 * the asset page link passes the String check of the same name.
 */
fun YTVContent.isExternalAssetShop(): Boolean {
    return (contentType == YTVContentType.category && !externalViewingOptions?.providers.isNullOrEmpty())
            || externalLinks?.assetPage?.href?.isExternalAssetShop() == true
}

/**
 * Uses the first provider's id and falls back to providerCategoryId when there are no providers or
 * the first one has no id. JvmName keeps this getter from clashing on the JVM with the
 * getProviderId() function below.
 */
val YTVContent.providerId: String?
    @JvmName("providerIdOf") get() = externalViewingOptions?.providers?.firstOrNull()?.providerId ?: providerCategoryId

/**
 * Needs a channel and also either catch-up or live state.
 */
fun YTVContent.isScheduledItem(): Boolean {
    return channel != null && (isCatchup || isLive)
}

fun YTVContent.isShowBooking(): Boolean = contentType == YTVContentType.show && isPVR

fun YTVContent.isChannelBooking(): Boolean = isPVR && channel != null

/**
 * Returns the display title and an optional second line. Non-Hebrew profiles and standalone items
 * only get the direction mark. Show bookings and collapsed groups lose their episode part. Items
 * with both episode and season numbers get a trimmed title plus a "season | episode" line, and
 * everything else keeps the full title.
 */
fun YTVContent.getFixedTitle(): Pair<CharSequence, CharSequence?> {
    if (ProfileLanguageManager.getInstance().currentProfileLanguage != ProfileLanguageTypes.HEBREW) {
        return Pair(ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(title), null)
    }
    if (contentType == YTVContentType.standalone) {
        return Pair(ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(title), null)
    }
    when {
        booking?.bookingType == BookingType.show || collapsedItemsCount > 1 -> {
            val title = titleRemovingEpisode()
            return Pair(ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(title), null)
        }
    }

    if (episodeNumber != null && seasonNumber != null) {
        val episode = getFormattedString("kCellEpisodeNumber", episodeNumber)
        val season = getFormattedString("kCellSeasonNumber", seasonNumber)
        // Drops the episode marker and everything after it; titles without the marker pass through
        // unchanged, and a null title becomes empty.
        var titleNoEpisode = (title ?: "").replaceAfter("- פרק", "").replace("- פרק", "")
        // A trailing number word is removed as well. Example: "Show 2 - פרק 5" becomes "Show 2 "
        // on the line above; its last word "2" parses as an integer, and removing it leaves "Show
        // ".
        val endTitle = titleNoEpisode.split(" ").lastOrNull { it.isNotEmpty() }
        if (endTitle != null && endTitle.toIntOrNull() != null) {
            // lastIndexOf finds the last occurrence, so an earlier identical number in the title
            // is kept.
            val indexOf = titleNoEpisode.lastIndexOf(endTitle)
            if (indexOf != -1) {
                titleNoEpisode = titleNoEpisode.removeRange(indexOf, indexOf + endTitle.length)
            }
        }
        val titleFixed = ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(titleNoEpisode)
        return Pair(
                titleFixed,
                "${ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(season)} | ${ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(episode)}"
        )
    }

    return Pair(ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(title), null)
}

/**
 * Cuts the title at the first marker found and drops the marker with everything after it, trying
 * "- פרק" before ": פרק". Then, if "- עונה" is still in the result, the original title is cut at
 * that marker instead. A null title gives an empty string.
 */
fun YTVContent.titleRemovingEpisode(): String {
    var titleNoEpisode = title ?: ""
    titleNoEpisode = when {
        titleNoEpisode.contains("- פרק") -> title?.replaceAfter("- פרק", "")?.replace("- פרק", "") ?: ""
        titleNoEpisode.contains(": פרק") -> title?.replaceAfter(": פרק", "")?.replace(": פרק", "") ?: ""
        else -> titleNoEpisode
    }

    titleNoEpisode = if (titleNoEpisode.contains("- עונה")) {
        title?.replaceAfter("- עונה", "")?.replace("- עונה", "") ?: ""
    } else {
        titleNoEpisode
    }
    return titleNoEpisode
}

/**
 * True for standalone items, for titles that contain either marker word anywhere, and for episodes
 * that carry both an episode number and a season number.
 */
fun YTVContent.showExpandView(): Boolean {
    return if (contentType == YTVContentType.standalone || title.orEmpty().contains("עונה") || title.orEmpty()
                    .contains("פרק") || (!episodeNumber.isNullOrEmpty() && !seasonNumber.isNullOrEmpty() && contentType == YTVContentType.episode)
    ) {
        true
    } else {
        false
    }
}

/** Function form of providerId, for the callers (Kotlin and Java) that call getProviderId(). */
fun YTVContent.getProviderId(): String? = providerId

/**
 * Events and standalone items without a landscape image are reported as hybrid; all other types
 * pass through unchanged.
 */
fun YTVContent.getContentTypeForSwimlanes(): YTVContentType {
    return when (contentType) {
        YTVContentType.event,
        YTVContentType.standalone -> when (MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE, media)) {
            null -> YTVContentType.hybrid
            else -> contentType
        }
        else -> contentType
    }
}

/**
 * An item is a movie when it is standalone or an event, whatever images it has.
 */
fun YTVContent.isMovie(): Boolean {
    return contentType == YTVContentType.standalone || contentType == YTVContentType.event
}

/**
 * Uses the same image rule as getContentTypeForSwimlanes, but a missing image maps to show, and
 * episodes are always grouped as shows.
 */
fun YTVContent.getContentTypeForSwimlanesDivide(): YTVContentType {
    return when (contentType) {
        YTVContentType.event, YTVContentType.standalone -> when (MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE, media)) {
            null -> YTVContentType.show
            else -> contentType
        }
        YTVContentType.episode -> YTVContentType.show
        else -> contentType
    }
}

/**
 * An item is a future booking when it has a booking that has not ended; content without a booking
 * never counts, whatever its dates.
 */
fun YTVContent.isFutureBooking(): Boolean = booking?.let {
    it.recordingState != RecordingState.ended
} ?: false

/**
 * Compares only the current time with endDate and ignores the booking, so any content that ends
 * later counts.
 */
fun YTVContent.isFutureOrInProgressBooking(): Boolean = System.currentTimeMillis() < endDate

/**
 * In progress either by the booking's recording state or, for YTVBookingContent, by its own
 * isInBookingNow check.
 */
fun YTVContent.isInProgressBooking(): Boolean = booking?.recordingState == RecordingState.inProgress
        || (this is YTVBookingContent && this.isInBookingNow())

fun YTVContent.isTVOD(): Boolean = booking?.recordingState == RecordingState.inProgress
        || (this is YTVBookingContent && this.isInBookingNow())

/**
 * && binds tighter than ||. Content is blocked when the parental minimum is not 1 and is at most
 * the rating (a missing rating counts as 1), or whenever isSensitiveContent holds. Example:
 * minimum 12 with rating 16 blocks, while a minimum of 1 leaves only the sensitive check.
 */
fun YTVContent.isContentBlocked(): Boolean {
    return SettingsManager.getInstance().parentalAgeMinimum != 1 && SettingsManager.getInstance().parentalAgeMinimum <= (parentalRating?.value
            ?: 1) || isSensitiveContent()
}

/**
 * A missing rating counts as 0, so unrated content is never sensitive.
 */
fun YTVContent.isSensitiveContent(): Boolean {
    return (parentalRating?.value ?: 0) >= 14
}

/**
 * Registers one callback on the shared manager and then asks it to load, so a later call replaces
 * the listener of an earlier call still waiting. Only the success path clears the listener. A null
 * content skips the observer, and category results are ignored.
 */
fun YTVContent.getFullContent(observer: (YTVContent) -> Unit, failObserver: ((YTVNetworkException?) -> Unit)? = null) {
    YTVContentManager.getInstance().onFullContentCallbackListener = object : YTVContentManager.OnFullContentCallback {
        override fun onFullContentFailed(exception: YTVNetworkException?) {
            failObserver?.invoke(exception)
        }

        override fun onFullContentReceived(content: YTVContent?) {
            YTVContentManager.getInstance().onFullContentCallbackListener = null
            content?.let { observer.invoke(it) }
        }

        override fun onGetCategoryContent(results: ArrayList<YTVContent>?, rank: Int, sortingType: SortingType?) {
        }
    }

    YTVContentManager.getInstance().getFullContent(this)
}

/**
 * Reports at most one play button through observer, and sometimes none. Items that still need
 * purchase return at once. Standalone or booking content that is not in progress falls through to
 * the start or continue button at the end. Episodes report at once with a season-and-episode
 * title, shows report only after getFullShow finds an episode, and other types report nothing.
 */
fun YTVContent.getPlayButton(observer: (ActionItemPagePlayButtonView) -> Unit) {
    var content = this
    when {
        isPurchase() -> return
        (content.contentType == YTVContentType.standalone || content.isBookingContent) && !isInProgressBooking() -> {
        }
        content.contentType == YTVContentType.episode -> {
            content = YTVContentManager.getInstance().getEpisodeFromShow(content) ?: content
            val isResumeFromPlayer = content.lastPlayPosition > 0
            val titleSeason = getFormattedString("kCellSeasonAndEpisodeNumbers", content.seasonNumber, content.episodeNumber)
            val timeToShowButtonResume = if (isResumeFromPlayer) {
                TimeUtils.getUntilTimeFromContent(content)
            } else {
                TimeUtils.getUntilTimeString(content.duration)
            }
            val percentWatched = if (isResumeFromPlayer) {
                (content.lastPlayPosition.toFloat() / (content.duration / 1000) * 100).toInt()
            } else {
                null
            }

            observer(
                    ActionItemPagePlayButtonView(
                            R.drawable.kids_selector_play_button,
                            timeToShowButtonResume,
                            titleSeason,
                            isResumeFromPlayer,
                            percentWatched
                    )
            )
            // Returns from getPlayButton so the shared code below does not send a second button.
            return@getPlayButton
        }
        content.contentType == YTVContentType.show -> {
            // The observer runs inside getFullShow's callback, so it may be called after
            // getPlayButton has returned.
            YTVContentManager.getInstance().getFullShow(content) { show ->
                YTVContentManager.getInstance().getEpisodeFromShow(show?.contentForInfo)?.let { episodeContent ->
                    val isResumeFromPlayer = episodeContent.lastPlayPosition > 0
                    val titleSeason = getFormattedString("kCellSeasonAndEpisodeNumbers", episodeContent.seasonNumber, episodeContent.episodeNumber)
                    val timeToShowButtonResume = if (isResumeFromPlayer) {
                        TimeUtils.getUntilTimeFromContent(
                                episodeContent
                        )
                    } else {
                        TimeUtils.getUntilTimeString(episodeContent.duration)
                    }
                    // The watched position comes from the fullContent cache when it holds this
                    // episode, while the duration still comes from episodeContent.
                    val episode = YTVContentManager.getInstance().fullContent?.get(episodeContent.id) ?: episodeContent
                    val percentWatched = if (isResumeFromPlayer) {
                        (episode.lastPlayPosition.toFloat() / (episodeContent.duration / 1000) * 100).toInt()
                    } else {
                        null
                    }
                    // An episode that still needs purchase goes to the TVOD purchase flow instead
                    // of the player.
                    val action = if (episodeContent.isPurchase()) {
                        GoToAction.GoToPurchaseTVOD
                    } else {
                        GoToAction.GoToPlayer
                    }

                    observer(
                            ActionItemPagePlayButtonView(
                                    R.drawable.kids_selector_play_button,
                                    timeToShowButtonResume,
                                    titleSeason,
                                    isResumeFromPlayer,
                                    percentWatched,
                                    action
                            )
                    )
                }
            }
            return@getPlayButton
        }
        else -> return@getPlayButton
    }

    // The episode lookup also runs here for standalone and booking content; content is replaced
    // only when the manager returns non-null.
    content = YTVContentManager.getInstance().getEpisodeFromShow(content) ?: content
    val isResumeFromPlayer = content.lastPlayPosition > 0
    // Unlike the branches above, the title here is continue or start watching instead of season
    // and episode numbers.
    val btnTitle = StringProvider.getInstance().getString(if (isResumeFromPlayer) "kItemPageHeaderContinueWatchingButton" else "kItemPageHeaderStartWatchingButton")
    val timeToShowButtonResume = if (isResumeFromPlayer) {
        TimeUtils.getUntilTimeFromContent(
                content
        )
    } else {
        TimeUtils.getUntilTimeString(content.duration)
    }
    val percentWatched = if (isResumeFromPlayer) {
        (content.lastPlayPosition.toFloat() / (content.duration / 1000) * 100).toInt()
    } else {
        null
    }
    observer(
            ActionItemPagePlayButtonView(
                    R.drawable.kids_selector_play_button,
                    timeToShowButtonResume,
                    btnTitle,
                    isResumeFromPlayer,
                    percentWatched
            )
    )
}

/**
 * True means the VOD still has to be bought: it is marked for purchase, it has no expiration date
 * that TimeUtils accepts as valid, and its id is not in the manager's purchasesIds.
 */
fun YTVContent.isPurchase(): Boolean = when {
    isVod && isItemForPurchase -> {
        val validPurchaseDate = expirationDateTime != null && TimeUtils.isValidPurchaseDate(expirationDateTime)
        !(validPurchaseDate || YTVContentManager.getInstance().purchasesIds.orEmpty().contains(id))
    }
    else -> false
}

/**
 * TVOD needs both an outstanding purchase and a TVOD authorization type on tvodPurchaseItem.
 */
fun YTVContent.isPurchaseTVOD(): Boolean = when {
    isVod && isPurchase() -> tvodPurchaseItem?.authorizationType == "TVOD"
    else -> false
}

/**
 * SVOD applies to VOD or category items with SVOD authorization; a "Subscription" authorization
 * counts for any content type.
 */
fun YTVContent.isPurchaseSVOD(): Boolean = when {
    isVod || contentType == YTVContentType.category -> svodPurchaseItem?.authorizationType == "SVOD"
    else -> false
} || svodPurchaseItem?.authorizationType == "Subscription"

/**
 * Rented or bought means a VOD with a valid expiration date, or any content whose id is in
 * purchasesIds.
 */
fun YTVContent.isRentedPurchase(): Boolean = when {
    isVod && expirationDateTime != null -> {
        TimeUtils.isValidPurchaseDate(expirationDateTime)
    }
    else -> false
} || YTVContentManager.getInstance().purchasesIds.orEmpty().contains(id)

/**
 * Picks the first flag that contains "headlineFreetext" in any case. Failing that, it takes the
 * first flag, in externalFlags order, that is in the known list, and failing that an empty string.
 * Known flags map to localized strings, and anything else, the empty string included, goes to
 * getFreeText.
 */
fun YTVContent.initHeadLineForBillboard(): String? {
    val headline = externalFlags?.firstOrNull {
        it.contains("headlineFreetext", true)
    } ?: run {
        val headLeaves = arrayOf(
                "headlineNewEpisode",
                "headlineNewSeason",
                "headlineNewShow",
                "headlinePremiere",
                "headlineyesOriginal",
                "headlineOnlyOnYes",
                "headlineFinalEpisode",
                "headlineNew",
                "headlineNewBinge",
                "headlineNewEpisodes",
                "headlineDoubleEpisod",
                "headlineSeasonFinale",
                "headlineShowFinale"
        )
        // The let runs even on a null list, so this branch always yields a String, and a null
        // result of the whole function can only come from getFreeText.
        externalFlags?.filter { headLeaves.contains(it) }.let { list ->
            if (list.isNullOrEmpty()) ""
            else list[0]
        }
    }

    return headline?.let {
        when (it) {
            "headlineNewEpisode" -> StringProvider.getInstance().getString("kTagsHeadlineNewEpisode")
            "headlineNewSeason" -> StringProvider.getInstance().getString("kTagsHeadlineNewSeason")
            "headlineNewShow" -> StringProvider.getInstance().getString("kTagsHeadlineNewShow")
            "headlinePremiere" -> StringProvider.getInstance().getString("kTagsPremiere")
            "headlineyesOriginal" -> StringProvider.getInstance().getString("kTagsYesOriginal")
            "headlineOnlyOnYes" -> StringProvider.getInstance().getString("kTagsHeadlineOnlyOnYes")
            "headlineFinalEpisode" -> StringProvider.getInstance().getString("kTagsHeadlineFinalEpisode")
            "headlineNew" -> StringProvider.getInstance().getString("kTagsHeadlineNew")
            "headlineNewBinge" -> StringProvider.getInstance().getString("kTagsHeadlineNewBinge")
            "headlineNewEpisodes" -> StringProvider.getInstance().getString("kTagsHeadlineNewEpisodes")
            "headlineDoubleEpisod" -> StringProvider.getInstance().getString("kTagsDoubleEpisode")
            "headlineSeasonFinale" -> StringProvider.getInstance().getString("kTagsSeasonFinale")
            "headlineShowFinale" -> StringProvider.getInstance().getString("kTagsShowFinale")
            else -> getFreeText(it, true)
        }
    }
}

/**
 * Returns the price of the first purchase option, or -1.0 when the list is null or empty.
 */
fun YTVContent.getWifiPurchasePrice(): Double {
    return purchases?.takeIf { it.isNotEmpty() }
            ?.let { return it.first().getPrice() } ?: -1.0
}

/**
 * Checks the item's own position first and then the manager's fullContent entry for the same id;
 * returns false when neither is above zero.
 */
fun YTVContent.isLastPlayPositionNotZero(): Boolean {
    if (lastPlayPosition > 0) {
        return true
    }

    YTVContentManager.getInstance()?.let {
        it.fullContent?.get(id)?.let {
            return it.lastPlayPosition > 0
        }
    }

    return false
}

/**
 * Builds the tag list for one view type, and the call order below is the display order of the
 * tags. Preview and item page run the same sequence, except that only the item page adds the IMDB
 * rating. Dialogs show only the purchase tag, and any other type gets an empty list.
 */
fun YTVContent.getPreviewLabel(
        tagParentViewType: YTVSeparatorTextView.TagParentViewType,
        bookingsForShow: List<YTVContent>? = null
): List<YTVTags> {
    val tagsList = mutableListOf<YTVTags>()
    when (tagParentViewType) {
        YTVSeparatorTextView.TagParentViewType.PREVIEW -> {
            addGenre(tagsList, tagParentViewType)
            addDuration(tagsList, tagParentViewType)
            addProductionYear(tagsList, tagParentViewType)
            addParentalRating(tagsList, tagParentViewType)
            addVideoFormat(tagsList, tagParentViewType)
            addNumberOfContents(tagsList, tagParentViewType)
            addAvailableUntil(tagsList, tagParentViewType)
            addDolby(tagsList, tagParentViewType)
            addOnlyOnYes(tagsList, tagParentViewType)
            addDubbed(tagsList, tagParentViewType)
            addVodPurchase(tagsList, tagParentViewType)
        }
        YTVSeparatorTextView.TagParentViewType.CELL -> {
            addCellTags(tagsList, tagParentViewType)
            addTextTag(tagsList, tagParentViewType)
        }
        YTVSeparatorTextView.TagParentViewType.ITEM_PAGE -> {
            addGenre(tagsList, tagParentViewType)
            addDuration(tagsList, tagParentViewType)
            addProductionYear(tagsList, tagParentViewType)
            addIMDBRating(tagsList, tagParentViewType)
            addParentalRating(tagsList, tagParentViewType)
            addVideoFormat(tagsList, tagParentViewType)
            addNumberOfContents(tagsList, tagParentViewType)
            addAvailableUntil(tagsList, tagParentViewType)
            addDolby(tagsList, tagParentViewType)
            addOnlyOnYes(tagsList, tagParentViewType)
            addDubbed(tagsList, tagParentViewType)
            addVodPurchase(tagsList, tagParentViewType)
        }
        YTVSeparatorTextView.TagParentViewType.KIDS_BILLBOARD -> {
            addCellTags(tagsList, tagParentViewType)
            // Billboards get the short text tag only when there is no headline text.
            if (initHeadLineForBillboard() == null) {
                addTextTag(tagsList, tagParentViewType)
            }
        }
        YTVSeparatorTextView.TagParentViewType.DIALOG -> {
            addVodPurchase(tagsList, tagParentViewType)
        }
        else -> {
        }
    }

    return tagsList
}

/**
 * Joins the non-empty genre names with ", " and skips null or empty names. Example: "Drama", null,
 * "Comedy" gives "Drama, Comedy". No tag is added when no name is left.
 */
private fun YTVContent.addGenre(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    genres?.let {
        if (it.isNotEmpty()) {
            var name = ""
            it.forEach { genre ->
                name = if (name.isEmpty()) {
                    genre.name ?: ""
                } else {
                    if (genre.name.isNullOrEmpty()) name else
                        "$name, ${genre.name ?: ""}"
                }
            }
            if (name.isNotEmpty()) {
                tagsList.add(YTVTags.Genre(type, name))
            }
        }
    }
}

private fun YTVContent.addDuration(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    when {
        this.duration > 0 -> {
            // No tag is added when TimeUtils returns null.
            TimeUtils.getDurationInMinutesTag(this.duration)?.let { tagsList.add(YTVTags.Duration(type, it)) }
        }
    }
}

private fun YTVContent.addProductionYear(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    when {
        this.productionYear > 0 -> {
            tagsList.add(YTVTags.Year(type, this.productionYear.toString()))
        }
    }
}

private fun YTVContent.addParentalRating(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    this.parentalRatingForTitle?.let { pr ->
        tagsList.add(YTVTags.ParentalRating(type, pr))
    }
}

/**
 * For VOD seasons, more than one season formats the count and exactly one uses the one-season
 * string. PVR groups show the booking count even when it is 1, and other collapsed items add
 * nothing.
 */
private fun YTVContent.addNumberOfContents(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    when {
        this.collapsedItemsCount > 0 -> {
            if (this.isVod && this.collapsedItemsContentType == "season") {
                val numberOfSeasons = if (this.collapsedItemsCount > 1) {
                    String.format(StringProvider.getInstance().getString("kNumberOfSeasonsTag"), this.collapsedItemsCount)
                } else {
                    StringProvider.getInstance().getString("kOneSeasonTag")
                }
                tagsList.add(YTVTags.NumberOfContents(type, numberOfSeasons))
            } else if (isPVR) {
                val numberOfBookings = String.format(StringProvider.getInstance().getString("kItemPageShowBookingTagNumberOfBookings"), this.collapsedItemsCount)
                tagsList.add(YTVTags.NumberOfContents(type, numberOfBookings))
            }
        }
    }
}

/**
 * Booking content with an expiration date gets the availability text. No bookings list is passed,
 * so groups of more than one get an empty string and therefore no tag. Other content uses the
 * first flag starting with "freeTextDictionaryKey:AU" as free text.
 */
private fun YTVContent.addAvailableUntil(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    when {
        this.isBookingContent -> {
            if (this.expirationDateTime != null) {
                val suitableTagStringForBookingsAvailability = this.getSuitableTagStringForBookingsAvailability()
                if (suitableTagStringForBookingsAvailability.isNotEmpty()) {
                    tagsList.add(YTVTags.AvailableUntil(type, Types.ConstText(suitableTagStringForBookingsAvailability)))
                }
            }
        }
        else -> {
            val startSuitsWithTheGivenPrefix: String? = this.externalFlags?.firstOrNull { e -> e.startsWith("freeTextDictionaryKey:AU") }

            startSuitsWithTheGivenPrefix?.let { tagsList.add(YTVTags.AvailableUntil(type, Types.FreeText(it))) }
        }
    }
}

private fun YTVContent.addVideoFormat(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    this.videoFormat?.let { videoFormat ->
        tagsList.add(YTVTags.VideoFormat(type, videoFormat.uppercase(Locale.ROOT)))
    }
}

private fun YTVContent.addDolby(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    // The tag needs both the content's flag and shouldShowDolbyTag.
    if (isDolby && shouldShowDolbyTag()) {
        tagsList.add(YTVTags.Dolby(type))
    }
}

private fun YTVContent.addOnlyOnYes(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    // The flag must match exactly, case included.
    if (this.externalFlags != null && this.externalFlags.isNotEmpty() && this.externalFlags.contains("OnlyOnYes")) {
        tagsList.add(YTVTags.OnlyOnYes(type))
    }
}

private fun YTVContent.addDubbed(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    if (this.externalFlags != null && this.externalFlags.isNotEmpty() && this.externalFlags.contains("dubbed")) {
        tagsList.add(YTVTags.Dubbed(type))
    }
}

/**
 * For category items, channel SVOD and external shops get no tag, and other categories get the
 * purchase tag only for SVOD not yet entitled. For other items, the purchase tag is added when the
 * item still has to be bought, or else the purchase-now tag when it is rented or bought and not
 * SVOD.
 */
private fun YTVContent.addVodPurchase(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    if (contentType == YTVContentType.category) {
        if (isChannelSvod) return
        if (isExternalAssetShop()) return

        if (isPurchaseSVOD() && !isEntitled) {
            tagsList.add(YTVTags.VodPurchase(type))
        }
    } else {
        if (isPurchase()) {
            tagsList.add(YTVTags.VodPurchase(type))
        } else if (isRentedPurchase() && !isPurchaseSVOD()) {
            tagsList.add(YTVTags.PurchaseNow(type))
        }
    }
}

private fun YTVContent.addFavorite(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    if (YTVContentManager.getInstance().favorites?.containsKey(this.id) == true) {
        tagsList.add(YTVTags.Favorite(type))
    }
}

private fun YTVContent.addBooking(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    // && binds tighter than ||. The multiple-booking tag is added for a PVR group of more than
    // one, or when bookedShows holds showId; otherwise the single-booking tag is added when there
    // is a booking or a show booking.
    if (this.collapsedItemsCount > 1 && isPVR || YTVContentManager.getInstance().bookedShows?.contains(showId) == true) {
        tagsList.add(YTVTags.MultipleBooking(type))
    } else if (this.booking != null || this.isShowBooking()) {
        tagsList.add(YTVTags.SingleBooking(type))
    }
}

/**
 * Returns the first flag whose free text exists and is at most maxLength characters; longer texts
 * are skipped, not cut.
 */
private fun YTVContent.getFreeTextForTag(maxLength: Int): String? {
    this.externalFlags?.let {
        for (flag in it) {
            val freeText = getFreeText(flag, false)
            if (freeText != null && freeText.length <= maxLength){
                return freeText
            }
        }
    }
    return null
}

/**
 * Runs the same search over the flags that TextTags maps to a string key, checking the length of
 * the localized string.
 */
private fun YTVContent.getTextFromStringsFile(maxLength: Int): String? {
    externalFlags?.let {
        for (flag in it) {
            TextTags.getMatchKey(flag)?.let { key ->
                val resultTextString = StringProvider.getInstance().getString(key)
                if (resultTextString.length <= maxLength) {
                    return resultTextString
                }
            }
        }
    }
    return null
}

/**
 * Free text wins, and the strings-file text is tried only when no free text fits in 12 characters;
 * at most one tag is added.
 */
private fun YTVContent.addTextTag(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    getFreeTextForTag(12)?.let {
        tagsList.add(YTVTags.CellText(type, it))
        //add free text tag
    } ?: getTextFromStringsFile(12)?.let { tagText ->
        //add text matched from the strings
        tagsList.add(YTVTags.CellText(type, tagText))
    }
}

private fun YTVContent.addIMDBRating(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    val rating = this.rating
    when {
        rating > 0 -> {
            tagsList.add(YTVTags.IMDBRating(type, rating.toString()))
        }
    }
}

/**
 * Adds purchase, favorite and booking tags in that order, then the dubbed tag for kids profiles
 * only.
 */
private fun YTVContent.addCellTags(tagsList: MutableList<YTVTags>, type: YTVSeparatorTextView.TagParentViewType) {
    addVodPurchase(tagsList, type)
    addFavorite(tagsList, type)
    addBooking(tagsList, type)
    if (YTVContentManager.getInstance().isKids) addDubbed(tagsList, type)
}

/**
 * Builds the movie item-page buttons in a fixed order: play or purchase, start over, trailer, and
 * then either booking buttons with a reminder toggle for booking content or a wishlist toggle
 * otherwise. When buttonsContent is given, it decides only the trailer button.
 */
fun YTVContent.getMovieButtons(buttonsContent: YTVContent? = null): List<ButtonView> {
    val btnList = arrayListOf<ButtonView>()
    // Resume only when the watched part is between 10% and 90% of the duration
    val isResumeFromItemPage = this.lastPlayPosition > 0 &&
            this.lastPlayPosition >= this.duration / 1000 * 0.1 &&
            this.lastPlayPosition <= this.duration / 1000 * 0.9
    // With duration 6_000_000 the resume band above covers positions 600 to 5400, so a position of
    // 5500 gets the start-watching title.
    val btnTitle = StringProvider.getInstance().getString(
            when {
                // In-progress bookings get the move-to-linear title first, even when a resume
                // position exists.
                this.isInProgressBooking() -> "kItemPageHeaderMoveToLinearButton"
                isResumeFromItemPage -> "kItemPageHeaderContinueWatchingButton"
                else -> "kItemPageHeaderStartWatchingButton"
            }
    )
    val timeToShowButtonResume = when {
        this.isInProgressBooking() -> ""
        isResumeFromItemPage -> {
            TimeUtils.getUntilTimeFromContent(this)
        }
        else -> {
            TimeUtils.getUntilTimeString(this.duration)
        }
    }
    val percentWatched = if (isResumeFromItemPage) {
        (this.lastPlayPosition.toFloat() / (this.duration / 1000) * 100).toInt()
    } else {
        null
    }

    // Future bookings that have not started get no play or purchase button.
    if (!this.isFutureBooking() || this.isInProgressBooking()) {
        when {
            this.isPurchaseTVOD() && this.tvodPurchaseItem != null -> {
                // The price label is the currency symbol, the price, a space and the rental
                // duration.
                val purchaseStringPrice = "${this.tvodPurchaseItem.currencySymbol}${this.tvodPurchaseItem.getPrice()} ${this.tvodPurchaseItem.getRentalDurationString()}"

                btnList.add(ActionItemPagePlayButtonView(null, StringProvider.getInstance().getString("kPurchaseContentLabelUnderButton"), purchaseStringPrice, false, null, GoToAction.GoToPurchaseTVOD))
            }
            this.isPurchaseSVOD() && this.svodPurchaseItem != null && !this.isEntitled -> {
                btnList.add(getSVODPurchaseButton())
            }
            else -> {
                btnList.add(ActionItemPagePlayButtonView(R.drawable.kids_selector_play_button, timeToShowButtonResume, btnTitle, isResumeFromItemPage, percentWatched))
            }
        }
    }
    // Start over appears only when there is a resume position inside the 10–90% band, because
    // percentWatched is null otherwise.
    percentWatched?.let {
        btnList.add(ActionItemPageButtonView(R.drawable.kids_selector_start_over, StringProvider.getInstance().getString("kItemPageHeaderStartOverButton"), GoToAction.ActionButtonStartOver))
    }

    if (buttonsContent != null) {
        if (buttonsContent.isTrailerAvailable) {
            btnList.add(ActionItemPageButtonView(R.drawable.selector_item_page_trailer, StringProvider.getInstance().getString("kItemPageHeaderTrailerButton"), GoToAction.ActionButtonTrailer))
        }
    } else if (this.isTrailerAvailable) {
        btnList.add(ActionItemPageButtonView(R.drawable.selector_item_page_trailer, StringProvider.getInstance().getString("kItemPageHeaderTrailerButton"), GoToAction.ActionButtonTrailer))
    }

    if (this.isBookingContent) {
        btnList.addAll(getBookingButtons())

        // Reminders apply only before startDate, and the toggle follows whether a reminder is
        // stored for this id.
        if (this.startDate > System.currentTimeMillis()) {
            if (YTVAppSharedPrefsManager.getInstance().isReminderExist(this.id)) {
                btnList.add(
                        ActionItemPageButtonView(
                                R.drawable.action_selector_remove_reminder,
                                StringProvider.getInstance().getString("kQuickActionsRemoveReminder"),
                                GoToAction.ActionButtonRemoveReminder
                        )
                )
            } else {
                btnList.add(
                        ActionItemPageButtonView(
                                R.drawable.action_selector_add_reminder,
                                StringProvider.getInstance().getString("kItemPageHeaderSetReminderButton"),
                                GoToAction.ActionButtonAddReminder
                        )
                )
            }
        }
    } else {
        // A null favorites map offers add, the same as an id that is not in the map.
        YTVContentManager.getInstance().favorites?.let {
            if (it.containsKey(this.id)) {
                btnList.add(
                        ActionItemPageButtonView(
                                R.drawable.selector_wish_list_selected,
                                StringProvider.getInstance().getString("kRemoveFromWishlist"),
                                GoToAction.ActionButtonRemoveFromFavorite
                        )
                )
            } else {
                btnList.add(
                        ActionItemPageButtonView(
                                R.drawable.selector_wish_list_unselected,
                                StringProvider.getInstance().getString("kAddToWishlist"),
                                GoToAction.ActionButtonAddToFavorite
                        )
                )
            }
        } ?: run {
            btnList.add(
                    ActionItemPageButtonView(
                            R.drawable.selector_wish_list_unselected,
                            StringProvider.getInstance().getString("kAddToWishlist"),
                            GoToAction.ActionButtonAddToFavorite
                    )
            )
        }
    }

    return btnList
}

/**
 * Resumes whenever the position is above zero, with no 10–90% band. The purchase check uses
 * isPurchase with a tvodPurchaseItem, not isPurchaseTVOD. Wishlist state is read for the show's
 * content id, not for this episode's id.
 */
fun YTVContent.getShowButtonList(show: YTVShow? = null, includeTrailerEvenIfCurrentContentHas: Boolean = false): List<ButtonView> {
    val btnList = arrayListOf<ButtonView>()
    val isResumeFromItemPage = this.lastPlayPosition > 0
    val titleSeason = getFormattedString("kCellSeasonAndEpisodeNumbers", this.seasonNumber, this.episodeNumber)
    val timeToShowButtonResume = if (isResumeFromItemPage) {
        TimeUtils.getUntilTimeFromContent(this)
    } else {
        TimeUtils.getUntilTimeString(this.duration)
    }
    val percentWatched = if (isResumeFromItemPage) {
        (this.lastPlayPosition.toFloat() / (this.duration / 1000) * 100).toInt()
    } else {
        null
    }

    if (!this.isFutureBooking()) {
        when {
            this.isPurchase() && this.tvodPurchaseItem != null -> {
                val purchaseStringPrice = "${this.tvodPurchaseItem.currencySymbol}${this.tvodPurchaseItem.getPrice()}${this.tvodPurchaseItem.getRentalDurationString()}"

                btnList.add(ActionItemPagePlayButtonView(null, StringProvider.getInstance().getString("kPurchaseContentLabelUnderButton"), purchaseStringPrice, false, null, GoToAction.GoToPurchaseTVOD))
            }
            this.isPurchaseSVOD() && this.svodPurchaseItem != null && !this.isEntitled -> {
                btnList.add(getSVODPurchaseButton())
            }
            else -> {
                btnList.add(ActionItemPagePlayButtonView(R.drawable.kids_selector_play_button, timeToShowButtonResume, titleSeason, isResumeFromItemPage, percentWatched))
            }
        }
    }

    percentWatched?.let {
        btnList.add(ActionItemPageButtonView(R.drawable.kids_selector_start_over, StringProvider.getInstance().getString("kItemPageHeaderStartOverButton"), GoToAction.ActionButtonStartOver))
    }

    // The trailer button comes from the show content and is added only when the flag is false;
    // passing true leaves it out here.
    if (!includeTrailerEvenIfCurrentContentHas) {
        show?.showContent?.let {
            if (it.isTrailerAvailable) {
                btnList.add(ActionItemPageButtonView(R.drawable.selector_item_page_trailer, StringProvider.getInstance().getString("kItemPageHeaderTrailerButton"), GoToAction.ActionButtonTrailer))
            }
        }
    }

    YTVContentManager.getInstance().favorites?.let {
        if (it.containsKey(show?.showContent?.id)) {
            btnList.add(
                    ActionItemPageButtonView(
                            R.drawable.selector_wish_list_selected,
                            StringProvider.getInstance().getString("kRemoveFromWishlist"),
                            GoToAction.ActionButtonRemoveFromFavorite
                    )
            )
        } else {
            btnList.add(
                    ActionItemPageButtonView(
                            R.drawable.selector_wish_list_unselected,
                            StringProvider.getInstance().getString("kAddToWishlist"),
                            GoToAction.ActionButtonAddToFavorite
                    )
            )
        }
    } ?: run {
        btnList.add(
                ActionItemPageButtonView(
                        R.drawable.selector_wish_list_unselected,
                        StringProvider.getInstance().getString("kAddToWishlist"),
                        GoToAction.ActionButtonAddToFavorite
                )
        )
    }

    return btnList
}

/**
 * The SVOD button has no icon, an empty upper text and no progress.
 */
private fun getSVODPurchaseButton(): ActionItemPagePlayButtonView {
    return ActionItemPagePlayButtonView(
            null,
            "",
            StringProvider.getInstance().getString("kWorldsInnerPageForDetailsAndPurchaseButton"),
            false,
            null,
            GoToAction.ClickOnSVODDetailsAndPurchase
    )
}

/**
 * Returns at most two buttons: single booking first, then series.
 */
fun YTVContent.getBookingButtons(): List<ActionItemPageButtonView> {
    val btnList = arrayListOf<ActionItemPageButtonView>()
    getSingleBookingButton(this)?.let { btnList.add(it) }
    getSeriesBookingButton(this)?.let { btnList.add(it) }

    return btnList
}

/**
 * With a booking, only event bookings get a remove button and other booking types get none.
 * Without a booking, the single-booking action type decides.
 */
private fun getSingleBookingButton(bookingsContent: YTVContent): ActionItemPageButtonView? = when (bookingsContent.booking != null) {
    true -> {
        if (bookingsContent.booking.bookingType == BookingType.event) {
            ActionButtonType.REMOVE_SINGLE_BOOKING.actionButton
        } else {
            null
        }
    }
    false -> {
        when (bookingsContent.getActionTypeForSingleBooking()) {
            ActionType.ADD -> ActionButtonType.ADD_SINGLE_BOOKING.actionButton
            ActionType.REMOVE -> ActionButtonType.REMOVE_SINGLE_BOOKING.actionButton
            ActionType.NONE -> null
        }
    }
}

/**
 * With a booking, a showId is required: a recorded series gives remove, an unrecorded show booking
 * gives add, and anything else gives none. Without a booking, the multiple-booking action type
 * decides.
 */
private fun getSeriesBookingButton(bookingContent: YTVContent): ActionItemPageButtonView? {
    var button: ActionItemPageButtonView?
    val addSeries = ActionButtonType.ADD_SERIES_BOOKING.actionButton
    val removeSeries = ActionButtonType.REMOVE_SERIES_BOOKING.actionButton
    button = removeSeries
    when (bookingContent.booking != null) {
        true -> {
            button = if (bookingContent.showId != null) {
                when (bookingContent.isSeriesRecorded) {
                    true -> removeSeries
                    false -> if (bookingContent.booking?.bookingType == BookingType.show) {
                        addSeries
                    } else {
                        null
                    }
                }
            } else {
                null
            }
        }
        false -> {
            button = when (bookingContent.getActionTypeForMultipleBooking()) {
                ActionType.ADD -> addSeries
                ActionType.REMOVE -> removeSeries
                ActionType.NONE -> null
            }
        }
    }

    return button
}

fun makeAnEmptyContent(): YTVContent = YTVContent(CONTENT_EMPTY_ID)

/**
 * Logs add_to_wishlist with the title, id, list name and current profile language; nothing is
 * logged for null content.
 */
fun sendAddToFavoriteEvent(content: YTVContent?) {
    val bundle = Bundle()
    content?.let {
        bundle.putString("item_name", it.title)
        bundle.putString("item_id", it.id)
        bundle.putString("item_list_name", "WL.ItemPage")
        bundle.putString("language", ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
        AnalyticsManager.getInstance().logEvent("add_to_wishlist", bundle)
    }
}

/**
 * A show whose item names its season, as the one-season shows do.
 */
val YTVContent.isSingleSeasonShow: Boolean
    get() = contentType == YTVContentType.show && !seasonNumber.isNullOrEmpty()
