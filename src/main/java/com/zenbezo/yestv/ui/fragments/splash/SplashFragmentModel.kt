/*
 * Runs the splash screen's start-up chain and reports when its data has loaded. updateToken
 * registers this model for auth results and refreshes the token; on success getUserCommunity waits
 * for household info, then hands its community to ConfigurationManager.initMCRUser. As a
 * content-manager callback, the model raises an expected-request counter when categories load and
 * a returned counter as the other loads report in. When the two counters match, it tells the view
 * model, stores the fetch time, unregisters itself and updates tween channels.
 */
package com.zenbezo.yestv.ui.fragments.splash

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.localDB.AppDataBase
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.threads.FetchClearIMDBCache
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.loadImageInBackground
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryFavoritesResponse
import com.zenbezo.yestvsdk.network.response.models.YTVDevice
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo
import com.zenbezo.yestvsdk.network.response.models.YTVPackage
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashFragmentModel : LLBaseModel<SplashFragmentViewModel>(), YTVContentManager.OnLoadInitDataCallback,
    AuthenticationManager.OnAuthComplete, YTVProfileManager.UserProfileManagerCallback,
    UserProfileManager.FavoriteCategoryGetCallback {

    /**
     * Expected completions: it starts at zero and rises by two in onLoadCategoriesDone.
     */
    private val mRequestsCount = AtomicInteger()
    /**
     * Completions so far, raised only through requestDone.
     */
    private val mRequestsReturned = AtomicInteger()

    fun getUserCommunity() {
        SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(object :
            SettingsManager.OnHouseHoldInfoReceived {

            override fun onPackages(packages: java.util.ArrayList<YTVPackage>?) {}
            override fun onDevices(devices: java.util.ArrayList<YTVDevice>?) {}

            override fun onCDVRDiskQuota(ytvDisk: YTVHouseholdDiskQuota?) {}
            override fun onMyDevice(ytvDevice: YTVDevice?) {}
            override fun onHouseHoldAbout(ytvAboutInfo: YTVAboutInfo?) {}
            // An early return keeps this listener registered, so a later household-info delivery
            // gets another chance once the dialog is no longer the last fragment.
            override fun onHouseHoldInfo(ytvHouseholdInfo: YTVHouseholdInfo?) {
                // Wait while the profile dialog is on top
                val visibleFragment =
                    (viewModel?.getViewComponent()?.activity?.supportFragmentManager?.fragments?.last())
                if (visibleFragment is ProfileDialogFragment) {
                    return
                }

                // Unregisters before initialising, so later household-info deliveries do not start
                // initMCRUser again.
                SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(null)

                initMCRUser(ytvHouseholdInfo?.community)
            }
        })
    }

    fun loadKidsEntranceImages() {
        loadImageInBackground(YTVContentManager.getInstance().kidsEntrenceImageUrl, true)
        loadImageInBackground(YTVContentManager.getInstance().tweensEntrenceImageUrl, true)
    }

    /**
     * Adds two to the expected total, one each for the callbacks that call requestDone:
     * continue-watching and the favorite-categories result, success or failure. For example, count
     * 2 with returned 0 finishes once both have reported and returned reaches 2.
     */
    override fun onLoadCategoriesDone() {
        mRequestsCount.incrementAndGet()
        FetchClearIMDBCache().start()
        mRequestsCount.incrementAndGet()
    }

    override fun onLoadCategoriesFail() {
        viewModel?.showLoadError()
    }

    override fun onLoadMyChannelsDone() {
        // Runs the database update in a coroutine on GlobalScope, away from the calling thread and
        // not bound to this model's lifecycle; nothing is counted toward completion.
        GlobalScope.launch {
            // If the database instance or its DAO is null, the safe calls skip the update.
            AppDataBase.getInstance()?.channelWatchTimeDao()?.setMostWatchedChannels()
        }
    }

    override fun onLoadContinueWatchingDone() {
        requestDone()
    }

    private fun requestDone() {
        mRequestsReturned.incrementAndGet()
        checkIfNetworkDone()
    }

    /**
     * Finishes only on exact equality; for example, count 2 with returned 1 keeps waiting, and
     * returned 2 completes.
     */
    private fun checkIfNetworkDone() {
        if (mRequestsCount.get() == mRequestsReturned.get()) {
            viewModel.onLoadCategoriesDone()
            DataManager.getInstance().appLastFetchData = System.currentTimeMillis()
            // After removal, further content-manager callbacks no longer reach this model.
            YTVContentManager.getInstance().removeOnLoadInitDataCallback(this)
            YTVContentManager.getInstance().updateChannelsForTweens()
        }
    }

    private fun initMCRUser(community: String?) {
        ConfigurationManager.getInstance().initMCRUser(community)
    }

    fun updateToken() {
        YTVLog.getInstance().networkLog("UPDATE TOKEN MANUAL!!!!!")
        // Registers before refreshing so the refresh result comes back to this model.
        AuthenticationManager.getInstance().setOnAuthCompleteListener(this)
        AuthenticationManager.getInstance().refreshAccessToken()
    }

    /**
     * The success flag is not checked; any success callback clears the auth listener and moves on
     * to the household-info step.
     */
    override fun onRefreshTokenSuccess(success: Boolean) {
        AuthenticationManager.getInstance().setOnAuthCompleteListener(null)
        getUserCommunity()
    }

    override fun onRegisterFailed(error: String?) {
    }

    override fun onTokenFailed(error: String?) {
    }

    override fun onRefreshTokenFailed(error: String?) {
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

    override fun onLoadNextEpisodesDone() {
    }

    override fun onLoadWishListDone() {
    }

    override fun onRecentlyWatchedDone() {
    }
    override fun onGetFavoriteCategories(response: YTVCategoryFavoritesResponse?) {
        requestDone()
    }
    /**
     * A failed favorites request still counts as returned, so the splash can complete without it.
     */
    override fun onGetFavoriteCategoriesFail(error: String?) {
        requestDone()
    }

    override fun profilesUpdated() {
    }

    override fun onActiveUser() {
    }

    override fun onLoadAllBookingsDone() {
    }

    override fun onSetActiveUser() {
    }
}
