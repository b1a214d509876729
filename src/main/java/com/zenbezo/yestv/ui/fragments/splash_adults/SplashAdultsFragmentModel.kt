/*
 * Waits for initial content loads for the adults splash and signals the view model when enough
 * have returned. getAllData registers this model with YTVContentManager and sets the expected
 * count. Each of the seven load-done callbacks adds one to the returned count. Token handling goes
 * through getValidToken, and both refresh success and refresh failure lead to getAllData.
 */
package com.zenbezo.yestv.ui.fragments.splash_adults

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import java.util.concurrent.atomic.AtomicInteger

class SplashAdultsFragmentModel : LLBaseModel<SplashAdultsFragmentViewModel>(), YTVContentManager.OnLoadInitDataCallback,
    AuthenticationManager.OnAuthComplete {

    private val mRequestsCount = AtomicInteger()
    private val mRequestsReturned = AtomicInteger()

    fun getAllData() {
        // Registers for callbacks before setting the expected count.
        YTVContentManager.getInstance().setOnLoadInitDataCallbackListener(this)
        // Uses set rather than add, so the expected total is 2 however often getAllData runs; the
        // returned counter is not touched here.
        mRequestsCount.set(
            2
        )
    }

    override fun onLoadNextEpisodesDone() {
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

    override fun onLoadCategoriesDone() {
        requestDone()
    }

    override fun onLoadAllBookingsDone() {
        requestDone()
    }

    private fun requestDone() {
        mRequestsReturned.incrementAndGet()
        checkIfNetworkDone()
    }

    private fun checkIfNetworkDone() {
        // For example, the first two done callbacks take returned to 2, which equals the count and
        // triggers completion.
        if (mRequestsCount.get() == mRequestsReturned.get()) {
            viewModel.onLoadCategoriesDone()
            // Unregistering stops further load callbacks from raising the returned count past the
            // expected total.
            YTVContentManager.getInstance().setOnLoadInitDataCallbackListener(null)
        }
    }

    fun getValidToken() {
        AuthenticationManager.getInstance().setOnAuthCompleteListener(this)
        AuthenticationManager.getInstance().refreshAccessToken()
    }

    override fun onRegisterFailed(error: String?) {
    }

    /**
     * A category failure is not counted as returned.
     */
    override fun onLoadCategoriesFail() {
    }

    override fun onTokenFailed(error: String?) {
    }

    /**
     * Data loading still starts when the token refresh fails.
     */
    override fun onRefreshTokenFailed(error: String?) {
        getAllData()
    }

    override fun onAuthorizeDeviceFailed(error: String?) {
    }

    override fun onAuthorizeDeviceCompleteSuccessfully(
        deviceID: String?,
        activationCode: String?,
        pairingCode: String?,
        expiry: Long
    ) {
    }

    override fun onCompleteVerificationCompleteSuccessfully() {
    }

    override fun onRefreshTokenSuccess(success: Boolean) {
        getAllData()
    }
}
