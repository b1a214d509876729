package com.zenbezo.yestv.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.BillboardKidsContent
import com.zenbezo.yestv.models.BillboardOneContent
import com.zenbezo.yestv.models.BillboardThreeContent
import com.zenbezo.yestv.models.CatchUpChannelsContent
import com.zenbezo.yestv.models.CatchUpSeriesSingleContent
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.ChannelKidsContent
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.CharacterKidsSingleContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.KidsItemHeaderContent
import com.zenbezo.yestv.models.NextSeasonCell
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.models.PlayerKidsCharacterPanelContent
import com.zenbezo.yestv.models.PlayerKidsPanelMovieContent
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.PrevSeasonCell
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.SideHeaderNotFocusable
import com.zenbezo.yestv.models.StartSeeMore
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContent
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContentEOF
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineNoPreview
import com.zenbezo.yestv.utils.extensions.getCurrentIndex
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.getType
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.isFutureBooking
import com.zenbezo.yestv.utils.extensions.recentChannel
import com.zenbezo.yestv.utils.extensions.setDataForPanel
import com.zenbezo.yestv.utils.extensions.setKidsEpisodesPanelList
import com.zenbezo.yestv.views.StickHeaderItemDecoration
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.enums.RecordingState
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.network.response.models.YTVBookingContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class InternalSwimlaneAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickHeaderItemDecoration.StickyHeaderInterface, EventObserver {

    private var isVerticalGrid: Boolean = false
    private lateinit var contentList: List<ContentTypes>
    private lateinit var callback: RowItemsAdapterCallback

    /**
     * Routes a clicked swimlane cell to the matching player, item page, panel or channel action.
     */
    fun onClick(view: View?, holder: RecyclerView.ViewHolder?) {

        // The position comes from the view's tag and falls back to 0 when the view is null or the
        // tag is not an Int.
        val currentItemPosition = view?.getTag(R.integer.item_position_tag) as? Int ?: 0

        // The holder's own model takes precedence, and the list lookup by tag position is used
        // only when the holder is not an InternalSwimlaneViewHolder.
        val contentTypesModel: ContentTypes = (holder as? InternalSwimlaneViewHolder)?.contentTypes
            ?: contentList[currentItemPosition]

        var goToAction = contentTypesModel.getGoToAction()
        val type = contentTypesModel.getType()

        //allow trailer click only if the category has a trailer.
        if (contentTypesModel is PromotionalTrailerContent && goToAction == GoToAction.ClickPromotionalTrailer) {
            // A trailer cell with no category is ignored, just like one whose category reports no
            // trailer.
            contentTypesModel.category?.let {
                if(!it.hasTrailer()){
                    return
                }
            } ?: return
        }

        (contentTypesModel as? ChannelSmallContent)?.let {
            goToAction = if (it.isCatchUp) //catchup channel cells open the channel page
                GoToAction.GoToChannelPage
            else
                goToAction

            // Every small channel cell records the recent channel as the last channel, before any
            // of the early returns below can stop the click.
            DataManager.instance.lastChannel = recentChannel
        }

        //go to ActionFollowingSeasonSelection action - if the user had clicked on a Season.
        if (contentTypesModel is PrevSeasonCell || contentTypesModel is NextSeasonCell) {
            // Season switch cells skip the empty-cell check and the header offset, so the raw tag
            // position is passed on.
            callback.onItemClick(currentItemPosition, GoToAction.ActionFollowingSeasonSelection, contentList[currentItemPosition], null)
            return
        }

        // When content is null this check does not apply, and the cell falls through to the
        // empty-cell test below.
        if (contentTypesModel is PromotionalTrailerContent && contentTypesModel.content != null && !contentTypesModel.content!!.isTrailerAvailable) // Don't let clicking on a trailer card with no valid trailer
            return
        // ignore cells without any content, category, channel, radio station or schedule item
        if (contentTypesModel.content == null &&
                contentTypesModel.category == null &&
                contentTypesModel.channelContent == null && contentTypesModel.radioStationContent == null &&
                contentTypesModel.scheduleItem == null &&
                //Not button \ channel schedule
                type != GridItemType.BUTTON.intType && type != GridItemType.CHANNEL_SCHEDULE.intType &&
                //Not see more channel cell
                type != GridItemType.CHANNELS_SEE_MORE.intType &&
                type != GridItemType.CHANNEL_CATCHUP_SEE_MORE.intType &&
                //Not all season cell
                type != GridItemType.ALL_SEASON_EPISODES_CELL.intType
        ) {
            // Cells with nothing to open are dropped, except the button, schedule, see-more and
            // all-season types, which act without data.
            return
        }

        // Any further path that reaches the callback uses this header-adjusted index. contentList
        // must not be empty from here on, because index 0 is read.
        var dataPosition = currentItemPosition

        // when the first cell is a header cell, subtract it to get the data position.
        if ((contentList[0] is SideHeaderNotFocusable || contentList[0] is StartSeeMore || contentList[0] is CategoryTitle || contentList[0] is KidsItemHeaderContent) &&
            currentItemPosition >= 0 && currentItemPosition < contentList.size
        ) {
            // The leading header is not a data item. For example, with [header, A, B], a click on
            // B (tag 2) gives dataPosition 1, and a click on the header itself (tag 0) gives -1.
            dataPosition--
        }

        if (this.isVerticalGrid) {
            if (YTVContentManager.instance.audienceState != AudienceState.kids) {
                dataPosition = contentList.getCurrentIndex(dataPosition)
            }
        }

        // a click in the episodes list on an episode that is not a future booking,
        // or any click on the all season screen, goes straight to the player.
        val isEpisodesListClick = (view?.parent as? RecyclerView)?.id == R.id.episodesRecycler &&
                contentTypesModel.content?.isFutureBooking() != true

        // Clicks from the episodes list or on the all-season screen skip the audience routing and
        // are forced to the player further down.
        if (!isEpisodesListClick && !isAllSeasonScreen()) {

            contentTypesModel.content?.id?.let {
                // The item page list is cached under the clicked content's id before any routing
                // happens.
                YTVContentManager.instance.itemPageContent[it] = getItemPageContentList()
            }

            // region handle the click by audience
            when (YTVContentManager.instance.audienceState) {

                //region KIDS SCREENS
                AudienceState.kids -> {

                    if (contentTypesModel is SwimlaneSixteenOnNineNoPreview || contentTypesModel is SwimlaneSixteenOnNineContent || contentTypesModel is SwimlaneSixteenOnNineContentEOF
                        || contentTypesModel is SeriesSingleContent
                    ) {

                        contentTypesModel.content?.let { contentType ->
                            when (contentType) {

                                is YTVScheduledItem -> {

                                    //set data for panel
                                    (contentType as? YTVScheduledItem)?.run {
                                        setDataForPanel(this)
                                    }

                                    // Scheduled items are wrapped in a new ScheduledItemContent
                                    // and sent with position 0 and no view, not with the list
                                    // position.
                                    callback.onItemClick(0, GoToAction.GoToPlayerFromEPG, ScheduledItemContent(contentType), null)
                                    return
                                }

                                is YTVBookingContent -> {

                                    val broadcastStartTime = (contentTypesModel.scheduleItem ?: contentTypesModel.content)?.startDate
                                    // A booking without a start date counts as not yet started.
                                    val isPastBookingContent = broadcastStartTime?.let { System.currentTimeMillis() >= it } ?: false

                                    /*if it is a future booking - show a toast msg to the user
                                     and exit (there is nothing to do here!)
                                     */
                                    if (contentType.isFutureBooking() && !isPastBookingContent) {
                                        YTVNotificationToast(YTVApp.appContext, NotificationType.FUTURE_CONTENT_NOT_PAYABLE).show()
                                        return
                                    }

                                    // A recording in progress, or a broadcast that has started
                                    // while its recording has not, plays through the channel. If
                                    // the channel cannot be found, the click falls through to the
                                    // final callback.
                                    if (contentType.booking?.recordingState == RecordingState.inProgress ||
                                        (isPastBookingContent && contentType.booking?.recordingState == RecordingState.notStarted)
                                    ) {
                                        YTVContentManager.instance.getChannelById(contentTypesModel.content?.channel?.id)?.let { channel ->
                                            callback.onItemClick(0, GoToAction.GoToPlayer, BillboardThreeContent(contentType, channel), null)
                                            return
                                        }
                                    }
                                }

                                else -> {
                                }
                            }
                        }

                        // Other sixteen-on-nine and series content falls through to the shared
                        // handling at the end of the method.
                        YTVContentManager.instance.lastPlayedEpisodeId = contentTypesModel.content?.id
                    }

                    else  if (contentTypesModel is KidsItemHeaderContent) {
                        callback.onItemClick(dataPosition,GoToAction.GoToPlayer,contentTypesModel, view)
                        return
                    }

                    else  if (contentTypesModel is PlayerKidsPanelMovieContent) {
                        (contentTypesModel as? PlayerKidsPanelMovieContent)?.run {
                            // Only an explicit false opens the movie panel item. A null isPlaying
                            // does nothing.
                            if (this.isPlaying == false) {
                                callback.panelItemClicked(dataPosition, contentTypesModel)
                            }
                        }
                        return
                    }

                    else if (contentTypesModel is BillboardKidsContent) {
                        // One panel entry is built per list item, and only the entry whose list
                        // index equals dataPosition is flagged. For example, dataPosition 2 flags
                        // the third entry. Items without content map to null.
                        contentList.mapIndexed { index, item ->
                            item.content?.let {
                                PlayerKidsPanelSeriesContent(
                                    it,
                                    index == dataPosition
                                )
                            }
                        }.also {
                            YTVContentManager.instance.episodesPanelList = ArrayList(it.map { panelItem -> panelItem as ContentTypes })
                            (contentTypesModel as? BillboardKidsContent).run {
                                // The content is marked as an episode before the player is opened.
                                contentTypesModel.content.contentType = YTVContentType.episode
                            }
                            YTVContentManager.instance.lastPlayedEpisodeId = contentTypesModel.content?.id
                            callback.onItemClick(dataPosition, GoToAction.GoToPlayer, contentTypesModel, view)
                            return
                        }
                    }

                    else  if (contentTypesModel is CharacterKidsSingleContent) {
                        // This flag stays set in the manager after this click. This code only sets
                        // it to true, and later standalone movie clicks skip the movies panel
                        // while it is set.
                        YTVContentManager.instance.isFromKidsCharacter = true
                        YTVContentManager.instance?.characterKidsPanelList?.forEachIndexed { index, item ->
                            (item as? PlayerKidsCharacterPanelContent)?.run {
                                this.isSelected = index == dataPosition
                            }
                        }

                        callback.onItemClick(dataPosition, goToAction, contentTypesModel, view)
                        return
                    }

                    else  if (contentTypesModel is PlayerKidsChannelPanelContent) {
                        val selectedChannel = YTVContentManager.instance.kidsChannelsPanelList?.get(dataPosition) as PlayerKidsChannelPanelContent
                        // Clicking the channel that is already selected does nothing.
                        if (!selectedChannel.isSelected) {
                            callback.panelItemClicked(dataPosition, contentTypesModel)
                        }
                        return
                    }

                    else if (contentTypesModel is ChannelKidsContent) {
                        // Only the selection flags are moved here. The click itself goes through
                        // the final callback.
                        YTVContentManager.instance?.kidsChannelsPanelList?.forEachIndexed { index, item ->
                            (item as? PlayerKidsChannelPanelContent)?.run {
                                this.isSelected = index == dataPosition
                            }
                        }
                    }

                    else if (contentTypesModel is BillboardThreeContent) {
                        // The last channel is updated only when the recent kids channel is found,
                        // and the click then falls through.
                        YTVContentManager.instance.getChannelById(PlayerManager.getInstance().getRecentChannelKids())?.let {
                            DataManager.instance.lastChannel = it
                        }
                    }
                }
                //endregion

                AudienceState.tweens,
                AudienceState.adults -> {

                    contentTypesModel.content?.let { contentType ->
                        val isSeries = contentTypesModel is SeriesSingleContent

                        // future booking or currently broadcasting catchup item.
                        if ((isSeries || contentTypesModel is SwimlaneSixteenOnNineNoPreview) && FocusManager.getInstance().getCurrentFocusPage() != null) {
                            val currentFocusPage: String = FocusManager.getInstance().getCurrentFocusPage()
                            // This branch applies only on focus pages whose name starts with
                            // "item", and only to booking content.
                            if (currentFocusPage.startsWith("item") && contentType.isBookingContent) {

                                val broadcastStartTime = contentTypesModel.scheduleItem?.startDate ?: contentType.startDate
                                val isPastBookingContent = System.currentTimeMillis() >= broadcastStartTime

                                /*if it is a future booking - show a toast msg to the user
                                and exit (there is nothing to do here!)
                                 */
                                if (contentType.isFutureBooking() && !isPastBookingContent) {
                                    YTVNotificationToast(YTVApp.appContext, NotificationType.FUTURE_CONTENT_NOT_PAYABLE).show()
                                    return
                                }

                                //if recording is in Progress, try to play the Channel object
                                if (contentType.booking?.recordingState == RecordingState.inProgress) {
                                    // For a recording in progress the live channel is played
                                    // instead of the booking. If the channel lookup fails, the
                                    // booking is played below.
                                    YTVContentManager.instance.getChannelById(contentType.channel?.id)?.let { broadcastingNow ->
                                        callback.onItemClick(0, GoToAction.GoToPlayer, ChannelSmallContent(broadcastingNow), null)
                                        return
                                    }
                                }

                                YTVContentManager.instance.lastPlayedEpisodeId = contentType.id
                                // The callback fires before episodesPanelList is rebuilt, so any
                                // synchronous read inside the callback still sees the previous
                                // list.
                                callback.onItemClick(dataPosition, GoToAction.GoToPlayer, contentTypesModel, view)

                                /*
                                EPISODES PANNEL LOGIC!
                                 */

                                val episodesListToMap =
                                    contentList.filterNot {
                                        // Future bookings and in-progress recordings are left out
                                        // of the panel, and the clicked item is marked by matching
                                        // content id.
                                        it.content?.isFutureBooking() == true || it.content?.booking?.recordingState == RecordingState.inProgress
                                    }.mapIndexed { index, item ->
                                        item.content?.run {
                                            PlayerPanelSeriesContent(
                                                this,
                                                contentType.id == item.content?.id
                                            )
                                        }
                                    }

                                // filterIsInstance also drops the null entries from items that
                                // have no content.
                                YTVContentManager.instance.episodesPanelList = ArrayList(episodesListToMap.filterIsInstance<PlayerPanelSeriesContent>())
                                return
                            }
                        }

                        // kids section - header cell
                        if (YTVContentManager.instance.audienceState == AudienceState.tweens) {
                            if (contentTypesModel is KidsItemHeaderContent) {
                                callback.onItemClick(dataPosition, GoToAction.GoToPlayer, contentTypesModel, view)
                                return
                            }

                            // Tweens open scheduled series items in the EPG player, while adults
                            // open the item page instead, below.
                            if (isSeries && contentType is YTVScheduledItem) {
                                //set data for panel
                                (contentType as? YTVScheduledItem)?.run {
                                    setDataForPanel(this)
                                }

                                callback.onItemClick(0, GoToAction.GoToPlayerFromEPG, ScheduledItemContent(contentType), null)
                                return
                            }
                        } else if (isSeries || contentTypesModel is CatchUpSeriesSingleContent || contentTypesModel is BillboardOneContent) { //regular mode
                            if (contentType is YTVScheduledItem) {

                                //set data for panel
                                (contentType as? YTVScheduledItem)?.run {
                                    setDataForPanel(this)
                                }

                                callback.onItemClick(0, GoToAction.GoToItemPageFromAlsoWatched, ScheduledItemContent(contentType), view)
                                return
                            }
                        }
                    }

                    // This is reached for tweens and adults even when the cell has no content, as
                    // long as no earlier branch returned.
                    if (contentTypesModel is CatchUpChannelsContent) {
                        DataManager.instance.lastChannel = contentTypesModel.channelContent
                        callback.onItemClick(dataPosition, GoToAction.GoToChannelPage, contentTypesModel, view)
                        return
                    }
                }

                else -> {}

            }
            //endregion

        } else if (type != GridItemType.ALL_SEASON_EPISODES_CELL.intType) {
            // The all-season cell keeps its own action. Every other cell reaching here goes to the
            // player.
            goToAction = GoToAction.GoToPlayer
            YTVContentManager.instance.lastPlayedEpisodeId = contentTypesModel.content?.id
        }

        contentTypesModel.content?.let {

            if (it.contentType == YTVContentType.standalone &&
                !YTVContentManager.instance.isFromKidsCharacter
            ) { //set panel from item page only on movies (not on characters)
                setMoviesPanelList(dataPosition)
            }

        }

        val fromCharacter = YTVContentManager.instance.isFromKidsCharacter

        //get data about content of watchPanel
        if(dataPosition != -1 && YTVContentManager.instance.audienceState == AudienceState.kids) {
            // The -1 guard keeps a click on the leading header from indexing the list.
            val currentContent = contentList[dataPosition].content

            // Null content yields a value that matches no content type, so only fromCharacter can
            // trigger the panel.
            val currentContentType = currentContent?.contentType ?: ""
            if (currentContentType == YTVContentType.episode || fromCharacter) {
                setKidsEpisodesPanelList(contentList) //get data about episodes of watchPanel
            }
        }

       // The action sent here may differ from the cell's own, because the catch-up channel and
       // episodes-list rules above can replace it.
       callback.onItemClick(dataPosition, goToAction, contentTypesModel, view)
    }

}
