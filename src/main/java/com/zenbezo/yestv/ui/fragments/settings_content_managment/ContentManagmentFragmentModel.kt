/*
 * Connects the content management view model to the YTVContentManager singleton, both to delete
 * selected bookings and to load all bookings. Each request registers this model as the listener
 * just before calling the manager. The matching completion callback clears the listener and
 * notifies the view model. Of the init-data callbacks, only onLoadAllBookingsDone does any work.
 */
package com.zenbezo.yestv.ui.fragments.settings_content_managment

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.interfces.OnFetchDeleteBooking
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentManagmentItem

class ContentManagmentFragmentModel : LLBaseModel<ContentManagmentFragmentViewModel>(),
    OnFetchDeleteBooking,
    YTVContentManager.OnLoadInitDataCallback {

    fun deletedSelectedBookings(list: List<ContentManagmentItem>) {
        // The listener is set before deleteBooking starts, so a completion reported during the
        // call still reaches this model.
        YTVContentManager.getInstance().setOnFetchDeleteBookingListener(this)
        YTVContentManager.getInstance().deleteBooking(list)
    }

    /**
     * The listener is cleared before deleteDone runs, so the model gets no further delete
     * callbacks unless deletedSelectedBookings is called again.
     */
    override fun onDeleteBookingsDone() {
        YTVContentManager.getInstance().setOnFetchDeleteBookingListener(null)
        viewModel.deleteDone()
    }

    fun getAllBookings() {
        YTVContentManager.getInstance().setOnLoadInitDataCallbackListener(this)
        YTVContentManager.getInstance().getAllBookings()
    }

    override fun onLoadAllBookingsDone() {
        // If viewModel is null, the safe call skips the notification but the listener is still
        // cleared.
        viewModel?.onAllBookingsReceived()
        YTVContentManager.getInstance().setOnLoadInitDataCallbackListener(null)
    }

    override fun onLoadMyChannelsDone() {
        //not needed
    }

    override fun onRecentlyWatchedDone() {
        //not needed
    }

    override fun onLoadContinueWatchingDone() {
        //not needed
    }

    override fun onLoadWishListDone() {
        //not needed
    }

    override fun onLoadNextEpisodesDone() {
        //not needed
    }

    override fun onLoadCategoriesDone() {
        //not needed
    }

    override fun onLoadCategoriesFail() {
        //not needed
    }
}
