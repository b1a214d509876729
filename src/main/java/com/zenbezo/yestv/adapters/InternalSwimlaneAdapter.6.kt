package com.zenbezo.yestv.adapters

import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.filterPromotionalContentTypes
import com.zenbezo.yestv.utils.extensions.intArrayOfLocationArguments
import com.zenbezo.yestv.views.StickHeaderItemDecoration
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.RecordingState
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class InternalSwimlaneAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickHeaderItemDecoration.StickyHeaderInterface, EventObserver {

    private lateinit var callback: RowItemsAdapterCallback
    private lateinit var contentList: MutableList<ContentTypes>
    private var operationPending = false
    private lateinit var handler: Handler
    private var mRecyclerView: RecyclerView? = null

    fun toggleTimeTextView(isVisible: Boolean, timeTextView: YTVTextView?, position: Int) {
        if (!YTVContentManager.instance.isKids()) {
            return
        }

        if (position < 0 || position >= contentList.size) {
            return
        }

        val content = contentList[position].content
        if (content != null && (
                    content.contentType == YTVContentType.episode ||
                            content.contentType == YTVContentType.event ||
                            content.contentType == YTVContentType.standalone
                    ) && timeTextView != null
        ) {

            val startTime = content.duration
            val text = if (isVisible) {
                // A null booking also differs from notStarted, so the duration is shown in that
                // case too.
                if (content.booking?.recordingState != RecordingState.notStarted) {
                    TimeUtils.getDurationInMinutesString(startTime)
                } else {
                    ""
                }
            } else {
                ""
            }
            timeTextView.text = text
            timeTextView.setTextColor(
                YTVApp.getAppContext()!!.getColor(R.color.white)
            )
        }
    }

    private fun getItemPageContentList(): java.util.ArrayList<YTVContent> {
        val itemPagerList = java.util.ArrayList<YTVContent>()
        val list = contentList.filterPromotionalContentTypes()
        for (item in list) {
            if (item.content != null) {
                item.content?.let { itemPagerList.add(it) }
            }
        }

        return itemPagerList
    }

    fun updateContent(contentId: String) {
        contentList.forEachIndexed { index, contentTypes ->
            val content:YTVContent? = contentTypes.content
            val category: YTVCategoryResponse? = contentTypes.category
            val channelContent: YTVChannel? = contentTypes.channelContent
            val schedualItem: YTVScheduledItem? = contentTypes.scheduleItem
            // Ids are checked against content, then category, channel and schedule item. Every row
            // that matches is refreshed, not only the first one.
            if(TextUtils.equals(content?.id, contentId)) {
                YTVLog.getInstance().d("CCC","updateContent $index")
                notifyItemChanged(index,null)
            }
            else if(TextUtils.equals(category?.id, contentId)) {
                YTVLog.getInstance().d("CCC","updateContent $index")
                notifyItemChanged(index,null)
            }
            else if(TextUtils.equals(channelContent?.id, contentId)) {
                YTVLog.getInstance().d("CCC","updateContent $index")
                notifyItemChanged(index,null)
            }
            else if(TextUtils.equals(schedualItem?.id, contentId)) {
                YTVLog.getInstance().d("CCC","updateContent $index")
                notifyItemChanged(index,null)
            }
        }
    }

    fun updateAllList() {
        contentList.forEachIndexed { index, _ ->
            notifyItemChanged(index)
        }
    }

    private fun sendCallbackShowExpandedCell(itemView: View, position: Int) {
        // A category with at least one trailer category id takes precedence and returns before its
        // content is checked.
        contentList[position].category?.let { category ->
            category.trailerCategoryIds?.firstOrNull()?.let {
                val frameLocations: IntArray = itemView.intArrayOfLocationArguments()
                // The expansion is skipped when the first location is 0 or equals the last.
                if (frameLocations.first() == frameLocations.last() || frameLocations.first() == 0) {
                    return
                }
                contentList[position].category?.let { focusedCategory ->
                    callback.startCountDownCategoryForFocus(frameLocations, focusedCategory)
                }
                return
            }
        }

        contentList[position].content?.let { content ->
            if (content.synopsis.isNullOrBlank())
                return
            val frameLocations: IntArray = itemView.intArrayOfLocationArguments()
            if (frameLocations.first() == frameLocations.last() || frameLocations.first() == 0) {
                return
            }
            callback.startCountDownItemForFocus(frameLocations, content)
        }
    }

    private fun createExpandRunnable(itemView: View, position: Int): Runnable {
        return Runnable {
            sendCallbackShowExpandedCell(itemView, position)
        }
    }

    var expandChannelRunnable: Runnable? = null
    /**
     * The position is fixed when the runnable is created but read up to a second later, when the
     * list may already differ; any exception is printed instead of being thrown on the handler
     * thread.
     */
    private fun createChannelExpandRunnable(itemView: View, position: Int): Runnable {
        return Runnable {
            try {
                var isCatchUpChannel: ChannelSmallContent? = null
                if (contentList[position] is ChannelSmallContent) {
                    isCatchUpChannel = contentList[position] as ChannelSmallContent
                }

                // Catch-up channel cells are not expanded
                if ((isCatchUpChannel != null) && (!isCatchUpChannel.isCatchUp()) || contentList[position] !is ChannelSmallContent) {
                    contentList[position].channelContent?.let { channelContent ->
                        val frameLocations: IntArray = itemView.intArrayOfLocationArguments()
                        callback.startCountDownChannelForFocus(frameLocations, channelContent)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun sendCallbackShowExpandedChannelCell(itemView: View, position: Int) {
        // Any pending expansion is cancelled, so only the last focused channel expands after the
        // 1000 ms delay.
        expandChannelRunnable?.let { handler?.removeCallbacks(it) }

        expandChannelRunnable = createChannelExpandRunnable(itemView, position)
        expandChannelRunnable?.let {
            handler?.postDelayed(it, 1 * 1000.toLong())
        }
    }

    fun removeAt(position: Int) {
        contentList.removeAt(position)
        notifyItemRemoved(position)
        // Rows from the removed position onward are rebound so that positions captured at bind
        // time match again.
        notifyItemRangeChanged(position, contentList.size)
    }


    private fun updateItemsInternal(newItems: List<ContentTypes>) {
        Thread {
            // The diff runs on a worker thread against the current list, and only the result is
            // posted back to the main thread; operationPending is cleared once that result is
            // applied.
            val diffResult = DiffUtil.calculateDiff(InternalSwimlaneDiffUtils(contentList, newItems), true)
            YTVApp.getMainHandler()?.post { applyDiffResult(newItems, diffResult) }
        }.start()
    }
    private fun applyDiffResult(items: List<ContentTypes>, diffResult: DiffUtil.DiffResult) {
        dispatchUpdates(items, diffResult)
        operationPending = false

        // Panel-series rows get a full rebind after the diff as well.
        if(contentList.isNotEmpty() && contentList.first() is PlayerPanelSeriesContent) {
            notifyDataSetChanged()
        }
    }

    private fun dispatchUpdates(items: List<ContentTypes>?, diffResult: DiffUtil.DiffResult) {
        // Layout-manager state is saved before and restored after, so inserts and removes from the
        // diff keep the user's scroll position.
        val recyclerState = mRecyclerView?.layoutManager?.onSaveInstanceState()

        // Notifications go out while contentList still holds the old items; the new items replace
        // them right after.
        diffResult.dispatchUpdatesTo(this)

        if(contentList.isNotEmpty()) {
            contentList.clear()
        }

        items?.let { contentList.addAll(it) }

        mRecyclerView?.layoutManager?.onRestoreInstanceState(recyclerState)
    }



    fun update(contentList: ArrayList<ContentTypes>?) {
        // The given list is kept as is, not copied, so the later clear and addAll in
        // dispatchUpdates also change the caller's list. A null argument keeps the current list
        // but still rebinds everything.
        contentList?.let { this.contentList = it }
        notifyDataSetChanged()
    }

    fun updateCurrentCacheUpPanel(currentCacheUpPosition: Int) {

        if (currentCacheUpPosition >= contentList.size) {
            return
        }

        // The row that was playing before (or else the current show) is rebound to clear its
        // highlight. The flags are then set so that only currentCacheUpPosition is marked as
        // playing.
        var position = -1
        for ((index, item) in contentList.withIndex()) {
            if (item is PlayerPanelSeriesContent) {
                if (item.isCacheUpPlaying) {
                    position = index
                    break
                }
            }
        }

        if(position == -1) {
            position = contentList.indexOfFirst { it.scheduleItem != null && it.scheduleItem?.isCurrentShow() == true }
        }

        if (position != -1) {
            notifyItemChanged(position)
        }

        contentList.mapIndexed { index, value ->
            val item = value as? PlayerPanelSeriesContent
            item?.let { it.isCacheUpPlaying = (index == currentCacheUpPosition) }
        }

        // The visible cell is updated in place through its view tags with a 75 ms fade. If that
        // position has no laid-out view, nothing changes here.
        val cacheUpItem = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.findViewByPosition(currentCacheUpPosition)
        val textView = cacheUpItem?.findViewWithTag<YTVTextView>("itemNowPlayingTitleTextViewId")
        val textViewTime = cacheUpItem?.findViewWithTag<YTVTextView>("itemNowPlayingTitleTextViewTimeId")
        textView?.animate()?.alpha(1.0f)?.setDuration(75L)
        textView?.text = ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(StringProvider.getInstance().getString("kStringPanelItemPlayingNow"))

        val blue = YTVApp.getAppContext()?.getColor(R.color.blue_text)
        blue?.let { textView?.setTextColor(it) }

        val recordingItemTime = contentList[currentCacheUpPosition] as? PlayerPanelSeriesContent
        if(recordingItemTime != null){
            val scheduleItem = recordingItemTime.scheduleItem
            if(scheduleItem != null) {
                textViewTime?.animate()?.alpha(1.0f)?.setDuration(75L)
                // This shows the start and end time separated by a space.
                textViewTime?.text = "${TimeUtils.getStartTime(scheduleItem.startDate)} ${
                    TimeUtils.getEndTime(
                        scheduleItem.endDate)}"
                blue?.let { textViewTime?.setTextColor(it) }
            }
        }
    }

}
