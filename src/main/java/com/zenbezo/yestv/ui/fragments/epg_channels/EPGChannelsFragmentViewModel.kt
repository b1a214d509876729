/*
 * Runs the EPG channel screen: it loads channels from the model into a list sorted by logical
 * number, turns a channel's scheduled items into day headers and show rows, and publishes all of
 * this through LiveData that the fragment observes. Choosing a channel or a day goes through
 * updateShowChannel, which posts the channel id with a target time to currentChannelIdWithTime for
 * its observer. The same validDates window limits the day picker and decides, in canGoUp and
 * canGoDown, whether paging may continue. Every update uses postValue, so getters see a new value
 * only after the main thread applies it.
 */
package com.zenbezo.yestv.ui.fragments.epg_channels

import android.icu.util.Calendar
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.databinding.FragmentEpgChannelsBinding
import com.zenbezo.yestv.models.EPGChannelItem
import com.zenbezo.yestv.models.EPGExternalChannelItem
import com.zenbezo.yestv.models.EPGHeaderItem
import com.zenbezo.yestv.models.EPGShowItem
import com.zenbezo.yestv.models.YTVEPGShowItem
import com.zenbezo.yestv.ui.fragments.dialogs.DayPickerDialogFragment
import com.zenbezo.yestv.utils.extensions.getExternalAppChannel
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.stealFocus
import com.zenbezo.yestv.utils.extensions.toDateString
import com.zenbezo.yestv.utils.extensions.toStartOfDay
import com.zenbezo.yestv.views.layout_managers.YTVShowVerticalLinearLayoutManager
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Also acts as the day picker's callback target, so the dialog reports a picked day and its
 * dismissal back here.
 */
class EPGChannelsFragmentViewModel :
    LLBaseViewModel<EPGChannelsFragmentModel, EPGChannelsFragment>(),
    DayPickerDialogFragment.IDayPickerDialogFragment {

    /**
     * Channels sorted by logical number with only the first marked current; the index getters
     * search it by id or by logical number.
     */
    private val channelsLiveData: MutableLiveData<List<EPGChannelItem>> = MutableLiveData()
    /**
     * Pairs the show rows with the channel logo so both reach the observer in one update.
     */
    val showsListLiveData: MutableLiveData<Pair<List<YTVEPGShowItem>, String>> = MutableLiveData()
    val showPickDayHeader: MutableLiveData<Boolean> = MutableLiveData()
    val showProgression: MutableLiveData<Boolean> = MutableLiveData()
    val chosenDay: MutableLiveData<String> = MutableLiveData()
    private val currentYTVChannel: MutableLiveData<YTVChannel> = MutableLiveData()
    /**
     * Channel id with the time whose shows are wanted; posting here is what tells observers to
     * load a schedule.
     */
    private val currentChannelIdWithTime: MutableLiveData<Pair<String, Long>> = MutableLiveData()
    private val lastIndex: MutableLiveData<Int> = MutableLiveData()
    /**
     * Last posted focus direction; getOffset returns 640 only when this is 2.
     */
    private val focusDirection: MutableLiveData<Int> = MutableLiveData(0)
    private val allowToClick: MutableLiveData<Boolean> = MutableLiveData()

    // Start of each day from a week back to five days ahead
    private val validDates = (-7..5).map { day ->
        Calendar.getInstance()
            .apply { add(Calendar.DAY_OF_YEAR, day) }
            .timeInMillis
            .toStartOfDay()
    }

    fun loadChannels() {
        // Nothing is posted when there is no model or it returns null.
        model?.getChannels()?.let { channels ->
            val channelsList = channels.sortedBy { channel ->
                channel.logicalNumber.toInt()
            }.map {
                EPGChannelItem(it)
            }.toMutableList()
            // Copying the element marks the lowest-numbered channel as current; an empty list is
            // posted as it is.
            if (channelsList.isNotEmpty()) channelsList[0] = channelsList[0].copy(isCurrent = true)
            channelsLiveData.postValue(channelsList)
        }
    }

    fun observeChannelsLiveData(
        lifecycle: LifecycleOwner,
        observer: (channels: List<EPGChannelItem>) -> Unit
    ) {
        channelsLiveData.observe(lifecycle, Observer { observer(it) })
    }

    fun observeShowsLiveData(
        lifecycle: LifecycleOwner,
        observer: (events: Pair<List<YTVEPGShowItem>, String>) -> Unit
    ) {
        showsListLiveData.observe(lifecycle, Observer { observer(it) })
    }

    fun observeCurrentChannel(
        lifecycle: LifecycleOwner,
        observer: (channel: Pair<String, Long>) -> Unit
    ) {
        currentChannelIdWithTime.observe(lifecycle, Observer { observer(it) })
    }

    /**
     * Rows are sorted newest first, so the first show row holds the latest day; paging up is
     * allowed while that day is before the last valid date. With no list or no show row, showTime
     * stays 0 and the answer is true; any exception also gives true.
     */
    fun canGoUp(): Boolean {
        return try {
            var showTime = 0L
            showsListLiveData.value?.first?.firstOrNull { it is EPGShowItem }
                ?.let { item -> showTime = (item as EPGShowItem).scheduledItem?.startDate?.toStartOfDay() ?: 0L }
            return showTime < validDates.last()
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Mirror of canGoUp: the last show row holds the earliest day, and paging down is allowed
     * while it is after the first valid date; a missing list leaves Long.MAX_VALUE, so the answer
     * is true.
     */
    fun canGoDown(): Boolean {
        return try {
            var showTime = Long.MAX_VALUE
            showsListLiveData.value?.first?.lastOrNull { it is EPGShowItem }
                ?.let { item -> showTime = (item as EPGShowItem).scheduledItem?.startDate?.toStartOfDay() ?: Long.MAX_VALUE }
            return showTime > validDates.first()
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Keeps the whole channel so onDayClick can request it again for another day.
     */
    fun updateShowChannel(channel: YTVChannel, time: Long) {
        currentYTVChannel.postValue(channel)
        currentChannelIdWithTime.postValue(Pair(channel.id, time))
    }

    /**
     * Read back by getLastIndexAfterPaging and getOffset once the list has paged.
     */
    fun updateLastIndex(index: Int?, focusDirection: Int?) {
        lastIndex.postValue(index)
        this.focusDirection.postValue(focusDirection)
    }

    fun updatePickDayHeader(show: Boolean) {
        showPickDayHeader.postValue(show)
    }

    fun updateProgression(show: Boolean) {
        showProgression.postValue(show)
    }

    /**
     * Posts the given flag now, then one second later forces it back to true, makes the activity
     * clickable and re-enables scrolling if the shows list uses
     * YTVShowVerticalLinearLayoutManager.
     */
    fun updateAllowToClick(allow: Boolean) {
        allowToClick.postValue(allow)
        GlobalScope.launch {
            delay(1000)
            allowToClick.postValue(true)
            viewComponent?.activity?.let { activity -> activity.isClickable(true) }
            (viewComponent?.viewDataBinding as? FragmentEpgChannelsBinding)?.epgShowsRecyclerViewId?.layoutManager?.apply {
                (this as? YTVShowVerticalLinearLayoutManager)?.setScrollEnabled(true)
            }
        }
    }

    fun updateShows(
        shows: List<YTVScheduledItem>,
        channelLogo: String,
        channel: YTVChannel
    ) {
        val showsWithTitles = shows.getShowsWithTitles()
        // An empty result posts nothing, so the previous list stays on screen.
        if (showsWithTitles.isNotEmpty())
            showsListLiveData.postValue(
                Pair(
                    showsWithTitles,
                    channelLogo
                )
            )

    }

    fun updateChosenDay(date: Long?) {
        // A null date leaves the label unchanged, unlike the String overload, which posts null as
        // well.
        if (date != null)
            chosenDay.postValue(date.toDateString())
    }

    fun updateChosenDay(day: String?) {
        chosenDay.postValue(day)
    }


    fun onPickerClick(view: View?) {
        saveViewPickerView()
        // With no day chosen yet, the picker gets an empty string.
        showDayPicker(chosenDay.value.orEmpty())
    }

    fun onHeaderPickerClick(dayString: String) {
        saveViewPickerView()
        showDayPicker(dayString)
    }

    /**
     * Remembers the focused view before the picker takes focus, so
     * onDayPickerDialogFragmentDismiss can hand it back.
     */
    private fun saveViewPickerView() {
        viewComponent?.screenFocusHelper?.previousFocus = viewComponent?.view?.findFocus()
        viewComponent?.activity?.stealFocus()
    }

    private fun showDayPicker(dayString: String) {
        viewComponent.fragmentManager?.apply {
            DayPickerDialogFragment.newInstance(
                DayPickerDialogFragment.createContentArguments(
                    dayString,
                    validDates
                ), this@EPGChannelsFragmentViewModel
            ).show(this, DayPickerDialogFragment.TAG)
        }
    }

    /**
     * Sorts newest first, groups by date string in that order and puts a header before each group.
     * Example: Mon 10:00, Tue 09:00 and Tue 20:00 become a Tuesday header, Tue 20:00, Tue 09:00, a
     * Monday header, Mon 10:00.
     */
    private fun List<YTVScheduledItem>.getShowsWithTitles(): MutableList<YTVEPGShowItem> {
        val result = mutableListOf<YTVEPGShowItem>()
        sortedByDescending { it.startDate }.groupBy { it.startDate.toDateString() }
            .forEach { (date, shows) ->
                result.add(EPGHeaderItem(date))
                shows.forEach { show ->
                    val externalAppChannel = show.channelID.getExternalAppChannel()
                    // Only the currently airing show on a channel with an external app mapping
                    // becomes an external row; every other show is a plain row.
                    if (show.isCurrentShow && externalAppChannel != null) {
                        result.add(EPGExternalChannelItem(show))
                    } else result.add(EPGShowItem(show))
                }
            }

        return result
    }

    override fun onDayClick(time: Long) {
        chosenDay.postValue((time).toDateString())
        // Without a current channel, only the label changes and no schedule is requested.
        if (currentChannelIdWithTime.value?.first != null) {
            // The picked day keeps its date but takes the clock's present hour, minute and second;
            // a pick at 00:00 while the clock reads 14:30:15 yields that day at 14:30:15, with
            // milliseconds kept from time.
            val newCalendar = Calendar.getInstance()
            val calendar = Calendar.getInstance()
            val hourOfDay = newCalendar.get(Calendar.HOUR_OF_DAY)
            calendar.timeInMillis = time
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, newCalendar.get(Calendar.MINUTE))
            calendar.set(Calendar.SECOND, newCalendar.get(Calendar.SECOND))
            currentYTVChannel.value?.let { ytvChannel ->
                updateShowChannel(
                    ytvChannel,
                    calendar.timeInMillis
                )
            }
        }
        // Close the day picker if it is the topmost fragment
        if (viewComponent.fragmentManager?.fragments?.last() is DayPickerDialogFragment) {
            viewComponent.fragmentManager?.beginTransaction()
                ?.remove(viewComponent.fragmentManager?.fragments?.last() as DayPickerDialogFragment)
                ?.commit()
        }
    }

    override fun onDayPickerDialogFragmentDismiss() {
        // Restores the focus saved by saveViewPickerView.
        viewComponent?.screenFocusHelper?.previousFocus?.requestFocus()
    }

    fun getCurrentChannel(): String? = currentChannelIdWithTime.value?.first

    fun getLastIndexAfterPaging(): Int? = lastIndex.value

    fun getAllowToClick(): Boolean? = allowToClick.value

    fun getCurrentYTVChannel(): YTVChannel? = currentYTVChannel.value

    /**
     * A null direction is not 2, so it gives 0.
     */
    fun getOffset(): Int {
        return if (focusDirection.value == 2) 640 else 0
    }

    /**
     * Returns one less than the current channel's index, so the first channel gives -1; no list or
     * no match gives 0. Example: current channel at index 3 returns 2.
     */
    fun getReturnIndexForChannels(): Int {
        channelsLiveData.value?.let {
            it.forEachIndexed { i, channel ->
                if (channel.channel.id == getCurrentChannel()) {
                    return i - 1
                }
            }
        }
        return 0
    }

    /**
     * Matches by logical number: the index when found, -1 when the list is loaded but has no
     * match, and 0 when no list has been loaded.
     */
    fun getReturnIndexForChannels(number: Int): Int {
        channelsLiveData.value?.let {
            it.forEachIndexed { i, channel ->
                if (channel.channel.logicalNumber.toInt() == number) {
                    return i
                }
            }
            return -1
        }
        return 0
    }

    /**
     * Hands the item to the model; this method returns nothing.
     */
    fun getScheduleItemForCatchUp(content: YTVScheduledItem) {
        model?.getScheduleItemForCatchUp(content)
    }

    /**
     * Playback itself is left to the fragment.
     */
    fun playScheduleItem(content: YTVScheduledItem) {
        this@EPGChannelsFragmentViewModel.viewComponent?.playScheduleItem(
            item = content
        )
    }
}
