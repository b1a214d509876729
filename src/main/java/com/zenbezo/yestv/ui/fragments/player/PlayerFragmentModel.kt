/*
 * Serves the player screen's model layer by starting lookups for full content, the next or
 * catch-up schedule item and channel purchase offers, then handing each result to the bound view
 * model. Full-content requests go through the shared content manager singleton. This model
 * registers itself as that manager's listener for each request and unregisters later, using a
 * request counter so it never clears a newer registration. Schedule lookups run on their own fetch
 * threads, and their done callbacks arrive back here. Blue dot data is cached between calls and
 * rebuilt only when the play id or the configured dots change.
 */
package com.zenbezo.yestv.ui.fragments.player

import androidx.core.os.bundleOf
import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.helpers.BlueDotData
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.PurchaseProcessListener
import com.zenbezo.yestv.managers.PurchaseProcessManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.FetchPurchaseDataType
import com.zenbezo.yestv.models.PurchaseDetailsData
import com.zenbezo.yestv.threads.FetchCatchUpScheduleItem
import com.zenbezo.yestv.threads.FetchNextScheduleItem
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.getRecentChannel
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.network.response.models.BlueDotType
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class PlayerFragmentModel: LLBaseModel<PlayerFragmentViewModel>(),
    YTVContentManager.OnFullContentCallback, FetchNextScheduleItem.OnFetchNextSchaduleItemDone,
    FetchCatchUpScheduleItem.OnFetchCatchUpScheduleItemDone,
    PurchaseProcessListener {
    /**
     * Play id the cached blue dots were last built for; a different id forces a rebuild.
     */
    private var playId: String? = null
    private val _blueDotData = mutableListOf<BlueDotData>()
    /**
     * Incremented once per full-content request. The delayed unregistration compares it with a
     * captured copy to tell whether a newer request arrived.
     */
    private var fullContentRequestCount = 0

    //region Methods
    fun getFullContent(contentId: String?) {
        val ytvContent = YTVContent()
        ytvContent.id = contentId
        fullContentRequestCount++
        YTVContentManager.getInstance().onFullContentCallbackListener = this
        YTVContentManager.getInstance().getFullContentForContent(contentId)
    }

    fun playNextContent(scheduledItem: YTVScheduledItem?) {
        val fetchNextSchaduleItem = FetchNextScheduleItem(scheduledItem)
        // Asks for the done callback to come back on the UI thread, since it calls straight into
        // the view model.
        fetchNextSchaduleItem.setReturnToUIThread(true)
        fetchNextSchaduleItem.setOnFetchNextScheduleItemDone(this)
        fetchNextSchaduleItem.start()
    }

    fun getSchaduleItemForCatchUp(scheduledItem: YTVScheduledItem?) {
        val fetchCatchUpSchaduleItem = FetchCatchUpScheduleItem(scheduledItem)
        fetchCatchUpSchaduleItem.setReturnToUIThread(true)
        fetchCatchUpSchaduleItem.setOnFetchCatchUpScheduleItemDone(this)
        fetchCatchUpSchaduleItem.start()
    }

    /**
     * Logs the premium channel page event first, then starts the purchase process with this model
     * as listener; its result arrives in onPurchaseProcessDone.
     */
    suspend fun getChannelOffers(channel: YTVChannel) {
        AnalyticsManager.getInstance().logEvent(
            "premium_channel_page",
            bundleOf(
                "item_name" to channel.name,
                "item_id" to channel.id,
                "profile_type" to YTVContentManager.getInstance().audienceState.name,
                "language" to ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name))
        PurchaseProcessManager.getInstance().startProcess(FetchPurchaseDataType.Channel(channel), this)
    }
    //endregion

    //region Overrides
    override fun onFullContentReceived(ytvContent: YTVContent?) {
        // A null result changes nothing, and this model stays registered as the listener.
        if (ytvContent != null) {
            viewModel.setFullContent(ytvContent)
            YTVContentManager.getInstance().lastFetchedFullContent = ytvContent
            // The content manager is a singleton, so this model stays its listener for 200 ms
            // after a result and is then unregistered, unless a newer request registered a
            // listener meanwhile. This only happens if a main handler exists.
            val requestCount = fullContentRequestCount
            YTVApp.getMainHandler()?.postDelayed({
                if (requestCount == fullContentRequestCount &&
                    YTVContentManager.getInstance().onFullContentCallbackListener === this@PlayerFragmentModel) {
                    YTVContentManager.getInstance().onFullContentCallbackListener = null
                }
            }, 200)
        }
    }

    /**
     * Failures are ignored, so the view model gets no update and the listener stays set.
     */
    override fun onFullContentFailed(ex: YTVNetworkException?) {

    }

    override fun onFetchNextScheduleItemDone(nextScheduledItem: YTVScheduledItem?) {
        if (nextScheduledItem != null) {
            viewModel.notifyPlayerOnNextCatchUpPlay()
            viewModel.playScheduledItem(nextScheduledItem)
            viewModel.setNextCatchUp(nextScheduledItem)
        } else {
            getRecentChannel()?.let {
                it.currentEpgScheduledItem?.let { programNow ->
                    viewModel.setNextCatchUp(programNow)
                    viewModel.scheduledRestart(programNow)
                }
            }
        }
    }

    override fun onFetchCatchUpScheduleItemDone(scheduledItem: YTVScheduledItem?) {
        // The item is passed on unchecked, even when null.
        viewModel.playScheduledItem(scheduledItem)
    }

    override fun onPurchaseProcessDone(purchaseDetailsData: PurchaseDetailsData) {
        viewModel.onPurchaseProcessDone(purchaseDetailsData)
    }
    //endregion

    //region BlueDot

    fun getBlueDotsData(playId: String): List<BlueDotData> {
        val houseHoldId = SettingsManager.getInstance().houseHoldId
        val isNewPlay = playId != this.playId
        // Without a blue dot response, the cached list is returned as is and playId is not
        // updated. The household id must be non-null whenever a response exists.
        val newBlueDots = ConfigurationManager.getInstance().blueDotResponse
            ?.getBlueDots(houseHoldId!!) ?: return _blueDotData
        val oldBlueDots = _blueDotData.map { it.blueDot }
        // Compares element by element, so both order and equality of each dot count.
        val areSame = oldBlueDots == newBlueDots

        // For example, the same play id with unchanged dots returns the cache, while a new play id
        // rebuilds the list even from identical dots.
        if (_blueDotData.isEmpty() || isNewPlay || !areSame) {
            // Dots with a null type are dropped, and every other type maps to its matching
            // BlueDotData subtype.
            val blueDotsData = newBlueDots.mapNotNull { blueDot ->
                blueDot.type?.let {
                    when (it) {
                        BlueDotType.MOVE_TO_CHANNEL -> BlueDotData.MoveToChannel(blueDot)
                        BlueDotType.EXPOSURE_CHANNEL -> BlueDotData.ExposureChannel(blueDot)
                        BlueDotType.MOVE_TO_CATEGORY -> BlueDotData.MoveToCategory(blueDot)
                        BlueDotType.INFORMATION -> BlueDotData.Information(blueDot)
                        BlueDotType.SHOP -> BlueDotData.Shop(blueDot)
                    }
                }
            }
            // The cache is refilled in place, so each call returns the same list instance and
            // earlier callers see later rebuilds.
            _blueDotData.clear()
            _blueDotData.addAll(blueDotsData)
            this.playId = playId
        }

        return _blueDotData
    }

    //endregion

    override fun onGetCategoryContent(
        content: ArrayList<YTVContent>?,
        count: Int,
        sortingType: SortingType?
    ) {
        // do nothing, this callback is from the ContentManager
    }
}
