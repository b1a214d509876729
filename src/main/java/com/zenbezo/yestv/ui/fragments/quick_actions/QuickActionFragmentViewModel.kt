/*
 * Builds the ordered lists of quick-action buttons (QuickActionItem) for a focused cell: content,
 * EPG scheduled items, channels, radio channels, categories, characters and item pages. The
 * buttons depend on the audience state (adults, tweens or kids), the hosting fragment, the
 * player's play type, favourites, bookings and reminders. Each public builder starts from an empty
 * list, or from a list the caller supplies. It adds buttons for its context through shared helpers
 * such as getActionsForBooking, addInfoButton and addRemoveContentButtonIfNeeded. It then ends
 * with a tail from addMagicButtonChannels or addKidsMagicButton, which adds a MAGIC_BUTTON_BORDER
 * separator, back-to-last-channel and channel shortcuts, and removes a border left dangling at the
 * end. getOffSet and getItemType map a cell's pixel size to three offsets and to a CellType. The
 * isAddButton flag changes some kids lists, so updateIsAddButton must be called before building
 * them.
 */
package com.zenbezo.yestv.ui.fragments.quick_actions

import android.app.Activity
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.ActionType
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.QuickActionItem
import com.zenbezo.yestv.enums.QuickActions
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragmentViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.CellType
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.getCurrentActivity
import com.zenbezo.yestv.utils.extensions.getChannelsMap
import com.zenbezo.yestv.utils.extensions.getExternalAppChannel
import com.zenbezo.yestv.utils.extensions.getExternalAppContent
import com.zenbezo.yestv.utils.extensions.getRecentChannel
import com.zenbezo.yestv.utils.extensions.isChannelInFavorites
import com.zenbezo.yestv.utils.extensions.isChannelNoRecordingChannel
import com.zenbezo.yestv.utils.extensions.isChannelNoStartOverChannel
import com.zenbezo.yestv.utils.extensions.isRecent
import com.zenbezo.yestv.utils.extensions.isSupportStartOver
import com.zenbezo.yestv.utils.extensions.removeCategoryBlockItems
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isPurchase
import com.zenbezo.yestv.utils.extensions.isShowBooking
import com.zenbezo.yestv.utils.extensions.getActionTypeForMultipleBooking
import com.zenbezo.yestv.utils.extensions.getActionTypeForSingleBooking
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestvsdk.enums.RecordingState
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.ExternalAssetMBType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlin.math.roundToInt

/**
 * View model for QuickActionFragment. It caches no button lists: every builder reads the current
 * state from the singleton managers and shared prefs, so the result reflects that state at the
 * moment of the call and must be rebuilt after favourites, reminders or playback change.
 */
class QuickActionFragmentViewModel : LLBaseViewModel<QuickActionFragmentModel, QuickActionFragment>() {

    /**
     * Defaults to false and is written only by updateIsAddButton. When true, the kids content path
     * skips the whole booking, info, favourite and reminder block, and the kids channel path skips
     * the favourite toggle.
     */
    private var isAddButton = false

    init {
        // Runs once per view-model instance, so one feature event is logged each time a
        // quick-action view model is created, not each time a list is built.
        AnalyticsManager.getInstance().logFeaturesEvent("Magic Button")
    }

    /**
     * Returns three offsets for a cell of the given pixel size, with the first value taken from
     * the height and the other two from the width. Known cell sizes are checked in order and the
     * first match wins. Any other size falls back to 3.5% of each side: height 200 and width 400
     * give (200*0.07/2, 400*0.07/2) = (7, 14, 14).
     */
    fun getOffSet(
        height: Int,
        width: Int,
    ): Triple<Int, Int, Int> {
        val triple: Triple<Int, Int, Int>
        when {
            // Each resource-based branch first needs a non-null appContext and resources; if they
            // are missing, these branches are skipped and only the literal-size branches and the
            // fallback can match. getDimensionPixelSize gives pixels for the current density, so a
            // literal pixel size matches these branches only on a device where the dimen resolves
            // to that size.
            YTVApp.appContext?.resources != null && height == YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.series_single_height) && width == YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.series_single_width) -> {
                triple = Triple(11, 14, 14)
            }
            YTVApp.appContext?.resources != null && height == YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.channel_item_linear_panel_height) && width == YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.channel_item_linear_panel_width) -> {
                triple = Triple(2, 2, 2)
            }
            YTVApp.appContext?.resources != null && height == YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.kids_channel_height) && width == YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.kids_channel_width) -> triple =
                Triple(0, 18, 2)
            // Uses the same height rule as the fallback, but 5.5% of the width instead of 7%
            // halved. For example, width 400 gives 400*0.055/2 = 11 for both width-based values.
            YTVApp.appContext?.resources != null && height == YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.movie_medium_height) && width == YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.movie_medium_width) -> {
                triple = Triple(
                    (height * 0.07f / 2).roundToInt(),
                    (width * 0.055 / 2).roundToInt(),
                    (width * 0.055 / 2).roundToInt()
                )
            }
            // These sizes are raw pixel literals, not dimen resources. The same pairs, 110x1110
            // and 341x1140, are what getItemType maps to EPG_CELL and EPG_EXPAND_CELL.
            height == 110 && width == 1110 -> {
                triple = Triple(20, 20, 20)
            }
            height == 341 && width == 1140 -> {
                triple = Triple(10, 10, 10)
            }
            // Mixes a resource height with a literal width of 1040, and its third offset is 0. A
            // panel-movie cell whose width is not exactly 1040 falls through to the fallback.
            YTVApp.appContext?.resources != null && height == YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.panel_movie_height) &&
                    width == 1040 -> {
                triple = Triple(
                    20,
                    35,
                    0
                )
            }
            // Same pattern as the panel-movie branch: resource height with a literal width of
            // 1020.
            YTVApp.appContext?.resources != null && height == YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.panel_series_single_height) &&
                    width == 1020 -> {
                triple = Triple(
                    10,
                    35,
                    15
                )
            }
            // Accepts any width from 220 to 277 inclusive at height 160, while getItemType treats
            // only the exact width 220 as RADIO_CELL.
            height == 160 && width in 220..277 -> {
                triple = Triple(20, 20, 20)
            }
            else -> {
                // Fallback for every other size; roundToInt rounds half up, so a width of 300
                // gives 300*0.07/2 = 10.5 and becomes 11.
                triple = Triple(
                    (height * 0.07f / 2).roundToInt(),
                    (width * 0.07f / 2).roundToInt(),
                    (width * 0.07f / 2).roundToInt()
                )
            }
        }

        return triple
    }

    /**
     * Maps only exact pixel pairs to a cell type; any other size, including 160x221, returns
     * CellType.NONE.
     */
    fun getItemType(height: Int, width: Int): CellType {
        return when {
            height == 110 && width == 1110 -> CellType.EPG_CELL
            height == 341 && width == 1140 -> CellType.EPG_EXPAND_CELL
            height == 290 && width == 420 -> CellType.ITEM_PAGE_EXPAND_CELL
            height == 260 && width == 1020 -> CellType.PANEL_SERIES_EXPAND_CELL
            height == 470 && width == 1040 -> CellType.PANEL_MOVIE_EXPAND_CELL
            height == 160 && width == 220 -> CellType.RADIO_CELL
            else -> CellType.NONE
        }
    }

    /**
     * Returns at most one item, and an empty list when the category cannot be purchased. Favourite
     * state is read from UserProfileManager on each call, so the same category gives an add button
     * or a remove button depending on its current state.
     */
    fun getButtonsListForKidsSvodCategory(category: YTVCategoryResponse): List<QuickActionItem> {
        val buttonsList = mutableListOf<QuickActionItem>()

        if (category.canBePurchased()) {
            val categoryId = category.id
            val isCategoryInFavorites = UserProfileManager.getInstance().isCategoryInFavorites(categoryId)
            // The category travels with the item so that whoever handles the action knows which
            // category to add to or remove from favourites.
            val favoriteCategoriesItem = QuickActionItem(
                quickActions = if (isCategoryInFavorites) QuickActions.CATEGORY_REMOVE_FROM_FAVOURITE else QuickActions.CATEGORY_ADD_TO_FAVOURITE,
                category = category
            )
            buttonsList.add(favoriteCategoriesItem)
        }

        return buttonsList
    }

    /**
     *   For removing from CW for action [QuickActions.REMOVE_CONTENT]
     *   Need to retrieve the category so to check if need to show this button or not
     */
    fun addRemoveContentButtonIfNeeded(activity: Activity?, actions: MutableList<QuickActionItem>) {
        // The row is found by walking two parents up from the view stored in the activity's
        // quickActionData and casting to HorizontalRecyclerRowView. If the cell is nested any
        // other way, or the cast fails, no REMOVE_CONTENT is added. A null activity or a
        // KidsActivity adds nothing here; the kids path does its own check.
        if (activity is MainActivity) {
            val view =
                (activity.quickActionData?.view)?.parent?.parent as? HorizontalRecyclerRowView
            val category = view?.swimlane?.category
            if (category?.mContentUxInfo?.supportRemoveFromCW == true) {
                actions.add(QuickActionItem(QuickActions.REMOVE_CONTENT))
            }
        }

        // Same grandparent-row check as for MainActivity, applied to the tweens activity.
        if (activity is TweensActivity) {
            val view =
                (activity.quickActionData?.view)?.parent?.parent as? HorizontalRecyclerRowView
            if (view?.swimlane?.category?.mContentUxInfo?.supportRemoveFromCW == true) {
                actions.add(QuickActionItem(QuickActions.REMOVE_CONTENT))
            }
        }
    }

    /**
     * Adds INFORMATION unless the content or the channel resolves to an external-app entry; either
     * match hides the button. For a scheduled item the external lookup is keyed by its channelID,
     * while other content is looked up by its own id.
     */
    private fun addInfoButton(
        list: MutableList<QuickActionItem>,
        content: YTVContent? = null,
        channel: YTVChannel? = null
    ) {
        var canShowInfoButton = true
        val externalAppContent = if (content != null) {
            if (content is YTVScheduledItem) {
                content.channelID.getExternalAppContent()
            } else {
                content.id.getExternalAppContent()
            }
        } else {
            null
        }

        // The channel id is checked for null before it is dereferenced. A channel with a null id
        // is treated as having no external-app channel.
        val externalAppChannel = if (channel != null && channel.id != null) {
            channel.id!!.getExternalAppChannel()
        } else {
            null
        }

        when {
            externalAppChannel != null -> canShowInfoButton = false
            externalAppContent != null -> canShowInfoButton = false
        }

        if (canShowInfoButton) {
            // asReversed gives a reversed view backed by the list, so adding at the end of the
            // view inserts at index 0 of the real list. INFORMATION therefore always ends up
            // first, whenever this helper runs: [RE_START, VOD_FAVOURITES] becomes [INFORMATION,
            // RE_START, VOD_FAVOURITES].
            list.asReversed().add(QuickActionItem(QuickActions.INFORMATION))
        }
    }

    /**
     * Builds the buttons for a content cell. Adults and tweens share one path, kids have their
     * own, and every other audience state returns an empty list. forceStartOver matters only on
     * the adult path, when the item has no restartContentId; skipInfo affects only the adult path,
     * while skipInfoKids and skipCharacterCheck affect only kids.
     */
    fun getButtonsActionsForContent(
        item: YTVContent,
        forceStartOver: Boolean,
        useFullContent: Boolean,
        fragment: OABaseFragment<Enum<*>>?,
        skipCharacterCheck: Boolean,
        skipInfoKids: Boolean,
        skipInfo: Boolean
    ): List<QuickActionItem> {
        val list = mutableListOf<QuickActionItem>()

        val contentManager = YTVContentManager.getInstance()
        val audienceState = contentManager.audienceState

        when (audienceState) {
            AudienceState.adults, AudienceState.tweens -> {
                // Booking actions come first. The VOD favourite toggle is added only when there
                // are no booking actions and the item is not a show booking, and catch-up items
                // never get it.
                val bookingList = getActionsForBooking(item, fragment = fragment)
                list.addAll(bookingList)

                if (!item.isCatchup) {
                    if (bookingList.isEmpty() && !item.isShowBooking()) {
                        val contentFavList = contentManager.favorites
                        val vodFavoritesListItem = QuickActionItem(
                            if (contentFavList?.containsKey(item.id) == true) QuickActions.VOD_REMOVE_FAVOURITES else QuickActions.VOD_FAVOURITES
                        )
                        list.add(vodFavoritesListItem)
                    }
                }

                // In a swimlane wrapper, a scheduled item gets info, restart if start-over is
                // supported, remove-from-continue-watching and the channel tail, and then the
                // method returns early. On this path the later restart rules, skipInfo and
                // back-to-live are never applied.
                val swimlaneWrapperFragment = fragment as? SwimlaneWrapperFragment

                if (swimlaneWrapperFragment != null && item is YTVScheduledItem) {
                    addInfoButton(list, item)

                    if (item.isSupportStartOver()) {
                        val reStartListItem = QuickActionItem(QuickActions.RE_START)
                        list.add(reStartListItem)
                    }

                    addRemoveContentButtonIfNeeded(swimlaneWrapperFragment.activity, list)

                    addMagicButtonChannels(list)

                    return list
                } else {
                    // On an inner page of CONTINUE_WATCHING type, REMOVE_CONTENT is added
                    // directly, without the grandparent-row lookup that
                    // addRemoveContentButtonIfNeeded uses.
                    val swimlaneInnerPageFragment = fragment as? SwimlaneInnerPageFragment
                    if (swimlaneInnerPageFragment != null) {
                        val swimlaneInnerPageFragmentViewModel =
                            swimlaneInnerPageFragment.viewModel as SwimlaneInnerPageFragmentViewModel?

                        val swimlaneInnerPageType =
                            swimlaneInnerPageFragmentViewModel?.swimlaneInnerPageTypeLiveData?.value

                        if (swimlaneInnerPageType == SwimlaneInnerPageType.CONTINUE_WATCHING) {
                            list.add(QuickActionItem(QuickActions.REMOVE_CONTENT))
                        }
                    }
                }

                // No restart for collapsed items, for purchase items, or for items whose booking
                // recording state is notStarted. A null booking does not equal notStarted, so such
                // items still reach the restart rules.
                if (!item.isCollapse && !item.isPurchase() && item.booking?.recordingState != RecordingState.notStarted) {
                    // Prefers the lastPlayPosition cached in contentManager.fullContent and falls
                    // back to the item's own value. A position of 10 gives no restart, while 11
                    // gives RE_START if start-over is supported.
                    if (useFullContent) {
                        val fullContent = contentManager.fullContent?.get(item.id)
                        val lastPlayPosition = fullContent?.lastPlayPosition ?: item.lastPlayPosition
                        if (lastPlayPosition > 10L) {
                            if (item.isSupportStartOver()) {
                                val reStartListItem = QuickActionItem(QuickActions.RE_START)
                                list.add(reStartListItem)
                            }
                        }
                    } else {
                        // A non-null restartContentId is enough for RE_START when start-over is
                        // supported, whatever the play position. The Unit or null value only
                        // records whether that branch ran.
                        val restartContentId = item.restartContentId

                        val reStartListItemUnit = if (restartContentId != null) {
                            if (item.isSupportStartOver()) {
                                val reStartListItem = QuickActionItem(QuickActions.RE_START)
                                list.add(reStartListItem)
                            }
                            Unit
                        } else {
                            null
                        }

                        // Only when there is no restartContentId: RE_START needs start-over
                        // support plus either a play position above 10 or forceStartOver.
                        if (reStartListItemUnit == null) {
                            if (item.isSupportStartOver()) {
                                if (item.lastPlayPosition > 10L || forceStartOver) {
                                    val reStartListItem = QuickActionItem(QuickActions.RE_START)
                                    list.add(reStartListItem)
                                }
                            }
                        }
                    }
                }

                // Uses the fragment's activity to look up the row. A null fragment passes a null
                // activity, so nothing is added.
                addRemoveContentButtonIfNeeded(fragment?.activity, list)

                // Must not depend on list order, because addInfoButton always inserts at index 0;
                // skipInfo just suppresses the button on this path.
                if (!skipInfo) {
                    addInfoButton(list, item)
                }

                // Back-to-live is offered only inside the player while it is in one of the
                // start-over or catch-up play types.
                if (fragment is PlayerFragment) {
                    val shouldShowBackToLive = shouldShowBackToLiveButton(fragment.playType)

                    if (shouldShowBackToLive) {
                        val backToLiveListItem = QuickActionItem(QuickActions.BACK_TO_LIVE)
                        list.add(backToLiveListItem)
                    }
                }

                // For promotional content no border goes in before the channel tail, so the
                // shortcuts follow the content buttons directly.
                addMagicButtonChannels(list, item.isPromotionalContent)
            }
            AudienceState.kids -> {
                // When isAddButton is set, kids content skips booking actions, info, the favourite
                // toggle and reminders; restart, synopsis and the kids tail are still added.
                if (!isAddButton) {
                    val bookingList = getActionsForBooking(item, fragment = fragment)
                    if (bookingList.isEmpty()) {
                        // Info is shown unless the fragment is a kids inner page of KIDS_CHARACTER
                        // type; skipCharacterCheck overrides that test. Any other fragment yields
                        // null here, which is not KIDS_CHARACTER, so it passes. skipInfoKids then
                        // suppresses the button in any case.
                        if (skipCharacterCheck || (fragment as? SwimlaneInnerPageFragmentKids)?.viewModel?.swimlaneKidsInnerPageTypeLiveData?.value != SwimlaneInnerPageType.KIDS_CHARACTER) {
                            if (!skipInfoKids) {
                                addInfoButton(list, item)
                            }
                        }

                        // Kids get the favourite toggle only for VOD items, and only when there
                        // were no booking actions.
                        if (item.isVod) {
                            val contentFavList = contentManager.favorites
                            val vodFavoritesListItem = QuickActionItem(
                                    if (contentFavList?.containsKey(item.id) == true) QuickActions.VOD_REMOVE_FAVOURITES else QuickActions.VOD_FAVOURITES
                            )
                            list.add(vodFavoritesListItem)
                        }
                    } else {
                        // An item is upcoming when its startDate is later than the current
                        // wall-clock milliseconds. Only upcoming items get a reminder toggle, and
                        // its state is read from shared prefs by item id.
                        val isUpcoming = item.startDate > System.currentTimeMillis()
                        list.addAll(bookingList)
                        if (isUpcoming) {
                            list.add(
                                if (YTVAppSharedPrefsManager.getInstance()
                                        .isReminderExist(item.id)
                                ) QuickActionItem(QuickActions.REMOVE_REMINDER)
                                else QuickActionItem(QuickActions.ADD_REMINDER)
                            )

                        }
                    }
                }

                // Kids restart ignores forceStartOver, isCollapse and the recording state. A
                // restartContentId is enough on its own; otherwise the cached or item play
                // position must be above 10.
                if (!item.isPurchase() && item.isSupportStartOver()) {
                    val restartContentId = item.restartContentId

                    if (restartContentId != null) {
                        val reStartListItem = QuickActionItem(QuickActions.RE_START)
                        list.add(reStartListItem)
                    } else {
                        val fullContent = contentManager.fullContent?.get(item.id)
                        val lastPlayPosition = fullContent?.lastPlayPosition ?: item.lastPlayPosition
                        if (lastPlayPosition > 10L) {
                            val reStartListItem = QuickActionItem(QuickActions.RE_START)
                            list.add(reStartListItem)
                        }
                    }
                }

                // Kids wrapper swimlanes do their own remove-from-continue-watching check, because
                // addRemoveContentButtonIfNeeded handles only the main and tweens activities.
                if (fragment is SwimlaneWrapperFragment) {
                    val kidsActivity = fragment.activity as? KidsActivity
                    val view =
                        (kidsActivity?.quickActionData?.view)?.parent?.parent as? HorizontalRecyclerRowView
                    val category = view?.swimlane?.category
                    if (category?.mContentUxInfo?.supportRemoveFromCW == true) {
                        list.add(QuickActionItem(QuickActions.REMOVE_CONTENT))
                    }
                }

                // SYNOPSIS is always added for kids before the kids tail, so the list is never
                // empty at that point and addKidsMagicButton always inserts a border before its
                // own buttons.
                val magicButtonSynopsisItem = QuickActionItem(QuickActions.SYNOPSIS)

                list.add(magicButtonSynopsisItem)

                addKidsMagicButton(list)
            }
            else -> {

            }
        }

        return list
    }

    /**
     * Chooses buttons by the item's showStatusTime. When the status is null nothing is added in
     * the branch, so non-kids get only the channel tail and kids get an empty list.
     */
    fun getButtonsActionsForScheduledItem(
        item: YTVScheduledItem,
        fragment: OABaseFragment<Enum<*>>?,
    ): List<QuickActionItem> {
        val list = mutableListOf<QuickActionItem>()

        val contentManager = YTVContentManager.getInstance()
        contentManager.getChannelById(item.currentChannelId)
        val showStatusTime = item.showStatusTime

        if (showStatusTime != null) {
            when (showStatusTime) {
                YTVShowTimeStatus.future -> {
                    // Non-kids always get info; kids get it only for items whose channelID is in
                    // kidsSwimlaneChannels. The same rule repeats in the now and past branches.
                    if (!contentManager.isKids || (contentManager.isKids && contentManager.kidsSwimlaneChannels.contains(
                            item.channelID
                        ))
                    ) {
                        addInfoButton(list, item)
                    }

                    val bookingList = getActionsForBooking(item, fragment = fragment)
                    list.addAll(bookingList)

                    // Every future item gets a reminder toggle after its booking actions, whatever
                    // the audience.
                    list.add(
                        if (YTVAppSharedPrefsManager.getInstance()
                                .isReminderExist(item.id)
                        ) QuickActionItem(QuickActions.REMOVE_REMINDER)
                        else QuickActionItem(QuickActions.ADD_REMINDER)
                    )

                    if (contentManager.isKids) {
                        val magicButtonSynopsisItem = QuickActionItem(QuickActions.SYNOPSIS)
                        list.add(magicButtonSynopsisItem)

                        addKidsMagicButton(list)
                    }
                }
                YTVShowTimeStatus.now -> {
                    if (!contentManager.isKids || (contentManager.isKids && contentManager.kidsSwimlaneChannels.contains(
                            item.channelID
                        ))
                    ) {
                        addInfoButton(list, item)
                    }

                    val bookingList = getActionsForBooking(item, fragment = fragment)
                    list.addAll(bookingList)

                    // Outside the player the view model is null, so blockedChannel is null and the
                    // restart check depends only on start-over support.
                    val playerFragmentViewModel =
                        (fragment as? PlayerFragment)?.viewModel as PlayerFragmentViewModel?

                    val blockedChannel = playerFragmentViewModel?.getBlockedChannel()
                    // The player's blocked-channel value is compared with the item's id; when they
                    // are equal, restart is left out.
                    if (blockedChannel != item.id) {
                        if (item.isSupportStartOver()) {
                            val reStartListItem = QuickActionItem(QuickActions.RE_START)
                            list.add(reStartListItem)
                        }
                    }

                    if (contentManager.isKids) {
                        val magicButtonSynopsisItem = QuickActionItem(QuickActions.SYNOPSIS)
                        list.add(magicButtonSynopsisItem)

                        addKidsMagicButton(list)
                    }
                }
                YTVShowTimeStatus.past -> {
                    val playerFragmentViewModel =
                        (fragment as? PlayerFragment)?.viewModel as PlayerFragmentViewModel?

                    val blockedChannel = playerFragmentViewModel?.getBlockedChannel()
                    if (blockedChannel != item.id) {
                        if (item.isSupportStartOver()) {
                            // Restart for a past item needs start-over support and any one of
                            // three conditions: the player is playing this item's content, the
                            // item has a restartContentId, or its play position is above 10.
                            val currentPlayId =
                                (fragment as? PlayerFragment)?.viewModel?.playId
                            if (currentPlayId == item.content.id) {
                                val reStartListItem = QuickActionItem(QuickActions.RE_START)
                                list.add(reStartListItem)
                            } else if (item.restartContentId != null) {
                                val reStartListItem = QuickActionItem(QuickActions.RE_START)
                                list.add(reStartListItem)
                            } else if (item.lastPlayPosition > 10L) {
                                val reStartListItem = QuickActionItem(QuickActions.RE_START)
                                list.add(reStartListItem)
                            }
                        }
                    }

                    // Past items can also come from a continue-watching row, so the remove-content
                    // check runs for them.
                    addRemoveContentButtonIfNeeded(fragment?.activity, list)

                    if (!contentManager.isKids || (contentManager.isKids && contentManager.kidsSwimlaneChannels.contains(
                            item.channelID
                        ))
                    ) {
                        addInfoButton(list, item)
                    }

                    if (contentManager.isKids) {
                        val magicButtonSynopsisItem = QuickActionItem(QuickActions.SYNOPSIS)
                        list.add(magicButtonSynopsisItem)

                        addKidsMagicButton(list)
                    }
                }
            }

            // Runs after every status branch. Back-to-live also requires the item's channel to be
            // the one PlayerManager reports as the audience's recent channel, so other channels in
            // the EPG do not get it.
            if (fragment is PlayerFragment) {
                val shouldShowBackToLive = shouldShowBackToLiveButton(fragment.playType)

                val currentPlayingChannelId =
                    PlayerManager.getInstance().recentChannelByAudience

                if (shouldShowBackToLive && item.channelID == currentPlayingChannelId) {
                    val backToLiveListItem = QuickActionItem(QuickActions.BACK_TO_LIVE)
                    list.add(backToLiveListItem)
                }
            }
        }


        // Kids lists already end with the kids tail inside each status branch, so only non-kids
        // get the channel tail here, and only once.
        if (!contentManager.isKids) {
            addMagicButtonChannels(list)
        }

        return list
    }

    /**
     * True only for START_OVER_FROM_LIVE, CATCH_UP, CATCH_UP_FROM_EPG and START_OVER; null and
     * every other play type give false.
     */
    private fun shouldShowBackToLiveButton(playType: PlayType?): Boolean {
        return when (playType) {
            PlayType.START_OVER_FROM_LIVE,
            PlayType.CATCH_UP,
            PlayType.CATCH_UP_FROM_EPG,
            PlayType.START_OVER -> true
            else -> false
        }
    }

    /**
     * Appends to the caller's buttonList instead of returning a list. The integer is compared with
     * grid cell type codes: when it equals CHANNEL_LARGE_LIVE, the designated live scheduled item
     * is used; otherwise the current EPG item is used, and a null integer also takes that route.
     */
    fun getButtonsActionsForChannel(
        item: YTVChannel,
        fragment: OABaseFragment<Enum<*>>?,
        integer: Int?,
        buttonList: MutableList<QuickActionItem>,
    ) {
        val channelCellType = GridItemType.CHANNEL_LARGE_LIVE.intType
        val useDesignated = integer != null && integer == channelCellType


        val content: YTVContent? = if (useDesignated) {
            item.designatedLiveScheduledItem?.content
        } else {
            item.currentEpgScheduledItem?.content
        }

        val scheduledItem =
            if (useDesignated) item.designatedLiveScheduledItem else item.currentEpgScheduledItem

        val contentManager = YTVContentManager.getInstance()
        val audienceState = contentManager.audienceState

        when (audienceState) {
            AudienceState.adults, AudienceState.tweens -> {
                val channelCellTypeCatchupCollections =
                    GridItemType.CATCHUP_CHANNEL_COLLECTION.intType

                // Catch-up channel collections get only the favourite toggle and info, with no
                // bookings, restart or channel tail.
                if (integer != null && integer == channelCellTypeCatchupCollections) {
                    val channelInFavorites = item.id.isChannelInFavorites()
                    val channelIsRecent = item.id.isRecent

                    // The channel counts as removable when it is either a favourite or recent.
                    // Either check being true gives CHANNEL_REMOVE_FAVOURITES; otherwise the
                    // button is CHANNEL_FAVOURITES.
                    val channelReportViewItem = QuickActionItem(
                        if (channelInFavorites || channelIsRecent
                        ) QuickActions.CHANNEL_REMOVE_FAVOURITES else QuickActions.CHANNEL_FAVOURITES
                    )
                    buttonList.add(channelReportViewItem)

                    addInfoButton(buttonList, channel = item)
                } else {
                    // Info is offered only when the channel has at least one scheduled item; a
                    // null list counts as empty.
                    if (item.scheduledItems?.isNotEmpty() == true) {
                        addInfoButton(buttonList, channel = item)
                    }
                    // Inside the player the favourite toggle is left out.
                    val playerFragment = fragment as? PlayerFragment
                    if (playerFragment == null) {
                        val channelInFavorites = item.id.isChannelInFavorites()
                        val channelIsRecent = item.id.isRecent

                        val channelReportViewItem = QuickActionItem(
                            if (channelInFavorites || channelIsRecent
                            ) QuickActions.CHANNEL_REMOVE_FAVOURITES else QuickActions.CHANNEL_FAVOURITES
                        )

                        buttonList.add(channelReportViewItem)
                    }

                    if (scheduledItem != null) {
                        val bookingList = getActionsForBooking(scheduledItem, fragment = fragment)
                        buttonList.addAll(bookingList)
                    }

                    // Outside the player this is null, so the restart and reminder block below
                    // runs for any channel with a non-null id.
                    val blockedChannel = (fragment as? PlayerFragment)?.viewModel?.getBlockedChannel()

                    if (blockedChannel != item.id) {
                        if (useDesignated) {
                            // When the designated item lies in the future, a reminder toggle keyed
                            // by that item's id is added instead of restart. Otherwise RE_START is
                            // added unless the channel is marked as no-start-over by its logical
                            // number and id.
                            if (item.designatedLiveScheduledItem?.showStatusTime == YTVShowTimeStatus.future) {
                                buttonList.add(
                                    QuickActionItem(
                                        if (YTVAppSharedPrefsManager.getInstance()
                                                .isReminderExist(item.designatedLiveScheduledItem?.id)
                                        ) QuickActions.REMOVE_REMINDER
                                        else QuickActions.ADD_REMINDER
                                    )
                                )
                            } else if (!item.logicalNumber.isChannelNoStartOverChannel(item.id)) {
                                buttonList.add(QuickActionItem(QuickActions.RE_START))
                            }
                        } else if (!item.logicalNumber.isChannelNoStartOverChannel(item.id)) {
                            buttonList.add(QuickActionItem(QuickActions.RE_START))
                        }
                    }

                    if (fragment is PlayerFragment) {
                        val shouldShowBackToLive = shouldShowBackToLiveButton(fragment.playType)

                        val currentPlayingChannelId =
                            PlayerManager.getInstance().recentChannelByAudience

                        if (shouldShowBackToLive && item.id == currentPlayingChannelId) {
                            buttonList.add(QuickActionItem(QuickActions.BACK_TO_LIVE))
                        }
                    }

                    addMagicButtonChannels(buttonList)
                }
            }
            // Kids channels get info, bookings and restart only inside the player. Info needs the
            // channel to be in kidsSwimlaneChannels, bookings are skipped for no-recording
            // channels, and restart is skipped when the player is already in START_OVER.
            AudienceState.kids -> {
                val playerFragment = fragment as? PlayerFragment

                if (playerFragment != null) {
                    val kidsChannelList = YTVContentManager.getInstance().kidsSwimlaneChannels

                    if (kidsChannelList.contains(item.id)) {
                        addInfoButton(buttonList, channel = item)
                    }

                    val isNoRecordingChannel = item.id.isChannelNoRecordingChannel()
                    if (!isNoRecordingChannel && scheduledItem != null) {
                        val bookingList = getActionsForBooking(scheduledItem, fragment = fragment)
                        buttonList.addAll(bookingList)
                    }

                    if (playerFragment.playType != PlayType.START_OVER) {
                        if (!item.logicalNumber.isChannelNoStartOverChannel(item.id)) {
                            buttonList.add(QuickActionItem(QuickActions.RE_START))
                        }
                    }
                }

                // Outside the player, the favourite toggle is added unless isAddButton is set.
                if (!isAddButton && playerFragment == null) {
                    val channelInFavorites = item.id.isChannelInFavorites()
                    val channelIsRecent = item.id.isRecent

                    val channelReportViewItem =
                        QuickActionItem(
                            if (channelInFavorites || channelIsRecent
                            ) QuickActions.CHANNEL_REMOVE_FAVOURITES else QuickActions.CHANNEL_FAVOURITES
                        )

                    buttonList.add(channelReportViewItem)
                }

                if (fragment is PlayerFragment) {
                    val shouldShowBackToLive = shouldShowBackToLiveButton(fragment.playType)

                    val currentPlayingChannelId =
                        PlayerManager.getInstance().recentChannelByAudience

                    if (shouldShowBackToLive && item.id == currentPlayingChannelId) {
                        buttonList.add(QuickActionItem(QuickActions.BACK_TO_LIVE))
                    }
                }

                // SYNOPSIS makes the list non-empty, so the kids tail always starts with a border.
                buttonList.add(QuickActionItem(QuickActions.SYNOPSIS))
                addKidsMagicButton(buttonList)
            }
            else -> {

            }
        }
    }

    /**
     * Looks up the row that holds the current quick-action cell, two parents up from its view, in
     * whichever main, tweens or kids activity is current. Returns true only when that row's
     * category is flagged as catch-up only; any failed lookup gives false.
     */
    private fun isSwimlaneCatchupOnly(): Boolean {

        when (getCurrentActivity()) {
            is MainActivity -> {
                val view =
                    ((getCurrentActivity() as MainActivity).quickActionData?.view)?.parent?.parent as? HorizontalRecyclerRowView

                if (view?.swimlane?.category?.mContentUxInfo?.swimlaneCatchupOnly == true) {
                    return true
                }
            }
            is TweensActivity -> {
                val view =
                    ((getCurrentActivity() as TweensActivity).quickActionData?.view)?.parent?.parent as? HorizontalRecyclerRowView

                if (view?.swimlane?.category?.mContentUxInfo?.swimlaneCatchupOnly == true) {
                    return true
                }
            }
            is KidsActivity -> {
                val view =
                    ((getCurrentActivity() as KidsActivity).quickActionData?.view)?.parent?.parent as? HorizontalRecyclerRowView

                if (view?.swimlane?.category?.mContentUxInfo?.swimlaneCatchupOnly == true) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Returns the show-level booking action followed by the single-item one, each only when it
     * applies. Returns an empty list for show-booking content, for catch-up-only swimlanes, and
     * when the player is in start-over mode on the same item PlayerManager is playing.
     */
    private fun getActionsForBooking(
        content: YTVContent,
        fragment: OABaseFragment<*>?,
    ): List<QuickActionItem> {
        val list = mutableListOf<QuickActionItem>()

        val isStartOverMode =
            (fragment as? PlayerFragment)?.playType == PlayType.START_OVER
                    || (fragment as? PlayerFragment)?.playType == PlayType.START_OVER_FROM_LIVE

        val isCurrentlyPlayingItemIsTheSame =
            content.id == PlayerManager.getInstance().currentScheduledItem?.id

        // False only when both hold: the player is in a start-over mode and the content id equals
        // PlayerManager's current scheduled item id.
        if (!isStartOverMode || !isCurrentlyPlayingItemIsTheSame) { // Check if booking is needed
            if (!content.isShowBooking() && !isSwimlaneCatchupOnly()) {

                val actionForMultipleBooking = getActionForMultipleBooking(content)
                if (actionForMultipleBooking != null) {
                    list.add(actionForMultipleBooking)
                }

                val actionForSingleBooking = getActionForSingleBooking(content)
                if (actionForSingleBooking != null) {
                    list.add(actionForSingleBooking)
                }
            }
        }
        return list
    }

    /**
     * Maps the single-booking action type to an add or remove button; NONE gives null, and the
     * caller then adds nothing.
     */
    private fun getActionForSingleBooking(content: YTVContent): QuickActionItem? {
        return when (content.getActionTypeForSingleBooking()) {
            ActionType.ADD -> {
                QuickActionItem(QuickActions.SCHEDULED_ITEM_FAVOURITE)
            }
            ActionType.REMOVE -> {
                QuickActionItem(QuickActions.SCHEDULED_ITEM_REMOVE_FAVOURITE)
            }
            ActionType.NONE -> {
                null
            }
        }
    }

    /**
     * Same mapping for show-level booking, using the SHOW variants of the favourite actions.
     */
    private fun getActionForMultipleBooking(content: YTVContent): QuickActionItem? {
        return when (content.getActionTypeForMultipleBooking()) {
            ActionType.ADD -> {
                QuickActionItem(QuickActions.SCHEDULED_ITEM_SHOW_FAVOURITE)
            }
            ActionType.REMOVE -> {
                QuickActionItem(QuickActions.SCHEDULED_ITEM_SHOW_REMOVE_FAVOURITE)
            }
            ActionType.NONE -> {
                null
            }
        }
    }

    /**
     * Overload without fragment or cell type: only the favourite-or-recent toggle plus the channel
     * tail.
     */
    fun getButtonsActionsForChannel(item: YTVChannel): List<QuickActionItem> {
        val list = mutableListOf<QuickActionItem>()

        val channelInFavorites = item.id.isChannelInFavorites()
        val channelIsRecent = item.id.isRecent

        val channelReportViewItem = QuickActionItem(
            if (channelInFavorites || channelIsRecent
            ) QuickActions.CHANNEL_REMOVE_FAVOURITES else QuickActions.CHANNEL_FAVOURITES
        )
        list.add(channelReportViewItem)

        addMagicButtonChannels(list)

        return list
    }

    /**
     * Kids get only the kids tail; every other audience state gets an empty list. The playlist
     * argument does not affect the result.
     */
    fun getButtonsActionsForPlaylist(item: YTVCategoryResponse): List<QuickActionItem> {
        val list = mutableListOf<QuickActionItem>()

        val contentManager = YTVContentManager.getInstance()
        val audienceState = contentManager.audienceState

        when (audienceState) {
            AudienceState.kids -> {
                addKidsMagicButton(list)
            }
            else -> {

            }
        }

        return list
    }

    /**
     * Radio favourites are read from favoriteChannels, not from the favourite-or-recent checks.
     * The border is always added, even when there are no shortcuts, so with no shortcuts the list
     * is [favourite toggle, MAGIC_BUTTON_BORDER, NUMBERS_PAD].
     */
    fun getButtonsActionsForRadioChannel(item: YTVChannel): List<QuickActionItem> {
        val list = mutableListOf<QuickActionItem>()
        val contentManager = YTVContentManager.getInstance()
        val contentFavList = contentManager.favoriteChannels
        val vodFavoritesListItem = QuickActionItem(
                if (contentFavList?.contains(item.id) == true) QuickActions.CHANNEL_REMOVE_FAVOURITES else QuickActions.CHANNEL_FAVOURITES
        )
        list.add(vodFavoritesListItem)
        list.add(QuickActionItem(QuickActions.MAGIC_BUTTON_BORDER))
        val channelList = channelsQuickAction()
        if (channelList != null) {
            list.addAll(channelList)
        }
        list.add(QuickActionItem(QuickActions.NUMBERS_PAD))
        return list
    }

    /**
     * Same as the playlist builder: only the kids tail for kids, and an empty list otherwise.
     */
    fun getButtonsActionsForCharacter(it: YTVCategoryResponse): List<QuickActionItem> {
        val list = mutableListOf<QuickActionItem>()

        val contentManager = YTVContentManager.getInstance()
        val audienceState = contentManager.audienceState

        when (audienceState) {
            AudienceState.kids -> {
                addKidsMagicButton(list)
            }
            else -> {

            }
        }

        return list
    }

    /**
     * For kids, a purchasable collection gets the category favourite toggle before the kids tail;
     * other audiences get an empty list.
     */
    fun getButtonsActionsForCollection(category: YTVCategoryResponse): List<QuickActionItem> {
        val list = mutableListOf<QuickActionItem>()

        val contentManager = YTVContentManager.getInstance()
        val audienceState = contentManager.audienceState

        when (audienceState) {
            AudienceState.kids -> {
                if (category.canBePurchased()) {
                    list.addAll(getButtonsListForKidsSvodCategory(category))
                }

                addKidsMagicButton(list)
            }
            else -> {

            }
        }

        return list
    }

    /**
     * A purchasable category that is not a download category gets an add or remove watch-list
     * toggle. Otherwise, a category already in favourites still gets a remove button. A null
     * isDownloadCategory is not equal to false, so it takes the remove-only path.
     */
    fun getButtonsActionsForItemPage(
        response: YTVCategoryResponse? = null,
        backToLastChannelFirst: Boolean = false,
        isDownloadCategory: Boolean? = false
    ): List<QuickActionItem> {
        val list = mutableListOf<QuickActionItem>()

        val manager = UserProfileManager.getInstance()

        val isCategoryInFavorites = manager.isCategoryInFavorites(response?.id)

        if (response?.canBePurchased() == true && isDownloadCategory == false) {
            val magicButtonItem = QuickActionItem(
                quickActions = if (isCategoryInFavorites) QuickActions.CATEGORY_REMOVE_FROM_FAVOURITE else QuickActions.CATEGORY_ADD_TO_FAVOURITE,
                category = response
            )
            list.add(magicButtonItem)
        } else if (isCategoryInFavorites) { // Add to WatchList even if there's no purchase
            val magicButtonItem = QuickActionItem(
                quickActions = QuickActions.CATEGORY_REMOVE_FROM_FAVOURITE,
                category = response
            )
            list.add(magicButtonItem)
        }

        // The border goes in only between a category button and the channel shortcuts, never at
        // the start.
        val channelList = channelsQuickAction()
        if (channelList != null) {
            if (list.isNotEmpty()) {
                list.add(QuickActionItem(QuickActions.MAGIC_BUTTON_BORDER))
            }
            list.addAll(channelList)
        }

        val contentManager = YTVContentManager.getInstance()
        // Adults always get NUMBERS_PAD; tweens get it here only when the list is not empty. For
        // tweens with no category button and no shortcuts, the last branch gives
        // [BACK_TO_LAST_CHANNEL of the recent channel, NUMBERS_PAD], or just [NUMBERS_PAD] when
        // there is no recent channel.
        if (contentManager.isAdults || (contentManager.isTweens && list.isNotEmpty())) {
            list.add(QuickActionItem(QuickActions.NUMBERS_PAD))
        } else if (contentManager.isKids) {
            list.clear() // Add kids magic button only.
            addKidsMagicButton(list, backToLastChannelFirst)
        } else if (contentManager.isTweens && list.isEmpty()) {
            getRecentChannel()?.let {
                list.add(
                    QuickActionItem(
                        quickActions = QuickActions.BACK_TO_LAST_CHANNEL,
                        channelId = it.id
                    )
                )
            }
            list.add(QuickActionItem(QuickActions.NUMBERS_PAD))
        }

        return list
    }

    /**
     * Must be called before a kids content or channel list is built; the flag stays in place for
     * every later build on this instance.
     */
    fun updateIsAddButton(isAddButton: Boolean) {
        this.isAddButton = isAddButton
    }

    /**
     * Shared tail for adults and tweens. It adds a border when the list already has buttons and
     * the content is not promotional, then the channel shortcuts, then NUMBERS_PAD for adults and
     * tweens. For example, [INFORMATION] becomes [INFORMATION, MAGIC_BUTTON_BORDER,
     * BACK_TO_LAST_CHANNEL, ch1, ch2, NUMBERS_PAD].
     */
    private fun addMagicButtonChannels(list: MutableList<QuickActionItem>, isPromotionalContent: Boolean? = null) {

        if (!list.isEmpty() && isPromotionalContent != true) {
            list.add(QuickActionItem(QuickActions.MAGIC_BUTTON_BORDER))
        }

        val channelList = channelsQuickAction()
        if (channelList != null) {
            list.addAll(channelList)
        }

        val contentManager = YTVContentManager.getInstance()
        if (contentManager.isAdults || contentManager.isTweens) {
            list.add(QuickActionItem(QuickActions.NUMBERS_PAD))
        }

        // Removes a border when nothing followed it, which happens when there are no shortcuts and
        // the audience is neither adults nor tweens.
        if (list.last().quickActions == QuickActions.MAGIC_BUTTON_BORDER) {
            list.removeAt(list.lastIndex)
        }
    }


    /**
     * Only for adults. Returns the first configured external button that has showButton true and a
     * non-null type; the return inside the forEach lambda exits the whole function. Returns null
     * when no such button exists.
     */
    fun getExternalAssetQuickActionButton(): QuickActionItem? {
        val contentManager = YTVContentManager.getInstance()
        if (contentManager.audienceState == AudienceState.adults) {
            ConfigurationManager.getInstance().externalQuickActionsButtons?.forEach { button ->
                if (button.showButton == true) {
                    button.type?.let { type ->
                        return QuickActionItem(
                            quickActions = getQuickActionByType(type),
                            externalAppQuickActionButton = button
                        )
                    }
                }
            }
        }
        return null
    }

    /**
     * The when is an expression, so it must cover every ExternalAssetMBType constant. A new
     * constant will not compile until it is mapped here.
     */
    private fun getQuickActionByType(type: ExternalAssetMBType): QuickActions {
        return when (type) {
            ExternalAssetMBType.DISNEY -> QuickActions.EXTERNAL_ASSET
        }
    }

    /**
     * Kids tail: a border if the list already has buttons, then back-to-last-channel, then the
     * last-watched characters, then removal of a trailing border. With backToLastChannelFirst, the
     * back button is always added, using the last channel or else the first entry of the channels
     * map.
     */
    private fun addKidsMagicButton(
        list: MutableList<QuickActionItem>,
        backToLastChannelFirst: Boolean = false
    ) {
        if (!list.isEmpty()) {
            list.add(QuickActionItem(QuickActions.MAGIC_BUTTON_BORDER))
        }

        if (backToLastChannelFirst) {
            val quickActionItem = QuickActionItem(
                quickActions = QuickActions.BACK_TO_LAST_CHANNEL,
                channelId = DataManager.getInstance().lastChannel?.id
                    ?: getChannelsMap()?.first()?.channel?.id
            )
            list.add(quickActionItem)
        } else {
            // Without backToLastChannelFirst, the last channel is used when showLastChannelButton
            // allows it. Otherwise kids get a back button to the recent channel, whose channelId
            // may be null.
            if (showLastChannelButton()) {
                val quickActionItem = QuickActionItem(
                    quickActions = QuickActions.BACK_TO_LAST_CHANNEL,
                    channelId = DataManager.getInstance().lastChannel?.id
                )
                list.add(quickActionItem)
            } else if (YTVContentManager.getInstance().isKids) {
                val quickActionItem = QuickActionItem(
                    quickActions = QuickActions.BACK_TO_LAST_CHANNEL,
                    channelId = getRecentChannel()?.id
                )
                list.add(quickActionItem)
            }
        }

        // Each last-watched character that removeCategoryBlockItems keeps becomes its own
        // KIDS_CHARACTER button carrying its category.
        val characters = YTVContentManager.getInstance().lastWatchedKidsCharacter

        if (characters != null) {
            val items = characters.removeCategoryBlockItems()
            items?.forEach { item ->
                val quickActionItem = QuickActionItem(
                    quickActions = QuickActions.KIDS_CHARACTER,
                    category = item
                )
                list.add(quickActionItem)
            }
        }

        // The isEmpty check must come first, because last() throws on an empty list.
        if (!list.isEmpty() && list.last().quickActions == QuickActions.MAGIC_BUTTON_BORDER) {
            list.removeAt(list.lastIndex)
        }
    }

    /**
     * True only when a last channel exists, is not blocked, and differs from the recent channel;
     * the return inside let exits the function with false for a blocked channel.
     */
    private fun showLastChannelButton(): Boolean {
        return DataManager.getInstance().lastChannel?.let {
            if (it.isChannelBlocked()) return false
            getRecentChannel()?.id != it.id
        } ?: false
    }

    /**
     * Returns the back-to-last-channel button, if allowed, followed by up to two channel
     * shortcuts. Returns null only when there are no shortcut ids and no back button, which lets
     * callers skip the border.
     */
    private fun channelsQuickAction(): ArrayList<QuickActionItem>? {
        val quickAction = ArrayList<QuickActionItem>()

        // The back button is allowed for adults. Tweens get it only when the last channel is among
        // tweensChannels. Kids never get it here.
        if (showLastChannelButton()
            && (YTVContentManager.getInstance().isAdults
                    || (YTVContentManager.getInstance().isTweens && YTVContentManager.getInstance().tweensChannels?.map { it.id }
                    ?.contains(DataManager.getInstance().lastChannel?.id) == true))
        ) {
            val backIc = QuickActionItem(
                quickActions = QuickActions.BACK_TO_LAST_CHANNEL,
                channelId = DataManager.getInstance().lastChannel?.id
            )
            quickAction.add(backIc)
        }

        // Most watched channels ordered by logical number, without the last and the currently played channel
        var topChannelIds: MutableList<String> = YTVContentManager.getInstance()
            .mostWatchedChannelsContent?.sortedBy { it.logicalNumber.toInt() }
            ?.map { it.id }
            ?.filterTo(ArrayList()) { cId ->
                DataManager.getInstance().lastChannel?.id != cId
                        && PlayerManager.getInstance().recentChannelByAudience != cId
            } ?: ArrayList()

        // For tweens, only tweens channels are kept; when tweensChannels is null, the elvis
        // operator keeps every id.
        if (YTVContentManager.getInstance().isTweens) {
            topChannelIds = topChannelIds.filterTo(ArrayList()) { cId ->
                YTVContentManager.getInstance().tweensChannels?.map { it.id }?.contains(cId) ?: true
            }
        }

        // With two or more most-watched ids left after filtering, the first two in logical-number
        // order are used and the user's own channels are ignored.
        if (topChannelIds.size >= 2) {
            // if there are enough most watched channels
            topChannelIds.subList(0, 2).forEach { id ->
                val topChannel = QuickActionItem(QuickActions.MAGIC_BUTTON_CHANNEL, id)
                quickAction.add(topChannel)
            }
            return quickAction
        }

        // The user's own channels fill in, in logical-number order, excluding ids already in the
        // top list and the last and currently played channels.
        var myChannelIds: MutableList<String> = YTVContentManager.getInstance()
            .myChannelsContent?.sortedBy { it.logicalNumber.toInt() }
            ?.map { it.id }
            ?.filterTo(ArrayList()) { cId ->
                !topChannelIds.contains(cId)
                        && DataManager.getInstance().lastChannel?.id != cId
                        && PlayerManager.getInstance().recentChannelByAudience != cId
            } ?: ArrayList()

        if (YTVContentManager.getInstance().isTweens) {
            myChannelIds = myChannelIds.filterTo(ArrayList()) { cId ->
                YTVContentManager.getInstance().tweensChannels?.map { it.id }?.contains(cId) ?: true
            }
        }

        // With no channel ids at all, the back button alone is returned when present; otherwise
        // the result is null.
        if (topChannelIds.isEmpty() && myChannelIds.isEmpty() && quickAction.isNotEmpty()) {
            return quickAction
        }

        if (topChannelIds.isEmpty() && myChannelIds.isEmpty()) {
            return null
        }

        // fill only the rest of the top channels
        if (topChannelIds.size < 2 && myChannelIds.isNotEmpty()) {
            // Tops up the list to two ids from the user's channels: top [A] with my channels [B,
            // C] gives [A, B], and top [] gives [B, C].
            myChannelIds.forEach {
                if (topChannelIds.size < 2) {
                    topChannelIds.add(it)
                }
            }
        }
        // Every id left in topChannelIds, at most two, becomes a MAGIC_BUTTON_CHANNEL button after
        // any back button.
        topChannelIds.forEach { chId ->
            val channelItem = QuickActionItem(QuickActions.MAGIC_BUTTON_CHANNEL, chId)
            quickAction.add(channelItem)
        }
        return quickAction
    }

    fun updateFullContent(item: YTVContent) {

    }
}
