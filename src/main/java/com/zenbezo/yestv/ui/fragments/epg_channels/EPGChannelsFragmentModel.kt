/*
 * Supplies the EPG channels screen with a channel list and fetches a catch-up schedule item on a
 * background thread so the view model can play it. getScheduleItemForCatchUp starts a
 * FetchCatchUpScheduleItem thread and registers this model as its callback. The fetched item comes
 * back through onFetchCatchUpScheduleItemDone, which forwards it to the view model.
 */
package com.zenbezo.yestv.ui.fragments.epg_channels

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.threads.FetchCatchUpScheduleItem
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class EPGChannelsFragmentModel : LLBaseModel<EPGChannelsFragmentViewModel>(),
    FetchCatchUpScheduleItem.OnFetchCatchUpScheduleItemDone {

    fun getChannels(): ArrayList<YTVChannel>? {
        // Copies the manager's map values into a new list and drops null entries; returns null
        // when the manager holds no channel map.
        return YTVContentManager.getInstance().allChannels?.mapNotNull {
            it.value
        }?.run {
            ArrayList(this)
        }
    }

    fun getScheduleItemForCatchUp(scheduleItem: YTVScheduledItem?) {
        val thread = FetchCatchUpScheduleItem(scheduleItem)
        thread.setReturnToUIThread(true)
        thread.setOnFetchCatchUpScheduleItemDone(this)
        thread.start()
    }

    override fun onFetchCatchUpScheduleItemDone(scheduleItem: YTVScheduledItem?) {
        // A null result is ignored, so nothing plays when the fetch yields no item.
        scheduleItem?.also {
            viewModel?.playScheduleItem(it)
        }
    }
}
