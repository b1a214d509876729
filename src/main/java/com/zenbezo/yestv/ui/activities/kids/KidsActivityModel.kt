/*
 * Connects the kids screen's view model to the content and household managers. Each request method
 * registers a listener on the matching manager, then starts the call. The listener hands the
 * result back to the view model or to an observer the caller supplied. Favourite and
 * continue-watching requests use this model itself as the favourites listener. Booking and
 * channel-favourite requests install anonymous listeners that clear the manager's listener before
 * calling the observer. PIN validation answers go out on the event bus, and a successful
 * base-config load may show the force-update dialog.
 */
package com.zenbezo.yestv.ui.activities.kids

import android.text.TextUtils
import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestvsdk.enums.HouseholdError
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.HouseholdManager
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVErrorResponse
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus

/**
 * Declares no fields of its own. Results reach the screen only through the listeners registered on
 * the managers and the base model's viewModel.
 */
class KidsActivityModel : LLBaseModel<KidsActivityViewModel>(), HouseholdManager.HouseholdPinCallback,
    ConfigurationManager.OnBaseConfigReady, YTVContentManager.OnFavouritesCallback {

    /**
     * Reached after either branch of removeContinueWatching, because that method registers this
     * model as the favourites listener.
     */
    override fun onContinueWatchingRemovedSuccessfully() {
        viewModel?.continueWatchingRemovedSuccessfully()
    }

    /**
     * Left empty: checkCode is the only household request made here, so only its validation answer
     * is acted on.
     */
    override fun onGetParentalPinStatus(
        success: Boolean,
        status: YTVParentalPinStatus?,
        error: HouseholdError?
    ) {
    }

    /**
     * The error detail is dropped; only the success flag is published.
     */
    override fun onValidationParentalPin(success: Boolean, error: HouseholdError?) {
        // The answer goes back to the code dialog that sent CHECK_CODE.
        if (EventsBus.getInstance().hasListeners(EventType.IS_CODE_SUCCEED)) {
            EventsBus.getInstance().notifyEvent(EventType.IS_CODE_SUCCEED, success)
        }
    }

    override fun onUpdateParentalPin(
        success: Boolean,
        error: HouseholdError?,
        responseType: ResponseType
    ) {
    }

    override fun onVerifyAdultPin(success: Boolean, error: HouseholdError?) {
    }

    override fun onVerifyThePinFormat(success: Boolean, error: HouseholdError?) {
    }

    /**
     * A failed load never shows the dialog. A successful one shows it only when the content
     * manager reports that a forced update is required.
     */
    override fun onBaseConfigLoadDone(success: Boolean) {
        if (success && YTVContentManager.getInstance().shouldDoForceUpdate()) {
            viewModel.showUpdateDialog()
        }
    }

    /**
     * Sends the content id, or null when content is null; the result arrives later in
     * onFavouriteAddedSuccessfully.
     */
    fun addVodToFavourites(content: YTVContent?) {
        YTVContentManager.getInstance().setOnFavouritesCallback(this)
        YTVContentManager.getInstance().addFavoriteContent(content?.id)
    }

    /**
     * Sends the content id, or null when content is null; the answer comes back through
     * onFavouriteRemovedSuccessfully.
     */
    fun removeVodFromFavourites(content: YTVContent?) {
        YTVContentManager.getInstance().setOnFavouritesCallback(this)
        YTVContentManager.getInstance().removeFavoriteContent(content?.id)
    }

    fun removeContinueWatching(content: YTVContent?) {
        YTVContentManager.getInstance().setOnFavouritesCallback(this)

        // Example: content with isCatchup false and showId "s1" calls
        // removeContinueWatchingShow(id, "s1"), while a showId of null or "" falls to
        // removeContinueWatching(id). A null content sends no request, but this model stays
        // registered as the listener.
        content?.let {
            // Catchup items and items without a show are removed on their own, otherwise the whole show is removed
            if (content.isCatchup || TextUtils.isEmpty(content.showId)) {
                YTVContentManager.getInstance().removeContinueWatching(content.id)
            } else {
                YTVContentManager.getInstance().removeContinueWatchingShow(content.id, content.showId)
            }
        }
    }

    /**
     * Clears the manager's favourites listener before forwarding the success flag unchanged to the
     * view model.
     */
    override fun onFavouriteAddedSuccessfully(success: Boolean) {
        YTVContentManager.getInstance().setOnFavouritesCallback(null)
        viewModel?.vodAddedSuccessfully(success)
    }

    override fun onFavouriteRemovedSuccessfully(success: Boolean) {
        YTVContentManager.getInstance().setOnFavouritesCallback(null)
        viewModel?.vodRemovedSuccessfully(success)
    }

    override fun onChannelFavouriteAddedSuccessfully() {
    }

    override fun onChannelFavouriteRemovedSuccessfully() {
    }

    /**
     * The PIN result does not come back to the caller; onValidationParentalPin publishes it as
     * IS_CODE_SUCCEED on the event bus.
     */
    fun checkCode(code: String) {
        HouseholdManager.getInstance().validationParentalPin(code)
        HouseholdManager.getInstance().setHouseholdPinCallbackListener(this)
    }

    /**
     * Suspends until the content manager returns, and passes a null result straight to the caller.
     */
    suspend fun getFullCategory(categoryId: String): YTVCategoryResponse? {
        return YTVContentManager.getInstance().getFullCategory(categoryId)
    }

    /**
     * Each booking method installs its own listener that reacts to one callback only: it clears
     * the listener, then hands success to observer. Here only onCreateSingleNewBooking reacts.
     * With a null contentId no request is sent, so observer is not called.
     */
    fun addSingleBooking(contentId: String?, observer: (success: Boolean) -> Unit) {
        YTVContentManager.getInstance().setOnBookingCallbackListener(object :
            YTVContentManager.OnBookingCallback {
            override fun onCreateSingleNewBooking(
                success: Boolean,
                resultId: String?,
                response: YTVErrorResponse?
            ) {
                YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                observer.invoke(success)
            }

            override fun onCreateShowNewBooking(
                success: Boolean,
                resultId: String?,
                response: YTVErrorResponse?
            ) {
            }

            override fun onDeleteBooking(success: Boolean) {
            }
        })

        contentId?.also { id ->
            YTVContentManager.getInstance().addSingleBooking(id)
        }
    }

    /**
     * Only onCreateShowNewBooking reacts. The whole program object is sent, and a null program
     * sends nothing.
     */
    fun addShowBooking(program: YTVContent?, observer: (success: Boolean) -> Unit) {
        YTVContentManager.getInstance().setOnBookingCallbackListener(object :
            YTVContentManager.OnBookingCallback {
            override fun onCreateSingleNewBooking(
                success: Boolean,
                resultId: String?,
                response: YTVErrorResponse?
            ) {
            }

            override fun onCreateShowNewBooking(
                success: Boolean,
                resultId: String?,
                response: YTVErrorResponse?
            ) {
                YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                observer.invoke(success)
            }

            override fun onDeleteBooking(success: Boolean) {
            }
        })

        program?.also {
            YTVContentManager.getInstance().addShowBooking(it)
        }
    }

    /**
     * Only onDeleteBooking reacts; a null bookingId sends nothing and leaves observer uncalled.
     */
    fun deleteSingleBooking(bookingId: String?, observer: (success: Boolean) -> Unit) {
        YTVContentManager.getInstance().setOnBookingCallbackListener(object :
            YTVContentManager.OnBookingCallback {
            override fun onCreateSingleNewBooking(
                success: Boolean,
                resultId: String?,
                response: YTVErrorResponse?
            ) {
            }

            override fun onCreateShowNewBooking(
                success: Boolean,
                resultId: String?,
                response: YTVErrorResponse?
            ) {
            }

            override fun onDeleteBooking(success: Boolean) {
                YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                observer.invoke(success)
            }
        })

        bookingId?.also { id ->
            YTVContentManager.getInstance().deleteSingleBooking(id)
        }
    }

    /**
     * Also answered through onDeleteBooking. showId is passed on even when null, while a null
     * bookingId sends nothing.
     */
    fun deleteShowBooking(bookingId: String?, showId: String?, observer: (success: Boolean) -> Unit) {
        YTVContentManager.getInstance().setOnBookingCallbackListener(object :
            YTVContentManager.OnBookingCallback {
            override fun onCreateSingleNewBooking(
                success: Boolean,
                resultId: String?,
                response: YTVErrorResponse?
            ) {
            }

            override fun onCreateShowNewBooking(
                success: Boolean,
                resultId: String?,
                response: YTVErrorResponse?
            ) {
            }

            override fun onDeleteBooking(success: Boolean) {
                YTVContentManager.getInstance().setOnBookingCallbackListener(null)
                observer.invoke(success)
            }
        })

        bookingId?.also { id ->
            YTVContentManager.getInstance().deleteShowBooking(id, showId)
        }
    }

    /**
     * The channel callbacks carry no success flag, so observer is only ever called with true, and
     * only if onChannelFavouriteAddedSuccessfully fires. The request is sent even when channel is
     * null, with a null id.
     */
    fun addChannelToFavourites(channel: YTVChannel?, observer: (success: Boolean) -> Unit) {
        YTVContentManager.getInstance().setOnFavouritesCallback(object :
            YTVContentManager.OnFavouritesCallback {
            override fun onChannelFavouriteAddedSuccessfully() {
                YTVContentManager.getInstance().setOnFavouritesCallback(null)
                observer.invoke(true)
            }

            override fun onChannelFavouriteRemovedSuccessfully() {
            }

            override fun onContinueWatchingRemovedSuccessfully() {
            }

            override fun onFavouriteAddedSuccessfully(success: Boolean) {
            }

            override fun onFavouriteRemovedSuccessfully(success: Boolean) {
            }
        })

        YTVContentManager.getInstance().addFavoriteChannel(channel?.id)
    }

    /**
     * Mirrors addChannelToFavourites: only onChannelFavouriteRemovedSuccessfully reacts, and it
     * always passes true.
     */
    fun removeChannelFromFavourites(channel: YTVChannel?, observer: (success: Boolean) -> Unit) {
        YTVContentManager.getInstance().setOnFavouritesCallback(object : YTVContentManager.OnFavouritesCallback {
            override fun onChannelFavouriteRemovedSuccessfully() {
                YTVContentManager.getInstance().setOnFavouritesCallback(null)
                observer.invoke(true)
            }

            override fun onChannelFavouriteAddedSuccessfully() {
            }

            override fun onContinueWatchingRemovedSuccessfully() {
            }

            override fun onFavouriteAddedSuccessfully(success: Boolean) {
            }

            override fun onFavouriteRemovedSuccessfully(success: Boolean) {
            }
        })

        YTVContentManager.getInstance().removeFavoriteChannel(channel?.id)
    }
}
