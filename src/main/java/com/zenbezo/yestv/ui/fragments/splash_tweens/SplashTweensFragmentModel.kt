/*
 * Counts data-loading callbacks and notifies the view model once the expected number has returned.
 * getAllData only registers this model with the content manager and sets the expected count.
 * Success and failure callbacks each add one to the returned count. When the counts match, the
 * view model is told and the listener is removed. getValidToken refreshes the token first, and
 * either refresh outcome then calls getAllData.
 */
package com.zenbezo.yestv.ui.fragments.splash_tweens

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import java.util.concurrent.atomic.AtomicInteger

class SplashTweensFragmentModel : LLBaseModel<SplashTweensFragmentViewModel>(), YTVContentManager.OnLoadInitDataCallback, AuthenticationManager.OnAuthComplete {

    /**
     * This is the expected number of callbacks. It is 0 until getAllData sets it.
     */
    private val mRequestsCount = AtomicInteger()
    /**
     * Only requestDone increments this counter, and it is never reset here.
     */
    private val mRequestsReturned = AtomicInteger()

    //region Get data
    fun getAllData() {
        // Registration happens before the expected count is set.
        YTVContentManager.getInstance().setOnLoadInitDataCallbackListener(this)


        // Example: if the tweens categories were loaded earlier, 3 callbacks are expected,
        // otherwise 4. Any mix of the eight callbacks counts toward that total.
        val countDownLatchCount = if (YTVContentManager.getInstance().isTweensCategoriesLoaded) 3 else 4
        mRequestsCount.set(countDownLatchCount)
    }

    //endregion

    //region Callbacks

    override fun onLoadCategoriesDone() {
        // Setting this flag makes later getAllData calls expect only 3 callbacks.
        YTVContentManager.getInstance().isTweensCategoriesLoaded = true
        requestDone()
    }
    override fun onLoadNextEpisodesDone() {
        requestDone()
    }

    override fun onLoadCategoriesFail() {
        // A failed category load still counts as a returned request.
        requestDone()
    }

    override fun onLoadMyChannelsDone() {
        requestDone()
    }

    override fun onRecentlyWatchedDone() {
        requestDone()
    }

    override fun onLoadWishListDone() {
        requestDone()
    }

    override fun onLoadContinueWatchingDone() {
        requestDone()
    }

    override fun onLoadAllBookingsDone() {
        requestDone()
    }


    private fun requestDone() {
        // The atomic increment keeps the count correct if callbacks arrive concurrently.
        mRequestsReturned.incrementAndGet()
        checkIfNetworkDone()
    }

    private fun checkIfNetworkDone() {
        // This fires when the counts are equal. With a count of 3, the third callback triggers it.
        // Callbacks that arrive before the count is set compare against 0 and do not trigger.
        if (mRequestsCount.get() == mRequestsReturned.get()) {
            viewModel.onLoadCategoriesDone()
            // After notifying, the listener is cleared so further callbacks are no longer counted
            // here.
            YTVContentManager.getInstance().setOnLoadInitDataCallbackListener(null)
        }
    }

    fun getValidToken() {
        // Registering first ensures the refresh result reaches this model.
        AuthenticationManager.getInstance().setOnAuthCompleteListener(this)
        AuthenticationManager.getInstance().refreshAccessToken()
    }

    override fun onRefreshTokenFailed(message: String?) {
        // A failed refresh still goes on to load the data.
        getAllData()
    }

    /**
     * This and the other empty auth callbacks below have no effect on the splash screen.
     */
    override fun onRegisterFailed(message: String?) {

    }

    override fun onTokenFailed(message: String?) {

    }

    override fun onRefreshTokenSuccess(result: Boolean) {
        // The result flag is not checked, and loading proceeds either way.
        getAllData()
    }

    override fun onAuthorizeDeviceCompleteSuccessfully(accessToken: String?, refreshToken: String?, idToken: String?, expireTime: Long) {

    }

    override fun onAuthorizeDeviceFailed(message: String?) {

    }

    override fun onCompleteVerificationCompleteSuccessfully() {

    }

    //endregion
}
