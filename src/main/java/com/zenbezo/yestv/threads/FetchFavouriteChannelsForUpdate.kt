/*
 * Background thread that requests only the favourite channels list and hands it to a one-shot
 * listener. run starts the controller with this object as its listener. A GET_CHANNELS_FAVORITES
 * success stores the list and delivers it, either directly or through YTVApp.mainHandler depending
 * on returnToUIThread. Other response types are ignored. An error clears the listener without
 * calling it, so callers hear back only on success.
 */
package com.zenbezo.yestv.threads

import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestvsdk.network.controllers.GetChannelsFavoritesControllerRX
import com.zenbezo.yestvsdk.network.response.base.IResponse
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVFavoriteChannel

// fetches only favourite channels data
class FetchFavouriteChannelsForUpdate : Thread(), IResponse<Any> {

    private var favouriteChannelsIds: ArrayList<YTVFavoriteChannel>? = null
    var onFetchChannelsDoneListener: OnFavouriteChannelDone? = null
    /**
     * Read only when the response arrives; when true, the callback runs on the main thread.
     */
    var returnToUIThread: Boolean = false


    override fun run() {
        super.run()

        getFavouriteChannels()
    }

    private fun getFavouriteChannels() {
        val getChannelsFavoritesControllerRX: GetChannelsFavoritesControllerRX =
            GetChannelsFavoritesControllerRX()
        getChannelsFavoritesControllerRX.setListener(this)
        getChannelsFavoritesControllerRX.start()
    }

    override fun onSuccess(result: NetworkResponse<Any>) {

        when (result.getResponseType()) {
            ResponseType.GET_CHANNELS_FAVORITES -> {
                // The cast assumes the favourites controller returns a list of YTVFavoriteChannel
                // for this response type.
                favouriteChannelsIds = result.getResponse() as ArrayList<YTVFavoriteChannel>
                notifyResult()
            }
            else -> {}
        }
    }

    override fun onError(type: ResponseType?, error: Throwable?) {
        // The listener is dropped here rather than called, so no result is delivered after a
        // failure.
        onFetchChannelsDoneListener = null
    }


    private fun notifyResult() {

        if (returnToUIThread) {
            YTVApp.mainHandler!!.post { dispatchResult() }
        } else {
            dispatchResult()
        }
    }

    private fun dispatchResult() {
        onFetchChannelsDoneListener?.onFavouriteChannelDone(favouriteChannelsIds)
        // Nulling the listener after the call makes delivery one-shot and releases the caller.
        onFetchChannelsDoneListener = null

    }

    interface OnFavouriteChannelDone {
        fun onFavouriteChannelDone(
            favouriteChannels: ArrayList<YTVFavoriteChannel>?
        )
    }

}
