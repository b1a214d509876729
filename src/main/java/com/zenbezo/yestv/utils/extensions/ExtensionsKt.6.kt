package com.zenbezo.yestv.utils.extensions

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.PanelLinearViewChannelsRecyclerViewAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.enums.shopNameToShopType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EPGChannelItem
import com.zenbezo.yestv.models.HistoryItem
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForSearchRows
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVChannelGenresLayoutData
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVGenere
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import java.util.Locale

// Extension functions for filtering lists against the kids block items, channel lookups by id or
// logical number, shop and promotion helpers, and recent/default channel selection with swimlane refresh.

fun ArrayList<YTVGenere>.cleanGenres(): ArrayList<YTVGenere>?{
    // When the configured genres are null, the result is an empty list, never null.
    val channelGenres = ConfigurationManager.getInstance().channelGenres
    val genresIds = ArrayList<YTVGenere>()

    this.forEach{ genere ->
        val checkedGenere = YTVChannelGenresLayoutData()
        checkedGenere.genreId = genere.genreId
        if (channelGenres != null) {
            if (channelGenres.contains(checkedGenere)) {
                genresIds.add(genere)
            }
        }
    }

    return genresIds
}

/**
 * Keeps one channel per logical number, the first one in list order. Channels whose numbers appear
 * in str come first, in str order. All others follow in the order their numbers first appear.
 * Example: numbers 5,3,5,7 with str "7,5" give [7, first 5, 3].
 */
fun ArrayList<YTVChannel>.sortByString(str: String): List<YTVChannel> {
    val uniqueChannels = ArrayList<YTVChannel>()
    val rest = ArrayList<YTVChannel>()
    val map = mutableMapOf<String, ArrayList<YTVChannel>>()

    this.forEach {
        map.getOrPut(it.logicalNumber){ arrayListOf() }.add(it)
    }

    // Entries are matched exactly as split, and entries with no channel are dropped. A number
    // repeated in str is placed only once, because intersect returns a set.
    val logicNumbers = ArrayList(str.split(","))

    logicNumbers.intersect(map.keys).forEach{
        map[it]?.first()?.let { channel -> uniqueChannels.add(channel) }
    }

    (map.keys - logicNumbers).forEach {
        map[it]?.first()?.let { channel -> rest.add(channel) }
    }

    return uniqueChannels + rest
}

 fun YTVFocusableLinearLayoutForSearchRows.softUpdateRows(contentId: String){
    for (rowIndex in 0 until childCount) {
        updateFocusableRow(this, rowIndex, contentId)
    }
}

 /**
  * The match is case-sensitive. It returns the first matching shop in map order, or null when
  * there are no shops or no match.
  */
 fun String.getShopByInnerPage(): Shop? = ConfigurationManager.getInstance().shops?.firstNotNullOfOrNull { if(it.value.innerPageTv.equals(this, false)) it.value else null }

fun String.isRadioChannel(): Boolean{
    var isRadio = false
    val allChannels = YTVContentManager.getInstance().allChannels
    // An entry in allChannels takes precedence. The radio list is consulted only when the id is
    // absent there.
    if (allChannels != null && allChannels[this] != null) {
        isRadio = allChannels[this]!!.isRadio
    } else {
        isRadio = YTVContentManager.getInstance().allRadioChannels?.find { it.id == this } !=null
    }
    return isRadio
}

fun getPromotionalShopType(shopName: String?): PromotionalShopTypes? {
    // A null name, or any exception from the name-to-type mapping, yields null.
    return try {
        shopName?.let { shopNameToShopType(it) }
    } catch (e: Exception) {
        null
    }
}

fun Shop.shouldBringStreamingCodeForCustomer(): Boolean {
    return !streamingServiceCode.isNullOrEmpty()
}

fun String?.isChannelNoCatchupChannelForChannelId(): Boolean {
    val channel = ChannelsManager.getInstance().getChannel(this)
    return channel?.id.isChannelNoCatchupChannel()
}

fun String?.isChannelNoCatchupChannel(): Boolean {
    if(this != null) {
        return ConfigurationManager.getInstance().isChannelNoCatchupChannel(this)
    }
    return false
}

fun String?.isChannelNoStartOverChannelForChannelId(): Boolean {
    val channel = ChannelsManager.getInstance().getChannel(this)
    // The logical number is used for the radio check, while the original id is passed on for the
    // configuration check.
    return channel?.logicalNumber.isChannelNoStartOverChannel(this)
}

fun String?.isChannelNoStartOverChannel(channelId: String?): Boolean {
    val isRadio = YTVContentManager.getInstance().allRadioChannels?.find {
        it.logicalNumber == this
    } != null
    // Radio channels always count as no-start-over, whatever the configuration says.
    if(isRadio) {
        return true
    }
    else if(channelId != null) {
        return ConfigurationManager.getInstance().isChannelNoStartOverChannel(channelId)
    }
    return false
}

fun String?.isChannelNoRecordingChannel(): Boolean {
    if(this != null) {
        return ConfigurationManager.getInstance().isChannelNoRecordingChannel(this)
    }
    return false
}

fun ContentTypes.isPromotionalShopType(shop: Shop?): Boolean {
    return !getPromotionalShopType(shop?.type)?.streamingServiceCode.isNullOrEmpty()
}

val String.hebrewCreditRoll: String
    get() = when {
        TextUtils.equals("actor", lowercase(Locale.getDefault())) -> StringProvider.getInstance().getString("kCreditsCellActor")!!
        TextUtils.equals("director", lowercase(Locale.getDefault())) -> StringProvider.getInstance().getString("kCreditsCellDirector")!!
        TextUtils.equals("producer", lowercase(Locale.getDefault())) -> StringProvider.getInstance().getString("kCreditsCellProducer")!!
        TextUtils.equals("writer", lowercase(Locale.getDefault())) -> StringProvider.getInstance().getString("kCreditsCellWriter")!!
        else -> ""
    }

 fun PlayerFragment.updateSelectedSwimlaneUI(refreshAdapters: Boolean = false){
    view?.findFocus()?.let { focusedView ->
        val recyclerView = focusedView.parent as? RecyclerView
        recyclerView?.layoutManager?.getPosition(focusedView)?.let { itemIndex ->
            recyclerView.adapter?.notifyItemChanged(itemIndex)
        }
        if(refreshAdapters){
            when(val adapter = recyclerView?.adapter){
                is InternalSwimlaneAdapter -> {
                    adapter.updateList(adapter.contentList.removeContentTypesBlockItems())
                }
                is PanelLinearViewChannelsRecyclerViewAdapter -> {
                    adapter.updateList()
                }
            }
        }
        // Focus is requested again after the rebind and list update so the same view keeps focus.
        focusedView.requestFocus()
    }
}


fun List<EPGChannelItem>.removeBlockItems(): List<EPGChannelItem> {
    // Filtering applies only in the kids state. Otherwise the same list instance is returned, not
    // a copy.
    if (!YTVContentManager.getInstance().isKids) {
        return this
    }

    // Blocked ids come from the kids audience prefs. A null stored list blocks nothing.
    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return this.filter { !savedBlockItems.contains(it.channel.id) }
}

fun String?.isKidsItemBlocked(): Boolean {
    // Unlike the list filters, this check runs whatever the current audience is.
    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return this in savedBlockItems
}

fun ArrayList<YTVSubCategoryResponse>.removeCategoryBlockItems(): ArrayList<YTVSubCategoryResponse> {
    if (!YTVContentManager.getInstance().isKids) {
        return this
    }

    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return ArrayList(this.filter { !savedBlockItems.contains(it.id) })
}

fun ArrayList<YTVContent>.removeContentBlockItems(): ArrayList<YTVContent> {
    if (!YTVContentManager.getInstance().isKids) {
        return this
    }

    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return ArrayList(this.filter { !savedBlockItems.contains(it.id) })
}

fun removeContentBlockItemsList(list: ArrayList<YTVContent>): ArrayList<YTVContent> {
    if (!YTVContentManager.getInstance().isKids) {
        return list
    }

    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return ArrayList(list.filter { !savedBlockItems.contains(it.id) })
}

fun ArrayList<HistoryItem>.removeBlockItems(): ArrayList<HistoryItem> {
    if (!YTVContentManager.getInstance().isKids) {
        return this
    }

    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return ArrayList(this.filter { !savedBlockItems.contains(it.id) })
}

fun getChannelNameForQuickActions(lastChannel: Boolean): YTVChannel?{
    return if (lastChannel) {
        // The last channel is preferred, falling back to the recent channel for the current
        // audience.
        DataManager.getInstance()?.lastChannel ?: getRecentChannel()
    } else {
        getRecentChannel()
    }
}

fun FragmentActivity.setRestartFromStillWatching(restartApp: Boolean){
    YTVSharedPrefsManager.getInstance().putBoolean("prefs_restart_app_after_still_watching", restartApp)
}

fun getRecentChannel(): YTVChannel?{
    return YTVContentManager.getInstance().getChannelById(getRecentChannelId())
}

fun getRecentChannelId(): String{
    // This when is exhaustive over AudienceState, so a new state needs its own branch here.
    return when(YTVContentManager.getInstance().audienceState){
        AudienceState.kids -> {
            PlayerManager.getInstance().recentChannelKids
        }
        AudienceState.tweens -> {
            PlayerManager.getInstance().recentChannelTweens
        }
        AudienceState.adults -> {
            PlayerManager.getInstance().recentChannel
        }
    }
}

fun getDefaultStartChannelId(): String{
    return when(YTVContentManager.getInstance().audienceState){
        AudienceState.kids -> {
            PlayerManager.getInstance().kidStartChannel
        }
        AudienceState.tweens -> {
            PlayerManager.getInstance().tweensStartChannel
        }
        AudienceState.adults -> {
            PlayerManager.getInstance().adultsStartChannel
        }
    }
}

fun FragmentActivity?.onBackPressToPlayer(lastPlayedPosition: Int, action: GoToAction, content: ContentTypes, view: View?){
    // Each branch calls the activity's member function, which takes precedence over this
    // extension. Other activities and null do nothing.
    when(this){
        is MainActivity -> {
            onBackPressToPlayer(lastPlayedPosition, action, content, view)
        }
        is TweensActivity -> {
            onBackPressToPlayer(lastPlayedPosition, action, content, view)
        }
        is KidsActivity -> {
            onBackPressToPlayer(lastPlayedPosition, action, content, view)
        }
    }
}
