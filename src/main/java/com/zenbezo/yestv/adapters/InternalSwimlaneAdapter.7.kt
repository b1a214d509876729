package com.zenbezo.yestv.adapters

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PagerBannerViewHolder
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.BillboardOneContent
import com.zenbezo.yestv.models.CatchUpSeriesSingleContent
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.ChannelsScheduleContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.KidsItemHeaderContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.SeriesSingleHeaderContent
import com.zenbezo.yestv.models.SideHeaderNotFocusable
import com.zenbezo.yestv.models.StartSeeMore
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.getCurrentIndex
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.getSeasons
import com.zenbezo.yestv.views.StickHeaderItemDecoration
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class InternalSwimlaneAdapter(private var callback: RowItemsAdapterCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickHeaderItemDecoration.StickyHeaderInterface, EventObserver {

    private var isVerticalGrid = false
    private var mRecyclerView: RecyclerView? = null
    private var contentList: MutableList<ContentTypes> = mutableListOf<ContentTypes>()
    private var operationPending = false

    fun removeCurrentCacheUpPanel(isCacheUp: Boolean = false) {
        //reset the cache up item that is playing, if exists.
        val cacheUpPlayingIndex = contentList.indexOfFirst {
            (it as? PlayerPanelSeriesContent)?.isCacheUpPlaying == true
        }

        if (cacheUpPlayingIndex != -1) {
            (contentList[cacheUpPlayingIndex] as? PlayerPanelSeriesContent)?.apply {
                isCacheUpPlaying = false
            }

            notifyItemChanged(cacheUpPlayingIndex)
        }

        //modify the currently playing panel.
        val index = contentList.indexOfFirst { it.scheduleItem?.isCurrentShow == true }

        if (index == -1) {
            return
        }

        // findViewByPosition returns null for rows that are off screen, so the view updates below
        // are skipped for them. The list flags are still changed.
        val titleTextView: YTVTextView? = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.
        findViewByPosition(index)?.findViewWithTag<YTVTextView>("itemNowPlayingTitleTextViewId")

        val timeTextView: YTVTextView? = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.
        findViewByPosition(index)?.findViewWithTag<YTVTextView>("itemNowPlayingTitleTextViewTimeId")

        val progressBar: ProgressBar? = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.
        findViewByPosition(index)?.findViewWithTag<ProgressBar>("itemProgressBarId")


        //set the alpha to visible.
        titleTextView?.animate()?.alpha(1f)?.setDuration(75)
        //check if the cache up is playing to set the text accordingly.
        val currentTitle = if (isCacheUp) {
            // In cache-up mode the progress restarts from 0 and the current item is marked as
            // cache-up playing.
            progressBar?.progress = 0

            (contentList[index] as? PlayerPanelSeriesContent)?.apply {
                isCacheUpPlaying = true
            }
            StringProvider.getInstance().getString("kStringPanelItemPlayingNow")
        } else {
            StringProvider.getInstance().getString("kPanelCurrentlyBroadcasting")
        }

        titleTextView?.text = ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(
            currentTitle
        )
        YTVApp.getAppContext()?.getColor(R.color.blue_text)
            ?.let { titleTextView?.setTextColor(it) }

        (contentList[index] as? PlayerPanelSeriesContent)?.scheduleItem?.let {
            timeTextView?.animate()?.alpha(1f)?.setDuration(75)

            timeTextView?.text =
                "${TimeUtils.getStartTime(it.startDate)} ${TimeUtils.getEndTime(it.endDate)}"
            YTVApp.getAppContext()?.getColor(R.color.blue_text)
                ?.let { timeTextView?.setTextColor(it) }
        }
    }

    fun addItem(item: ContentTypes) {
        contentList.add(item)
        notifyDataSetChanged()
    }

    fun clearList() {
        contentList.clear()
    }

    fun addDataToStart(newList: List<ContentTypes>) {
        contentList.addAll(0, newList)
        notifyItemRangeInserted(0, newList.size)
        // The item that was first before the insert now sits at newList.size and is rebound. With
        // 3 new items, the old first item moves to 3.
        notifyItemChanged(newList.size)
    }

    fun updateList(list: List<ContentTypes>?) {
        // While operationPending is set, later calls are dropped, not queued.
        if (operationPending) {
            return
        }

        operationPending = true

        updateItemsInternal(list)
    }

    fun addDataToEnd(newList: List<ContentTypes>) {
        val endIndex = contentList.size
        contentList.addAll(newList)

        notifyItemRangeChanged(endIndex, contentList.size)
        notifyItemChanged(endIndex)
    }

    fun onLongClick(holder: RecyclerView.ViewHolder?): Boolean {
        val internalSwimlaneViewHolder = holder
        // Falls back to 0 when the position tag is missing. Content kept on the holder takes
        // priority over the list lookup.
        val position = (holder?.itemView?.getTag(R.integer.item_position_tag) as? Int) ?: 0
        var contentTypes: ContentTypes =
            (holder as? InternalSwimlaneViewHolder)?.contentTypes ?: contentList[position]

        val contentMaskData: MaskingData? = (holder as? QuickActionMaskable)?.getQuickActionMaskData()

        // Leading header-type rows (side header, see more, category title, kids header) are not
        // counted as items, so the position moves back one: with a header at 0, position 3 becomes
        // 2. Reading contentList[0] requires a non-empty list.
        var newPosition = if((contentList[0] is SideHeaderNotFocusable ||
                    contentList[0] is StartSeeMore ||
                    contentList[0] is CategoryTitle || contentList[0] is KidsItemHeaderContent) && position >= 0 && position < contentList.size) (position - 1) else position

        if (YTVContentManager.getInstance().getAudienceState() != AudienceState.kids) {
            if (isVerticalGrid) {
                // adjusting for grids
                newPosition = contentList.getCurrentIndex(newPosition)
            }
            // Episode rows skip storing the item page list unless the layout is a vertical grid.
            if ((holder?.itemView?.parent as? RecyclerView)?.id != R.id.episodesRecycler || isVerticalGrid) {
                contentTypes.content?.id?.let {
                    YTVContentManager.getInstance().itemPageContent[it] = getItemPageContentList()
                }
            }
        }
        // Set before the callback runs, so the flag is already true when onItemLongClick is
        // handled.
        DataManager.getInstance().isQuickActions = true

        if ((holder?.itemView?.parent as? RecyclerView)?.id == R.id.episodesRecycler) {
            YTVContentManager.getInstance().lastPlayedEpisodeId =
                contentTypes.content?.id
        }

        // Scheduled items held by these row types are wrapped as ScheduledItemContent before they
        // are passed on.
        if ((contentTypes is SeriesSingleContent || contentTypes is CatchUpSeriesSingleContent ||
                    contentTypes is BillboardOneContent) && contentTypes.content is YTVScheduledItem) {
            contentTypes =
                ScheduledItemContent(contentTypes.content as? YTVScheduledItem)
        }

        contentTypes = when(holder) {
            is PagerBannerViewHolder -> {
                // For a pager banner, the currently shown page takes priority over the row
                // content.
                holder.currentContent?.let {
                    SeriesSingleContent(it)
                } ?: contentTypes
            }
            else -> contentTypes
        }

        val itemView = (holder as? InternalSwimlaneViewHolder)?.itemView ?: internalSwimlaneViewHolder?.itemView
        callback.onItemLongClick(newPosition, getGoToAction(contentTypes), contentTypes, itemView, contentMaskData)
        return true
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var newPosition = itemPosition
        var headerPosition = 0
        // Walks back from itemPosition to the nearest SeriesSingleHeaderContent. If none is found,
        // 0 is returned even when row 0 is not a header.
        do {
            if (this.isHeader(newPosition)) {
                headerPosition = newPosition
                break
            }
            newPosition -= 1
        } while (newPosition >= 0)

        return headerPosition
    }

    override fun getRightHeaderLayout(headerPosition: Int): Int {
        return R.layout.series_single_decoration_header_right
    }

    override fun getLeftHeaderLayout(headerPosition: Int): Int {
        return R.layout.series_single_decoration_header_left
    }

    override fun bindRightHeaderData(header: View, headerPosition: Int) {
        if (contentList[headerPosition] is SeriesSingleHeaderContent) {
            header.findViewById<YTVTextView>(R.id.series_single_season_label_decoration)?.text =
                "עונה ${contentList[headerPosition].content?.seasonNumber}"
        }
    }

    override fun bindLeftHeaderData(header: View?, headerPosition: Int) {
        var content = contentList[headerPosition] as? ContentTypes

        when (content) {
            is SeriesSingleHeaderContent -> {
                val seasonNumber = content?.content?.seasonNumber?.toString()
                val allSeasons = contentList.getSeasons()
                val headerPositionSeason = allSeasons.keys.toMutableList().indexOf(seasonNumber?.toInt())

                // The left header shows the season after this one, in the key order of
                // getSeasons(). With seasons 1, 2, 3, the header for season 2 shows season 3, and
                // the last season's header is blank.
                if(headerPositionSeason < allSeasons.size-1){
                    val textProvider = allSeasons.keys.toMutableList()
                    header?.findViewById<YTVTextView>(R.id.series_single_season_label_decoration)?.text =  " עונה ${textProvider[headerPositionSeason + 1]}"
                } else {
                    header?.findViewById<YTVTextView>(R.id.series_single_season_label_decoration)?.text =  ""
                }
            }
            is ChannelsScheduleContent -> {
                // A tomorrow schedule shows no label; every other schedule title shows "Catch-up".
                when ((contentList[headerPosition] as? ChannelsScheduleContent)?.title) {
                    StringProvider.getInstance().getString("kChannelScheduleCellTommorow") -> {
                        header?.findViewById<YTVTextView>(R.id.series_single_season_label_decoration)?.text =  ""
                    }
                    else -> {
                        header?.findViewById<YTVTextView>(R.id.series_single_season_label_decoration)?.text =  "Catch-up"
                    }
                }
            }
        }
    }

    override fun isHeader(itemPosition: Int): Boolean {
        // Only SeriesSingleHeaderContent counts as a sticky header.
        return contentList[itemPosition] is SeriesSingleHeaderContent
    }
}
