package com.zenbezo.yestv.utils.extensions

import android.text.TextUtils
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.managers.WifiManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.PlayerPanelMovieContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.YTVSeason
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVContent

fun YTVShow.isShowForPurchase() : Boolean {
    this.getAllEpisodes()?.let {
        // Only the first five episodes are checked. A show with no episode list counts as not for
        // purchase.
        for (i in 0 until if (it.size > 5) 5 else it.size) {
            if (!it[i].isEntitled) {
                return true
            }
        }
    }

    return false
}

fun YTVShow.isShowSVOD() : Boolean {
    this.getAllEpisodes()?.let {
        // The same five-episode window applies as for purchase. No episodes means not SVOD.
        for (i in 0 until if (it.size > 5) 5 else it.size) {
            if (it[i].isPurchaseSVOD) {
                return true
            }
        }
    }

    return false
}

fun setMoviesPanelList(item: YTVContent) {
    var listContent: ArrayList<YTVContent> = arrayListOf()
    var contentArray: ArrayList<YTVContent> = arrayListOf()
    (YTVContentManager.getInstance().itemPageContent[item.id] as List<YTVContent>?)?.let {
        // Only standalone, non-catchup items from this item's page go into the panel.
        contentArray = ArrayList(it.filter { it.contentType == YTVContentType.standalone && !it.isCatchup })
        val selectedIndex = contentArray.indexOfFirst { it.id == item.id }
        // indexOfFirst returns -1 when the movie is not among the filtered items, and then the
        // panel is left unchanged.
        if (selectedIndex in 0..contentArray.size) {
            // The chosen movie goes first and the rest keep their order. Index 0 is what marks it
            // as the selected item with its own button set.
            listContent.add(contentArray[selectedIndex])
            listContent.addAll(ArrayList(contentArray.filterIndexed{ index, content ->
                index != selectedIndex
            }))
        }
    }

    val mutableListContent = listContent.mapIndexed { index, content ->
        PlayerPanelMovieContent(content,getPanelItemButtons(getButtonViewTypes(index == 0,content.isPurchase)), index == 0)
    }

    // An empty result keeps the previous movies panel instead of clearing it.
    if (mutableListContent.isNotEmpty()) {
        YTVContentManager.getInstance().moviesPanelList =
            ArrayList(mutableListContent)
    }

} 

fun setPanelList(contentToPlay: YTVContent, list: List<YTVContent>?) {
    if (contentToPlay.isBookingContent) {
        if (contentToPlay.contentType == YTVContentType.episode) {
            setBookingsPanelList(list)
        } else if (contentToPlay.contentType == YTVContentType.standalone) {
            setMoviesPanelList(contentToPlay)
        }
    } else {
        if (contentToPlay.contentType != YTVContentType.standalone)
        {
            // If the show is not cached, the episodes panel keeps its current contents.
            YTVContentManager.getInstance().shows?.get(contentToPlay.showId)?.let {
                    ytvShow -> saveFirstSeason(contentToPlay, ytvShow)
            }
        }
        else {
            // Rebuild the panel unless it already starts with this movie and holds all of its items
            if ((YTVContentManager.getInstance().moviesPanelList?.isEmpty() == true) || !((YTVContentManager.getInstance().moviesPanelList?.get(0)?.content?.id == contentToPlay.id)
                        && (YTVContentManager.getInstance().itemPageContent[contentToPlay.id])?.size == YTVContentManager.getInstance().moviesPanelList?.size))
            {
                setMoviesPanelList(contentToPlay)
            }
        }
    }
}

fun setBookingsPanelList(
    list: List<YTVContent>?,
) {
    // A null list leaves the episodes panel untouched.
    list?.let {
        if ((YTVContentManager.getInstance().episodesPanelList.isNullOrEmpty())){
            YTVContentManager.getInstance().episodesPanelList = ArrayList()
        }

        // Future bookings are dropped, and the first remaining item is marked as selected.
        val listNotDeleted = it.filter { !it.isFutureBooking }
        val panelContentItemList = listNotDeleted.mapIndexed { index, content ->
            PlayerPanelSeriesContent(content,index == 0)
        }

        YTVContentManager.getInstance().episodesPanelList =
            ArrayList(panelContentItemList)

    }
}

fun saveFirstSeason(
    currentContent: YTVContent,
    show: YTVShow,
) {
    // Shows with no episodes leave the panel and the last played id unchanged.
    if (show.getAllEpisodes()?.isNotEmpty() == true) {
        if ((YTVContentManager.getInstance().episodesPanelList.isNullOrEmpty())){
            YTVContentManager.getInstance().episodesPanelList = ArrayList()
        }
        val content = YTVContentManager.getInstance().getEpisodeFromShow(currentContent)
        val season = show.getSeasonIndex(content?.seasonNumber)
        // With a known season, the panel opens that season at the current episode. Otherwise it
        // falls back to the first season, starting at episode "1" when no number is set.
        if (content?.seasonNumber != null) {
            YTVContentManager.getInstance().episodesPanelList =
                show.getAllEpisodesBySeason(show.seasons[season].season.seasonNumber, content.episodeNumber)
            YTVContentManager.getInstance().lastPlayedEpisodeId = content.id
        } else {
            YTVContentManager.getInstance().episodesPanelList = show.getAllEpisodesBySeason(
                show.seasons.first().season.seasonNumber,
                show.seasons.first().season.episodeNumber ?: "1"
            )
            YTVContentManager.getInstance().lastPlayedEpisodeId =
                show.seasons.first().episodes.first().id

        }
    }
}

fun setKidsEpisodesPanelList(contentList: List<ContentTypes>){
    val listNotDeleted = contentList.filter { it.content != null }
    val kidsPanelContentItemList = listNotDeleted.mapNotNull { it.content }.map {
        // The selection relies on lastPlayedEpisodeId, so it must already be set for this show or
        // no item is marked.
        PlayerKidsPanelSeriesContent(it,it.id == YTVContentManager.getInstance().lastPlayedEpisodeId)
    }

    YTVContentManager.getInstance().episodesPanelList = ArrayList(kidsPanelContentItemList)
}


fun getFreeText(formattedString:String?, isHeadline: Boolean): String? {
    val headlineFreeText = "headlineFreetext:"
    val freeText = "Freetext:"
    val headlineDictionaryKey = "headlineFreeTextDictionaryKey:"
    val dictionaryKey = "freeTextDictionaryKey:"
    val freeTextString = if (isHeadline) headlineFreeText else freeText
    val dictionaryKeyString = if (isHeadline) headlineDictionaryKey else dictionaryKey

    return formattedString?.let {
        when {
            // Prefix matching ignores case. Only the text after the last colon is kept, so
            // "Freetext:Hi: there" yields "there", and "Freetext: Hello " yields "Hello".
            it.startsWith(freeTextString, true) -> {
                it.split(":").lastOrNull()
            }
            // The value after the last colon is a tag looked up in the string dictionary, not
            // shown as text.
            it.startsWith(dictionaryKeyString, true) -> {
                val tag = it.split(":").lastOrNull()
                val dictionary = StringProvider.getInstance()
                return@let (dictionary.getTagString(tag))
            }
            else -> null
        }
    }?.trim()
}

/**
 * Codes must match exactly, including case. Any unlisted code maps to UNKNOWN_SERVER_ERROR.
 */
fun String.getErrorType(): ErrorType = when (this) {

    "BAD_REQUEST",
    "INSTANCE_ID_NOT_AVAILABLE",
    "CHANNEL_ID_NOT_AVAILABLE",

    "INSTANCE_ID_MISSING",
    "CHANNEL_ID_MISSING",
    "CHANNEL_ID_CONTENT_INSTANCE_MISSING",
    "FORBIDDEN_REASON_METADATA_MISSING",
    "SESSION_RECREATION_REQUIRED" -> ErrorType.ERROR_001



    "CONCURENCY_LIMIT_EXCEEDED",
    "FORBIDDEN_REASON_MAX_STREAMING_SESSIONS_REACHED" -> ErrorType.ERROR_002

    "GEO_LOCATION_ERROR" -> ErrorType.ERROR_003

    "NETWORK_TYPE_ERROR" -> ErrorType.ERROR_007

    "FORBIDDEN_REASON_PURCHASE_REQUIRED",
    "FORBIDDEN_REASON_PURCHASE_REQUIRED_TVOD",
    "FORBIDDEN_REASON_BOOKING_NOT_AUTHORIZED",
    "FORBIDDEN_REASON_CHANNEL_NOT_AUTHORIZED",
    "FORBIDDEN_REASON_RECORDING_NOT_AUTHORIZED",
    "NOT_ENTITLED_CONTENT_NOT_INCLUDED",
    "NOT_ENTITLED",
    "FORBIDDEN_REASON_NOT_SUBSCRIBED"-> ErrorType.ERROR_008

    "NETWORK_PROBLEM" -> ErrorType.ERROR_059
    "NETWORK_PROBLEM_DURING_LOGIN" -> ErrorType.ERROR_101

    "APP_IS_OUT_OF_DATE" -> ErrorType.ERROR_301

    "PROBLEM_DURING_ACTIVATION" -> ErrorType.ERROR_104


    "FORBIDDEN_REASON_TIME_NOT_AVAILABLE",
    "FORBIDDEN_REASON_SYSTEM_NOT_READY",
    "FORBIDDEN_REASON_INTERNAL_SERVER_ERROR",
    "FORBIDDEN_REASON_STORAGE_NOT_AVAILABLE" -> ErrorType.ERROR_000


    "REFRESH_TOKEN_FAILURE" -> ErrorType.ERROR_500
    "RESOURCE_INITIAL_FAILURE" -> ErrorType.ERROR_500_RESOURCE_INITIAL_FAILURE


    "EConflictDiskError" -> ErrorType.ERROR_1101
    "QUOTA_LIMIT_REACHED" -> ErrorType.ERROR_401

    "DEVICE_NOT_FOUND",
    "YES_INVALID_USER" -> ErrorType.INVALID_USER

    "ERROR_WHILE_TRYING_TO_PLAY_CONTENT_CLIENT_SIDE" -> ErrorType.ERROR_014

    "NOT_FOUND",
    "CONTENT_NOT_FOUND" -> ErrorType.ERROR_010
    "UNRECOGNIZED_DEVICE" -> ErrorType.ERROR_009
    "FORBIDDEN_REASON_MAX_VOD_FAVORITES_REACHED" -> ErrorType.ERROR_MAX_VOD_REACHED
    "MAX_FAVORITE_CHANNELS_REACHED" -> ErrorType.ERROR_MAX_CHANNEL_FAV_REACHED
    "FORBIDDEN_REASON_MAX_BOOKINGS_REACHED" -> ErrorType.ERROR_901

    else -> ErrorType.UNKNOWN_SERVER_ERROR
}

fun SwimlaneInnerPageType.getSortTypeList(): List<SortingType> {
    return when(this) {
        // Other page types offer no sorting options.
        SwimlaneInnerPageType.CATEGORY -> listOf(SortingType.title, SortingType.date, SortingType.editorial)
        SwimlaneInnerPageType.ALL_CHANNELS -> listOf(SortingType.channel_genre, SortingType.channel_all)
        else -> listOf()
    }
}

fun SortingType.getSortTypeText(): String {
    // This when is exhaustive, so each new SortingType needs its own string key here.
    return when (this) {
        SortingType.title -> StringProvider.getInstance().getString("kAToZSortingType")
        SortingType.date -> StringProvider.getInstance().getString("kNewInYesSortingType")
        SortingType.editorial -> StringProvider.getInstance().getString("kEditorsChoiceSortingType")
        SortingType.channel_all -> StringProvider.getInstance().getString("kAllChannelsSortingType")
        SortingType.channel_genre -> StringProvider.getInstance().getString("kGenresSortingType")
    }
}

fun getSeriesItemForShow(showId: String?): YTVContent? {
    // Returns null when the show is not cached or has no show content.
    return YTVContentManager.getInstance().shows?.get(showId)?.let { ytvShow ->
        ytvShow.showContent?.let {
            return YTVContentManager.getInstance().getEpisodeFromShow(it,true)
        }
    }
}

fun isWifiFeatureEnabled() : Boolean {
    // The community override only matters while the config flag is off. A stored community takes
    // precedence over the authenticated user's, and the comparison ignores case.
    val wifiEnabled = if (!ConfigurationManager.getInstance().isWifiEnabled) {
        val prefsCommunity = YTVAppSharedPrefsManager.getInstance().getString("prefs_user_community", "")
        val communityString = if (TextUtils.isEmpty(prefsCommunity))
            AuthenticationManager.getInstance().userCommunity else prefsCommunity

        communityString != null && ConfigurationManager.getInstance().wifiCommunityOverride != null
                && TextUtils.equals(communityString.lowercase(), ConfigurationManager.getInstance().wifiCommunityOverride.lowercase())
    } else {
        true
    }

   val meshInstalled =  WifiManager.getInstance().isMeshInstalled

    val enableFeatureBuild = "release".contains("release") || "release".contains("releaseDebug")

    // All four conditions are required.
    if (isYesDevice() && meshInstalled && wifiEnabled && enableFeatureBuild) {
        return true
    }

    return false
}

fun isSpecialEvents() {
    if (ConfigurationManager.getInstance().checkSpecialEvents()) {
        // Only the first live activity in this order is killed. If none exists, nothing happens.
        val activity: LLBaseActivity? = MainActivity.getInstance()
            ?: TweensActivity.getInstance()
            ?: KidsActivity.getInstance()
        activity?.killApp()
    }
}
