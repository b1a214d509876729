/*
 * Runs on its own thread to load the startup channel data. It starts three requests: favourite
 * channels, the past premium EPG grid and the current EPG grid. All three report back to this
 * object. Each success is routed by response type into its own field, and each success or error
 * decrements a shared atomic counter. When the counter reaches zero, the current-grid channels are
 * turned into a map and everything goes to the listener. Delivery happens either directly or
 * through the main handler, and the listener is cleared after one delivery.
 */
package com.zenbezo.yestv.threads

import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.utils.extensions.convertChannelsResponseToHash
import com.zenbezo.yestv.utils.extensions.initChannels
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.controllers.GetChannelsFavoritesControllerRX
import com.zenbezo.yestvsdk.network.controllers.GetCurrentEpgGridControllerRX
import com.zenbezo.yestvsdk.network.controllers.GetPastEpgGridControllerRX
import com.zenbezo.yestvsdk.network.response.base.IResponse
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse
import com.zenbezo.yestvsdk.network.response.models.YTVFavoriteChannel

import java.util.concurrent.atomic.AtomicInteger

class FetchChannels : Thread(), IResponse<Any> {
    /**
     * Keyed map built from the current-grid channels by prepareResults; it is replaced as a whole
     * once all requests finish.
     */
    private var epgGridDictionary: HashMap<String, YTVChannel>? = HashMap()
    private var mStartupFutureItemsArray: ArrayList<YTVChannel>? = ArrayList()
    private var mStartupPastItemsArray: ArrayList<YTVChannel>? = ArrayList()
    /**
     * Stays null unless the favourites request succeeds, so the listener can receive null here.
     */
    private var favouriteChannelsIds: ArrayList<YTVFavoriteChannel>? = null
    /**
     * Number of outstanding requests, shared by callbacks that may arrive on different threads.
     */
    private var requestsCount = AtomicInteger()
    var onFetchChannelsDoneListener: OnFetchChannelsDone? = null
    /**
     * When true, the final callback is posted to YTVApp.mainHandler instead of running on
     * whichever thread delivered the last response.
     */
    var mReturnToUIThread: Boolean = false


    override fun run() {
        super.run()
        getStartUpEpg()
    }


    private fun getStartUpEpg() {
        // The count must match the number of requests started below, and it is set first because a
        // response may arrive before the later requests are even started.
        requestsCount.set(3); // Currently makes 3 calls
        getFavouriteChannels();
        getPastPremiumChannels();
        getPresentChannels();
    }

    private fun getPresentChannels() {
        getCurrentEpgGrid();
    }

    private fun getFavouriteChannels() {
        val getChannelsFavoritesControllerRX: GetChannelsFavoritesControllerRX = GetChannelsFavoritesControllerRX()
        getChannelsFavoritesControllerRX.setListener(this)
        getChannelsFavoritesControllerRX.start()
    }

    // past premium channels request
    private fun getPastEPGGrid(extraAttributes: Int, channelsCount: Int) {
        val getPastEpgGridControllerRX: GetPastEpgGridControllerRX = GetPastEpgGridControllerRX(extraAttributes, channelsCount)
        getPastEpgGridControllerRX.setListener(this)
        getPastEpgGridControllerRX.start()
    }

    private fun getCurrentEpgGrid() {
        val getCurrentEpgGridControllerRX: GetCurrentEpgGridControllerRX = GetCurrentEpgGridControllerRX()
        getCurrentEpgGridControllerRX.setListener(this)
        getCurrentEpgGridControllerRX.start()
    }

    override fun onSuccess(result: NetworkResponse<Any>) {
        onSuccessHandler(false, result)
    }

    private fun onSuccessHandler(force: Boolean, result: NetworkResponse<Any>) {
        val networkResponse: NetworkResponse<Any> = result
        when (networkResponse.getResponseType()) {
            // Routing relies on the response's own type tag, so each cast assumes the controller
            // returned the matching model; any other type only counts toward completion.
            ResponseType.GET_PAST_EPG_GRID -> pastRequestDone(networkResponse.getResponse() as YTVChannelsResponse)
            ResponseType.GET_CURRENT_EPG_GRID -> futureRequestDone(networkResponse.getResponse() as YTVChannelsResponse)
            ResponseType.GET_CHANNELS_FAVORITES -> favouriteChannelsIds = networkResponse.getResponse() as ArrayList<YTVFavoriteChannel>
            else -> {}
        }
        onRequestFinished(force)
    }


    private fun onRequestFinished(force: Boolean) {
        // decrementAndGet is atomic, so only one callback sees zero, and errors count the same as
        // successes. Example: favourites succeed (2 left), the past grid fails (1 left), the
        // current grid succeeds (0 left), and the results are dispatched.
        if (requestsCount.decrementAndGet() == 0 || force) {
            prepareResults()
            if (mReturnToUIThread) {
                YTVApp.mainHandler!!.post(Runnable { dispatchResult() })
            } else {
                dispatchResult()
            }
        }
    }

    private fun prepareResults() {
        // Only the current-grid list feeds the map; the past list is passed to the listener as a
        // separate list.
        epgGridDictionary = if (mStartupFutureItemsArray != null) mStartupFutureItemsArray?.convertChannelsResponseToHash() else null
    }

    private fun futureRequestDone(channelsResponse: YTVChannelsResponse) {
        mStartupFutureItemsArray?.initChannels(channelsResponse)
    }

    private fun pastRequestDone(channelsResponse: YTVChannelsResponse) {
        mStartupPastItemsArray?.initChannels(channelsResponse)
    }

    private fun getPastPremiumChannels() {
        getPastEPGGrid(
            ConfigurationManager.getInstance().getInitialPastEPGFetchProgramLimitForPremiumChannels(),
            ConfigurationManager.getInstance().getPremiumChannelsCount()
        );
    }

    override fun onError(type: ResponseType?, error: Throwable?) {
        onRequestFinished(false)
    }

    private fun dispatchResult() {
        onFetchChannelsDoneListener?.onFetchChannelsDone(epgGridDictionary, mStartupPastItemsArray,favouriteChannelsIds)
        // Cleared after the call, so the listener is notified at most once and is no longer
        // referenced by this thread.
        onFetchChannelsDoneListener=null

    }

    /**
     * Receives the current-grid map, the past premium channels and the favourites; favourites are
     * null and a grid list stays empty when its request did not succeed.
     */
    interface OnFetchChannelsDone {
        fun onFetchChannelsDone(
            epgGridDictionary: HashMap<String, YTVChannel>?,
            channels: ArrayList<YTVChannel>?,
            favourites: ArrayList<YTVFavoriteChannel>?
        )
    }
}
