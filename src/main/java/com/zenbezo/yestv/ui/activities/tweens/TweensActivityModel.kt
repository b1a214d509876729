/*
 * Connects the tweens view model to the content, household and configuration singletons, turning
 * their listener callbacks into view model calls or caller-supplied lambdas. Video favourites and
 * continue-watching removal register this model itself as the favourites callback. Channel
 * favourites and all four booking methods instead register a one-off anonymous listener that
 * clears the shared property before it reports. Every path writes to the same listener properties
 * on the singleton, so starting a second request of the same kind before the first answers
 * overwrites the listener the first one wrote.
 */
package com.zenbezo.yestv.ui.activities.tweens

import android.text.TextUtils
import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestvsdk.enums.HouseholdError
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.HouseholdManager
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVErrorResponse
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus

/**
 * Implements the household pin, base config and favourites callbacks so the singletons can call
 * back into it; replies go to the view model.
 */
class TweensActivityModel : LLBaseModel<TweensActivityViewModel>() , HouseholdManager.HouseholdPinCallback, ConfigurationManager.OnBaseConfigReady, YTVContentManager.OnFavouritesCallback {

    /**
     * The model is registered before the request is sent so that onFavouriteAddedSuccessfully
     * reaches it; a null content passes a null id.
     */
    fun addVodToFavourites(ytvContent: YTVContent?) {
        YTVContentManager.getInstance().onFavouritesCallback = this
        YTVContentManager.getInstance().addFavoriteContent(ytvContent?.getId())
    }

    fun removeVodFromFavourites(ytvContent: YTVContent?) {
        YTVContentManager.getInstance().onFavouritesCallback = this
        YTVContentManager.getInstance().removeFavoriteContent(ytvContent?.getId())
    }

    /**
     * Sends the pin for validation, then registers this model, whose onValidationParentalPin
     * forwards the result to codeAnswer.
     */
    fun checkCode(code: String) {
        HouseholdManager.getInstance().validationParentalPin(code)
        HouseholdManager.getInstance().setHouseholdPinCallbackListener(this)
    }

    /**
     * Picks the removal call by content type. For example, a non-catchup item with showId "s1"
     * removes the whole show entry, while a catchup item or one with an empty showId removes only
     * its own id.
     */
    fun removeContinueWatching(ytvContent: YTVContent?) {
        YTVContentManager.getInstance().onFavouritesCallback = this

        if (ytvContent != null) {
            if (!ytvContent.isCatchup && !TextUtils.isEmpty(ytvContent.showId)) {
                YTVContentManager.getInstance().removeContinueWatchingShow(ytvContent.id, ytvContent.showId)
                return
            }
            YTVContentManager.getInstance().removeContinueWatching(ytvContent.id)
            return
        }
        // Reached only when ytvContent is null, so a null id is passed.
        YTVContentManager.getInstance().removeContinueWatching(ytvContent?.id)
    }

    override fun onValidationParentalPin(isPinValidated: Boolean, errorEnum: HouseholdError?) {
        viewModel.codeAnswer(isPinValidated, errorEnum)
    }

    /**
     * The other pin callbacks are part of the interface but have no effect here.
     */
    override fun onGetParentalPinStatus(isPinExists: Boolean, parentalPinStatus: YTVParentalPinStatus?, householdError: HouseholdError?) {}
    override fun onUpdateParentalPin(isPinUpdated: Boolean, errorEnum: HouseholdError?, responseType: ResponseType) {}
    override fun onVerifyAdultPin(success: Boolean, error: HouseholdError?) {}
    override fun onVerifyThePinFormat(success: Boolean, error: HouseholdError?) {}

    /**
     * The listener reacts only to onCreateSingleNewBooking, clearing the shared booking listener
     * and passing isCreated to observer. With a null id the listener is still set but no request
     * is sent.
     */
    fun addSingleBooking(id: String?, observer: (Boolean)-> Unit) {
        val callback = object : YTVContentManager.OnBookingCallback {
            override fun onCreateShowNewBooking(isCreated: Boolean, id: String?, response: YTVErrorResponse?) {}
            override fun onDeleteBooking(isBookingDeleted: Boolean) {}

            override fun onCreateSingleNewBooking(isCreated: Boolean, id: String?, items: YTVErrorResponse?) {
                YTVContentManager.getInstance().onBookingCallbackListener = null
                observer(isCreated)
            }
        }
        YTVContentManager.getInstance().onBookingCallbackListener = callback
        if (id != null) {
            YTVContentManager.getInstance().addSingleBooking(id)
        }
    }

    /**
     * Same pattern as addSingleBooking, but it waits for onCreateShowNewBooking and sends the
     * request only for a non-null show.
     */
    fun addShowBooking(show: YTVContent?, observer: (Boolean)-> Unit) {
        val callback = object : YTVContentManager.OnBookingCallback {
            override fun onCreateSingleNewBooking(isCreated: Boolean, id: String?, items: YTVErrorResponse?) {}
            override fun onDeleteBooking(isBookingDeleted: Boolean) {}

            override fun onCreateShowNewBooking(isCreated: Boolean, id: String?, response: YTVErrorResponse?) {
                YTVContentManager.getInstance().onBookingCallbackListener = null
                observer(isCreated)
            }
        }
        YTVContentManager.getInstance().onBookingCallbackListener = callback
        if (show != null) {
            YTVContentManager.getInstance().addShowBooking(show)
        }
    }

    /**
     * Waits for onDeleteBooking and reports isBookingDeleted. A null id sends nothing.
     */
    fun deleteSingleBooking(id: String?, observer: (Boolean)-> Unit) {
        val callback = object : YTVContentManager.OnBookingCallback {
            override fun onCreateShowNewBooking(isCreated: Boolean, id: String?, response: YTVErrorResponse?) {}
            override fun onCreateSingleNewBooking(isCreated: Boolean, id: String?, items: YTVErrorResponse?) {}

            override fun onDeleteBooking(isBookingDeleted: Boolean) {
                YTVContentManager.getInstance().onBookingCallbackListener = null
                observer(isBookingDeleted)
            }
        }
        YTVContentManager.getInstance().onBookingCallbackListener = callback
        if (id != null) {
            YTVContentManager.getInstance().deleteSingleBooking(id)
        }
    }

    /**
     * Waits for onDeleteBooking as well. Only showId is checked for null; bookingId is passed on
     * as it is.
     */
    fun deleteShowBooking(showId: String?, bookingId:String?, observer: (Boolean)-> Unit) {
        val callback = object : YTVContentManager.OnBookingCallback {
            override fun onCreateShowNewBooking(isCreated: Boolean, id: String?, response: YTVErrorResponse?) {}
            override fun onCreateSingleNewBooking(isCreated: Boolean, id: String?, items: YTVErrorResponse?) {}

            override fun onDeleteBooking(isBookingDeleted: Boolean) {
                YTVContentManager.getInstance().onBookingCallbackListener = null
                observer(isBookingDeleted)
            }
        }
        YTVContentManager.getInstance().onBookingCallbackListener = callback
        if (showId != null) {
            YTVContentManager.getInstance().deleteShowBooking(showId, bookingId)
        }
    }

    /**
     * The one-off listener replaces this model as the favourites callback, so video favourite
     * replies do not reach the model while it is registered. Its observer only ever receives true,
     * and only from onChannelFavouriteAddedSuccessfully.
     */
    fun addChannelToFavourites(channelId: String?, observer: (Boolean)-> Unit) {
        val callback = object: YTVContentManager.OnFavouritesCallback {
            override fun onFavouriteAddedSuccessfully(isSuccess: Boolean) {}
            override fun onContinueWatchingRemovedSuccessfully() {}
            override fun onFavouriteRemovedSuccessfully(isSuccess: Boolean) {}
            override fun onChannelFavouriteRemovedSuccessfully() {}

            override fun onChannelFavouriteAddedSuccessfully() {
                YTVContentManager.getInstance().onFavouritesCallback = null
                observer(true)
            }
        }
        YTVContentManager.getInstance().onFavouritesCallback = callback
        YTVContentManager.getInstance().addFavoriteChannel(channelId)
    }

    /**
     * Mirror of addChannelToFavourites, completing on onChannelFavouriteRemovedSuccessfully with
     * true.
     */
    fun removeChannelFromFavourites(channelId: String?, observer: (Boolean)-> Unit) {
        val callback = object: YTVContentManager.OnFavouritesCallback {
            override fun onFavouriteAddedSuccessfully(isSuccess: Boolean) {}
            override fun onContinueWatchingRemovedSuccessfully() {}
            override fun onFavouriteRemovedSuccessfully(isSuccess: Boolean) {}
            override fun onChannelFavouriteAddedSuccessfully() {}

            override fun onChannelFavouriteRemovedSuccessfully() {
                YTVContentManager.getInstance().onFavouritesCallback = null
                observer(true)
            }
        }
        YTVContentManager.getInstance().onFavouritesCallback = callback
        YTVContentManager.getInstance().removeFavoriteChannel(channelId)
    }

    /**
     * Suspends until the content manager returns the full category for the given name, which may
     * be null.
     */
    suspend fun getFullCategory(channelCategory: String): YTVCategoryResponse? {
        return YTVContentManager.getInstance().getFullCategory(channelCategory)
    }

    /*
     region OnBaseConfigReady
     */
    override fun onBaseConfigLoadDone(isSuccess: Boolean) {
        // The update dialog is shown only when the config loaded and the content manager reports
        // that a forced update is needed.
        if (isSuccess) {
            if (YTVContentManager.getInstance().shouldDoForceUpdate()) {
                viewModel.showUpdateDialog()
            }
        }
    }
    /*
     endregion OnBaseConfigReady
     */

    /*
     region Favorites
     */
    override fun onFavouriteAddedSuccessfully(isSuccess: Boolean) {
        // The model unregisters itself before reporting, so later favourites events do not reach
        // it until a new request registers it again.
        YTVContentManager.getInstance().onFavouritesCallback = null
        viewModel?.vodAddedSuccessfully(isSuccess)
    }
    override fun onFavouriteRemovedSuccessfully(isSuccess: Boolean) {
        YTVContentManager.getInstance().onFavouritesCallback = null
        viewModel?.vodRemovedSuccessfully(isSuccess)
    }
    /**
     * Unlike the two methods above, this callback leaves the model registered as the favourites
     * callback.
     */
    override fun onContinueWatchingRemovedSuccessfully() {
        viewModel?.continueWatchingRemovedSuccessfully()
    }

    /**
     * The channel events are handled by the anonymous listeners in addChannelToFavourites and
     * removeChannelFromFavourites, so the model does nothing here.
     */
    override fun onChannelFavouriteAddedSuccessfully() {
    }

    override fun onChannelFavouriteRemovedSuccessfully() {
    }
    /*
     endregion Favorites
     */
}
