/*
 * Builds a TV side panel with three horizontal strips: days, channels and the schedule of the
 * channel in focus. The flow usually starts in requestPanelLinearFocus, which builds the channel
 * list and focuses a channel. It then asks YTVContentManager for that channel's EPG.
 * onEPGUpdatedChannel turns the result into cells through getShowsWithTitles and
 * initLinearSingleSeriesRecyclerView. Scrolling to either end of the schedule pages more data in
 * through updateTomorrow or updateYesterday, and each of these replaces the content manager's
 * listener with its own. dispatchEvent moves focus between the strips using the shared fields
 * lastSingleSeriesIndex, lastChannelIndex and isLoading. Timers posted on the main handler close
 * the panel, and plays, parental prompts and long clicks go out through LinearPanelCallback.
 */
package com.zenbezo.yestv.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.PanelLinearViewChannelsRecyclerViewAdapter
import com.zenbezo.yestv.adapters.PanelLinearViewDaysRecyclerViewAdapter
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PlayerPanelSeriesViewHolder
import com.zenbezo.yestv.databinding.PanelLinearLayoutBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.DayInPanel
import com.zenbezo.yestv.models.EPGChannelItem
import com.zenbezo.yestv.models.ExternalChannelAppPanelContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.YTVDateItem
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.*
import com.zenbezo.yestv.views.layout_managers.YTVCenterHorizontalLayoutManager
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the row callback of the schedule adapter, the channel strip callback and
 * YTVContentManager's EPG listener. Some requests (day selection, paging) register anonymous
 * listeners in its place, so which EPG callback runs depends on the last call that registered one.
 */
class PanelLinearView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr),
    InternalSwimlaneAdapter.RowItemsAdapterCallback, YTVContentManager.OnEpgCallback, PanelLinearViewChannelsRecyclerViewAdapter.PanelLinearViewChannelsAdapterCallBack {
    /**
     * Debounces the delayed selection and EPG refresh in mockOnClickItem: each call clears the
     * pending post before adding a new one. It uses the looper of the thread that built the view.
     */
    private val showsForChannelHandler: Handler = Handler()
    /**
     * Set in onLongClickListener. mockOnClickItem clears its selected state when a different
     * channel is chosen without keeping focus on the channel strip.
     */
    private var activeFocusViewChannel: View? = null
    /**
     * Delays the release of isLoading and the update of dataChannel by one second after each
     * schedule list load. Pending posts are cleared first, so only the latest load releases.
     */
    private val clickHandler: Handler = Handler()
    private var activeFocusChannel: YTVChannel? = null
    /**
     * Catch-up item currently playing. getShowsWithTitles marks the cell equal to it as playing,
     * and the EPG callbacks scroll to its index before falling back to the current show.
     */
    var catchUpCurrent: YTVScheduledItem? = null

    /**
     * Starts true and is set true after each EPG request. It goes false in the EPG callbacks or
     * one second after a list load. While it is true, dispatchEvent swallows every key except back
     * and escape, scroll paging is skipped and day long clicks are ignored.
     */
    var isLoading = true
    /**
     * Number of real days in the day strip. updateDates starts 8 days back and adds one day before
     * each entry, so the entries run from today minus 7 to today plus 5. Today is entry 7, and
     * entry 8 once the leading spacer is inserted.
     */
    private val daysCount = 13
    private var dates: List<YTVDateItem> = emptyList()
    /**
     * Adapter position of the schedule cell to focus again when focus comes back from the channel
     * or day strip. It can be null when no cell had focus; readers fall back to 0.
     */
    private var lastSingleSeriesIndex: Int? = 0
    /**
     * Channel strip position to focus when leaving the schedule strip. It can be -1 when
     * setLastChannelIndex does not find the id.
     */
    private var lastChannelIndex: Int? = 0
    /**
     * Every item passed through getShowsWithTitles is appended here; the list is cleared when the
     * focused channel changes in onItemFocus.
     */
    private val scheduledItems: MutableList<YTVScheduledItem> = mutableListOf()
    /**
     * Channel entries for the strip, rebuilt on demand in requestPanelLinearFocus. Positions in
     * this list are used as strip positions throughout the class.
     */
    private var channelsMap: List<EPGChannelItem>? = null

    /**
     * Subtracted from half the screen width to pad the channel strip so its edge items can sit in
     * the middle; a 1920 px wide screen gives 960 − 155 = 805 px on each side.
     */
    private val channelsOffSet = 155
    /**
     * Same padding rule for the schedule strip: 1920 px gives 960 − 205 = 755 px per side.
     */
    private val seriesOffSet = 205

    /**
     * Channel whose schedule finished loading, recorded one second after the load. DPAD_UP from
     * the channel strip enters the schedule only when the focused channel equals it, so focus does
     * not move into another channel's schedule.
     */
    private var dataChannel: YTVChannel? = null
    /**
     * Channel whose schedule the schedule strip shows or is fetching. Paging, day selection and
     * parental checks on schedule items all read it.
     */
    internal var currentChannel: EPGChannelItem? = null
    /**
     * Last channel entry reported focused by the channel adapter; dispatchEvent compares it with
     * dataChannel.
     */
    private var focusChannel : EPGChannelItem? = null
    /**
     * Direction recorded when the schedule strip is hidden with a slide. The next reveal starts
     * from the opposite side and then resets it to null.
     */
    var isGoingLeftGlobal: Boolean? = null
    private lateinit var mBinding : PanelLinearLayoutBinding

    /**
     * Drops the catch-up item and asks the schedule adapter to remove its playing mark;
     * isStartOver is passed through unchanged.
     */
    fun clearCurrentCatchUpItem(isStartOver : Boolean = false) {
        catchUpCurrent = null
        ((mBinding.panelLinearSingleSeriesRecyclerViewId?.adapter as? InternalSwimlaneAdapter)?.removeCurrentCacheUpPanel(isStartOver))
    }

    /**
     * Inflates the layout attached to this view. Kids mode hides the day strip with INVISIBLE,
     * which keeps its space, and never creates its adapter. The safe casts to the days adapter
     * elsewhere then do nothing.
     */
    init {
        mBinding = PanelLinearLayoutBinding.inflate(LayoutInflater.from(context),this,true)
        val isKidsAudienceState = YTVContentManager.getInstance().isKids()
        if (isKidsAudienceState) {
            setBackgroundColor(context.getColor(R.color.kids_panel_color))
            mBinding.panelLinearDaysRecyclerViewId.visibility = INVISIBLE
        } else {
            setBackgroundColor(context.getColor(R.color.black_90))
            mBinding.coverView1?.setBackgroundColor(context.getColor(R.color.black_90))
            mBinding.coverView2?.setBackgroundColor(context.getColor(R.color.black_90))
            mBinding.panelLinearDaysRecyclerViewId.visibility = VISIBLE
            initDaysRecyclerView()
        }
    }

    /**
     * Host receiver for plays, parental prompts and long clicks. Every use is a safe call, so
     * events raised before setCallback are dropped.
     */
    private var callback: LinearPanelCallback? = null

    fun setCallback(cb: LinearPanelCallback) {
        callback = cb
    }

    /**
     * Opens the panel on a channel. direction may be a channel up or down key code, which shifts
     * the target by one and clicks it to play. scheduleItem, when given, becomes the catch-up item
     * and selects its day.
     */
    fun requestPanelLinearFocus(channelId: String?, scheduleItem: YTVScheduledItem? = null, direction: Int? = null) {
        var nextSelectedChannelId = channelId

        // Rebuilds the date window when the day has rolled over since the last build.
        updateDates()
        // The channel list is rebuilt when empty, when DataManager asks for a rebuild, or in kids
        // mode when its size no longer matches the kids channel list.
        if (channelsMap.isNullOrEmpty() || DataManager.getInstance().isBuildChannelsView || (YTVContentManager.getInstance().isKids() && channelsMap?.size != YTVContentManager.getInstance().getKidsChannelsPanelList()?.size)) {
            channelsMap = getChannelsMap()
        }

        // This is -1 when the channel is not in the list; a channel up from -1 lands on 0.
        var currentChannelIndex = channelsMap?.indexOfFirst { it.channel.id == nextSelectedChannelId }

        // UP adds 1 and DOWN subtracts 1. Leaving the range hides the panel and returns without
        // any other change; for example, DOWN at index 0 gives -1.
        if (direction == KeyEvent.KEYCODE_CHANNEL_UP || direction == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            currentChannelIndex = when (direction) {
                KeyEvent.KEYCODE_CHANNEL_UP -> currentChannelIndex?.plus(1)
                else -> currentChannelIndex?.minus(1)
            }
            if ((currentChannelIndex ?: 0) < 0) {
                this.visibility = INVISIBLE
                return
            } else if ((currentChannelIndex ?: 0) >= (channelsMap?.size ?: 0)) {
                this.visibility = INVISIBLE
                return
            }
            // A blocked neighbour is not skipped: the target stays the original channel id, while
            // currentChannelIndex keeps the shifted value.
            val id: String? = channelsMap?.get(currentChannelIndex ?: 0)?.channel?.id
            nextSelectedChannelId = when {
                SettingsManager.getInstance().getBlockedChannels().contains(id) -> nextSelectedChannelId
                else -> id
            }
        }
        if (nextSelectedChannelId != null) {
            // Hides the schedule until changeEpgRecyclerVisibility(false, null) fades it back in.
            mBinding.panelLinearSingleSeriesRecyclerViewId.alpha = 0f
            scheduleItem?.let {
                catchUpCurrent = scheduleItem
                if (YTVContentManager.getInstance().getAudienceState() != AudienceState.kids) {

                    // Kids mode has no day strip, so its selection is updated only in the other
                    // modes.
                    updateDayByScheduleItem(scheduleItem)
                }
            }

            channelsMap?.let { internalChannelMap ->
                val channelIndex = internalChannelMap.indexOfFirst { it.channel.id == nextSelectedChannelId }
                // An unknown channel falls back to the first entry.
                val adaptedChannelIndex = if (channelIndex == -1) 0 else channelIndex
                initChannelsRecyclerView(adaptedChannelIndex)
                mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.scrollToPosition(adaptedChannelIndex)

                // findViewByPosition only returns views that are already laid out, so focusing,
                // the EPG request and the schedule refresh wait 150 ms for the scroll to take
                // effect.
                YTVApp.getMainHandler()?.postDelayed({
                    mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.findViewByPosition(adaptedChannelIndex)?.requestFocus()
                    getShowsForChannel(
                        channelsMap?.get(adaptedChannelIndex)?.channel,
                        Calendar.getInstance().timeInMillis
                    )

                    updateSingleSeriesRecyclerView()

                    // The rebuild flag is cleared only when the requested channel was not found
                    // after a rebuild.
                    if (channelIndex == -1 && DataManager.getInstance().isBuildChannelsView) {
                        DataManager.getInstance().isBuildChannelsView = false
                    }
                }, 150)
            }
            // Channel keys give a 3 second close timer; other values use the configured duration.
            activatePanelClosingTimer(direction)
            changeEpgRecyclerVisibility(false, null)

            // For channel keys, a click is posted on the view at the shifted index. That view must
            // be laid out by then, otherwise the safe calls skip the click.
            if (direction == KeyEvent.KEYCODE_CHANNEL_UP || direction == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                YTVApp.getMainHandler()?.post {
                    mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.findViewByPosition(
                        currentChannelIndex ?: 0
                    )?.performClick()
                }
            }
        }
    }

    /**
     * Returns null when the channel or the list is missing, and -1 when the channel is not listed.
     */
    fun getPlayingChannelIndex(ytvChannel: YTVChannel?): Int? {
        if (ytvChannel != null && channelsMap != null) {
            return channelsMap?.indexOfFirst { it.channel.id == ytvChannel.id }
        } else {
            return null
        }
    }

    fun updateSingleSeriesRecyclerView() {
        mBinding.panelLinearSingleSeriesRecyclerViewId.adapter?.notifyDataSetChanged()
    }

    /**
     * Scrolls to position 8, which updateDates fills with today.
     */
    private fun initDaysRecyclerView() {
        mBinding.panelLinearDaysRecyclerViewId.adapter = PanelLinearViewDaysRecyclerViewAdapter(::onDayFocused, ::onDaySelected, ::onDayLongClicked)
        updateDates()
        mBinding.panelLinearDaysRecyclerViewId.addItemDecoration(CenterHorizontalItemDecoration())
        mBinding.panelLinearDaysRecyclerViewId.layoutManager =  CenterLayoutManager(mBinding.panelLinearDaysRecyclerViewId)
        (mBinding.panelLinearDaysRecyclerViewId.layoutManager as? CenterLayoutManager)?.smoothScrollToPosition(8)
    }

    /**
     * Focus only moves the highlight; no EPG request is made until a day is selected.
     */
    internal fun onDayFocused(dateIndex: Int) {
        updateSelectedDay(dateIndex)
    }

    /**
     * Long clicks are ignored while a schedule load is pending.
     */
    internal fun onDayLongClicked(index: Int, view: View?, maskingData: MaskingData?) {
        if (!isLoading) {
            callback?.onItemLongClickFromLinearPanel(
                position = index,
                actionType = GoToAction.GoToDayInPanel,
                item = DayInPanel,
                itemView = view,
                maskingData = maskingData
            )
        }
    }

    /**
     * dayIndex holds a timestamp in milliseconds. A request is sent only when the progress bar
     * exists and is GONE, so a second selection during a load does nothing. The calendar is set to
     * 23:59:59 of the chosen day, which is the time sent to the EPG and the reference for the
     * day's last show.
     */
    internal fun onDaySelected(dayIndex: Long) {
        mBinding.panelLinearSingleSeriesProgressBarViewId?.let {
            if (it.visibility == GONE) {
                changeEpgRecyclerVisibility(true, true)
                mBinding.panelLinearSingleSeriesProgressBarViewId?.visibility = VISIBLE
                val cal = Calendar.getInstance()
                cal.timeInMillis = dayIndex
                cal.set(Calendar.HOUR_OF_DAY, 23)
                cal.set(Calendar.MINUTE, 59)
                cal.set(Calendar.SECOND, 59)
                // The anonymous listener replaces the current one; only onEPGUpdatedChannel acts,
                // and the other callbacks leave isLoading untouched.
                currentChannel?.channel?.let { channel ->
                    YTVContentManager.getInstance()
                        .setOnEpgCallbackListener(object : YTVContentManager.OnEpgCallback {
                            override fun onEpgPaging(
                                channel: YTVChannel?,
                                newItems: ArrayList<YTVScheduledItem>?
                            ) {
                            }

                            override fun onChannelInfo(channel: YTVChannel?) {
                            }

                            override fun onEPGUpdated() {
                            }

                            override fun onEPGUpdatedChannel(channel: YTVChannel?) {
                                var indexToScroll = 0
                                channel?.scheduledItems?.let { items ->
                                    channel.getIndexForLastShowOfDay(cal).let {
                                        // For a past or future day, the last show of that day is
                                        // used, e.g. index 40. For today, or when no last show is
                                        // found, the catch-up item's index is used, then the
                                        // current show's index.
                                        indexToScroll = it.takeIf { it != -1 && !DateUtils.isToday(cal.timeInMillis) }
                                            ?: channel.getIndexForToday(catchUpCurrent)
                                                .takeIf { it != -1 }
                                                ?: items.indexOfFirst { it.isCurrentShow }
                                    }
                                }
                                // isDatePicker true makes the new list take focus at that index
                                // and fade in only after the focus is set.
                                updateChannelContent(channel, indexToScroll, true)
                            }

                            override fun onEpgPagingEnd() {

                            }
                        })
                    YTVContentManager.getInstance().getEpgForChannel(channel.id, cal.timeInMillis)
                    isLoading = true
                }
            }
        }
    }

    /**
     * The first call creates the layout manager, adapter and paging listener. Later calls only
     * replace the adapter's list, so the padding and listener are set once per view.
     */
    internal fun initLinearSingleSeriesRecyclerView(
        items: List<ContentTypes>,
        index: Int,
        ytvChannel: YTVChannel?,
        shouldFocusToCurrentItem: Boolean
    ) {
        // Read by the delayed block posted below. When an earlier page was requested, that block
        // does not scroll, and the scroll is left to updateYesterday's callback.
        var isDoingFastYesterday = false
        mBinding.panelLinearSingleSeriesRecyclerViewId?.let { recyclerView ->
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as? InternalSwimlaneAdapter)?.updateList(items)
            } else {
                val overScrollSize: Int = YTVApp.getScreenWidth() / 2 - seriesOffSet
                recyclerView.setPadding(overScrollSize, 0, overScrollSize, 0)
                recyclerView.layoutManager =
                    YTVCenterHorizontalLayoutManager(recyclerView.context, recyclerView)
                // The adapter is given a mutable copy of items, this view as its callback and 1,
                // unchanged.
                recyclerView.adapter = InternalSwimlaneAdapter(items.toMutableList(), this, 1)
                val layoutManager = recyclerView.layoutManager

                // Loads the previous or next schedule page when the list reaches one of its ends
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Uses the layout manager captured at creation. Nothing is requested while
                    // isLoading is true, which prevents repeated page requests while scrolling.
                    // For example, with 20 items and item 19 visible, the next page is fetched;
                    // with item 0 visible, the previous page is fetched.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return
                        val channelId = currentChannel?.channel?.id ?: return
                        if (isLoading) return
                        if (linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.itemCount - 1) {
                            updateTomorrow(recyclerView, channelId)
                        } else if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                            updateYesterday(recyclerView, channelId)
                        }
                    }
                })
            }

            currentChannel?.channel?.let {
                // Catch-up channels with fewer than 3 past items fetch an earlier page at once.
                // Channels without catch-up only remember the current show's index.
                if (it.pastScheduledItemsCount < 3 && it.doesHaveCatchup()) {
                    isDoingFastYesterday = true
                    updateYesterday(mBinding.panelLinearSingleSeriesRecyclerViewId,it.id)
                } else if (!it.doesHaveCatchup()) {
                    it.scheduledItems?.let { scheduledItems ->
                        lastSingleSeriesIndex =
                            scheduledItems.indexOfFirst { item -> item.isCurrentShow }
                    }
                }
            }

            // After 300 ms, the target index is scrolled to offset 0. When focus is wanted, the
            // cell is focused 500 ms later, and only then is the strip faded in and the progress
            // bar hidden.
            YTVApp.getMainHandler()?.postDelayed(
                {
                    if (isDoingFastYesterday) {
                        isDoingFastYesterday = false
                    } else {
                        lastSingleSeriesIndex = index
                        (mBinding.panelLinearSingleSeriesRecyclerViewId.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
                    }
                    if(shouldFocusToCurrentItem) {
                        mBinding.panelLinearSingleSeriesRecyclerViewId.postDelayed(
                            {
                                mBinding?.panelLinearSingleSeriesRecyclerViewId?.layoutManager?.findViewByPosition(
                                    index
                                )?.requestFocus()

                                changeEpgRecyclerVisibility(false, null)
                            },
                            500
                        )
                    }
                }, 300
            )

            // Keys stay blocked for one second after every load; dataChannel is updated in the
            // same post.
            clickHandler.removeCallbacksAndMessages(null)
            clickHandler.postDelayed({
                dataChannel = ytvChannel
                isLoading = false
            }, 1000)
        }
    }

    /**
     * Asks for the next page with isEnd = false and appends what arrives. Each callback clears
     * isLoading, so any outcome, including the end of paging, unblocks input.
     */
    internal fun updateTomorrow(recyclerView: RecyclerView, channelId: String) {
        YTVContentManager.getInstance().setOnEpgCallbackListener(object : YTVContentManager.OnEpgCallback {
            override fun onEpgPaging(channel: YTVChannel?, newItems: ArrayList<YTVScheduledItem>?) {
                newItems?.let { shows ->
                    getShowsWithTitles(shows)?.let { showsWitTitles ->
                        (recyclerView.adapter as? InternalSwimlaneAdapter)?.addDataToEnd(showsWitTitles)
                    }
                }
                isLoading = false
            }
            override fun onChannelInfo(channel: YTVChannel?) {}

            override fun onEPGUpdated() {
                isLoading = false
            }

            override fun onEPGUpdatedChannel(channel: YTVChannel?) {
                isLoading = false
            }

            override fun onEpgPagingEnd() {
                isLoading = false
            }
        })
        YTVContentManager.getInstance().getPagingForChannel(channelId = channelId, isEnd = false)
        isLoading = true
    }

    /**
     * Asks for the previous page with isEnd = true and prepends it. Channels flagged by
     * isChannelNoCatchupChannelForChannelId, and lists whose first cell is external-app content,
     * are skipped.
     */
    internal fun updateYesterday(recyclerView: RecyclerView, channelId: String) {
        if(channelId.isChannelNoCatchupChannelForChannelId()) {
            return
        }

        val currentContentType = (mBinding.panelLinearSingleSeriesRecyclerViewId?.adapter as? InternalSwimlaneAdapter)?.contentList?.getOrNull(0)

        if(currentContentType is ExternalChannelAppPanelContent) {
            return
        }

        YTVContentManager.getInstance().setOnEpgCallbackListener(object : YTVContentManager.OnEpgCallback {
            override fun onEpgPaging(
                channel: YTVChannel?,
                newItems: ArrayList<YTVScheduledItem>?
            ) {
                newItems?.let { shows ->
                    getShowsWithTitles(shows)?.let { showsWitTitles ->
                        (recyclerView.adapter as? InternalSwimlaneAdapter)?.addDataToStart(showsWitTitles)
                    }
                }
                isLoading = false
            }

            override fun onEPGUpdated() {
                isLoading = false
            }

            // When the strip does not have focus, the scroll goes to the catch-up item, or else to
            // the current show, and is saved for later refocus. While a channel zap is pending
            // (channelZapped false), the channel is reported focused again.
            override fun onEPGUpdatedChannel(channel: YTVChannel?) {
                isLoading = false
                val isRecyclerViewHasFocus = recyclerView.hasFocus()

                if(!isRecyclerViewHasFocus) {
                    channel?.let { ytvChannel ->
                        YTVApp.getMainHandler()?.postDelayed({
                            channel.scheduledItems?.let { items ->
                                val indexToScroll = channel.getIndexForScheduleItem(catchUpCurrent)
                                    .takeIf { it != -1 }
                                    ?: items.indexOfFirst { it.isCurrentShow }
                                lastSingleSeriesIndex = indexToScroll

                                (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(indexToScroll, 0)
                            }

                            if(!channelZapped) {
                                onItemFocus(EPGChannelItem(ytvChannel), null)
                            }
                        }, 1)
                    }
                }
            }

            override fun onEpgPagingEnd() {
                isLoading = false
            }

            override fun onChannelInfo(channel: YTVChannel?) {

            }
        })
        YTVContentManager.getInstance().getPagingForChannel(channelId = channelId, isEnd = true)
        isLoading = true
    }

    /**
     * Marks the entry at index as current and installs a new layout manager and adapter on every
     * call. The adapter receives the list returned by removeBlockItems.
     */
    private fun initChannelsRecyclerView(index: Int) {
        mBinding.panelLinearChannelsRecyclerViewId?.let { recyclerView ->
            currentChannel = channelsMap?.get(index)
            channelsMap?.get(index)?.isCurrent = true

            val overScrollSize: Int = YTVApp.getScreenWidth() / 2 - channelsOffSet
            recyclerView.setPadding(overScrollSize, 0, overScrollSize, 0)
            recyclerView.layoutManager = YTVCenterHorizontalLayoutManager(recyclerView.context, recyclerView)
            recyclerView.adapter = channelsMap?.let { internalChannelMap -> internalChannelMap.removeBlockItems().toMutableList()?.let { PanelLinearViewChannelsRecyclerViewAdapter(it, this) } }
        }
    }

    /**
     * Returns early for -1. Otherwise every date is copied with only the chosen index selected;
     * the new objects let the adapter's submitList see the change before the strip scrolls there.
     */
    private fun updateSelectedDay(index: Int) {
        if (index != -1) {
            dates = dates.mapIndexed { indexDate, dateData ->
                dateData.copy(isSelected = index == indexDate)
            }
            (mBinding.panelLinearDaysRecyclerViewId.adapter as? PanelLinearViewDaysRecyclerViewAdapter)?.submitList(dates)
            (mBinding.panelLinearDaysRecyclerViewId.layoutManager as? CenterLayoutManager)?.smoothScrollToPosition(
                index
            )
        }
    }

    /**
     * Index 8 is today in the list built by updateDates. A shorter list counts as stale.
     */
    private fun verifyTodayDateIsCorrect() : Boolean {
        return dates.getOrNull(8)?.let { ydayObj ->
            DateUtils.isToday(ydayObj.time)
        } ?: false
    }

    /**
     * Rebuilds only when the list is empty or index 8 is no longer today, so repeated calls on the
     * same day keep the current selection.
     */
    private fun updateDates() = if (dates.isEmpty() || !verifyTodayDateIsCorrect()) {
        val datesList = mutableListOf<YTVDateItem>()
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, -8)
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        for (i in 0 until daysCount) {
            cal.add(Calendar.DAY_OF_YEAR, 1)
            val dateInText = cal.timeInMillis.toDateWithToDayString()
            datesList.add(
                YTVDateItem(
                    date = "",
                    day = dateInText,
                    isSelected = dateInText == StringProvider.getInstance().getString("kChannelScheduleCellToday"),
                    time = cal.timeInMillis
                )
            )
        }
        // Entries with empty labels are inserted at both ends, which is why today sits at index 8
        // and not 7.
        datesList.add(0, YTVDateItem(date = "", day = "", isSelected = false, time = 1))
        datesList.add(datesList.size, YTVDateItem(date = "", day = "", isSelected = false, time = 0))

        dates = datesList
        (mBinding.panelLinearDaysRecyclerViewId.adapter as? PanelLinearViewDaysRecyclerViewAdapter)?.submitList(dates)
    } else {
        //do nothing...
    }

    /**
     * dateInMillis is only checked for null and is not sent. The refresh registers this view as
     * the listener, so the result arrives in this class's onEPGUpdatedChannel.
     */
    fun getShowsForChannel(ytvChannel: YTVChannel?, dateInMillis: Long?) {
        if (dateInMillis != null && ytvChannel != null) {
                YTVContentManager.getInstance()
                    .onEpgRefreshTriggered(ytvChannel.id, false, this)
        }
    }

    /**
     * Sorts newest first, groups by date string in an insertion-ordered map, and flattens the
     * groups. It then returns a reversed view, which gives chronological order. Example: 10:00 and
     * 08:00 today plus 23:00 yesterday become 23:00, 08:00, 10:00. Only PlayerPanelSeriesContent
     * entries are produced.
     */
    fun getShowsWithTitles(shows: List<YTVScheduledItem>): List<ContentTypes> {
        val showsWithTitles = mutableListOf<ContentTypes>()
        val dataMap = mutableMapOf<String?, MutableList<YTVScheduledItem>?>()

        shows.sortedByDescending { it.startDate }.forEach { ytvScheduledItem ->
            ytvScheduledItem.startDate.let {
                val date = it.toDateString()
                dataMap.getOrPut(date) { mutableListOf() }?.add(ytvScheduledItem)
            }
        }

        dataMap.forEach {
            it.value?.forEach { scheduleItem ->
                scheduledItems.add(scheduleItem)
                showsWithTitles.add(
                    PlayerPanelSeriesContent(
                        scheduleItem.content,
                        scheduleItem = scheduleItem,
                        isCacheUpPlaying = catchUpCurrent == scheduleItem
                    )
                )
            }
        }
        return showsWithTitles.asReversed()
    }

    /**
     * Focusing a schedule cell restarts the close timer and moves the day highlight to the cell's
     * day; future shows trigger a hint check. Focusing position 0 on a channel without past items
     * pages in earlier shows.
     */
    override fun onItemFocus(position: Int, fullItem: View, item: ContentTypes?) {
        hidePanel()
        (mBinding.panelLinearSingleSeriesRecyclerViewId?.adapter as? InternalSwimlaneAdapter)?.contentList?.let { list ->
            if (position in 0 until list.size) {
                val currentScheduledItem = list[position].scheduleItem
                currentScheduledItem?.let { scheduledItem ->
                    if (scheduledItem.showStatusTime == YTVShowTimeStatus.future) {
                        HintManager.getInstance().checkHint(HintType.RECORD_4, 3, 2)
                    }

                    updateDayByScheduleItem(scheduledItem)
                }
            }
        }
        if (position == 0) {
            currentChannel?.channel?.let { ytvChannel ->
                if (!ytvChannel.doesHavePastScheduledItems()) {
                    mBinding.panelLinearSingleSeriesRecyclerViewId?.let { recyclerView ->
                        updateYesterday(recyclerView, ytvChannel.id)
                    }
                }
            }
        }
    }

    /**
     * Selects the day whose range [time, next day) contains the item's start; no match gives -1,
     * which updateSelectedDay ignores.
     */
    private fun updateDayByScheduleItem(scheduledItem: YTVScheduledItem?) {
        scheduledItem?.let {
            val itemDay = dates.indexOfFirst { date ->
                it.startDate in date.time until TimeUtils.getNextDayTimeStamp(date.time)
            }
            updateSelectedDay(itemDay)
        } ?: dates.forEach {
            if (it.time <= System.currentTimeMillis() && System.currentTimeMillis() < (it.time + TimeUnit.DAYS.toMillis(1))) {
                return
            }
        }
    }

    /**
     * Receives results of getShowsForChannel and scrolls to the catch-up item, else to the current
     * show (which can itself be -1).
     */
    override fun onEPGUpdatedChannel(channel: YTVChannel?) {
        var indexToScroll = 0
        channel?.scheduledItems?.let { items ->
            indexToScroll = channel.getIndexForScheduleItem(catchUpCurrent).takeIf { it != -1 }
                ?: items.indexOfFirst { it.isCurrentShow }
        }
        updateChannelContent(channel, indexToScroll)
    }

    /**
     * Outside day selection, the strip fades in at once. Cells are built on the calling thread,
     * and only the list setup runs on the main dispatcher. A null channel or schedule changes
     * nothing.
     */
    private fun updateChannelContent(
        ytvChannel: YTVChannel?,
        indexToScroll: Int,
        isDatePicker: Boolean = false
    ) {
            if (!isDatePicker) changeEpgRecyclerVisibility(false, null)
        ytvChannel?.scheduledItems?.let { items ->
            val newContent = getShowsWithTitles(items)

            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    initLinearSingleSeriesRecyclerView(
                        newContent,
                        indexToScroll,
                        ytvChannel,
                        isDatePicker
                    )
                }
            }
        }
    }

    /**
     * Hiding animates only when goingLeft is given: the strip fades and slides 100 px toward that
     * side. Showing hides the progress bar now and, after 550 ms, fades the strip in. When a
     * direction was recorded, it also starts the strip 200 px on the other side, e.g. going left
     * moves it right on hide and brings it in from the left, then clears the direction.
     */
    fun changeEpgRecyclerVisibility(hide: Boolean, goingLeft: Boolean?) {
        if (hide) {
            if (goingLeft != null) {
                val translationX: Float = if (goingLeft) 100f else -100f
                isGoingLeftGlobal = goingLeft
                val alphaAnimation = mBinding.panelLinearSingleSeriesRecyclerViewId?.animate()?.alpha(0f)
                alphaAnimation?.duration = 600
                val translateLeftAnimation =
                    mBinding.panelLinearSingleSeriesRecyclerViewId?.animate()?.translationX(translationX)
                translateLeftAnimation?.duration = 200
            }
        } else {
            mBinding.panelLinearSingleSeriesProgressBarViewId?.visibility = GONE
            mBinding.panelLinearSingleSeriesRecyclerViewId?.let { recyclerView ->
                YTVApp.getMainHandler()?.postDelayed({
                    isGoingLeftGlobal?.let {
                        val startPosition: Float = if (it) -200f else 200f
                        mBinding.panelLinearSingleSeriesRecyclerViewId?.x = startPosition
                        mBinding.panelLinearSingleSeriesRecyclerViewId?.animate()?.alpha(1f)
                            ?.let { animation -> animation.duration = 200 }
                        mBinding.panelLinearSingleSeriesRecyclerViewId?.animate()
                            ?.translationX(0f)?.let { animation -> animation.duration = 475 }

                        isGoingLeftGlobal = null
                    } ?: mBinding.panelLinearSingleSeriesRecyclerViewId?.animate()?.alpha(1f)
                        ?.let { animation -> animation.duration = 475 }
                }, 550)
            }
        }
    }

    /**
     * Notifies any STOP_PLAYER_IN_PANEL listeners and then unregisters all of them, so each open
     * or close notifies them once. Showing fades in while sliding up. Hiding fades out while
     * sliding down, resets the translation and moves host focus when the animation ends, and sets
     * GONE after 300 ms through the handler.
     */
    private fun changeLinearPanelVisibility(isShow: Boolean) {
        if (EventsBus.getInstance().hasListeners(EventType.STOP_PLAYER_IN_PANEL)) {
            EventsBus.getInstance().notifyEvent(EventType.STOP_PLAYER_IN_PANEL)
        }
        EventsBus.getInstance()
            .unregisterEventTotally(EventType.STOP_PLAYER_IN_PANEL)

        val animatorSet = AnimatorSet()
        if (isShow) {
            alpha = 0f
            visibility = VISIBLE
            val alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                    this,
                    View.TRANSLATION_Y,
                    100f,
                    -100f
                ), alphaAnimator
            )
            animatorSet.duration = 300
            animatorSet.start()
        } else {
            isSpecialEvents()

            val alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, 100f),
                alphaAnimator
            )
            animatorSet.duration = 300
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    translationY = 0f
                    callback?.moveFocusToLockedChannelView()


                }
            })
            animatorSet.start()

            YTVApp.getMainHandler()?.postDelayed({
                visibility = GONE
            }, 300)
        }
    }

    override fun onChannelItemFocus(channel: EPGChannelItem) {
        focusChannel = channel
    }

    /**
     * A different channel hides the schedule toward the move direction, requests its EPG, becomes
     * current and clears the collected items. The day strip syncs with the first visible cell
     * after 750 ms. The same channel syncs at once, and nothing happens while currentChannel is
     * null.
     */
    override fun onItemFocus(channel: EPGChannelItem, isGoingLeft: Boolean?) {
        currentChannel?.let { currentChannelItem ->
            if (channel != currentChannelItem) {

                changeEpgRecyclerVisibility(true, isGoingLeft)

                getShowsForChannel(channel.channel, Calendar.getInstance().timeInMillis)
                currentChannel = channel
                scheduledItems.clear()

                // View.getHandler is null while the view is detached, in which case the day sync
                // is skipped.
                handler?.postDelayed({
                    val linearLayoutManager =
                        mBinding.panelLinearSingleSeriesRecyclerViewId?.layoutManager as? LinearLayoutManager
                    linearLayoutManager?.let {
                        val scrollIndex = it.findFirstVisibleItemPosition()

                        (mBinding.panelLinearSingleSeriesRecyclerViewId.adapter as? InternalSwimlaneAdapter)?.contentList?.let { list ->
                            if (scrollIndex != RecyclerView.NO_POSITION && scrollIndex in 0 until list.size) {
                                list[scrollIndex].scheduleItem?.let { scheduleItem ->
                                    updateDayByScheduleItem(scheduleItem)
                                }
                            } else {
                                updateDayByScheduleItem(null)
                            }
                        }
                    }
                }, 750)
            } else {
                val linearLayoutManager =
                    mBinding.panelLinearSingleSeriesRecyclerViewId?.layoutManager as? LinearLayoutManager
                linearLayoutManager?.let {
                    val scrollIndex = it.findFirstVisibleItemPosition()

                    (mBinding.panelLinearSingleSeriesRecyclerViewId.adapter as? InternalSwimlaneAdapter)?.contentList?.let { list ->
                        if (scrollIndex != RecyclerView.NO_POSITION && scrollIndex in 0 until list.size) {
                            list[scrollIndex].scheduleItem?.let { scheduleItem ->
                                updateDayByScheduleItem(scheduleItem)
                            }
                        } else {
                            updateDayByScheduleItem(null)
                        }
                    }
                }

            }
        }
    }

    /**
     * Restarts the close timer only when a panel duration is configured; a duration of 0 keeps the
     * panel open.
     */
    private fun hidePanel() {
        if (SettingsManager.getInstance().getPanelShowDuration() != 0) {
            YTVApp.getMainHandler()?.removeCallbacks(hidePanelRunnable)
            activatePanelClosingTimer()
        }
    }

    /**
     * Blocked channels the user has not confirmed go to the parental prompt and nothing is played.
     * Otherwise the lock view is removed, the channel is marked current and played.
     */
    override fun onClickItem(itemPosition: Int, channel: EPGChannelItem) {
        logChannelClickedEvent(channel.channel, true)
        activatePanelClosingTimer()

        if (EventsBus.getInstance()
                .hasListeners(EventType.STOP_PLAYING_IN_PANEL_ITEM_SELECTED)
        ) {
            EventsBus.getInstance().notifyEvent(EventType.STOP_PLAYING_IN_PANEL_ITEM_SELECTED)
        }

        catchUpCurrent = null

        if (channel.channel.isChannelBlocked() && !channel.channel.isUserConfirmedChannel()) {
            callback?.showParentalCodeFromPanelChannelItem(itemPosition, channel.channel)
        } else {
            callback?.removeLockChannelView(channel.channel.id)
            updateCurrentChannel(itemPosition)
            callback?.playChannelItem(channel.channel)
        }
    }

    /**
     * Channel name and id are added only when the channel is in the EPG grid dictionary.
     */
    private fun logChannelClickedEvent(epgItem: YTVChannel, isChannelsPlugins: Boolean) {
        val bundle = Bundle()
        (ChannelsManager.getInstance().getEpgGridDictionary()
            .get(epgItem.id) as? YTVChannel)?.run {
            bundle.putString("item_name", name)
            bundle.putString("item_id", id)
        }
        bundle.putString(
            "item_list_name",
            when {
                isChannelsPlugins -> {
                    "channels.navigation"
                }
                else -> {
                    "content.navigation"
                }
            }
        )
        bundle.putString(
            "language",
            (ProfileLanguageSdkManager.getInstance().getCurrentProfileLanguageType().name)
        )

        AnalyticsManager.getInstance().logEvent("select_content", bundle)
    }

    /**
     * A null item logs nothing; the channel fields depend on a dictionary hit as above.
     */
    private fun logCUClickedEvent(ytvScheduledItem: YTVScheduledItem?) {
        ytvScheduledItem?.let { scheduledItem ->
            val bundle = Bundle()
            bundle.putString("item_brand", scheduledItem.title)

            (ChannelsManager.getInstance().getEpgGridDictionary()
                .get(scheduledItem.channelID) as? YTVChannel)?.run {
                bundle.putString("item_name", name)
                bundle.putString("item_list_id", id)
            }
            bundle.putString("item_id", scheduledItem.id)
            bundle.putString(
                "language",
                (ProfileLanguageSdkManager.getInstance().getCurrentProfileLanguageType().name)
            )

            AnalyticsManager.getInstance().logEvent("select_promotion", bundle)

        }
    }

    /**
     * Selects a channel from code. The blocked-channel prompt is skipped when isBTL is true, but
     * the check on the current show's blocked content applies in every case. On success, the
     * catch-up is cleared, the channel is optionally scrolled to and focused after 150 ms, and it
     * is played.
     */
    fun mockOnClickItem(
        ytvChannel: YTVChannel?,
        shouldScrollToFocus: Boolean = false,
        shouldKeepFocusOnChannelsView: Boolean = true,
        isSelectedState: Boolean = true,
        isBTL: Boolean = false
    ) {
        if (EventsBus.getInstance()
                .hasListeners(EventType.STOP_PLAYING_IN_PANEL_ITEM_SELECTED)
        ) {
            EventsBus.getInstance().notifyEvent(EventType.STOP_PLAYING_IN_PANEL_ITEM_SELECTED)
        }

        // indexOfFirst gives -1 for an unknown channel; 0 is used only when the list is null.
        val clickedItemPosition =
            channelsMap?.indexOfFirst { it.channel.id == ytvChannel?.id } ?: 0

        if (!isBTL && ytvChannel != null && SettingsManager.getInstance().getBlockedChannels().contains(ytvChannel.id) &&
            !ytvChannel.isUserConfirmedChannel()
        ) {
            callback?.showParentalCodeFromPanelChannelItem(
                itemPosition = clickedItemPosition,
                channel = ytvChannel
            )
            return
        } else if (
            ytvChannel != null &&
            ytvChannel.getCurrentEpgScheduledItem()?.content != null &&
            ytvChannel.getCurrentEpgScheduledItem()?.content!!.isContentBlocked() &&
            !ytvChannel.isUserConfirmedChannel()
        ) {
            callback?.showParentalCodeFromPanelChannelItem(
                itemPosition = clickedItemPosition,
                channel = ytvChannel
            )
            return
        }

        clearCurrentCatchUpItem()

        if (shouldScrollToFocus) {
            val layoutManager = mBinding.panelLinearChannelsRecyclerViewId.layoutManager
            if(layoutManager != null) {
                (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(clickedItemPosition, 5)

                updateCurrentChannel(clickedItemPosition)

                YTVApp.getMainHandler()?.postDelayed({
                    val selectedChannelView = layoutManager.findViewByPosition(clickedItemPosition)
                    if (selectedChannelView != null) {
                        // When focus should not stay on the strip, the view is marked selected and
                        // its EPG is requested after a 500 ms debounce. An earlier long-clicked
                        // view is unselected first if it belongs to another channel.
                        if (shouldKeepFocusOnChannelsView) {
                            selectedChannelView.requestFocus()
                        } else {
                            if(ytvChannel?.id != activeFocusChannel?.id) {
                                activeFocusViewChannel?.isSelected = false
                            }

                            showsForChannelHandler.removeCallbacksAndMessages(null)
                            showsForChannelHandler.postDelayed(
                                {
                                    PlayerManager.getInstance().setLastView(selectedChannelView)
                                    selectedChannelView.isSelected = isSelectedState
                                    getShowsForChannel(
                                        ytvChannel,
                                        Calendar.getInstance().timeInMillis
                                    )
                                }, 500
                            )
                        }
                    }
                }, 150)
            }
        } else {
            updateCurrentChannel(clickedItemPosition)
        }

        callback?.removeLockChannelView(ytvChannel?.id)

        callback?.playChannelItem(ytvChannel)

    }

    /**
     * An unknown id reaches the adapter as -1.
     */
    fun updateCurrentChannel(channelId: String) {
        val clickedItemPosition =
            channelsMap?.indexOfFirst { it.channel.id == channelId } ?: 0
        updateCurrentChannel(clickedItemPosition)
    }

    fun updateCurrentChannel(channelPosition: Int) {
        (mBinding.panelLinearChannelsRecyclerViewId.adapter as? PanelLinearViewChannelsRecyclerViewAdapter)?.updateCurrentChannel(
            channelPosition
        )
    }

    /**
     * True while no zap is pending. goToNextChannel sets it false after the first step of a zap,
     * and channelZappingRCU sets it back when it plays the result.
     */
    private var channelZapped = true

    /**
     * Cancels the close timers so the panel stays open while the host handles the long click.
     */
    override fun onLongClickListener(
        position: Int,
        actionType: GoToAction,
        item: ContentTypes,
        itemView: View?,
        maskingData: MaskingData?
    ) {
        activeFocusViewChannel = itemView
        activeFocusChannel = item.channelContent
        YTVApp.getMainHandler()?.removeCallbacks(hidePanelRunnable)
        YTVApp.getMainHandler()?.removeCallbacks(closePanelRunnable)
        callback?.onItemLongClickFromLinearPanel(position, actionType, item, itemView, maskingData)
    }

    /**
     * Back or escape on key up collapses an open synopsis, closes the panel and is consumed, even
     * during loading. Everything else is consumed while loading or while the progress bar shows.
     * Remaining key ups move focus between strips, and key downs restart the close timer.
     */
    fun dispatchEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                if (mBinding.panelLinearSingleSeriesRecyclerViewId.hasFocus()) {
                    if (isCurrentItemSysnopsisOpen()) {
                        changeCurrentPlayerPanelSeriesCellState(false)
                    }
                }

                changeLinearPanelVisibility(false)
                callback?.shouldShowPlayerClockOnLinearPanel(false)

                return true
            }
        }
        if (mBinding.panelLinearSingleSeriesProgressBarViewId?.visibility == VISIBLE ||
            isLoading
        ) return true

        if (event.action == KeyEvent.ACTION_UP) {
            if (mBinding.panelLinearSingleSeriesRecyclerViewId.hasFocus()) {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    YTVApp.getMainHandler()?.removeCallbacks(closePanelRunnable)
                }
            }
            if (mBinding.panelLinearSingleSeriesRecyclerViewId.hasFocus()) {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    YTVApp.getMainHandler()?.removeCallbacks(closePanelRunnable)
                    // The focused schedule position is saved before focus moves down, so DPAD_UP
                    // can return to the same cell.
                    lastSingleSeriesIndex =
                        mBinding.panelLinearSingleSeriesRecyclerViewId.focusedChild?.let {
                            mBinding.panelLinearSingleSeriesRecyclerViewId.layoutManager?.getPosition(
                                it
                            )
                        } ?: 0
                    mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.findViewByPosition(
                        lastChannelIndex ?: 0
                    )
                        ?.requestFocus()
                    return true
                }
            }



            if (mBinding.panelLinearChannelsRecyclerViewId.hasFocus()) {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (isLoading) return true

                    YTVApp.getMainHandler()?.removeCallbacks(closePanelRunnable)
                    // When the focused channel's schedule has not finished loading, false is
                    // returned and the key gets default handling.
                    if (focusChannel?.channel == dataChannel) {
                        handler.post {
                        try {
                            // The channel position and the schedule refocus run inside try, so an
                            // exception while reading the focused position is only printed.
                            lastChannelIndex = mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.getPosition(mBinding.panelLinearChannelsRecyclerViewId.focusedChild)
                            mBinding.panelLinearSingleSeriesRecyclerViewId.layoutManager?.findViewByPosition(
                            lastSingleSeriesIndex ?: 0
                            )?.requestFocus()
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }
                        }
                    } else {
                        return false
                    }

                    return true
                }
            }

            if(handleDaysInPanelFocus(event)) {
                return true
            }

            // DPAD_DOWN from the channel strip closes the panel.
            if (mBinding.panelLinearChannelsRecyclerViewId.hasFocus()) {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    changeLinearPanelVisibility(false)
                    callback?.shouldShowPlayerClockOnLinearPanel(false)
                    return true
                }
            }
        }


        if (event.action == KeyEvent.ACTION_DOWN) {
            YTVApp.getMainHandler()?.removeCallbacks(closePanelRunnable)

            // The close timer is not restarted while quick actions are open.
            if(!DataManager.getInstance().isQuickActions) {
                activatePanelClosingTimer(event.keyCode)
            }

            if(mBinding.panelLinearDaysRecyclerViewId.hasFocus() && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true
            }
        }

        return false
    }

    /**
     * Called only for key ups. UP from the schedule saves its position and focuses the selected
     * day, or the first visible day when that view is not laid out. DOWN from the days returns to
     * the saved cell, and left/right key ups on the days are consumed.
     */
    fun handleDaysInPanelFocus(event: KeyEvent) : Boolean {
        if (mBinding.panelLinearSingleSeriesRecyclerViewId.hasFocus() && event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            YTVApp.getMainHandler()?.removeCallbacks(closePanelRunnable)
            lastSingleSeriesIndex =
                mBinding.panelLinearSingleSeriesRecyclerViewId.focusedChild?.let {
                    mBinding.panelLinearSingleSeriesRecyclerViewId.layoutManager?.getPosition(
                        it
                    )
                } ?: 0
            handler.post {
                mBinding.panelLinearDaysRecyclerViewId.let {
                    val firstChosenDay = dates.indexOfFirst { it.isSelected }.takeIf { it != -1 } ?: 0
                    val scrollToItem = (mBinding.panelLinearDaysRecyclerViewId.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                    (mBinding.panelLinearDaysRecyclerViewId.layoutManager?.findViewByPosition(firstChosenDay) ?: mBinding.panelLinearDaysRecyclerViewId.layoutManager?.findViewByPosition(scrollToItem))?.requestFocus()
                }
            }
            return true
        }
        if (mBinding.panelLinearDaysRecyclerViewId.hasFocus()) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                handler.post {
                    mBinding.panelLinearSingleSeriesRecyclerViewId.layoutManager?.findViewByPosition(
                        lastSingleSeriesIndex ?: 0
                    )?.requestFocus()
                }
                return true
            } else if(event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true
            }
        }

        return false
    }

    /**
     * Each channel key moves focus one step along the strip and restarts a 750 ms timer that then
     * clicks the focused channel. Example: current 10, UP gives focus to 11. Another UP within 750
     * ms focuses 12, because lastChannelIndex follows the focused view, and after 750 ms without
     * keys, 12 is played.
     */
    fun goToNextChannel(direction: Int) {
        handler.post {
            activatePanelClosingTimer(direction)

            if (mBinding.panelLinearSingleSeriesRecyclerViewId.hasFocus()) {
                lastSingleSeriesIndex =
                    mBinding.panelLinearSingleSeriesRecyclerViewId.focusedChild?.let {
                        mBinding.panelLinearSingleSeriesRecyclerViewId.layoutManager?.getPosition(
                            it
                        )
                    } ?: 0

                mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.findViewByPosition(
                    lastChannelIndex ?: 0
                )
                    ?.requestFocus()
            }

            zappingDirection = direction
            (mBinding.panelLinearChannelsRecyclerViewId.adapter as? PanelLinearViewChannelsRecyclerViewAdapter)?.let { channelsAdapter ->

                lastChannelIndex = (kotlin.runCatching {
                    mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.getPosition(
                        mBinding.panelLinearChannelsRecyclerViewId.focusedChild
                    )
                }.getOrDefault(lastChannelIndex ?: 0))
                lastChannelIndex =
                    if (direction == KeyEvent.KEYCODE_CHANNEL_UP) lastChannelIndex?.plus(1) else lastChannelIndex?.minus(
                        1
                    )

                // Based on the adapter's current channel, which does not change during a zap, so
                // only the first step uses it for focus.
                var nextSelectedChannelIndex =
                    if (direction == KeyEvent.KEYCODE_CHANNEL_UP) channelsAdapter.getCurrentChannelIndex() + 1 else channelsAdapter.getCurrentChannelIndex() - 1

                val channelsListSize =
                    mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.itemCount ?: 0
                val nextSelectedChannelIndexPicked =
                    nextSelectedChannelIndex >= 0 && nextSelectedChannelIndex < channelsListSize
                if (nextSelectedChannelIndexPicked) {
                    if (channelZapped) {
                        // On the first step, the strip scrolls before focusing only when the
                        // target is more than one position from the focused view. When
                        // lastChannelIndex is 0, it scrolls only when the current index is above
                        // 1.
                        if (lastChannelIndex == 0 && nextSelectedChannelIndex > 0 && lastChannelIndex != null) {
                            if (channelsAdapter.getCurrentChannelIndex() > 1) {
                                mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.scrollToPosition(
                                    nextSelectedChannelIndex
                                )
                            }
                        } else if (Math.abs(channelsAdapter.getCurrentChannelIndex() - (lastChannelIndex
                                ?: 0)) > 1
                        ) {
                            mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.scrollToPosition(
                                nextSelectedChannelIndex
                            )
                        }
                        YTVApp.getMainHandler()?.post {
                            mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.findViewByPosition(
                                nextSelectedChannelIndex
                            )?.requestFocus()
                        }
                        channelZapped = false
                    } else {
                        // Later steps focus the shifted position when it is in range.
                        if (lastChannelIndex in 0 until channelsListSize) {
                            mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.findViewByPosition(
                                lastChannelIndex ?: 0
                            )?.requestFocus()
                        }
                    }

                    YTVApp.getMainHandler()?.removeCallbacks(channelZappingRCU)
                    YTVApp.getMainHandler()?.postDelayed(channelZappingRCU, 750)
                }
            }
        }
    }

    private var zappingDirection: Int = 0

    fun enablePanelRunnable() {
        YTVApp.getMainHandler()?.removeCallbacks(closePanelRunnable)
    }

    /**
     * Channel up and down use a fixed 3 second timer; any other code, or null, uses the configured
     * duration.
     */
    private fun activatePanelClosingTimer(eventKeyCode: Int?) {
        activatePanelClosingTimer((eventKeyCode != KeyEvent.KEYCODE_CHANNEL_UP) && (eventKeyCode != KeyEvent.KEYCODE_CHANNEL_DOWN))
    }

    /**
     * Marks the zap finished and clicks the focused channel view, which plays it. Exceptions, such
     * as no focused child, are only logged.
     */
    private val channelZappingRCU = Runnable {
        try {
            var scrollIndex = mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.getPosition(
                mBinding.panelLinearChannelsRecyclerViewId.focusedChild) ?: 0
            channelZapped = true
            mBinding.panelLinearChannelsRecyclerViewId.layoutManager?.findViewByPosition(scrollIndex)
                ?.performClick()
        } catch (e: Exception) {
            Log.d("XXX", e.toString())
        }
    }

    private val closePanelRunnable = Runnable {
        if (SettingsManager.getInstance().getPanelShowDuration() != 0) {
            changeLinearPanelVisibility(false)
            callback?.shouldShowPlayerClockOnLinearPanel(false)
        }
    }

    /**
     * Cancels any pending close before scheduling a new one. Durations are in seconds, e.g. 5
     * gives 5000 ms, and 0 schedules nothing.
     */
    fun activatePanelClosingTimer(useConfigDuration: Boolean = true) {
        YTVApp.getMainHandler()?.removeCallbacks(hidePanelRunnable)
        val duration = when {
            useConfigDuration -> SettingsManager.getInstance().getPanelShowDuration()
            else -> 3
        }
        if (duration != 0) {
            YTVApp.getMainHandler()?.postDelayed(hidePanelRunnable, duration * 1000L)
        }
    }

    /**
     * Closes unless the schedule has focus with an open synopsis; a panel that is already GONE is
     * left alone.
     */
    private val hidePanelRunnable = Runnable {
        if ((!mBinding.panelLinearSingleSeriesRecyclerViewId.hasFocus() ||
                    !isCurrentItemSysnopsisOpen())
            && this.visibility != GONE
        ) {
            changeLinearPanelVisibility(false)
            callback?.shouldShowPlayerClockOnLinearPanel(false)
        }
    }

    /**
     * Also overwrites lastSingleSeriesIndex, with null when nothing has focus. Only
     * PlayerPanelSeriesViewHolder cells change state; others return early.
     */
    private fun changeCurrentPlayerPanelSeriesCellState(cellStateOpen: Boolean) {
        lastSingleSeriesIndex =
            mBinding.panelLinearSingleSeriesRecyclerViewId.focusedChild?.let {
                mBinding.panelLinearSingleSeriesRecyclerViewId.layoutManager?.getPosition(
                    it
                )
            }
        val viewHolder: RecyclerView.ViewHolder? =
            mBinding.panelLinearSingleSeriesRecyclerViewId
                .findViewHolderForAdapterPosition(lastSingleSeriesIndex ?: 0)
        val playerPanelSeriesViewHolder: PlayerPanelSeriesViewHolder =
            viewHolder as? PlayerPanelSeriesViewHolder
                ?: return
        playerPanelSeriesViewHolder.changeCellState(cellStateOpen, lastSingleSeriesIndex ?: 0)
    }

    /**
     * Open means the focused cell's left_frame is VISIBLE. A missing view or frame counts as
     * closed, and the saved schedule position is updated as a side effect.
     */
    private fun isCurrentItemSysnopsisOpen(): Boolean {
        lastSingleSeriesIndex =
            mBinding.panelLinearSingleSeriesRecyclerViewId.focusedChild?.let {
                mBinding.panelLinearSingleSeriesRecyclerViewId.layoutManager?.getPosition(
                    it
                )
            }
        return mBinding.panelLinearSingleSeriesRecyclerViewId.layoutManager?.findViewByPosition(
            lastSingleSeriesIndex ?: 0
        )
            ?.findViewById<ConstraintLayout>(R.id.left_frame)
            ?.let { it.visibility == VISIBLE } ?: false
    }

    override fun onEpgPaging(channel: YTVChannel?, newItems: ArrayList<YTVScheduledItem>?) {
        isLoading = false
    }

    override fun onChannelInfo(channel: YTVChannel?) {

    }

    override fun onEPGUpdated() {
        isLoading = false
    }

    override fun onEpgPagingEnd() {

    }

    /**
     * The current show of an external-app channel opens that app. A channel cell selects the
     * channel without scrolling, and any other cell plays as catch-up and is marked playing at its
     * position.
     */
    override fun panelItemClicked(position: Int, item: ContentTypes?) {
        if (item?.scheduleItem?.channelID?.let { it.getExternalAppChannel() } != null && item?.scheduleItem?.isCurrentShow == true) {
            (getCurrentActivity() as? FragmentActivity)?.navigateToExternalApp(item?.scheduleItem?.channelID ?: "")
        } else if(item?.channelContent != null) {
            logChannelClickedEvent(item.channelContent!!, false)
            mockOnClickItem(item.channelContent, false)
        } else {
            this.mockPanelItemClicked(item)
            (mBinding.panelLinearSingleSeriesRecyclerViewId.adapter as? InternalSwimlaneAdapter)?.updateCurrentCacheUpPanel(
                position
            )
        }
    }

    override fun onPurchaseError(t: Throwable?) {
    }

    override fun goToViewSwitcher() {}

    override fun startCountDownChannelForFocus(arguments: IntArray, item: YTVChannel) {}

    override fun startCountDownCategoryForFocus(
        arguments: IntArray,
        category: YTVCategoryResponse
    ) {
    }

    override fun startCountDownItemForFocus(arguments: IntArray, itemSwimLane: YTVContent) {
    }

    override fun onItemLostFocus() {

    }

    /**
     * Only external-app content hides the panel here.
     */
    override fun onItemClick(
        itemPosition: Int,
        actionType: GoToAction,
        item: ContentTypes,
        itemView: View?
    ) {
        if(item is ExternalChannelAppPanelContent && actionType == GoToAction.ActionExternalChannelApp) {
            changeLinearPanelVisibility(false)
        }
    }

    /**
     * Like onLongClickListener, except that the clicked view and channel are not remembered.
     */
    override fun onItemLongClick(
        itemPosition: Int,
        actionType: GoToAction,
        item: ContentTypes,
        itemView: View?,
        maskingData: MaskingData?
    ) {
        YTVApp.getMainHandler()?.removeCallbacks(hidePanelRunnable)
        YTVApp.getMainHandler()?.removeCallbacks(closePanelRunnable)
        callback?.onItemLongClickFromLinearPanel(
            itemPosition,
            actionType,
            item,
            itemView,
            maskingData
        )
    }

    /**
     * Blocked content outside the confirmed channel prompts for the parental code. So does a
     * blocked, unconfirmed current channel, or one matched by the fixed logical number and id that
     * fails TimeUtils.canWatchEgo. Otherwise the item becomes the catch-up, the lock view is
     * removed, analytics are logged and the item plays.
     */
    fun mockPanelItemClicked(item: ContentTypes?) {
        if (item?.scheduleItem?.content != null && item.scheduleItem?.content!!.isContentBlocked() && (item.scheduleItem?.content as YTVScheduledItem).channelID != PlayerManager.getInstance().getCurrentConfirmChannelId()) {
            currentChannel?.channel?.id?.let { channelId ->
                callback?.showParentalCodeFromPanelScheduledItem(channelId, item)
            }
        } else if (
            currentChannel?.channel?.let {
                (SettingsManager.getInstance().getBlockedChannels().contains(it.id) &&
                        !it.isUserConfirmedChannel()) ||
                        (it.logicalNumber == "65"
                                && it.id == "PT12"
                                && !TimeUtils.canWatchEgo(item?.scheduleItem?.scheduledCalendar))
            } == true
        ) {
            currentChannel?.channel?.id?.let { channelId ->
                callback?.showParentalCodeFromPanelScheduledItem(channelId, item)
            }
        } else {
            scheduledItemClicked(item)
            // Falls back to the item's channel when no current channel is set.
            val channelIdToRemoveLockViewFrom = currentChannel?.channel?.id ?: item?.scheduleItem?.channelID
            callback?.removeLockChannelView(channelIdToRemoveLockViewFrom)
            HintManager.getInstance().catchUpFromPanel()
            logCUClickedEvent(item?.scheduleItem)
            callback?.playScheduledItem(item?.scheduleItem)
        }
    }

    /**
     * Moves the playing mark one cell on, e.g. from 14 to 15. With no saved position, nothing is
     * marked.
     */
    fun updateNextCatchUp(nextCatchUpCurrent: YTVScheduledItem?) {
        catchUpCurrent = nextCatchUpCurrent
        lastSingleSeriesIndex = lastSingleSeriesIndex?.plus(1)
        lastSingleSeriesIndex?.let {
            (mBinding.panelLinearSingleSeriesRecyclerViewId.adapter as? InternalSwimlaneAdapter)?.updateCurrentCacheUpPanel(
                it
            )
        }
    }

    fun scheduledItemClicked(item: ContentTypes?) {
        catchUpCurrent = item?.scheduleItem
        setLastChannelIndex(currentChannel?.channel?.id)
    }

    /**
     * An unknown id stores -1 and passes it to the adapter.
     */
    fun setLastChannelIndex(channelId : String?) {
        lastChannelIndex = channelsMap?.indexOfFirst { channelId == it.channel.id }
        lastChannelIndex?.let {
            (mBinding.panelLinearChannelsRecyclerViewId.adapter as PanelLinearViewChannelsRecyclerViewAdapter).updateCurrentChannel(
                it
            )
        }
    }

    override fun updateTopBarTitleFromInternalAdapter(title: String) {
    }

    override fun itemPageExpandEpisodeFocused(content: YTVContent?) {
    }

    override fun smoothScrollToRow(row: YTVContent?) {
    }

    override fun onPurchaseClicked(content: YTVContent?, observer: (isSuccess: Boolean) -> Unit) {
    }

    override fun onCollectionClicked() {
    }

    override fun onKidsSVODPurchaseClicked(content: YTVContent?) {
    }

    override fun onItemPageButtonLongClick() {
    }

    override fun scrollToFirstItem() {
    }

    /**
     * Implemented by the host. The panel calls it to play channels or schedule items, to show
     * parental prompts, to remove lock views, to forward long clicks, to hide the clock when the
     * panel closes, and to move focus after the close animation.
     */
    interface LinearPanelCallback {
        fun playChannelItem(channel: YTVChannel?)
        fun removeLockChannelView(id: String?)
        fun shouldShowPlayerClockOnLinearPanel(shouldShow: Boolean)
        fun showParentalCodeFromPanelChannelItem(itemPosition: Int, channel: YTVChannel?)
        fun playScheduledItem(currentItem: YTVScheduledItem?)
        fun moveFocusToLockedChannelView()
        fun showParentalCodeFromPanelScheduledItem(channelId: String, item: ContentTypes?)
        fun onItemLongClickFromLinearPanel(
            position: Int,
            actionType: GoToAction,
            item: ContentTypes,
            itemView: View?,
            maskingData: MaskingData?
        )
    }
}
