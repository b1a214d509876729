/*
 * Acts as the model layer of the main screen, sending favourites, continue-watching, booking,
 * parental PIN and category requests to the YTVContentManager and HouseholdManager singletons and
 * passing their results back. Results come back by one of two routes. Some methods register this
 * model as the listener, and its overrides then forward the outcome to viewModel. Other methods
 * install an anonymous listener that reacts to one event, sets the listener to null, and then
 * calls the caller's observer lambda. Each method installs its listener through the manager's
 * setter before, or next to, the request it sends.
 */
package com.zenbezo.yestv.ui.activities.main

import android.text.TextUtils
import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVContentManager.OnBookingCallback
import com.zenbezo.yestv.managers.YTVContentManager.OnFavouritesCallback
import com.zenbezo.yestvsdk.enums.HouseholdError
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager.OnBaseConfigReady
import com.zenbezo.yestvsdk.managers.HouseholdManager
import com.zenbezo.yestvsdk.managers.HouseholdManager.HouseholdPinCallback
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVErrorResponse
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus

/**
 * Implements the household PIN, base-config and favourites callback interfaces so the model itself
 * can serve as the listener; the PIN overrides other than validation and both channel-favourite
 * overrides do nothing.
 */
class MainActivityModel : LLBaseModel<MainActivityViewModel>(), HouseholdPinCallback, OnBaseConfigReady, OnFavouritesCallback {

    fun addVodToFavourites(content : YTVContent?) {
        // Registering this model first sends the manager's result to onFavouriteAddedSuccessfully
        // below; a null content passes a null id on to the manager.
        YTVContentManager.getInstance().setOnFavouritesCallback(this)
        YTVContentManager.getInstance().addFavoriteContent(content?.id)
    }

    fun removeVodFromFavourites(content : YTVContent?) {
        YTVContentManager.getInstance().setOnFavouritesCallback(this)
        YTVContentManager.getInstance().removeFavoriteContent(content?.id)
    }

    fun removeContinueWatching(content : YTVContent?) {
        YTVContentManager.getInstance().setOnFavouritesCallback(this)
        // With a null content the listener is still registered but no request is sent.
        content?.let {
            // Catch-up items and items without a showId are removed by their own id alone; for
            // example, a non-catch-up episode with showId "s1" goes to
            // removeContinueWatchingShow(id, "s1").
            if (it.isCatchup || TextUtils.isEmpty(it.showId)) {
                YTVContentManager.getInstance().removeContinueWatching(it.id)
            } else {
                YTVContentManager.getInstance().removeContinueWatchingShow(it.id, it.showId)
            }
        }
    }

    fun checkCode(code : String) {
        // The validation request is sent before this model is set as PIN listener; the answer
        // arrives through onValidationParentalPin.
        HouseholdManager.getInstance().validationParentalPin(code)
        HouseholdManager.getInstance().setHouseholdPinCallbackListener(this)
    }

    fun addSingleBooking(bookingId: String?, observer: (Boolean) -> Unit) {
        // The anonymous listener answers only single-booking creation and ignores show-booking and
        // delete events.
        YTVContentManager.getInstance().setOnBookingCallbackListener(object:
            OnBookingCallback {
            override fun onCreateSingleNewBooking(
                isSuccess: Boolean,
                bookingId: String?,
                response: YTVErrorResponse?
            ) {
                // Clearing the listener before notifying keeps later booking events from reaching
                // this observer a second time.
                YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                observer.invoke(isSuccess)
            }

            override fun onCreateShowNewBooking(
                isSuccess: Boolean,
                bookingId: String?,
                response: YTVErrorResponse?
            ) {
            }

            override fun onDeleteBooking(isSuccess: Boolean) {
            }
        })
        // A null bookingId leaves the listener installed with no request sent, so the observer is
        // never called.
        bookingId?.let { YTVContentManager.getInstance().addSingleBooking(it) }
    }

    fun addShowBooking(content: YTVContent?, observer: (Boolean) -> Unit) {
        // Mirrors addSingleBooking, but only onCreateShowNewBooking reports back.
        YTVContentManager.getInstance().setOnBookingCallbackListener(object:
            OnBookingCallback {
            override fun onCreateSingleNewBooking(
                isSuccess: Boolean,
                bookingId: String?,
                response: YTVErrorResponse?
            ) {
            }

            override fun onCreateShowNewBooking(
                isSuccess: Boolean,
                bookingId: String?,
                response: YTVErrorResponse?
            ) {
                YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                observer.invoke(isSuccess)
            }

            override fun onDeleteBooking(isSuccess: Boolean) {
            }
        })
        content?.let {
            // The whole content object is passed rather than an id.
            YTVContentManager.getInstance().addShowBooking(content)
        }
    }

    fun deleteSingleBooking(bookingId: String?, observer: (Boolean) -> Unit) {
        // Only onDeleteBooking reacts; the observer receives the success flag the manager reports.
        YTVContentManager.getInstance().setOnBookingCallbackListener(object : OnBookingCallback {
            override fun onCreateSingleNewBooking(success: Boolean, id: String?, error: YTVErrorResponse?) {

            }

            override fun onCreateShowNewBooking(success: Boolean, id: String?, error: YTVErrorResponse?) {

            }

            override fun onDeleteBooking(success: Boolean) {
                YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                observer.invoke(success)
            }
        })
        bookingId?.let { YTVContentManager.getInstance().deleteSingleBooking(it) }
    }

    fun deleteShowBooking(bookingId: String?, showId: String?, observer: (Boolean) -> Unit) {
        YTVContentManager.getInstance().setOnBookingCallbackListener(object : OnBookingCallback {
            override fun onCreateSingleNewBooking(success: Boolean, id: String?, error: YTVErrorResponse?) {

            }

            override fun onCreateShowNewBooking(success: Boolean, id: String?, error: YTVErrorResponse?) {

            }

            override fun onDeleteBooking(success: Boolean) {
                YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                observer.invoke(success)
            }
        })
        // showId may be null and is passed on unchanged; only a null bookingId skips the request.
        bookingId?.let { YTVContentManager.getInstance().deleteShowBooking(it, showId) }

    }

    fun addChannelToFavourites(channelId: String?, observer: (Boolean) -> Unit) {
        // Replaces whichever favourites callback was set, including this model, with one that
        // reacts only to a channel being added.
        YTVContentManager.getInstance().setOnFavouritesCallback(object : OnFavouritesCallback {
            override fun onFavouriteAddedSuccessfully(isSuccess: Boolean) {

            }

            override fun onFavouriteRemovedSuccessfully(isSuccess: Boolean) {
            }

            override fun onContinueWatchingRemovedSuccessfully() {
            }

            override fun onChannelFavouriteAddedSuccessfully() {
                YTVContentManager.getInstance().setOnFavouritesCallback(null)
                // The channel callback carries no success flag, so the observer always receives
                // true.
                observer.invoke(true)
            }

            override fun onChannelFavouriteRemovedSuccessfully() {
            }

        })
        // Unlike the booking methods, a null channelId is still passed to the manager.
        YTVContentManager.getInstance().addFavoriteChannel(channelId)

    }

    fun removeChannelFromFavourites(channelId: String?, observer: (Boolean) -> Unit) {
        // Same pattern as addChannelToFavourites, reacting only to channel removal.
        YTVContentManager.getInstance().setOnFavouritesCallback(object : OnFavouritesCallback {
            override fun onFavouriteAddedSuccessfully(isSuccess: Boolean) {

            }

            override fun onFavouriteRemovedSuccessfully(isSuccess: Boolean) {
            }

            override fun onContinueWatchingRemovedSuccessfully() {
            }

            override fun onChannelFavouriteAddedSuccessfully() {
            }

            override fun onChannelFavouriteRemovedSuccessfully() {
                YTVContentManager.getInstance().setOnFavouritesCallback(null)
                observer.invoke(true)
            }
        })
        YTVContentManager.getInstance().removeFavoriteChannel(channelId)
    }

    override fun onValidationParentalPin(success: Boolean, householdError: HouseholdError?) {
        // Passes both the success flag and any HouseholdError, so the view model can tell a wrong
        // PIN from other failures.
        viewModel.codeAnswer(success,householdError)
    }

    override fun onUpdateParentalPin(success: Boolean, householdError: HouseholdError?, responseType: ResponseType) {

    }

    override fun onVerifyAdultPin(success: Boolean, householdError: HouseholdError?) {

    }

    override fun onVerifyThePinFormat(success: Boolean, householdError: HouseholdError?) {

    }

    override fun onGetParentalPinStatus(success: Boolean, parentalPin: YTVParentalPinStatus?, householdError: HouseholdError?) {

    }

    override fun onFavouriteAddedSuccessfully(isSuccess: Boolean) {
        // Clears the full-content listener, then reports to the view model only if one is
        // attached.
        YTVContentManager.getInstance().setOnFullContentCallbackListener(null)
        viewModel?.vodAddedSuccessfully(isSuccess)
    }

    override fun onFavouriteRemovedSuccessfully(isSuccess: Boolean) {
        YTVContentManager.getInstance().setOnFullContentCallbackListener(null)
        viewModel?.vodRemovedSuccessfully(isSuccess)
    }

    override fun onContinueWatchingRemovedSuccessfully() {
        // Reached after removeContinueWatching, since that method registers this model as the
        // favourites callback.
        viewModel?.continueWatchingRemovedSuccessfully()
    }

    override fun onChannelFavouriteAddedSuccessfully() {

    }

    override fun onChannelFavouriteRemovedSuccessfully() {

    }

    override fun onBaseConfigLoadDone(success: Boolean) {
        // The update dialog appears only when the base config loaded and the content manager asks
        // for a forced update; a failed load shows nothing.
        if (success && YTVContentManager.getInstance().shouldDoForceUpdate()) {
            viewModel.showUpdateDialog()
        }
    }

    /**
     * Suspends until the content manager returns the category, which may be null.
     */
    suspend fun getFullCategory(categoryId : String): YTVCategoryResponse? {
       return YTVContentManager.getInstance().getFullCategory(categoryId)
    }
}
